/*
 * Requests runtime permissions through the utilcode PermissionUtils wrapper and routes the outcome
 * to one of three paths: continue, explain and open app settings, or report the denial. Every
 * semantic entry point funnels into request. Each passes a manifest permission array for the
 * granted check, a utilcode name array for the request itself, and null for the denial callback.
 * request stores a flag in the default SPUtils preferences under the caller's key. Each outcome
 * writes that flag before its callback runs.
 */
package com.nortanex.androidutils.tools;

import android.Manifest;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanrafen.languagelib.R;
import com.nortanex.androidutils.widget.TioToast;

/**
 * 已授权时直接继续；否则走系统弹窗申请。
 * 仅当系统回调里出现永久拒绝时才记为 deniedForever，并弹出说明后引导去设置页。
 */
public final class PermissionRequestHelper {

    private PermissionRequestHelper() {
    }

    /**
     * Shows an explanation and later runs onContinue; after a permanent denial, the continuation
     * it receives opens the app settings page.
     */
    public interface PurposeDialog {
        void show(Context context, @Nullable Runnable onContinue);
    }

    // ===== 语义化入口 =====

    public static void requestStorage(Context context,
                                      String deniedForeverKey,
                                      PurposeDialog purposeDialog,
                                      @Nullable Runnable onGranted) {
        // Storage requests use the same read-plus-write check as saving a file.
        requestSaveFile(context, deniedForeverKey, purposeDialog, onGranted);
    }

    public static void requestAlbumRead(Context context,
                                        String deniedForeverKey,
                                        PurposeDialog purposeDialog,
                                        @Nullable Runnable onGranted) {
        // Album and file reads share one read-storage request.
        requestReadStorage(context, deniedForeverKey, purposeDialog, onGranted);
    }

    public static void requestFileRead(Context context,
                                       String deniedForeverKey,
                                       PurposeDialog purposeDialog,
                                       @Nullable Runnable onGranted) {
        requestReadStorage(context, deniedForeverKey, purposeDialog, onGranted);
    }

    public static void requestSaveImage(Context context,
                                        String deniedForeverKey,
                                        PurposeDialog purposeDialog,
                                        @Nullable Runnable onGranted) {
        requestWriteStorage(context, deniedForeverKey, purposeDialog, onGranted);
    }

    public static void requestSaveVideo(Context context,
                                        String deniedForeverKey,
                                        PurposeDialog purposeDialog,
                                        @Nullable Runnable onGranted) {
        requestWriteStorage(context, deniedForeverKey, purposeDialog, onGranted);
    }

    public static void requestSaveFile(Context context,
                                       String deniedForeverKey,
                                       PurposeDialog purposeDialog,
                                       @Nullable Runnable onGranted) {
        requestWriteStorage(context, deniedForeverKey, purposeDialog, onGranted);
    }

    public static void requestCamera(Context context,
                                     String deniedForeverKey,
                                     PurposeDialog purposeDialog,
                                     @Nullable Runnable onGranted) {
        request(context,
                deniedForeverKey,
                new String[]{Manifest.permission.CAMERA},
                new String[]{"CAMERA"},
                purposeDialog,
                onGranted,
                null);
    }

    public static void requestCameraAndMicrophone(Context context,
                                                  String deniedForeverKey,
                                                  PurposeDialog purposeDialog,
                                                  @Nullable Runnable onGranted) {
        // isGranted passes only when camera and audio are both held.
        request(context,
                deniedForeverKey,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new String[]{"CAMERA", "MICROPHONE"},
                purposeDialog,
                onGranted,
                null);
    }

    private static void requestReadStorage(Context context,
                                           String deniedForeverKey,
                                           PurposeDialog purposeDialog,
                                           @Nullable Runnable onGranted) {
        request(context,
                deniedForeverKey,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                purposeDialog,
                onGranted,
                null);
    }

    private static void requestWriteStorage(Context context,
                                            String deniedForeverKey,
                                            PurposeDialog purposeDialog,
                                            @Nullable Runnable onGranted) {
        // The granted check needs both read and write, while "STORAGE" is requested under a single
        // name.
        request(context,
                deniedForeverKey,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new String[]{"STORAGE"},
                purposeDialog,
                onGranted,
                null);
    }

    /**
     * The two arrays must describe the same permissions. isGranted checks the first and the system
     * request uses the second, so a mismatch makes the check and the prompt disagree.
     * onNotGrantedAfterSystem handles only ordinary denial; null means a toast is shown instead.
     */
    public static void request(Context context,
                               String deniedForeverKey,
                               String[] manifestPermissions,
                               String[] utilCodePermissions,
                               PurposeDialog purposeDialog,
                               @Nullable Runnable onGranted,
                               @Nullable Runnable onNotGrantedAfterSystem) {
        // Already granted: no prompt appears, the stored flag is cleared, and onGranted runs
        // synchronously before request returns.
        if (PermissionUtils.isGranted(manifestPermissions)) {
            setDeniedForeverDeferred(deniedForeverKey, false);
            run(onGranted);
            return;
        }

        // The rationale handler always goes straight on to the system prompt without showing
        // anything. Results arrive later in the callback, so onGranted may run after request has
        // returned.
        PermissionUtils.permission(utilCodePermissions)
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback((isAllGranted, granted, deniedForever, denied) -> {
                    // A full grant is checked first, then any permanently denied permission. So a
                    // mixed result, such as camera denied forever and audio merely denied, takes
                    // the settings path.
                    if (isAllGranted) {
                        setDeniedForeverDeferred(deniedForeverKey, false);
                        run(onGranted);
                    } else if (!deniedForever.isEmpty()) {
                        // 永久拒绝：说明后引导去应用设置页
                        setDeniedForeverDeferred(deniedForeverKey, true);
                        // onGranted is not run here; the dialog's continuation opens this app's
                        // detail page in system settings.
                        purposeDialog.show(context, PermissionUtils::launchAppDetailsSettings);
                    } else {
                        // With no permanent denial, the flag is reset to false before the denial
                        // is reported.
                        setDeniedForeverDeferred(deniedForeverKey, false);
                        notifyDenied(onNotGrantedAfterSystem);
                    }
                })
                .request();
    }

    /**
     * A caller-supplied callback replaces the default short toast. The semantic entry points
     * always pass null, so on their path a plain denial always shows the toast.
     */
    private static void notifyDenied(@Nullable Runnable onNotGrantedAfterSystem) {
        if (onNotGrantedAfterSystem != null) {
            onNotGrantedAfterSystem.run();
        } else {
            TioToast.showShort(R.string.j752);
        }
    }

    private static boolean isDeniedForeverDeferred(String deniedForeverKey) {
        return SPUtils.getInstance().getBoolean(deniedForeverKey, false);
    }

    /**
     * Writes to the default SPUtils store. Calls passing the same key share one flag, so features
     * that need separate flags need separate keys.
     */
    private static void setDeniedForeverDeferred(String deniedForeverKey, boolean value) {
        SPUtils.getInstance().put(deniedForeverKey, value);
    }

    private static void run(@Nullable Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
