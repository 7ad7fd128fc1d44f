/*
 * Offers a confirmation dialog for saving a video URL and, once it is confirmed, downloads the
 * video through ResourceDownloadManager. showVideoPopView derives a file name and shows the
 * dialog, and its positive button calls downloadVideo. downloadVideo goes through
 * PermissionRequestHelper and runs the download on a single-thread executor. The running manager
 * and the released flag are shared under a lock, so releaseMemory can cancel the download and stop
 * queued work.
 */
package com.nortanex.androidutils.feature.player;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;
import com.nortanex.androidutils.tools.PermissionPurposeDialog;
import com.nortanex.androidutils.tools.PermissionRequestHelper;
import com.nortanex.androidutils.utils.ResourceDownloadManager;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.dialog.oper.EasyOperDialog;
import com.nortanex.httpclient.preferences.HttpPreferences;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载视频
 */
public class DownloadHelper {
    /**
     * One worker thread, so confirmed downloads run one after another in the order they were
     * submitted.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * The manager of the download in progress; it is written and cleared only inside blocks
     * synchronized on this helper, so releaseMemory sees the latest one.
     */
    private ResourceDownloadManager resourceDownloadManager;
    /**
     * Set in releaseMemory(), so a download queued before release is not started afterwards.
     */
    private volatile boolean released;
    /**
     * URL of the last download that reported success; it stays null until then.
     */
    private String downloadVideoUrl;

    public void showVideoPopView(FragmentActivity activity, String videoUrl) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        // Same URL as the last successful download: show a toast and skip the dialog.
        if (!TextUtils.isEmpty(downloadVideoUrl) && downloadVideoUrl.equals(videoUrl)) {
            TioToast.showShort(R.string.j980);
            return;
        }

        String videoFileName = getVideoFileName(videoUrl);
        new EasyOperDialog.Builder(String.format(Locale.getDefault(), StringUtils.getString(R.string.j1001), videoFileName))
                .setPositiveBtnTxt(StringUtils.getString(R.string.j1000))
                .setNegativeBtnTxt(StringUtils.getString(R.string.j739))
                .setOnBtnListener(new EasyOperDialog.OnBtnListener() {
                    @Override
                    public void onClickPositive(View view, EasyOperDialog dialog) {
                        dialog.dismiss();
                        // Exceptions from starting the permission request are logged rather than
                        // passed back to the dialog.
                        try {
                            downloadVideo(activity, videoUrl, videoFileName);
                        } catch (Exception e) {
                            Log.e("TAG", "DownloadHelper.showVideoPopView().onClickPositive()下载抛出异常: ", e);
                        }
                    }

                    @Override
                    public void onClickNegative(View view, EasyOperDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show_unCancel(activity);
    }

    /**
     * 获取视频文件名称
     */
    private String getVideoFileName(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            TioToast.showShort(R.string.j1008);
            return "";
        }
        String videoFileName = videoUrl.replace(HttpPreferences.getResUrl(), "").replace("/", "_");
        int i = videoFileName.lastIndexOf("_");
        if (i >= 0) {
            videoFileName = videoFileName.substring(i + 1);
        }
        return videoFileName;
    }

    /**
     * 下载视频
     */
    private void downloadVideo(FragmentActivity fragmentActivity, String videoUrl, String fileName) {
        // The lambda passed last queues the work on singleThreadExecutor, so the download and its
        // toasts run off the caller's thread.
        PermissionRequestHelper.requestSaveVideo(
                fragmentActivity, "download_helper_save_video_denied_forever_deferred",
                PermissionPurposeDialog::showSaveVideo,
                () -> singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // TioToast posts to the main looper itself; a second post here could show
                        // this after the download's own result toast.
                        TioToast.showShort(R.string.j594);

                        ResourceDownloadManager manager = new ResourceDownloadManager(fragmentActivity.getApplicationContext());
                        // Checking released and storing the manager under the same lock as
                        // releaseMemory means that either release sees this manager and cancels
                        // it, or this task sees released and returns before downloading.
                        synchronized (DownloadHelper.this) {
                            if (released) {
                                return;
                            }
                            resourceDownloadManager = manager;
                        }
                        manager.download(videoUrl, fileName, new ResourceDownloadManager.DownloadCallback() {
                            @Override
                            public void onSuccess(File file) {
                                downloadVideoUrl = videoUrl;
                                TioToast.showShort(R.string.j1007);
                            }

                            @Override
                            public void onFailed(Exception e) {
                                TioToast.showShort(R.string.j1006);
                                Log.e("TAG", "ResourceDownloadManager.onError(): file.errorMsg===", e);
                            }
                        });
                        // Re-checked after the download starts: if releaseMemory ran between
                        // storing the manager and this call, its cancel came too early, so cancel
                        // again here.
                        if (released) {
                            manager.cancelDownload();
                        }
                    }
                }));
    }

    /**
     * 释放内存
     */
    public void releaseMemory() {
        try {
            synchronized (this) {
                // Set first, so a queued task that hasn't reached its lock yet returns without
                // downloading.
                released = true;
                if (resourceDownloadManager != null) {
                    resourceDownloadManager.cancelDownload();
                    resourceDownloadManager = null;
                }
            }
        } catch (Exception e) {
            Log.e("TAG", "DownloadHelper.releaseMemory()取消下载抛出异常: ", e);
        }

        try {
            // Interrupts the running task and discards queued ones; the executor accepts no new
            // tasks afterwards.
            singleThreadExecutor.shutdownNow();
        } catch (Exception e) {
            Log.e("TAG", "DownloadHelper.shutdownNow(): 关闭 singleThreadExecutor 抛异常", e);
        }
    }
}
