/*
 * Downloads one URL at a time with OkHttp into a public external storage folder chosen by file
 * extension, then asks the media scanner to index the file. download checks the URL and name,
 * strips any query suffix from the name, picks a free target path via getTargetFile, and enqueues
 * the request. The body is streamed to disk on an OkHttp worker thread, so DownloadCallback
 * methods run off the main thread. The downloadCall field is shared with cancelDownload, and
 * starting a new download cancels the previous executed call.
 */
package com.nortanex.androidutils.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 资源下载工具类
 */
public class ResourceDownloadManager {
    private static final String TAG = "ResourceDownloadManager";
    private static final String APP_DIR_NAME = "AppDownloads"; // 应用下载目录名称

    private final Context context;
    private final OkHttpClient okHttpClient;
    /**
     * Read and replaced without locking by both download and cancelDownload.
     */
    private Call downloadCall;

    public ResourceDownloadManager(Context context) {
        // Keeping the application context avoids holding an Activity for the length of the
        // asynchronous download.
        this.context = context.getApplicationContext();
        this.okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public interface DownloadCallback {
        void onSuccess(File file);

        void onFailed(Exception e);
    }

    public void download(String url, String fileName, DownloadCallback callback) {
        // Rejects an empty URL or one not starting with http; that prefix also admits https.
        if ((TextUtils.isEmpty(url) || !url.startsWith("http")) && callback != null) {
            callback.onFailed(new IllegalArgumentException("URL are abnormal."));
            return;
        }

        // Cuts the name at the first ?, so a name taken from a URL such as a.jpg?v=2 becomes
        // a.jpg; this cut name later drives the MIME type. A name that starts with ? becomes empty
        // and is rejected below.
        if (!TextUtils.isEmpty(fileName) && fileName.contains("?")) {
            final int index = fileName.indexOf("?");
            if (index >= 0) {
                fileName = fileName.substring(0, index);
            }
        }

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            if (callback != null)
                callback.onFailed(new IllegalArgumentException("URL or FileName is empty"));
            return;
        }

        // getTargetFile only picks a path and creates the folder; the file itself first appears
        // when the body is written.
        final File targetFile = getTargetFile(fileName);
        if (targetFile == null) {
            if (callback != null)
                callback.onFailed(new IllegalStateException("Cannot create target file"));
            return;
        }

        Request request = new Request.Builder()
                .url(url)
                .header("p_is_android", "1")
                .build();

        // Cancelling the earlier call makes OkHttp report an IOException to that call's callback,
        // either through onFailure or, if streaming has begun, through the catch below.
        if (downloadCall != null && downloadCall.isExecuted()) {
            downloadCall.cancel();
            downloadCall = null;
        }

        final String finalFileName = fileName;
        downloadCall = okHttpClient.newCall(request);
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                android.util.Log.e(TAG, "Download failure", e);
                if (callback != null)
                    callback.onFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are reported with their status, e.g. Response code: 404, and
                // closed so the connection is released.
                if (!response.isSuccessful()) {
                    if (callback != null)
                        callback.onFailed(new IOException("Response code: " + response.code()));
                    response.close();
                    return;
                }
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    fos = new FileOutputStream(targetFile);
                    // Copies in 4 KB chunks until read returns -1, so memory use stays fixed
                    // whatever the file size.
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();

                    // 下载完成，触发媒体库扫描
                    notifyMediaScanner(targetFile.getAbsolutePath(), getMimeType(finalFileName));

                    // onSuccess fires only after the whole body is written and the scan is
                    // requested.
                    if (callback != null)
                        callback.onSuccess(targetFile);
                } catch (Exception e) {
                    android.util.Log.e(TAG, "Save file error", e);
                    if (callback != null)
                        callback.onFailed(e);
                    // Removing the partial file keeps a broken copy from staying on disk and
                    // pushing the next try of the same name to a _1 suffix.
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }
                } finally {
                    if (is != null)
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                }
            }
        });
    }

    private File getTargetFile(String fileName) {
        // Keeps only the last path segment, so ../x/a.png becomes a.png and stays inside the app
        // folder; empty, . and .. results are rejected.
        fileName = new File(fileName).getName();
        if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
            android.util.Log.e(TAG, "Invalid file name");
            return null;
        }
        // The lower-cased extension picks DCIM for images, Movies for video, Music for audio and
        // Downloads otherwise, each with an AppDownloads subfolder.
        String ext = getFileExtension(fileName).toLowerCase(Locale.getDefault());
        File baseDirectory;
        if (isImage(ext)) {
            baseDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        } else if (isVideo(ext)) {
            baseDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        } else if (isAudio(ext)) {
            baseDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        } else {
            baseDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }

        File appDir = new File(baseDirectory, APP_DIR_NAME);
        // When mkdirs returns false, null makes download report Cannot create target file.
        if (!appDir.exists() && !appDir.mkdirs()) {
            android.util.Log.e(TAG, "Failed to create directory: " + appDir.getAbsolutePath());
            return null;
        }

        File targetFile = new File(appDir, fileName);
        // A taken name gets a counter before its extension: if a.png and a_1.png exist the result
        // is a_2.png, while a name whose only dot is at index 0, like .nomedia, becomes
        // .nomedia_1.
        if (targetFile.exists()) {
            int lastDot = fileName.lastIndexOf(".");
            String namePart = lastDot > 0 ? fileName.substring(0, lastDot) : fileName;
            String extPart = lastDot > 0 ? fileName.substring(lastDot) : "";
            int count = 1;
            while (targetFile.exists()) {
                targetFile = new File(appDir, namePart + "_" + (count++) + extPart);
            }
        }
        return targetFile;
    }

    private String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int lastDot = fileName.lastIndexOf(".");
        // A dot at index 0 or at the very end yields no extension, so .nomedia and file. both give
        // an empty string.
        if (lastDot > 0 && lastDot < fileName.length() - 1) {
            return fileName.substring(lastDot + 1);
        }
        return "";
    }

    private void notifyMediaScanner(String filePath, String mimeType) {
        // The scan broadcast is deprecated from API 29, so newer versions use
        // MediaScannerConnection, whose completion listener only logs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // Android 10 及以上，使用 MediaScannerConnection
            MediaScannerConnection.scanFile(context,
                    new String[]{filePath},
                    new String[]{mimeType},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            android.util.Log.d(TAG, "Scan completed: " + path + ", Uri: " + uri);
                        }
                    });
        } else {
            // Android 10 以下，使用广播
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(filePath));
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
    }

    private String getMimeType(String fileName) {
        String extension = getFileExtension(fileName).toLowerCase(Locale.getDefault());
        if (!TextUtils.isEmpty(extension)) {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeType != null) {
                return mimeType;
            }
        }
        return "*/*"; // 默认 MIME 类型
    }

    private boolean isImage(String fileName) {
        // Gets an already lower-cased extension and must match one option whole, so jpg matches
        // but jpg2 does not.
        return fileName.matches("jpg|jpeg|png|gif|bmp|webp|JPG|JPEG|PNG|GIF|BMP|WEBP");
    }

    private boolean isVideo(String fileName) {
        return fileName.matches("mp4|3gp|mkv|avi|mov|flv|MP4|3GP|MKV|AVI|MOV|FLV");
    }

    private boolean isAudio(String fileName) {
        return fileName.matches("mp3|wav|ogg|flac|aac|m4a|ape|MP4|WAV|OGG|FLAV|AAC|M4A|APE");
    }

    public void cancelDownload() {
        if (downloadCall != null) {
            // Cancels the held call unless it was cancelled and never executed; the field is
            // cleared only when cancel returns normally.
            if (!downloadCall.isCanceled() || downloadCall.isExecuted()) {
                try {
                    downloadCall.cancel();
                    downloadCall = null;
                } catch (Exception e) {
                    android.util.Log.e(TAG, "ResourceDownloadManager.cancelDownload().下载取消异常", e);
                }
            }
        }
    }

}
