/*
 * Wraps the PictureSelector media picker in a singleton that first asks for album, camera or
 * microphone permission and then opens the gallery or the camera. The multi-item flows
 * (selecteImageVideo, shootCamera) pass their results to dispatchData. It picks a usable file path
 * for each item, works out its display size, tags it as image, GIF or video and hands one batch,
 * keyed by a fresh send key, to a SelectorCallback. The avatar flows (onlySelectImage, takePhoto)
 * instead pass the first usable image path to an OnlyImageCallback. Every camera flow, and the
 * single-image gallery flow, compresses images through lubanCompress.
 */
package com.lanrafen.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lanrafen.chat.R;
import com.lanrafen.chat.TioApplication;
import com.lanrafen.chat.feature.session.common.action.model.UploadPhoto;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.util.GlideEngine;
import com.lanrafen.chat.util.SendData;
import com.nortanex.androidutils.tools.PermissionPurposeDialog;
import com.nortanex.androidutils.tools.PermissionRequestHelper;
import com.nortanex.androidutils.utils.UrlUtil;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.audiorecord.AudioReplyData;
import com.nortanex.httpclient.thread.ScheduledThreadPool;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgType;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class PictureSelectorHelper {

    /**
     * Keys passed to PermissionRequestHelper, one per kind of request; the album key is shared by
     * selecteImageVideo and onlySelectImage, and the camera key by shootCamera (for photos or
     * non-positive video length) and takePhoto.
     */
    private final static String KEY_ALBUM_READ_DENIED_FOREVER_DEFERRED = "picture_selector_album_read_denied_forever_deferred";
    private final static String KEY_CAMERA_DENIED_FOREVER_DEFERRED = "picture_selector_camera_denied_forever_deferred";
    private final static String KEY_CAMERA_MICROPHONE_DENIED_FOREVER_DEFERRED = "picture_selector_camera_microphone_denied_forever_deferred";

    /**
     * The holder-class idiom builds INSTANCE once, on the first call, through JVM class
     * initialization, so no explicit locking is needed.
     */
    public static PictureSelectorHelper getInstance() {
        return SingleTon.INSTANCE;
    }

    private static class SingleTon {
        private static final PictureSelectorHelper INSTANCE = new PictureSelectorHelper();
    }

    /**
     * The gallery only opens from the grant action handed to requestAlbumRead; requestCode and
     * every other argument are forwarded unchanged to launchSelecteImageVideo.
     */
    public void selecteImageVideo(FragmentActivity activity, int requestCode,
                                  boolean isWithVideoImage, int maxSelectNum,
                                  String chatLinkId, TioMsg replyMsg, SelectorCallback selectorCallback) {
        PermissionRequestHelper.requestAlbumRead(
                activity,
                KEY_ALBUM_READ_DENIED_FOREVER_DEFERRED,
                PermissionPurposeDialog::showAlbumRead,
                () -> launchSelecteImageVideo(activity, requestCode, isWithVideoImage, maxSelectNum, chatLinkId, replyMsg, selectorCallback));
    }

    /**
     * The input panel is hidden before the picker opens, and both onResult and onCancel show it
     * again, so any new exit path must also restore it.
     */
    private void launchSelecteImageVideo(FragmentActivity activity, int requestCode,
                                         boolean isWithVideoImage, int maxSelectNum,
                                         String chatLinkId, TioMsg replyMsg, SelectorCallback selectorCallback) {
        // 隐藏输入框
        SendData.getInstance().setInputPanel("HIDE", R.color.ps_color_grey);
        // Shows all media types with the camera tile off; maxSelectNum caps both the total and the
        // video count, so a max of 9 allows up to 9 videos.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofAll())// 获取所有资源
                .isWithSelectVideoImage(isWithVideoImage)// 是否可以同时选择视频和图片
                .setImageEngine(GlideEngine.createGlideEngine())//利用Glide加载图片
                .isGif(true)// 是否显示gif
                .isDisplayCamera(false)// 是否显示相机按钮
                .setMaxSelectNum(maxSelectNum)//选择多少个
                .setTitleBarBgColor(R.color.ps_color_grey)
                .setHideStatusBar(true)
                .setMaxVideoSelectNum(maxSelectNum) // 设置选择多少个视频
                .buildLaunch(requestCode, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // 显示输入框
                        SendData.getInstance().setInputPanel("SHOW", R.color.ps_color_white);

                        // 判断网络连接是否正常
                        if (!TioIMClient.getInstance().getInternetValidated()) {
                            TioToast.showShort(R.string.j410);
                            return;
                        }

                        // 在后台线程稍作延迟后再分发
                        ScheduledThreadPool.getExecutor().schedule(new Runnable() {
                            @Override
                            public void run() {
                                dispatchData(activity, result, chatLinkId, replyMsg, selectorCallback);
                            }
                        }, 100, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public void onCancel() {
                        // 显示输入框
                        SendData.getInstance().setInputPanel("SHOW", R.color.ps_color_white);
                    }
                });
    }

    /**
     * Builds one batch in which every UploadPhoto shares the same sendKey. Each map is keyed by
     * file name, so a later item with a duplicate name replaces the earlier value but keeps the
     * first one's position in the map.
     */
    private void dispatchData(Context context, List<LocalMedia> localMediaList, String chatLinkId, TioMsg replyMsg, SelectorCallback selectorCallback) {
        LinkedHashMap<String, UploadPhoto> allUploadPhotos = new LinkedHashMap<>();
        LinkedHashMap<String, UploadPhoto> imageUploadPhotos = null;
        LinkedHashMap<String, UploadPhoto> videoUploadPhotos = null;
        // A random UUID with its four dashes removed, giving 32 hex characters.
        String sendKey = UUID.randomUUID().toString().replace("-", "");

        // A null list returns before the pid reset and before any callback. An empty list still
        // resets the pid, but no callback fires because both typed maps stay null.
        if (localMediaList == null) {
            return;
        }

        for (LocalMedia localMedia : localMediaList) {
            String mediaPath = localMedia.getCompressPath();
            if (!localMedia.isCompressed()) {
                mediaPath = localMedia.getRealPath();
            }
            if (isGifMedia(localMedia, mediaPath)) {
                mediaPath = localMedia.getRealPath();
            }
            if (TextUtils.isEmpty(mediaPath)) {
                mediaPath = localMedia.getSandboxPath();
            }
            if (fileSize(mediaPath) < 0 && !TextUtils.isEmpty(localMedia.getSandboxPath())) {
                mediaPath = localMedia.getSandboxPath();
            }
            // An item with no path at all gets a toast posted to the main handler and is skipped;
            // the other items are still processed.
            if (TextUtils.isEmpty(mediaPath)) {
                TioApplication.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TioToast.showShort(R.string.j534);
                    }
                });
                continue;
            }

            // Non-positive sizes are written back into the LocalMedia as 400, so images and videos
            // whose metadata lookup fails still carry a positive width and height.
            if (localMedia.getHeight() <= 0) {
                localMedia.setHeight(400);
            }
            if (localMedia.getWidth() <= 0) {
                localMedia.setWidth(400);
            }

            // For videos this may come from file metadata with rotation applied; for other items
            // it is the LocalMedia width and height.
            int[] displaySize = getVideoDisplaySize(context, localMedia, mediaPath);
            UploadPhoto uploadPhoto = new UploadPhoto(chatLinkId, mediaPath, localMedia.getFileName(), localMedia.getRealPath(), displaySize[0], displaySize[1], sendKey, localMedia.getInputMsg(), replyMsg);
            // GIFs get the GIF code and other images the IMAGE code; videos get the VIDEO code. An
            // item that is neither keeps UploadPhoto's own default for fileTypeSupport.
            if (isImageMedia(localMedia, mediaPath)) {
                uploadPhoto.fileTypeSupport = (short) (isGifMedia(localMedia, mediaPath) ? InnerMsgType.GIF.getCode() : InnerMsgType.IMAGE.getCode());
            } else if (isVideoMedia(localMedia, mediaPath)) {
                uploadPhoto.fileTypeSupport = (short) InnerMsgType.VIDEO.getCode();
            }
            allUploadPhotos.put(localMedia.getFileName(), uploadPhoto);
            // Sorting uses isImageMedia alone: anything that is not an image, including unknown
            // types, goes into videoUploadPhotos.
            if (isImageMedia(localMedia, mediaPath)) {
                if (imageUploadPhotos == null) {
                    imageUploadPhotos = new LinkedHashMap<>();
                }
                imageUploadPhotos.put(localMedia.getFileName(), uploadPhoto);
            } else {
                if (videoUploadPhotos == null) {
                    videoUploadPhotos = new LinkedHashMap<>();
                }
                videoUploadPhotos.put(localMedia.getFileName(), uploadPhoto);
            }
        }

        // 重置语音回复的pid
        AudioReplyData.getInstance().resetPid();

        // With no callback, the maps built above are simply discarded.
        if (selectorCallback == null) {
            return;
        }
        // At most one callback fires. A mixed batch goes to uploadImageVideoCallback with
        // allUploadPhotos, and the unused typed maps are cleared afterwards. A single-type batch
        // passes its typed map and clears allUploadPhotos. If every item was skipped, nothing
        // fires.
        if (imageUploadPhotos != null && !imageUploadPhotos.isEmpty() && videoUploadPhotos != null && !videoUploadPhotos.isEmpty()) {
            // 批量（图片+视频）
            selectorCallback.uploadImageVideoCallback(sendKey, allUploadPhotos);
            imageUploadPhotos.clear();
            videoUploadPhotos.clear();
        } else if (imageUploadPhotos != null && !imageUploadPhotos.isEmpty()) {
            // 批量（图片）
            selectorCallback.uploadImageCallback(sendKey, imageUploadPhotos);
            allUploadPhotos.clear();
        } else if (videoUploadPhotos != null && !videoUploadPhotos.isEmpty()) {
            // 批量（视频）
            selectorCallback.uploadVideoCallback(sendKey, videoUploadPhotos);
            allUploadPhotos.clear();
        }
    }

    /**
     * @param type                    SelectMimeType.ofImage(), ofVideo()
     * @param videoRecordeMaxSecond   视频最大录制时长（秒）; type == SelectMimeType.ofImage() 时，无效
     * @param chatLinkId              聊天id
     * @param replyMsg                回复消息
     */
    public void shootCamera(FragmentActivity activity, int type, int videoRecordeMaxSecond, String chatLinkId, TioMsg replyMsg, SelectorCallback selectorCallback) {
        // Auto-disconnect is set to false for the camera session. Its result and cancel callbacks set it back to true.
        Runnable onGranted = () -> {
            // 在调启摄像头前，设置为false，防止退出app时，断开连接
            TioIMClient.getInstance().setAutoDisconnectOnAppBackground(false);
            // Runs only after the auto-disconnect flag is turned off; the result and cancel
            // callbacks of launchShootCamera turn it back on.
            launchShootCamera(activity, type, videoRecordeMaxSecond, chatLinkId, replyMsg, selectorCallback);
        };
        // Photos, and videos with a non-positive max length, need only the camera. For example,
        // ofVideo with 15 seconds asks for camera and microphone, while ofVideo with 0 asks for
        // the camera only.
        if (type == SelectMimeType.ofImage() || videoRecordeMaxSecond <= 0) {
            PermissionRequestHelper.requestCamera(
                    activity,
                    KEY_CAMERA_DENIED_FOREVER_DEFERRED,
                    PermissionPurposeDialog::showCameraCapture,
                    onGranted);
        } else {
            PermissionRequestHelper.requestCameraAndMicrophone(
                    activity,
                    KEY_CAMERA_MICROPHONE_DENIED_FOREVER_DEFERRED,
                    PermissionPurposeDialog::showCameraMicrophoneCapture,
                    onGranted);
        }
    }

    /**
     * Unlike the gallery path, the result goes straight to dispatchData, with no network check, no
     * delay and no input-panel toggling; camera images are compressed through lubanCompress.
     */
    private void launchShootCamera(FragmentActivity activity, int type, int videoRecordeMaxSecond, String chatLinkId, TioMsg replyMsg, SelectorCallback selectorCallback) {
        PictureSelector.create(activity)
                .openCamera(type)
                .setRecordVideoMaxSecond(videoRecordeMaxSecond)
                .setVideoQuality(1)
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        lubanCompress(context, source, call);
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The flag is restored before dispatching, on both result and cancel.
                        TioIMClient.getInstance().setAutoDisconnectOnAppBackground(true);
                        dispatchData(activity, result, chatLinkId, replyMsg, selectorCallback);
                    }

                    @Override
                    public void onCancel() {
                        TioIMClient.getInstance().setAutoDisconnectOnAppBackground(true);
                    }
                });
    }

    /**
     * 只选择图片（修改头像、修改群头像）
     */
    public void onlySelectImage(Activity activity, OnlyImageCallback imageCallback) {
        // Shares the album permission key with selecteImageVideo, so both flows pass the same key
        // to requestAlbumRead.
        PermissionRequestHelper.requestAlbumRead(
                activity,
                KEY_ALBUM_READ_DENIED_FOREVER_DEFERRED,
                PermissionPurposeDialog::showAlbumRead,
                () -> launchOnlySelectImage(activity, imageCallback));
    }

    /**
     * A single-image gallery with compression. Its result is resolved to a local path and passed
     * to the OnlyImageCallback rather than to dispatchData.
     */
    private void launchOnlySelectImage(Activity activity, OnlyImageCallback imageCallback) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())// 只获取图片
                .setImageEngine(GlideEngine.createGlideEngine())//利用Glide加载图片
                .isGif(true)// 是否显示gif
                .isDisplayCamera(false)// 是否显示相机按钮
                .setMaxSelectNum(1)//选择多少个
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        lubanCompress(context, source, call);
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null or empty result only shows a toast; the callback is not invoked.
                        if (result == null || result.isEmpty()) {
                            TioToast.showShort(R.string.j533);
                            return;
                        }
                        for (LocalMedia m : result) {
                            String compressPath;
                            // Only these two exact spellings count as GIF here; isGifMedia, used
                            // by dispatchData, ignores case and also checks the file suffix.
                            if (m.getMimeType().equals("image/gif") || m.getMimeType().equals("image/GIF")) {
                                // gif图片，使用原图
                                compressPath = m.getRealPath();
                            } else {
                                // 非gif图片，使用压缩图
                                if (!m.isCompressed()) {
                                    compressPath = m.getRealPath();
                                } else {
                                    compressPath = m.getCompressPath();
                                }
                            }
                            // Fallback chain when the chosen path is empty: the real path first,
                            // then the sandbox path.
                            if (TextUtils.isEmpty(compressPath)) {
                                compressPath = m.getRealPath();
                            }
                            if (TextUtils.isEmpty(compressPath)) {
                                compressPath = m.getSandboxPath();
                            }
                            if (TextUtils.isEmpty(compressPath)) {
                                TioToast.showShort(R.string.j534);
                                continue;
                            }

                            // The first item with a usable path is delivered and the loop stops;
                            // with a null callback the loop just runs through every item with no
                            // effect.
                            if (imageCallback != null) {
                                imageCallback.avatarCallback(compressPath);
                                break;
                            }
                        }
                    }

                    // Cancelling the gallery produces no callback, so callers get nothing on
                    // cancel.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 拍照（修改头像、修改群头像）
     */
    public void takePhoto(Activity activity, OnlyImageCallback imageCallback) {
        // Uses the same camera permission key as shootCamera's photo branch.
        PermissionRequestHelper.requestCamera(
                activity,
                KEY_CAMERA_DENIED_FOREVER_DEFERRED,
                PermissionPurposeDialog::showCameraCapture,
                () -> launchTakePhoto(activity, imageCallback));
    }

    /**
     * Opens the camera for a single photo and resolves the result to a path for avatar use. There
     * is no image engine and no video setting.
     */
    private void launchTakePhoto(Activity activity, OnlyImageCallback imageCallback) {
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        lubanCompress(context, source, call);
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Turns the auto-disconnect flag back on here, though takePhoto never
                        // turned it off.
                        TioIMClient.getInstance().setAutoDisconnectOnAppBackground(true);
                        for (LocalMedia m : result) {
                            String compressPath;
                            // Same fallback order as the gallery avatar flow, but with no GIF
                            // special case: compressed or real path, then real path, then sandbox
                            // path.
                            if (!m.isCompressed()) {
                                compressPath = m.getRealPath();
                            } else {
                                compressPath = m.getCompressPath();
                            }
                            if (TextUtils.isEmpty(compressPath)) {
                                compressPath = m.getRealPath();
                            }
                            if (TextUtils.isEmpty(compressPath)) {
                                compressPath = m.getSandboxPath();
                            }
                            if (TextUtils.isEmpty(compressPath)) {
                                TioToast.showShort(R.string.j534);
                                continue;
                            }

                            if (imageCallback != null) {
                                imageCallback.avatarCallback(compressPath);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 图片压缩
     */
    private synchronized void lubanCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // ignoreBy(60) makes Luban leave files under 60 KB uncompressed. On success each source
        // key is reported with the compressed file's absolute path; on error the same key is
        // reported with a null path.
        Luban.with(context)
                .load(source)
                .ignoreBy(60)
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        if (call != null) {
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (call != null) {
                            call.onCallback(source, null);
                        }
                    }
                }).launch();
    }

    /**
     * Returns the byte length of an existing regular file. It returns -1 for an empty path, a
     * missing path, a directory or any exception. A zero-length file returns 0, which dispatchData
     * treats as usable because it only rejects values below zero.
     */
    private long fileSize(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }

        try {
            File file = new File(filePath);
            if (file.isFile()) {
                return file.length();
            }
        } catch (Exception e) {
            return -1;
        }

        return -1;
    }

    /**
     * Non-video items return the LocalMedia size unchanged. For a video, metadata width and height
     * replace it only when both are positive. A 90 or 270 degree rotation then swaps the pair, so
     * 1920x1080 with rotation 90 returns {1080, 1920}. Any exception falls back to the LocalMedia
     * size.
     */
    private int[] getVideoDisplaySize(Context context, LocalMedia localMedia, String mediaPath) {
        int width = localMedia.getWidth();
        int height = localMedia.getHeight();

        if (!isVideoMedia(localMedia, mediaPath)) {
            return new int[]{width, height};
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The real path is preferred, and the resolved mediaPath is used only when the real
            // path is empty.
            String realPath = !TextUtils.isEmpty(localMedia.getRealPath()) ? localMedia.getRealPath() : mediaPath;
            if (TextUtils.isEmpty(realPath)) {
                return new int[]{width, height};
            }
            // Content URIs need the Context-based overload; anything else is read as a plain file
            // path.
            if (realPath.startsWith("content://")) {
                retriever.setDataSource(context, Uri.parse(realPath));
            } else {
                retriever.setDataSource(realPath);
            }
            int metadataWidth = parsePositiveInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int metadataHeight = parsePositiveInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int videoRotation = parsePositiveInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (metadataWidth > 0 && metadataHeight > 0) {
                width = metadataWidth;
                height = metadataHeight;
            }
            // 旋转90/270度时交换宽高
            if (videoRotation == 90 || videoRotation == 270) {
                int temp = width;
                width = height;
                height = temp;
            }
        } catch (Exception e) {
            return new int[]{width, height};
        } finally {
            // The retriever is always released in the finally block, and any failure while
            // releasing is ignored.
            try {
                retriever.release();
            } catch (Exception e) {
                // ignore
            }
        }
        return new int[]{width, height};
    }

    /**
     * A present MIME type decides the answer on its own (for example "VIDEO/MP4" lowercases to a
     * match). The path suffix is checked only when the MIME type is empty.
     */
    private boolean isVideoMedia(LocalMedia localMedia, String mediaPath) {
        if (localMedia == null) {
            return false;
        }
        String mimeType = localMedia.getMimeType();
        if (!TextUtils.isEmpty(mimeType)) {
            return mimeType.toLowerCase().startsWith("video/");
        }
        return UrlUtil.isVideoSuffix(mediaPath);
    }

    /**
     * GIF detection comes first, so a .gif path counts as an image even if its MIME type says
     * otherwise. After that the same MIME-then-suffix order applies.
     */
    private boolean isImageMedia(LocalMedia localMedia, String mediaPath) {
        if (isGifMedia(localMedia, mediaPath)) {
            return true;
        }
        String mimeType = localMedia == null ? "" : localMedia.getMimeType();
        if (!TextUtils.isEmpty(mimeType)) {
            return mimeType.toLowerCase().startsWith("image/");
        }
        return UrlUtil.isImageSuffix(mediaPath);
    }

    /**
     * Either a case-insensitive "image/gif" MIME type or a GIF suffix on the path is enough.
     */
    private boolean isGifMedia(LocalMedia localMedia, String mediaPath) {
        String mimeType = localMedia == null ? "" : localMedia.getMimeType();
        return "image/gif".equalsIgnoreCase(mimeType) || UrlUtil.isGifSuffix(mediaPath);
    }

    /**
     * Null or non-numeric text gives 0, and negatives are clamped to 0: "270" gives 270, "-90"
     * gives 0, null gives 0.
     */
    private int parsePositiveInt(String value) {
        try {
            return Math.max(Integer.parseInt(value), 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * At most one of these methods is called per dispatched batch. The key is the sendKey shared
     * by every entry, and the map holds entries in selection order, keyed by file name.
     */
    public interface SelectorCallback {

        void uploadImageCallback(String key, LinkedHashMap<String, UploadPhoto> imageUploadPhotos);

        void uploadVideoCallback(String key, LinkedHashMap<String, UploadPhoto> videoUploadPhotos);

        void uploadImageVideoCallback(String key, LinkedHashMap<String, UploadPhoto> imageVideoUploadPhotos);
    }

    /**
     * Receives one resolved local image path from the avatar gallery or camera flows.
     */
    public interface OnlyImageCallback {

        void avatarCallback(String compressPath);
    }
}
