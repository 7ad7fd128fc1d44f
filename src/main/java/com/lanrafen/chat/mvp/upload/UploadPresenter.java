/*
 * Uploads chat images, videos, files and voice clips in three network stages: a request that
 * returns an upload URL per item, an HTTP PUT of each file tried over several resource routes, and
 * a final request that records the uploaded paths as a chat message. Image, video and file batches
 * are staged in static maps keyed by the message cmid, so a later call with only chatlinkid and
 * cmid can resend them; an entry is removed after its record request succeeds or when filtering
 * leaves nothing to send. Work runs on the shared ScheduledThreadPool and toasts are posted to the
 * main handler. Results are reported through SendData as UploadPhotoFailed objects carrying the
 * cmid, a step name and a display mode.
 */
package com.lanrafen.chat.mvp.upload;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.cache.CacheMode;
import com.lanrafen.chat.R;
import com.lanrafen.chat.TioApplication;
import com.lanrafen.chat.feature.session.common.action.model.UploadFile;
import com.lanrafen.chat.feature.session.common.action.model.UploadPhoto;
import com.lanrafen.chat.feature.session.common.action.model.UploadPhotoFailed;
import com.lanrafen.chat.feature.session.group.GroupSessionActivity;
import com.lanrafen.chat.feature.session.group.fragment.GroupSessionViewModel;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;
import com.lanrafen.chat.util.SendData;
import com.lanrafen.chat.widget.dialog.tio.XpopUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.callback.TioCallbackImpl;

import com.nortanex.httpclient.model.request.UploadImgListAWSReq;
import com.nortanex.httpclient.model.request.UploadResourceReq;
import com.nortanex.httpclient.preferences.PreferencesUtils;
import com.nortanex.httpclient.thread.ScheduledThreadPool;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgType;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * Presenter whose instance fields (activity, cached size limit, HTTP client) belong to one screen,
 * while the staged upload maps are static and shared by every instance, so a batch staged from one
 * screen can be resumed by another given the same cmid.
 */
public class UploadPresenter extends UploadContract.Presenter {
    public static final int SHOW_LOADING_HIDE_WARNING = 1; //显示 Loading 不显示告警
    public final static String STEP_AWS = "STEP_AWS"; //失败步骤亚马逊存储失败
    public final static String STEP_OKHTTP3 = "Okhttp3"; //上传aws失败 状态码！=200
    public final static String STEP_OKHTTP3_EXCE = "Okhttp3.Exception"; //上传aws失败异常了
    public final static String STEP_OKHTTP3_ILLEGA = "Okhttp3.IllegalArgumentException"; //上传aws失败异常了 无效的 Url 地址
    public final static String STEP_CHAT_IMG_AWS = "ChatimgAws"; //同步资源到本地数据库失败
    /**
     * Applied with TimeUnit.MINUTES, so a whole batch of image or video PUTs may run for up to ten
     * minutes before the wait gives up and a failure notice is sent.
     */
    private final long countDownLatchTimeOut = 10; //获取锁的超时时间，CountDownLatch
    private final int HIDE_LOADING_WARNING = 0; //什么都不显示
    private final int SHOW_WARNING_HIDE_LOADING = 2; //显示 告警 不显示 Loading

    /**
     * Taken from the view at construction and may stay null; it hosts the file caption popup,
     * supplies the context for image compression and takes part in the privilege check in
     * isManagerOrPrivilege.
     */
    private Activity activity;
    /**
     * Cached size limit in bytes; -1 means not computed yet, and upload_file_maxsize fills it on
     * first use and keeps it for the life of this presenter.
     */
    private long user_upload_file_maxsize = -1L;
    /**
     * Fallback limit of 150 × 1024 × 1024 = 157,286,400 bytes, used when a stored limit is
     * missing, "0" or not a number.
     */
    private final long DEDAULT_MAX_SIZE = 150 * 1024 * 1024L;
    /**
     * Built lazily by getOkHttpClient and then reused for each PUT issued by this presenter.
     */
    private okhttp3.OkHttpClient client = null;

    /**
     * Passes a new UploadModel(false) to the base presenter; with a null view the activity stays
     * null, so no caption popup is shown, nothing is compressed and the privilege check depends on
     * the stored role alone.
     */
    public UploadPresenter(UploadContract.View view) {
        super(new UploadModel(false), view);
        if (view != null) {
            this.activity = view.getActivity();
        }
    }

    //=================文件上传=============================================================================begin
    //-------------------------图片   begin-----------------------------------------------------------
    private static final Map<String, LinkedHashMap<String, UploadPhoto>> imgCmidAndValue = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Staged video batches keyed by the message cmid; unlike images, a batch is put here only
     * after filtering leaves at least one usable entry.
     */
    private static final Map<String, LinkedHashMap<String, UploadPhoto>> videoCmidAndValue = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Staged single files keyed by their own cmid; an entry here also marks a file whose caption
     * was already taken, so a resend skips the popup.
     */
    private static final Map<String, UploadFile> fileCmidAndValue = Collections.synchronizedMap(new LinkedHashMap<>()); //文件上传

    /**
     * 按 cmid 取出暂存的图片并上传
     */
    @Override
    public void uploadImg(String chatlinkid, String cmid) {
        // Both ids are needed to find and later record the batch; either one empty ends the call
        // with a toast only, with no SendData notice.
        if (TextUtils.isEmpty(chatlinkid) || TextUtils.isEmpty(cmid)) {
            tioToastInUI(R.string.j350);
            return;
        }
        // A resend needs a batch staged earlier under this cmid by the three-argument overload; a
        // missing or empty batch only produces a toast.
        if (UploadPresenter.imgCmidAndValue.containsKey(cmid)) {
            LinkedHashMap<String, UploadPhoto> photomap = UploadPresenter.imgCmidAndValue.get(cmid);
            if (photomap == null || photomap.isEmpty()) {
                tioToastInUI(R.string.j1150);
                return;
            }
            uploadImg(chatlinkid, cmid, photomap);
        } else {
            tioToastInUI(R.string.j1150);
        }
    }

    /**
     * Stages the batch under imgCMid and uploads it off the UI thread: compress, request upload
     * URLs using the comma-joined file names, then hand the URL map to uploadImageList on another
     * pool task. Staging comes before any network step, so the batch survives later failures and
     * can be resent with uploadImg(chatlinkid, cmid).
     */
    @Override
    public void uploadImg(String imgChatlinkid, String imgCMid, LinkedHashMap<String, UploadPhoto> photomap) {
        if (photomap == null || photomap.isEmpty()) {
            tioToastInUI(R.string.j928);
            return;
        }
        // An existing entry is kept rather than replaced, so the staged map stays the first one
        // given for this cmid while this call uploads the map it received.
        if (!UploadPresenter.imgCmidAndValue.containsKey(imgCMid)) {
            UploadPresenter.imgCmidAndValue.put(imgCMid, photomap);
        }
        // One-element array so the runnables can write the value and later pass it on as the
        // message text.
        final String[] inputMsg = {""}; // 取第一个非空的输入框内容
        ScheduledThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Compression runs first so each photo's uploadFilePath is settled before any PUT
                // reads it through getUploadFilePath.
                prepareImageUploadFiles(photomap);
                String uploadImg = "";
                StringBuilder uploadImgNames = new StringBuilder();
                for (Map.Entry<String, UploadPhoto> photoEntry : photomap.entrySet()) {
                    // Photos without their own cmid take the batch cmid.
                    if (TextUtils.isEmpty(photoEntry.getValue().cmid)) {
                        photoEntry.getValue().cmid = imgCMid;
                    }
                    if (TextUtils.isEmpty(inputMsg[0])) {
                        inputMsg[0] = photoEntry.getValue().inputMsg;
                    }
                    // Names are joined in map order; photos a.jpg and b.png give "a.jpg,b.png,"
                    // here, and the trailing comma is cut below.
                    uploadImg = uploadImgNames.append(photoEntry.getValue().fileName).append(",").toString();
                }
                // Guards the case where the loop appended nothing; the staged batch is then
                // dropped instead of kept for a resend.
                if (TextUtils.isEmpty(uploadImg)) {
                    tioToastInUI(R.string.j928);
                    resetParams(imgCMid);
                    return;
                }
                // 把最后一个逗号去掉
                if (uploadImg.endsWith(",")) {
                    uploadImg = uploadImg.substring(0, uploadImg.length() - 1);
                }
                // The answer maps each photo's key to its upload URL; a null or empty answer is
                // reported as an AWS-step failure and the staged batch is kept for a resend.
                uploadObject2AWS(uploadImg, imgChatlinkid, new UploadAWSReqCallback() {
                    @Override
                    public void uploadAWSCallback(LinkedHashMap<String, String> aws_uploadUrl) {
                        if (aws_uploadUrl == null || aws_uploadUrl.isEmpty()) {
                            SendData.getInstance().setUploadPhotoStatusNotify(new UploadPhotoFailed(imgCMid, STEP_AWS, SHOW_WARNING_HIDE_LOADING));
                        } else {
                            // The upload list runs on a fresh pool task so the callback returns at
                            // once while executeUploadImage blocks for up to ten minutes.
                            ScheduledThreadPool.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    uploadImageList(aws_uploadUrl, photomap, imgChatlinkid, imgCMid, inputMsg[0]);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Matches each returned URL to its photo by key, stores the full URL in uploadPath, and
     * collects the part before '?' as the recorded file path. Example: "img/a.jpg?s=1" contributes
     * "img/a.jpg"; a URL without '?' is still assigned to its photo but left out of filePaths.
     */
    private void uploadImageList(LinkedHashMap<String, String> aws_uploadUrl, LinkedHashMap<String, UploadPhoto> photoMap, String chatlinkid, String cmid, String inputMsg) {
        if (aws_uploadUrl == null || photoMap == null || aws_uploadUrl.isEmpty() || photoMap.isEmpty()) {
            tioToastInUI(R.string.j923);
            SendData.getInstance().setUploadPhotoStatusNotify(new UploadPhotoFailed(cmid, STEP_AWS, SHOW_WARNING_HIDE_LOADING));
            return;
        }
        StringBuilder aws_filenames = new StringBuilder();
        for (Map.Entry<String, String> aws : aws_uploadUrl.entrySet()) {
            String key = aws.getKey(); //这里是 UploadPhoto的cmid 一张图片返回一个cmid
            String uploadPath = aws.getValue();
            int marksOf = uploadPath.indexOf("?");
            if (marksOf != -1) {
                String filename = uploadPath.substring(0, marksOf);
                aws_filenames.append(filename).append(",");
            }
            UploadPhoto photo = photoMap.get(key);  //获取对应的图片
            // A returned key with no matching photo is skipped; any photo whose key never came
            // back keeps an empty uploadPath, its task returns without counting, and the count
            // check in syncImageInfo2LocalServer then fails the batch.
            if (photo == null) {
                continue;
            }
            photo.uploadPath = uploadPath;
            photoMap.put(key, photo);
        }
        String filePaths = "";
        // Removes the trailing comma; filePaths stays empty when no URL contained '?'.
        if (aws_filenames != null && !TextUtils.isEmpty(aws_filenames)) {
            filePaths = aws_filenames.substring(0, aws_filenames.length() - 1); // 去掉最后一个逗号
        }
        executeUploadImage(photoMap, chatlinkid, cmid, inputMsg, filePaths);
    }

    /**
     * Starts one pool task per photo and waits on a latch sized to the map, so the calling pool
     * thread blocks until each task counts down or ten minutes pass. Recording happens only when
     * the wait finished in time and no task threw; otherwise an OKHTTP3-step failure is sent.
     */
    private void executeUploadImage(LinkedHashMap<String, UploadPhoto> photoMap, String chatlinkid, String cmid, String inputMsg, String filePaths) {
        CountDownLatch cd = new CountDownLatch(photoMap.size());
        // Stays true unless a task throws; early returns and failed PUTs leave it alone and are
        // caught later by the count and status checks.
        final boolean[] isResNotifyErr = {true};
        // Counts tasks that reached a PUT, successful or not; tasks that returned early for a
        // missing key, photo or uploadPath are not counted.
        AtomicInteger uploadedFileCount = new AtomicInteger(0);
        for (Map.Entry<String, UploadPhoto> photoMapEntry : photoMap.entrySet()) {
            ScheduledThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String cmidOfSinglephoto = photoMapEntry.getKey(); //以原图的cmid作为key
                        if (TextUtils.isEmpty(cmidOfSinglephoto)) {
                            return;
                        }
                        UploadPhoto uploadPhoto = photoMapEntry.getValue();
                        if (uploadPhoto == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(uploadPhoto.uploadPath)) {
                            return;
                        }
                        String uploadPath = uploadPhoto.getUploadFilePath();
                        File file = new File(uploadPath);
                        // Tries the resource routes in turn with the returned upload URL and stops
                        // at the first success.
                        UploadPutResult putResult = uploadResourceWithResRetry(file, uploadPhoto.uploadPath);
                        uploadedFileCount.incrementAndGet();
                        if (putResult.success) { //记录上传结果
                            uploadPhoto.uploadStatus = true;
                        } else {
                            uploadPhoto.uploadStatus = false;
                            Log.e("TAG", uploadPath + "-------->>>Upload failed by all res routes: " + putResult.error);
                        }
                        // Writes back under the key already present, so the map's size and order
                        // stay the same.
                        photoMap.put(cmidOfSinglephoto, uploadPhoto); // 记录下来
                    } catch (Exception e) {
                        if (isResNotifyErr[0]) {
                            isResNotifyErr[0] = false;
                        }
                    } finally {
                        try {
                            // Counting down in finally means early returns and exceptions still
                            // release the waiting thread instead of leaving it to the timeout.
                            cd.countDown();
                        } catch (Exception e) {
                            Log.e("TAG", "UploadPresenter.excuteUploadImage().Exception: " + e.getMessage());
                        }
                    }
                }
            });
        }
        boolean isAwait = false;
        try {
            // await returns false when ten minutes pass first, and an interrupt leaves isAwait
            // false too, so both end in a failure notice.
            isAwait = cd.await(countDownLatchTimeOut, TimeUnit.MINUTES); // 得await完 上传的 之后 才能去 同步本地数据库
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (isAwait && isResNotifyErr[0]) {
            syncImageInfo2LocalServer(photoMap, chatlinkid, cmid, inputMsg, filePaths, uploadedFileCount.get());
        } else {
            SendData.getInstance().setUploadPhotoStatusNotify(new UploadPhotoFailed(cmid, STEP_OKHTTP3, SHOW_WARNING_HIDE_LOADING));
        }
    }

    /**
     * Records the images only when each photo was attempted and marked uploaded; any gap sends an
     * OKHTTP3-step failure and keeps the staged batch for a resend.
     */
    private void syncImageInfo2LocalServer(LinkedHashMap<String, UploadPhoto> photoMap, String chatlinkid, String cmid, String inputMsg, String filePaths, int uploadedFileCount) {
        //------------------------------------------------------------------------------------------同步本地服务器
        if (photoMap == null || photoMap.isEmpty()) {
            SendData.getInstance().setUploadPhotoStatusNotify(new UploadPhotoFailed(cmid, STEP_OKHTTP3, SHOW_WARNING_HIDE_LOADING));
            return;
        }
        // Example: three photos where one had no uploadPath give a count of 2 against a size of 3,
        // so the batch fails here.
        if (uploadedFileCount != photoMap.size()) {
            SendData.getInstance().setUploadPhotoStatusNotify(new UploadPhotoFailed(cmid, STEP_OKHTTP3, SHOW_WARNING_HIDE_LOADING));
            return;
        }
        // 再次检查所有上传文件是否成功，只要有一个失败直接上传同步失败
        boolean isUploadSuccess = true;
        String replyTargetId = "";
        // While scanning, the reply target id of the last visited photo that has one is kept; the
        // scan stops at the first photo that failed.
        for (Map.Entry<String, UploadPhoto> entry : photoMap.entrySet()) {
            if (entry.getValue().replyTarget != null) {
                replyTargetId = entry.getValue().replyTarget.getId();
            }
            if (!entry.getValue().uploadStatus) {
                isUploadSuccess = false;
                SendData.getInstance().setUploadPhotoStatusNotify(new UploadPhotoFailed(cmid, STEP_OKHTTP3, SHOW_WARNING_HIDE_LOADING));
                break;
            }
        }
        if (!isUploadSuccess) {
            return;
        }
        // 单张图片 6，多张图片 116
        Short chattype = null;
        // The map holds at least one entry here because an empty map returned above, so chattype
        // is always set on this path.
        if (photoMap.size() == 1) {
            chattype = 6;
        } else if (photoMap.size() > 1) {
            chattype = 116;
        }
        Sync2ObjectLocalServer(chatlinkid, cmid, filePaths, chattype, inputMsg, replyTargetId, new Sync2LocalServerCallback() {
            @Override
            public void uploadAWSCallback(boolean isSuccess) {
                // Success is also sent as UploadPhotoFailed, told apart by STEP_CHAT_IMG_AWS with
                // HIDE_LOADING_WARNING; on failure the staged batch remains for
                // uploadImg(chatlinkid, cmid).
                if (isSuccess) {
                    //发送成功后 移除该 cmid 的暂存
                    SendData.getInstance().setUploadPhotoStatusNotify(new UploadPhotoFailed(cmid, STEP_CHAT_IMG_AWS, HIDE_LOADING_WARNING));
                    resetParams(cmid);
                } else {
                    SendData.getInstance().setUploadPhotoStatusNotify(new UploadPhotoFailed(cmid, STEP_CHAT_IMG_AWS, SHOW_WARNING_HIDE_LOADING));
                }
            }
        });
    }

    /**
     * Clears only the image staging; videos and files have their own reset methods.
     */
    private void resetParams(String cmid) {
        UploadPresenter.imgCmidAndValue.remove(cmid);
    }
    //-------------------------图片   end-------------------------------------------------------------

    //-------------------------视频   begin-----------------------------------------------------------
    @Override
    public void uploadVideo(String chatlinkid, String cmid) {
        // Unlike the image resend, a staged but empty map passes this check and is then rejected
        // by the three-argument overload with its own toast.
        if (TextUtils.isEmpty(chatlinkid) || TextUtils.isEmpty(cmid)) {
            tioToastInUI(R.string.j350);
            return;
        }
        if (UploadPresenter.videoCmidAndValue.containsKey(cmid)) {
            LinkedHashMap<String, UploadPhoto> videoMap = UploadPresenter.videoCmidAndValue.get(cmid);
            if (videoMap == null) {
                tioToastInUI(R.string.j1149);
                return;
            }
            uploadVideo(chatlinkid, cmid, videoMap);
        } else {
            tioToastInUI(R.string.j1149);
        }
    }

    /**
     * On a pool thread, filters the map in place, dropping entries with no file path or failing
     * the size check, then stages what is left and requests upload URLs for it. Entries are
     * removed from the given map itself, so a staged batch shrinks on a resend if some of its
     * files have gone.
     */
    @Override
    public void uploadVideo(String videoChatlinkid, String videoCMid, LinkedHashMap<String, UploadPhoto> videoMap) {
        if (videoMap == null || videoMap.isEmpty()) {
            tioToastInUI(R.string.j844);
            return;
        }
        //过滤视频
        final String[] inputMsg = {""};
        ScheduledThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String uploadVideo = "";
                StringBuilder uploadVideoNames = new StringBuilder();
                // Default type 5 is given only when the map held one entry before filtering; in
                // larger batches entries without a type keep null.
                Short chatattachtype = null;
                if (videoMap.size() == 1) {
                    chatattachtype = 5;
                }
                Iterator<Map.Entry<String, UploadPhoto>> iterator = videoMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, UploadPhoto> videoEntry = iterator.next();
                    UploadPhoto videoValue = videoEntry.getValue();
                    if (videoValue == null || TextUtils.isEmpty(videoValue.filePath)) {
                        iterator.remove();
                        continue;
                    }
                    File file = new File(videoValue.filePath);
                    // A missing or oversized file is dropped here; isOver300M has already posted
                    // the matching toast.
                    if (isOver300M(file) != 0) {
                        iterator.remove();
                        continue;
                    }
                    // Sets uploadFilePath to filePath; the compression check passes only for image
                    // types, so videos normally upload from their own path.
                    prepareSingleImageUploadFile(videoValue);
                    if (TextUtils.isEmpty(videoValue.cmid)) {
                        videoValue.cmid = videoCMid;
                    }
                    if (TextUtils.isEmpty(inputMsg[0])) {
                        inputMsg[0] = videoValue.inputMsg;
                    }
                    if (videoValue.fileTypeSupport == null) {
                        //没有类型时给默认类型
                        videoValue.fileTypeSupport = chatattachtype;
                    }
                    uploadVideoNames.append(videoValue.fileName).append(",");
                }
                uploadVideo = uploadVideoNames.toString();
                // With every entry filtered out the staging is cleared and the call ends without a
                // SendData notice; only entries dropped by the size check have toasted a reason.
                if (TextUtils.isEmpty(uploadVideo)) {
                    resetVideoParams(videoCMid);
                    return;
                } else if (TextUtils.isEmpty(uploadVideo)) {
                    tioToastInUI(R.string.j844);
                    resetVideoParams(videoCMid);
                    return;
                }
                // Staging happens only after at least one entry survived, so a batch that failed
                // filtering cannot be resent by cmid.
                if (!UploadPresenter.videoCmidAndValue.containsKey(videoCMid)) {
                    UploadPresenter.videoCmidAndValue.put(videoCMid, videoMap);
                }
                if (uploadVideo.endsWith(",")) {
                    uploadVideo = uploadVideo.substring(0, uploadVideo.length() - 1);
                }
                Log.e("TAG", "传给AWS的顺序run(): " + uploadVideo);
                String finalVideo = uploadVideo;
                // Here the URL map goes to uploadVideoList on the callback thread, and that method
                // moves the work onto a pool task itself.
                uploadObject2AWS(finalVideo, videoChatlinkid, new UploadAWSReqCallback() {
                    @Override
                    public void uploadAWSCallback(LinkedHashMap<String, String> aws_uploadUrl) {
                        if (aws_uploadUrl == null || aws_uploadUrl.isEmpty()) {
                            SendData.getInstance().setUploadVideoNotify(new UploadPhotoFailed(videoCMid, STEP_AWS, SHOW_WARNING_HIDE_LOADING));
                        } else {
                            uploadVideoList(aws_uploadUrl, videoMap, videoChatlinkid, videoCMid, inputMsg[0]);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same key matching and path collection as uploadImageList, run on a pool task so the blocking
     * upload that follows stays off the callback thread.
     */
    private void uploadVideoList(LinkedHashMap<String, String> aws_uploadUrl, LinkedHashMap<String, UploadPhoto> videoMap, String videoChatlinkid, String videoCMid, String inputMsg) {
        if (aws_uploadUrl == null || videoMap == null || aws_uploadUrl.isEmpty() || videoMap.isEmpty()) {
            tioToastInUI(R.string.j842);
            SendData.getInstance().setUploadVideoNotify(new UploadPhotoFailed(videoCMid, STEP_AWS, SHOW_WARNING_HIDE_LOADING));
            return;
        }
        ScheduledThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                StringBuilder aws_filenames = new StringBuilder();
                for (Map.Entry<String, String> aws : aws_uploadUrl.entrySet()) {
                    String key = aws.getKey(); //这里是 UploadPhoto的cmid
                    String uploadPath = aws.getValue();
                    int marksOf = uploadPath.indexOf("?");
                    if (marksOf != -1) {
                        String filename = uploadPath.substring(0, marksOf);
                        aws_filenames.append(filename).append(",");
                    }
                    UploadPhoto video = videoMap.get(key);  //获取对应的视频
                    if (video == null) {
                        continue;
                    }
                    video.uploadPath = uploadPath;
                    videoMap.put(key, video);
                }
                String filePaths = "";
                if (aws_filenames != null && !TextUtils.isEmpty(aws_filenames)) {
                    filePaths = aws_filenames.substring(0, aws_filenames.length() - 1); // 去掉最后一个逗号
                }
                executeUploadVideo(videoMap, videoChatlinkid, videoCMid, inputMsg, filePaths);
            }
        });
    }

    /**
     * Mirrors executeUploadImage: one PUT task per video, a latch sized to the map, a ten-minute
     * wait, and recording only when the wait finished and no task threw. Notices go to
     * setUploadVideoNotify rather than the photo notice.
     */
    private void executeUploadVideo(LinkedHashMap<String, UploadPhoto> videoMap, String chatlinkid, String cmid, String inputMsg, String filePaths) {
        CountDownLatch cd = new CountDownLatch(videoMap.size());
        final boolean[] isResNotifyErr = {true};
        AtomicInteger uploadedFileCount = new AtomicInteger(0);
        for (Map.Entry<String, UploadPhoto> videoMapEntry : videoMap.entrySet()) {
            ScheduledThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String cmidOfSingleVideo = videoMapEntry.getKey(); //以原视频的cmid作为key
                        if (TextUtils.isEmpty(cmidOfSingleVideo)) {
                            return;
                        }
                        UploadPhoto uploadPhoto = videoMapEntry.getValue();
                        if (uploadPhoto == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(uploadPhoto.uploadPath)) {
                            return;
                        }
                        String uploadPath = uploadPhoto.getUploadFilePath();
                        File file = new File(uploadPath);
                        UploadPutResult putResult = uploadResourceWithResRetry(file, uploadPhoto.uploadPath);
                        uploadedFileCount.incrementAndGet();
                        if (putResult.success) {
                            uploadPhoto.uploadStatus = true;
                        } else {
                            uploadPhoto.uploadStatus = false;
                            Log.e("TAG", uploadPath + ">>>Upload failed by all res routes: " + putResult.error);
                        }
                        videoMap.put(cmidOfSingleVideo, uploadPhoto); // 记录下来
                    } catch (Exception e) {
                        if (isResNotifyErr[0]) {
                            isResNotifyErr[0] = false;
                        }
                    } finally {
                        try {
                            cd.countDown();
                        } catch (Exception e) {
                            Log.e("TAG", "UploadPresenter.excuteUploadImage().Exception: " + e.getMessage());
                        }
                    }
                }
            });
        }
        boolean isAwait = false;
        try {
            isAwait = cd.await(countDownLatchTimeOut, TimeUnit.MINUTES); // 得await完 上传的 之后 才能去 同步本地数据库
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (isAwait && isResNotifyErr[0]) {
            syncVideoInfo2LocalServer(videoMap, chatlinkid, cmid, inputMsg, filePaths, uploadedFileCount.get());
        } else {
            SendData.getInstance().setUploadVideoNotify(new UploadPhotoFailed(cmid, STEP_OKHTTP3, SHOW_WARNING_HIDE_LOADING));
        }
    }

    /**
     * Same completeness checks as for images, but the record is sent with a null chattype instead
     * of the 6 or 116 chosen for images.
     */
    private void syncVideoInfo2LocalServer(LinkedHashMap<String, UploadPhoto> videoMap, String chatlinkid, String cmid, String inputMsg, String filePaths, int uploadedFileCount) {
        //------------------------------------------------------------------------------------------同步本地服务器
        if (videoMap == null || videoMap.isEmpty()) {
            SendData.getInstance().setUploadVideoNotify(new UploadPhotoFailed(cmid, STEP_OKHTTP3, SHOW_WARNING_HIDE_LOADING));
            return;
        }
        if (uploadedFileCount != videoMap.size()) {
            SendData.getInstance().setUploadVideoNotify(new UploadPhotoFailed(cmid, STEP_OKHTTP3, SHOW_WARNING_HIDE_LOADING));
            return;
        }
        // 再次检查所有上传文件是否成功，只要有一个失败直接上传同步失败
        boolean isUploadSuccess = true;
        String replyTargetId = "";
        for (Map.Entry<String, UploadPhoto> entry : videoMap.entrySet()) {
            if (entry.getValue().replyTarget != null) {
                replyTargetId = entry.getValue().replyTarget.getId();
            }
            if (!entry.getValue().uploadStatus) {
                isUploadSuccess = false;
                SendData.getInstance().setUploadVideoNotify(new UploadPhotoFailed(cmid, STEP_OKHTTP3, SHOW_WARNING_HIDE_LOADING));
                break;
            }
        }
        if (!isUploadSuccess) {
            return;
        }
        Sync2ObjectLocalServer(chatlinkid, cmid, filePaths, null, inputMsg, replyTargetId, new Sync2LocalServerCallback() {
            @Override
            public void uploadAWSCallback(boolean isSuccess) {
                if (isSuccess) {
                    //发送成功后 移除该 cmid 的暂存
                    SendData.getInstance().setUploadVideoNotify(new UploadPhotoFailed(cmid, STEP_CHAT_IMG_AWS, HIDE_LOADING_WARNING));
                    resetVideoParams(cmid);
                } else {
                    SendData.getInstance().setUploadVideoNotify(new UploadPhotoFailed(cmid, STEP_CHAT_IMG_AWS, SHOW_WARNING_HIDE_LOADING));
                }
            }
        });
    }

    private void resetVideoParams(String cmid) {
        //删除该cmid的暂存
        UploadPresenter.videoCmidAndValue.remove(cmid);
    }
    //-------------------------视频   end-------------------------------------------------------------

    //-------------------------文件   begin-----------------------------------------------------------
    @Override
    public void uploadFile(String chatlinkid, String cmid) {
        // Resends a staged file, which must still hold its File object; chatlinkid is only checked
        // for emptiness, since the upload uses the staged object's own chatlinkid.
        if (TextUtils.isEmpty(chatlinkid) || TextUtils.isEmpty(cmid)) {
            tioToastInUI(R.string.j350);
            return;
        }
        if (UploadPresenter.fileCmidAndValue.containsKey(cmid)) {
            UploadFile uploadFile = UploadPresenter.fileCmidAndValue.get(cmid);
            if (uploadFile == null || uploadFile.file == null) {
                tioToastInUI(R.string.j1151);
                return;
            }
            uploadFile(uploadFile);
        } else {
            tioToastInUI(R.string.j1151);
        }
    }

    /**
     * A file already staged under its cmid uploads at once without the start notice; a new file
     * first shows the caption popup on the main thread, and only its callback stages the file and
     * starts the upload with the start notice. If the activity is null, finishing or destroyed, a
     * new file is neither staged nor uploaded and no notice is sent.
     */
    @Override
    public void uploadFile(UploadFile uploadFile) {
        if (uploadFile == null || TextUtils.isEmpty(uploadFile.filePath)) {
            tioToastInUI(R.string.j974);
            return;
        }
        if (uploadFile.file == null) {
            tioToastInUI(R.string.j974);
            return;
        }
        // The size check posts its own toast, so this return adds none.
        if (isOver300M(uploadFile.file) != 0) {
            //文件不可用或超过大小限制
            return;
        }
        if (UploadPresenter.fileCmidAndValue.containsKey(uploadFile.cmid)) {
            afterDialog(uploadFile, false);
        } else {
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                TioApplication.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FileInputMsgPop fileInputMsgPop = new FileInputMsgPop(activity);
                        fileInputMsgPop.setInfo(uploadFile, new FileInputMsgPop.FileInfoCallback() {
                            @Override
                            public void callbackFileInfo(UploadFile uploadFile) {
                                // The object handed back by the popup is the one that gets staged
                                // and uploaded.
                                UploadPresenter.fileCmidAndValue.put(uploadFile.cmid, uploadFile);
                                afterDialog(uploadFile, true);
                            }
                        });
                        XpopUtils.showPopup(activity,fileInputMsgPop);
                    }
                });
            }
        }
    }

    /**
     * Skips the popup: a file passing the size check is staged and uploaded at once without the
     * start notice, and a failing one gets an AWS-step failure notice in addition to the toast
     * from the check.
     */
    public void uploadFileDirect(UploadFile uploadFile) {
        if (uploadFile == null || TextUtils.isEmpty(uploadFile.filePath)) {
            tioToastInUI(R.string.j974);
            return;
        }
        if (uploadFile.file == null) {
            tioToastInUI(R.string.j974);
            return;
        }
        if (!validateUploadFile(uploadFile.file)) {
            SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(uploadFile.cmid, STEP_AWS, SHOW_WARNING_HIDE_LOADING));
            return;
        }
        UploadPresenter.fileCmidAndValue.put(uploadFile.cmid, uploadFile);
        afterDialog(uploadFile, false);
    }


    /**
     * With isShowStartLoading, SendData.setUploadFile is called before the URL request; the file
     * path itself is sent as the list of names.
     */
    private void afterDialog(UploadFile uploadFile, boolean isShowStartLoading) {
        if (isShowStartLoading) {
            SendData.getInstance().setUploadFile(uploadFile);
        }
        uploadObject2AWS(uploadFile.filePath, uploadFile.chatlinkid, new UploadAWSReqCallback() {
            @Override
            public void uploadAWSCallback(LinkedHashMap<String, String> aws_uploadUrl) {
                if (aws_uploadUrl == null || aws_uploadUrl.isEmpty()) {
                    SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(uploadFile.cmid, STEP_AWS, SHOW_WARNING_HIDE_LOADING));
                    return;
                }
                uploadFile(aws_uploadUrl, uploadFile);
            }
        });
    }

    /**
     * Uses the value of the last map entry as the upload URL, which for a one-entry answer is the
     * only URL. The PUT runs on a pool task, and its outcome is stored on the staged object before
     * a success leads to syncFileInfo2LocalServer.
     */
    private void uploadFile(LinkedHashMap<String, String> aws_uploadUrl, UploadFile uploadFileInfo) {
        if (aws_uploadUrl == null || aws_uploadUrl.isEmpty() || uploadFileInfo == null) {
            tioToastInUI(R.string.j976);
            String cmid = uploadFileInfo == null ? "" : uploadFileInfo.cmid;
            SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(cmid, STEP_AWS, SHOW_WARNING_HIDE_LOADING));
            return;
        }
        ScheduledThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String uploadUrl = "";
                for (Map.Entry<String, String> urlEntry : aws_uploadUrl.entrySet()) {
                    uploadUrl = urlEntry.getValue();
                }
                if (TextUtils.isEmpty(uploadUrl)) {
                    tioToastInUI(R.string.j818);
                    SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(uploadFileInfo.cmid, STEP_OKHTTP3, SHOW_WARNING_HIDE_LOADING));
                    return;
                }
                File file = new File(uploadFileInfo.filePath);
                UploadPutResult putResult = uploadResourceWithResRetry(file, uploadUrl);
                uploadFileInfo.uploadStatus = putResult.success;
                UploadPresenter.fileCmidAndValue.put(uploadFileInfo.cmid, uploadFileInfo);
                if (putResult.success) {
                    syncFileInfo2LocalServer(uploadFileInfo, uploadUrl);
                } else {
                    Log.e("TAG", "uploadFile failed by all res routes: " + putResult.error);
                    SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(uploadFileInfo.cmid, STEP_OKHTTP3, SHOW_WARNING_HIDE_LOADING));
                }
            }
        });
    }

    /**
     * Runs the Call held in uploadFile.client on a pool task. The latch is counted down on the
     * same thread before await, so the wait returns true at once and the result depends only on
     * whether execute threw; the record is then sent with an empty URL.
     */
    private void executeUploadFile(UploadFile uploadFile) {
        ScheduledThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CountDownLatch cd = new CountDownLatch(1);
                boolean isResNotifyErr = true;
                try {
                    Response response = uploadFile.client.execute();
                    if (response.isSuccessful()) {
                        uploadFile.uploadStatus = true;
                    } else {
                        uploadFile.uploadStatus = false;
                        Log.e("TAG", "excuteUploadFile().filePath.Failed: " + uploadFile.filePath + "\nfailed: " + response.code() + " " + response.message());
                    }
                    response.close();
                } catch (Exception e) {
                    isResNotifyErr = false;
                } finally {
                    try {
                        cd.countDown();
                    } catch (Exception e) {
                        Log.e("TAG", "UploadPresenter.excuteUploadFile().Exception: " + e.getMessage());
                    }
                }
                boolean isAwait = false;
                try {
                    isAwait = cd.await(countDownLatchTimeOut, TimeUnit.MINUTES); // 得await完 上传的 之后 才能去 同步本地数据库
                } catch (InterruptedException e) {
                    Log.e("TAG", "UploadPresenter.excuteUploadFile().InterruptedException: " + e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.e("TAG", "UploadPresenter.excuteUploadFile().cd--->Exception: " + e.getMessage());
                    e.printStackTrace();
                }
                if (isAwait && isResNotifyErr) {
                    syncFileInfo2LocalServer(uploadFile, "");
                } else {
                    SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(uploadFile.cmid, STEP_OKHTTP3, SHOW_WARNING_HIDE_LOADING));
                }
            }
        });
    }

    /**
     * Strips the query from the upload URL and records the file with its caption, reply id, name
     * and size. Example: "f/doc.pdf?x=1" is stored as "f/doc.pdf". On success the staged file is
     * removed; on failure it stays for a resend.
     */
    private void syncFileInfo2LocalServer(UploadFile uploadFile, String uploadUrl) {
        if (uploadFile == null) {
            return;
        }
        if (!uploadFile.uploadStatus) {
            SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(uploadFile.cmid, STEP_OKHTTP3, SHOW_WARNING_HIDE_LOADING));
            return;
        }
        Short chattype = 3; //走文件
        int markIndex = uploadUrl.indexOf("?");
        if (markIndex != -1) uploadUrl = uploadUrl.substring(0, markIndex);
        String replyId = uploadFile.replyTarget != null ? uploadFile.replyTarget.getId() : "";
        Sync2ObjectLocalServer(uploadFile.chatlinkid, uploadFile.cmid, uploadUrl, chattype, uploadFile.inputMsg, replyId, uploadFile.filename, String.valueOf(uploadFile.size), new Sync2LocalServerCallback() {
            @Override
            public void uploadAWSCallback(boolean isSuccess) {
                if (isSuccess) {
                    //发送成功后 移除该 cmid 的暂存
                    SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(uploadFile.cmid, STEP_CHAT_IMG_AWS, HIDE_LOADING_WARNING));
                    resetFileParams(uploadFile.cmid);
                } else {
                    SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(uploadFile.cmid, STEP_CHAT_IMG_AWS, SHOW_WARNING_HIDE_LOADING));
                }
            }
        });
    }

    /**
     * Voice clips are never staged, so there is no resend by cmid; outcomes, including bad input,
     * are reported through setUploadFileNotify.
     */
    public void uploadAudioResource(String chatlinkid, String audioPath, String replyid, String cmid, int seconds) {
        if (TextUtils.isEmpty(chatlinkid) || TextUtils.isEmpty(audioPath) || TextUtils.isEmpty(cmid)) {
            SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(cmid, STEP_AWS, SHOW_WARNING_HIDE_LOADING));
            return;
        }
        File audioFile = new File(audioPath);
        if (!audioFile.isFile()) {
            SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(cmid, STEP_AWS, SHOW_WARNING_HIDE_LOADING));
            return;
        }
        // Durations below one second are raised to 1, so a 0-second recording is recorded as 1.
        AudioUploadInfo audioInfo = new AudioUploadInfo(chatlinkid, cmid, audioPath, replyid, Math.max(seconds, 1));
        uploadObject2AWS(audioPath, chatlinkid, new UploadAWSReqCallback() {
            @Override
            public void uploadAWSCallback(LinkedHashMap<String, String> aws_uploadUrl) {
                if (aws_uploadUrl == null || aws_uploadUrl.isEmpty()) {
                    SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(cmid, STEP_AWS, SHOW_WARNING_HIDE_LOADING));
                    return;
                }
                uploadAudioFile(aws_uploadUrl, audioInfo);
            }
        });
    }

    /**
     * Takes the first URL of the answer, while the file path keeps the last; with a one-entry
     * answer both pick the same URL.
     */
    private void uploadAudioFile(LinkedHashMap<String, String> aws_uploadUrl, AudioUploadInfo audioInfo) {
        if (aws_uploadUrl == null || aws_uploadUrl.isEmpty() || audioInfo == null) {
            if (audioInfo != null) {
                SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(audioInfo.cmid, STEP_AWS, SHOW_WARNING_HIDE_LOADING));
            }
            return;
        }
        ScheduledThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String uploadUrl = "";
                for (Map.Entry<String, String> urlEntry : aws_uploadUrl.entrySet()) {
                    uploadUrl = urlEntry.getValue();
                    break;
                }
                if (TextUtils.isEmpty(uploadUrl)) {
                    SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(audioInfo.cmid, STEP_OKHTTP3, SHOW_WARNING_HIDE_LOADING));
                    return;
                }
                File file = new File(audioInfo.audioPath);
                UploadPutResult putResult = uploadResourceWithResRetry(file, uploadUrl);
                audioInfo.uploadStatus = putResult.success;
                if (putResult.success) {
                    syncAudioInfo2LocalServer(audioInfo, uploadUrl);
                } else {
                    Log.e("TAG", "uploadAudioFile failed by all res routes: " + putResult.error);
                    SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(audioInfo.cmid, STEP_OKHTTP3, SHOW_WARNING_HIDE_LOADING));
                }
            }
        });
    }

    /**
     * Same shape as executeUploadFile, with try-with-resources closing the response; the latch is
     * counted down before await on the same thread, so the result depends on whether execute
     * threw.
     */
    private void executeUploadAudio(AudioUploadInfo audioInfo, String audioFileUrl) {
        ScheduledThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CountDownLatch cd = new CountDownLatch(1);
                boolean isResNotifyErr = true;
                try {
                    try (Response response = audioInfo.client.execute()) {
                        if (response.isSuccessful()) {
                            audioInfo.uploadStatus = true;
                        } else {
                            audioInfo.uploadStatus = false;
                            Log.e("TAG", "executeUploadAudio().audioPath.Failed: " + audioInfo.audioPath + "\nfailed: " + response.code() + " " + response.message());
                        }
                    }
                } catch (Exception e) {
                    isResNotifyErr = false;
                } finally {
                    try {
                        cd.countDown();
                    } catch (Exception e) {
                        Log.e("TAG", "UploadPresenter.executeUploadAudio().Exception: " + e.getMessage());
                    }
                }
                boolean isAwait = false;
                try {
                    isAwait = cd.await(countDownLatchTimeOut, TimeUnit.MINUTES);
                } catch (InterruptedException e) {
                    Log.e("TAG", "UploadPresenter.executeUploadAudio().InterruptedException: " + e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.e("TAG", "UploadPresenter.executeUploadAudio().cd--->Exception: " + e.getMessage());
                    e.printStackTrace();
                }
                if (isAwait && isResNotifyErr) {
                    syncAudioInfo2LocalServer(audioInfo, audioFileUrl);
                } else {
                    SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(audioInfo.cmid, STEP_OKHTTP3, SHOW_WARNING_HIDE_LOADING));
                }
            }
        });
    }

    /**
     * Records the clip with chattype 4, empty text, the local file's name and byte length, and the
     * duration, all passed as strings. Nothing was staged for audio, so both outcomes are only
     * notified.
     */
    private void syncAudioInfo2LocalServer(AudioUploadInfo audioInfo, String audioFileUrl) {
        if (audioInfo == null) {
            return;
        }
        if (!audioInfo.uploadStatus) {
            SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(audioInfo.cmid, STEP_OKHTTP3, SHOW_WARNING_HIDE_LOADING));
            return;
        }
        Short chattype = 4;
        int markIndex = audioFileUrl.indexOf("?");
        String uploadPath = markIndex != -1 ? audioFileUrl.substring(0, markIndex) : audioFileUrl;
        File audioFile = new File(audioInfo.audioPath);
        Sync2ObjectLocalServer(audioInfo.chatlinkid, audioInfo.cmid, uploadPath, chattype, "", audioInfo.replyId, audioFile.getName(), String.valueOf(audioFile.length()), String.valueOf(audioInfo.seconds), new Sync2LocalServerCallback() {
            @Override
            public void uploadAWSCallback(boolean isSuccess) {
                if (isSuccess) {
                    SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(audioInfo.cmid, STEP_CHAT_IMG_AWS, HIDE_LOADING_WARNING));
                } else {
                    SendData.getInstance().setUploadFileNotify(new UploadPhotoFailed(audioInfo.cmid, STEP_CHAT_IMG_AWS, SHOW_WARNING_HIDE_LOADING));
                }
            }
        });
    }

    private void resetFileParams(String cmid) {
        //删除该cmid的暂存
        UploadPresenter.fileCmidAndValue.remove(cmid);
    }

    /**
     * 获取用户可上传最大文件大小
     */
    private long upload_file_maxsize() {
        // Reads two stored limits in KB and turns each into bytes, using the default for missing
        // or "0" values; privileged users get the larger, others the smaller. Example: "102400"
        // and "0" give 104,857,600 and 157,286,400 bytes, so 104,857,600 for a regular user and
        // 157,286,400 for a privileged one.
        if (user_upload_file_maxsize != -1) {
            return user_upload_file_maxsize;
        }
        // This local String shadows the field of the same name, which is why the results below are
        // written through this.
        String user_upload_file_maxsize = PreferencesUtils.getString("user.upload.file.maxsize", "0");
        String user_privilege_upload_file_maxsize = PreferencesUtils.getString("user.privilege.upload.file.maxsize", "0");
        try {
            // A value that fails to parse sends the limit to the default through the catch below,
            // whatever the other stored value was.
            long user_upload_file_maxsize_long = !(TextUtils.isEmpty(user_upload_file_maxsize) || "0".equals(user_upload_file_maxsize)) ? Long.parseLong(user_upload_file_maxsize) * 1024 : DEDAULT_MAX_SIZE;
            long user_privilege_upload_file_maxsize_long = !(TextUtils.isEmpty(user_privilege_upload_file_maxsize) || "0".equals(user_privilege_upload_file_maxsize)) ? Long.parseLong(user_privilege_upload_file_maxsize) * 1024 : DEDAULT_MAX_SIZE;
            // The privilege check runs only once per presenter; its answer stays baked into the
            // cached limit.
            if (isManagerOrPrivilege()) {
                this.user_upload_file_maxsize = Math.max(user_upload_file_maxsize_long, user_privilege_upload_file_maxsize_long);
            } else {
                this.user_upload_file_maxsize = Math.min(user_upload_file_maxsize_long, user_privilege_upload_file_maxsize_long);
            }
        } catch (Exception e) {
            this.user_upload_file_maxsize = DEDAULT_MAX_SIZE;
        }
        return this.user_upload_file_maxsize;
    }

    /**
     * A stored role of "3" qualifies anywhere; otherwise a one-to-one session always qualifies, a
     * group session qualifies when the group role is 1 or 3, and any other activity, including
     * null, does not.
     */
    public boolean isManagerOrPrivilege() {
        String curRole = PreferencesUtils.getString("cur_user_role", "curRole");
        if (curRole.equals("3")) {
            return true;
        }

        // 不是 p2p 和 群聊 就不检验高级人
        if (!(activity instanceof P2PSessionActivity) && !(activity instanceof GroupSessionActivity)) {
            return false;
        }

        // 群聊时 是群主和管理员
        boolean isGroupMngr = false;
        if (activity instanceof GroupSessionActivity) {
            isGroupMngr = (GroupSessionViewModel.groupRole == 1 || GroupSessionViewModel.groupRole == 3);
        }

        return (activity instanceof P2PSessionActivity) || isGroupMngr;
    }

    /**
     * The same check as isOver300M, toasts included, reduced to a boolean.
     */
    public boolean validateUploadFile(File file) {
        return isOver300M(file) == 0;
    }

    /**
     * 限制文件大小
     *
     * @return 0-文件可用
     * 1-文件不可用（路径或文件为null）
     * 2-文件不可用（超过可上传大小）
     */
    private int isOver300M(File file) {
        // The limit comes from upload_file_maxsize, not a fixed 300 MB. Both toasts are posted
        // through the main handler.
        if (file == null || !file.exists() || file.isDirectory() || !file.isFile()) {
            // The toast is posted to the handler and tioToastInUI posts once more, so it shows
            // after the caller has already received the result code.
            TioApplication.handler.post(new Runnable() {
                @Override
                public void run() {
                    tioToastInUI(R.string.j813);
                }
            });
            return 1;
        }
        long max = upload_file_maxsize();
        if (file.length() > max) {
            // Whole megabytes rounded down: 157,286,400 bytes shows as 150MB and 100,000,000 bytes
            // as 95MB.
            long maxUntilMb = max / 1024 / 1024;
            TioApplication.handler.post(new Runnable() {
                @Override
                public void run() {
                    tioToastInUI(StringUtils.getString(R.string.j817) + maxUntilMb + "MB");
                }
            });
            return 2;
        }
        return 0;
    }
    //-------------------------文件   end-------------------------------------------------------------
    //=================文件上传=============================================================================end

    synchronized private void uploadObject2AWS(String files, String chatlinkid, UploadAWSReqCallback uploadAWSCallback) {
        // Posts the comma-separated names with the chat id and passes the answer, a map from key
        // to upload URL, to the callback. On error a toast is shown and the callback receives
        // null, which each caller in this class treats as an AWS-step failure. The method is
        // synchronized on this presenter.
        UploadImgListAWSReq clientUpload = new UploadImgListAWSReq(files, chatlinkid);
        // Tagging with this presenter lets its pending requests be cancelled by that tag.
        clientUpload.setCancelTag(this);
        clientUpload.setCacheMode(CacheMode.NO_CACHE);
        clientUpload.post(new TioCallbackImpl<LinkedHashMap<String, String>>() {
            @Override
            public void onTioSuccess(LinkedHashMap<String, String> aws_uploadUrl) {
                // 返回的是 aws 的上传路径
                Log.e("TAG", "UploadPresenter.onTioSuccess()-->上传资源到aws成功: " + GsonUtils.toJson(aws_uploadUrl) + "\nchatlinkid: " + chatlinkid + "\nfilePath: " + files);
                if (uploadAWSCallback != null) {
                    // A copy is passed on, so callers can change their map without touching the
                    // object delivered by the HTTP layer.
                    LinkedHashMap<String, String> awsUrlCopy = new LinkedHashMap<>(aws_uploadUrl);
                    uploadAWSCallback.uploadAWSCallback(awsUrlCopy);
                }
            }

            @Override
            public void onTioError(String msg) {
                tioToastInUI(R.string.j1162);
                if (uploadAWSCallback != null) {
                    uploadAWSCallback.uploadAWSCallback(null);
                }
            }
        });
    }

    /**
     * Shortest form, used for images and videos: file name, size and seconds are all sent as empty
     * strings.
     */
    synchronized private void Sync2ObjectLocalServer(String chatlinkid,
                                                     String cmid,
                                                     String filePaths,
                                                     Short chattype,
                                                     String text,
                                                     String replyid,
                                                     Sync2LocalServerCallback syncLocalServerCallback) {
        // 同步资源到本地服务器
        Sync2ObjectLocalServer(chatlinkid, cmid, filePaths, chattype, text, replyid, "", "", syncLocalServerCallback);
    }

    /**
     * Used for files: adds name and size, with seconds left empty.
     */
    synchronized private void Sync2ObjectLocalServer(String chatlinkid,
                                                     String cmid,
                                                     String filePaths,
                                                     Short chattype,
                                                     String text,
                                                     String replyid,
                                                     String filename,
                                                     String size,
                                                     Sync2LocalServerCallback syncLocalServerCallback) {
        Sync2ObjectLocalServer(chatlinkid, cmid, filePaths, chattype, text, replyid, filename, size, "", syncLocalServerCallback);
    }

    /**
     * Full form, used directly for voice clips; builds the record request and starts it with a
     * retry count of zero.
     */
    synchronized private void Sync2ObjectLocalServer(String chatlinkid,
                                                     String cmid,
                                                     String filePaths,
                                                     Short chattype,
                                                     String text,
                                                     String replyid,
                                                     String filename,
                                                     String size,
                                                     String seconds,
                                                     Sync2LocalServerCallback syncLocalServerCallback) {

        UploadResourceReq reqAWSrecordCallback = new UploadResourceReq(chatlinkid, cmid, filePaths, chattype, text, replyid, filename, size, seconds);
        reqSync2Object(reqAWSrecordCallback, syncLocalServerCallback);
        Log.e("TAG", "UploadPresenter.Sync2ObjectLocalServer()同步资源到本地服务器.chatlinkid: " + chatlinkid + ", cmid: " + cmid + ", url: " + filePaths);
    }

    synchronized private void reqSync2Object(UploadResourceReq reqAWSrecordCallback, Sync2LocalServerCallback syncLocalServerCallback) {
        reqSync2Object(reqAWSrecordCallback, syncLocalServerCallback, 0);
    }

    /**
     * On error the same request object is posted again once with retryTimes 1, and a second error
     * reports false. Example: fail then succeed gives callback(true) after two posts; fail twice
     * gives callback(false).
     */
    synchronized private void reqSync2Object(UploadResourceReq reqAWSrecordCallback, Sync2LocalServerCallback syncLocalServerCallback, int retryTimes) {
        reqAWSrecordCallback.setCacheMode(CacheMode.NO_CACHE);
        reqAWSrecordCallback.setCancelTag(this);
        reqAWSrecordCallback.post(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String data) {
                Log.e("TAG", "UploadPresenter.Sync2ObjectLocalServer()同步资源到本地服务器成功: " + data);
                if (syncLocalServerCallback != null) {
                    syncLocalServerCallback.uploadAWSCallback(true);
                }
            }

            @Override
            public void onTioError(String error_msg) {
                Log.e("TAG", "UploadPresenter.Sync2ObjectLocalServer()同步资源到本地服务器失败: " + error_msg);
                // 失败后最多重试一次
                if (retryTimes < 1) {
                    reqSync2Object(reqAWSrecordCallback, syncLocalServerCallback, retryTimes + 1);
                } else {
                    if (syncLocalServerCallback != null) {
                        syncLocalServerCallback.uploadAWSCallback(false);
                    }
                }
            }
        });
    }

    private void tioToastInUI(int tioToastStrId) {
        tioToastInUI(StringUtils.getString(tioToastStrId));
    }

    /**
     * Empty text is dropped; otherwise the toast is posted to the main handler, so this can be
     * called from pool threads.
     */
    private void tioToastInUI(String tioToastStr) {
        if (TextUtils.isEmpty(tioToastStr)) {
            return;
        }
        TioApplication.handler.post(new Runnable() {
            @Override
            public void run() {
                TioToast.showShort(tioToastStr);
            }
        });
    }

    /**
     * 每张图片上传前都要经过自己的压缩检查，先确定正式待上传的文件路径，再进入上传线程。
     */
    private void prepareImageUploadFiles(LinkedHashMap<String, UploadPhoto> photoMap) {
        if (photoMap == null || photoMap.isEmpty()) {
            return;
        }
        for (UploadPhoto uploadPhoto : photoMap.values()) {
            prepareSingleImageUploadFile(uploadPhoto);
        }
    }

    private void prepareSingleImageUploadFile(UploadPhoto uploadPhoto) {
        if (uploadPhoto == null || TextUtils.isEmpty(uploadPhoto.filePath)) {
            return;
        }
        // Reset to the original path each time, so a resend decides compression afresh instead of
        // reusing an earlier compressed file.
        uploadPhoto.uploadFilePath = uploadPhoto.filePath;
        if (!shouldCompressUploadImage(uploadPhoto)) {
            return;
        }
        // compressUploadImage returns the original path on failure, so uploadFilePath ends up as
        // either the original or the compressed file.
        String compressPath = compressUploadImage(uploadPhoto.filePath);
        if (!TextUtils.isEmpty(compressPath)) {
            uploadPhoto.uploadFilePath = compressPath;
        }
    }

    /**
     * 只压缩普通图片；GIF 和 realPath 与 filePath 不一致的资源不走 Luban。
     */
    private boolean shouldCompressUploadImage(UploadPhoto uploadPhoto) {
        if (uploadPhoto == null || TextUtils.isEmpty(uploadPhoto.filePath)) {
            return false;
        }
        if (!isImageUploadPhoto(uploadPhoto)) {
            return false;
        }
        if (uploadPhoto.fileTypeSupport != null && uploadPhoto.fileTypeSupport == InnerMsgType.GIF.getCode()) {
            return false;
        }
        File uploadFile = new File(uploadPhoto.filePath);
        // Compression also needs an existing regular file, and is refused when fileName, filePath
        // or realPath ends in .gif, or when realPath is set and differs from filePath.
        return uploadFile.exists()
                && uploadFile.isFile()
                && !isGifPath(uploadPhoto.fileName)
                && !isGifPath(uploadPhoto.filePath)
                && !isGifPath(uploadPhoto.realPath)
                && (TextUtils.isEmpty(uploadPhoto.realPath)
                || TextUtils.equals(uploadPhoto.realPath, uploadPhoto.filePath));
    }

    private boolean isImageUploadPhoto(UploadPhoto uploadPhoto) {
        if (uploadPhoto == null) {
            return false;
        }
        // A set type code decides alone, even when the extension disagrees; GIF counts as an image
        // here and is excluded separately by shouldCompressUploadImage.
        if (uploadPhoto.fileTypeSupport != null) {
            return uploadPhoto.fileTypeSupport == InnerMsgType.IMAGE.getCode()
                    || uploadPhoto.fileTypeSupport == InnerMsgType.IMAGE_LIST.getCode()
                    || uploadPhoto.fileTypeSupport == InnerMsgType.GIF.getCode();
        }
        // Without a type code, any of the three names with a listed extension qualifies, compared
        // in lower case, so "IMG_1.JPG" matches ".jpg".
        String fileName = uploadPhoto.fileName == null ? "" : uploadPhoto.fileName.toLowerCase();
        String filePath = uploadPhoto.filePath == null ? "" : uploadPhoto.filePath.toLowerCase();
        String realPath = uploadPhoto.realPath == null ? "" : uploadPhoto.realPath.toLowerCase();
        return hasImageExtension(fileName) || hasImageExtension(filePath) || hasImageExtension(realPath);
    }

    private boolean hasImageExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.endsWith(".jpg")
                || path.endsWith(".jpeg")
                || path.endsWith(".png")
                || path.endsWith(".webp")
                || path.endsWith(".heic")
                || path.endsWith(".heif")
                || path.endsWith(".bmp");
    }

    private String compressUploadImage(String path) {
        // Needs the activity's application context; without an activity the original path is
        // returned and nothing is compressed.
        Context context = activity == null ? null : activity.getApplicationContext();
        if (context == null || TextUtils.isEmpty(path)) {
            return path;
        }
        try {
            // ignoreBy(60) sets Luban's size threshold below which a file is left uncompressed;
            // one file is loaded, so only the first result is used.
            List<File> compressed = Luban.with(context)
                    .load(new File(path))
                    .ignoreBy(60)
                    .get();
            if (compressed != null && !compressed.isEmpty() && compressed.get(0) != null) {
                return compressed.get(0).getAbsolutePath();
            }
        } catch (Throwable throwable) {
            // 压缩失败保持原图上传
        }
        return path;
    }

    private boolean isGifPath(String path) {
        return !TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".gif");
    }

    /**
     * Builds a one-line log summary: the size, then at most three non-null entries, then " ..." if
     * more entries remain. Example: five photos give entries 0 to 2 followed by " ...".
     */
    private String describeUploadPhotos(LinkedHashMap<String, UploadPhoto> photoMap) {
        if (photoMap == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("size=").append(photoMap.size());
        int index = 0;
        for (UploadPhoto uploadPhoto : photoMap.values()) {
            if (uploadPhoto == null) {
                continue;
            }
            sb.append(" | ")
                    .append(index)
                    .append("{cmid=").append(uploadPhoto.cmid)
                    .append(", fileName=").append(uploadPhoto.fileName)
                    .append(", filePath=").append(uploadPhoto.filePath)
                    .append(", uploadFilePath=").append(uploadPhoto.getUploadFilePath())
                    .append(", realPath=").append(uploadPhoto.realPath)
                    .append(", wh=").append(uploadPhoto.width).append("x").append(uploadPhoto.height)
                    .append(", reply=").append(uploadPhoto.replyTarget == null ? "null" : uploadPhoto.replyTarget.getClass().getSimpleName() + ":" + uploadPhoto.replyTarget.getId())
                    .append("}");
            index++;
            if (index >= 3 && photoMap.size() > index) {
                sb.append(" ...");
                break;
            }
        }
        return sb.toString();
    }

    //================================================资源上传基础通道
    public String getFileExtension(File file) {
        // Returns the lower-cased text after the last dot: "Clip.MP4" gives "mp4", while
        // ".nomedia", "notes." and names without a dot give "OTHER", as do null and directories.
        if (file == null || file.isDirectory()) {
            return "OTHER";
        }
        String name = file.getName();
        int dotIndex = name.lastIndexOf('.');
        if (dotIndex > 0 && dotIndex < name.length() - 1) {
            return name.substring(dotIndex + 1).toLowerCase();
        }
        return "OTHER";
    }

    /**
     * Tries each route from ResUploadRouteManager in order with a PUT of the raw file as
     * application/octet-stream; the first successful response marks that route and returns
     * success. A failure only moves on to the next route, so the result carries just the last
     * route's error. Example: route A answers 500 and route B throws, so the error names B.
     */
    private UploadPutResult uploadResourceWithResRetry(File file, String uploadPath) {
        if (file == null || !file.exists() || !file.isFile() || TextUtils.isEmpty(uploadPath)) {
            return new UploadPutResult(false, "upload file or path invalid");
        }
        List<String> resCandidates = ResUploadRouteManager.getUploadResCandidates();
        if (resCandidates == null || resCandidates.isEmpty()) {
            return new UploadPutResult(false, "res candidates empty");
        }

        String lastError = "";
        for (String resCandidate : resCandidates) {
            String uploadUrl = ResUploadRouteManager.buildUploadUrl(resCandidate, uploadPath);
            if (TextUtils.isEmpty(uploadUrl)) {
                lastError = "upload url empty, res=" + resCandidate;
                continue;
            }
            try {
                RequestBody body = RequestBody.create(file, MediaType.parse("application/octet-stream"));
                Request okhttpRequest = new Request.Builder()
                        .url(uploadUrl)
                        .header("p_is_android", "1")
                        .put(body)
                        .build();
                // try-with-resources closes each response, unsuccessful ones included, before the
                // next route is tried.
                try (Response response = getOkHttpClient().newCall(okhttpRequest).execute()) {
                    if (response.isSuccessful()) {
                        ResUploadRouteManager.markUploadResSuccess(resCandidate);
                        return new UploadPutResult(true, "");
                    }
                    lastError = "res=" + resCandidate + ", code=" + response.code() + ", msg=" + response.message();
                }
            } catch (IllegalArgumentException e) {
                lastError = "res=" + resCandidate + ", IllegalArgumentException=" + e.getMessage();
            } catch (Exception e) {
                lastError = "res=" + resCandidate + ", Exception=" + e.getMessage();
            }
        }
        return new UploadPutResult(false, lastError);
    }

    /**
     * A route that cannot connect fails after 20 seconds and the loop moves on; a connected
     * transfer may wait up to ten minutes per read or write.
     */
    private OkHttpClient getOkHttpClient() {
        if (client == null) {
            okhttp3.OkHttpClient.Builder builder = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.MINUTES)
                    .writeTimeout(10, TimeUnit.MINUTES);
            client = builder.build();
        }
        return client;
    }

    /**
     * Receives the key-to-URL map, or null when the URL request failed.
     */
    private interface UploadAWSReqCallback {
        void uploadAWSCallback(LinkedHashMap<String, String> aws_uploadUrl);
    }

    /**
     * Called with true once the record request succeeds, or false after its single retry also
     * fails.
     */
    private interface Sync2LocalServerCallback {
        void uploadAWSCallback(boolean isSuccess);
    }

    /**
     * Outcome of one file across all routes; a null or empty error is stored as an empty string.
     */
    private static class UploadPutResult {
        final boolean success;
        final String error;

        UploadPutResult(boolean success, String error) {
            this.success = success;
            this.error = TextUtils.isEmpty(error) ? "" : error;
        }
    }

    /**
     * Carries a voice clip through the upload; client is read only by executeUploadAudio, and
     * uploadStatus is written after the PUT and checked before recording.
     */
    private static class AudioUploadInfo {
        final String chatlinkid;
        final String cmid;
        final String audioPath;
        final String replyId;
        final int seconds;
        Call client;
        boolean uploadStatus;

        AudioUploadInfo(String chatlinkid, String cmid, String audioPath, String replyId, int seconds) {
            this.chatlinkid = chatlinkid;
            this.cmid = cmid;
            this.audioPath = audioPath;
            // A null reply id becomes an empty string, so the record request receives an empty
            // reply id instead of null.
            this.replyId = TextUtils.isEmpty(replyId) ? "" : replyId;
            this.seconds = seconds;
        }
    }
}
