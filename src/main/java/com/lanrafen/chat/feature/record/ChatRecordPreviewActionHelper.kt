package com.lanrafen.chat.feature.record

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.StringUtils
import com.lanrafen.chat.R
import com.nortanex.androidutils.feature.player.DownloadHelper
import com.nortanex.androidutils.tools.PermissionPurposeDialog
import com.nortanex.androidutils.tools.PermissionRequestHelper
import com.nortanex.androidutils.utils.ResourceDownloadManager
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.httpclient.callback.TioCallback
import com.nortanex.httpclient.model.request.AddEmoGifReq
import com.nortanex.httpclient.preferences.HttpCache
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object ChatRecordPreviewActionHelper {
    private val downloadHelper = DownloadHelper()
    /**
     * Bound to the main looper so toasts raised from OkHttp callback threads can be posted back to
     * the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Built on the first remote save on Q or later and then reused for every later download.
     */
    private val remoteImageClient by lazy {
        OkHttpClient.Builder()
            .build()
    }

    fun saveImage(context: Context, media: ChatRecordPreviewMedia) {
        // Below Q the image is written into the public DCIM folder, so the save runs only after
        // PermissionRequestHelper grants access; the lambda supplies the purpose dialog shown for
        // the request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionRequestHelper.requestSaveImage(
                context,
                "chat_record_preview_save_image_denied_forever_deferred",
                { ctx, onConfirm ->
                    PermissionPurposeDialog.showSaveImage(ctx, onConfirm)
                }
            ) {
                saveImageInternal(context, media)
            }
            // Without this return the image would also be saved at once, before the permission
            // result.
            return
        }
        saveImageInternal(context, media)
    }

    private fun saveImageInternal(context: Context, media: ChatRecordPreviewMedia) {
        val mediaUrl = media.url
        if (TextUtils.isEmpty(mediaUrl)) {
            TioToast.showShort(lText(R.string.j917))
            return
        }
        if (mediaUrl.startsWith("file:///android_asset/")) {
            copyAssetImageToGallery(context, mediaUrl)
            return
        }
        if (mediaUrl.startsWith("file://")) {
            copyLocalImageToGallery(context, mediaUrl)
            return
        }

        // A relative path such as "res/a.png" is resolved through HttpCache.getResUrl; "http",
        // "https" and "file" URLs pass through unchanged.
        val fullUrl = buildFullUrl(mediaUrl)
        val fileName = buildImageFileName(mediaUrl)
        // From Q the download runs in-process through OkHttp and MediaStore; older versions hand
        // the URL and file name to ResourceDownloadManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadRemoteImageToGallery(context.applicationContext, fullUrl, fileName)
        } else {
            ResourceDownloadManager(context.applicationContext).download(
                fullUrl,
                fileName,
                SaveImageDownloadCallback()
            )
        }
    }

    /**
     * The call is enqueued, so both callbacks run on an OkHttp thread, which is why every toast
     * here goes through showToastOnMain.
     */
    private fun downloadRemoteImageToGallery(context: Context, url: String, fileName: String) {
        val request = Request.Builder()
            .url(url)
            .header("p_is_android", "1")
            .build()
        remoteImageClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                showToastOnMain(lText(R.string.j335))
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response after the block, and saveImageStreamToGallery reads the
                // stream synchronously inside it, so the body is fully copied before it is closed.
                response.use { resp ->
                    if (!resp.isSuccessful) {
                        showToastOnMain(lText(R.string.j335))
                        return
                    }
                    val body = resp.body
                    if (body == null) {
                        showToastOnMain(lText(R.string.j335))
                        return
                    }
                    // The stream is opened lazily, only after a MediaStore row has been inserted.
                    saveImageStreamToGallery(context, fileName) { body.byteStream() }
                }
            }
        })
    }

    fun saveVideo(activity: FragmentActivity, media: ChatRecordPreviewMedia) {
        val popUrl = buildFullUrl(media.url)
        // Emptiness is checked on the resolved URL, not on media.url itself.
        if (TextUtils.isEmpty(popUrl)) {
            TioToast.showShort(lText(R.string.j1002))
            return
        }
        downloadHelper.showVideoPopView(activity, popUrl)
    }

    fun addMeMe(context: Context, media: ChatRecordPreviewMedia) {
        val mediaUrl = media.url
        if (TextUtils.isEmpty(mediaUrl)) {
            TioToast.showShort(lText(R.string.j361))
            return
        }

        if (mediaUrl.startsWith("file:///android_asset/")) {
            uploadAssetImageAsMeme(context, mediaUrl)
            return
        }
        if (mediaUrl.startsWith("file://")) {
            uploadLocalImageAsMeme(mediaUrl)
            return
        }

        // Remote URLs are sent as they are, without buildFullUrl, together with the media width
        // and height.
        AddEmoGifReq(mediaUrl, media.width, media.height).get(object : TioCallback<String>() {
            override fun onTioSuccess(data: String) {
                TioToast.showShort(lText(R.string.j896))
            }

            override fun onTioError(msg: String) {
                TioToast.showShort(msg)
            }
        })
    }

    private fun uploadLocalImageAsMeme(fileUrl: String) {
        val path = Uri.parse(fileUrl).path
        if (path.isNullOrEmpty()) {
            TioToast.showShort(lText(R.string.j343))
            return
        }
        val sourceFile = File(path)
        if (!sourceFile.exists() || !sourceFile.isFile) {
            TioToast.showShort(lText(R.string.j342))
            return
        }
        // No temp file is passed, so the caller's own file is never deleted after upload.
        uploadMemeFile(sourceFile.absolutePath, null)
    }

    private fun uploadAssetImageAsMeme(context: Context, fileUrl: String) {
        val assetPath = Uri.parse(fileUrl).path.orEmpty().removePrefix("/android_asset/")
        if (assetPath.isEmpty()) {
            TioToast.showShort(lText(R.string.j343))
            return
        }
        // Upload needs a real file path, so the asset is copied to the cache; any copy failure
        // becomes null and gets the same toast as a missing file.
        val tempFile = try {
            copyAssetToCache(context, assetPath)
        } catch (_: Exception) {
            null
        }
        if (tempFile == null || !tempFile.exists()) {
            TioToast.showShort(lText(R.string.j342))
            return
        }
        uploadMemeFile(tempFile.absolutePath, tempFile)
    }

    private fun uploadMemeFile(filePath: String, tempFile: File?) {
        // The temp copy is deleted in both callbacks, so the cache file is removed whatever the
        // upload result.
        AddEmoGifReq(filePath).upload(object : TioCallback<String>() {
            override fun onTioSuccess(data: String?) {
                tempFile?.delete()
                TioToast.showShort(lText(R.string.j896))
            }

            override fun onTioError(msg: String?) {
                tempFile?.delete()
                TioToast.showShort(msg)
            }
        })
    }

    @Throws(IOException::class)
    private fun copyAssetToCache(context: Context, assetPath: String): File {
        // For "emoji/smile.gif" the name is "smile.gif", dotIndex is 5, prefix "smile" and suffix
        // ".gif"; the temp file becomes "smi" plus generated characters plus ".gif". A name like
        // ".gif" has dotIndex 0, so the whole name is the prefix and ".jpg" the suffix.
        val originalName = buildImageFileName(assetPath)
        val dotIndex = originalName.lastIndexOf('.')
        val prefix = if (dotIndex > 0) originalName.substring(0, dotIndex) else originalName
        val suffix = if (dotIndex > 0) originalName.substring(dotIndex) else ".jpg"
        // createTempFile needs a prefix of at least three characters
        val cacheFile = File.createTempFile(prefix.take(3).padEnd(3, '_'), suffix, context.cacheDir)
        context.assets.open(assetPath).use { input ->
            cacheFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        return cacheFile
    }

    private fun buildFullUrl(url: String): String {
        if (url.startsWith("file://") || url.startsWith("http://") || url.startsWith("https://")) {
            return url
        }
        return HttpCache.getResUrl(url)
    }

    private fun copyLocalImageToGallery(context: Context, fileUrl: String) {
        val path = Uri.parse(fileUrl).path
        if (path.isNullOrEmpty()) {
            TioToast.showShort(lText(R.string.j343))
            return
        }
        val sourceFile = File(path)
        if (!sourceFile.exists() || !sourceFile.isFile) {
            TioToast.showShort(lText(R.string.j342))
            return
        }
        // The gallery name comes from the source file's own name, with an extension added if it
        // has none.
        saveImageStreamToGallery(context, buildImageFileName(sourceFile.name)) {
            sourceFile.inputStream()
        }
    }

    private fun copyAssetImageToGallery(context: Context, fileUrl: String) {
        val assetPath = Uri.parse(fileUrl).path.orEmpty().removePrefix("/android_asset/")
        if (assetPath.isEmpty()) {
            TioToast.showShort(lText(R.string.j343))
            return
        }
        // The asset is opened inside saveImageStreamToGallery's try block, so a missing asset is
        // caught there and its inserted row is deleted.
        saveImageStreamToGallery(context, buildImageFileName(assetPath)) {
            context.assets.open(assetPath)
        }
    }

    /**
     * Runs on the caller's thread: the main thread for local and asset files, an OkHttp thread for
     * remote ones. openInputStream is invoked once, after the insert, and the stream is closed by
     * use.
     */
    private fun saveImageStreamToGallery(
        context: Context,
        fileName: String,
        openInputStream: () -> InputStream
    ) {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, getMimeType(fileName))
            // Q and later place the file under DCIM/AppDownloads through RELATIVE_PATH; older
            // versions set an absolute DATA path, so the directory is created first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_DCIM}${File.separator}AppDownloads")
                // Hidden from other apps until the copy has finished
                put(MediaStore.Images.Media.IS_PENDING, 1)
            } else {
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AppDownloads")
                if (!dir.exists()) dir.mkdirs()
                put(MediaStore.Images.Media.DATA, File(dir, fileName).absolutePath)
            }
        }

        val outputUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        // A failed insert returns before the input stream is opened.
        if (outputUri == null) {
            showToastOnMain(lText(R.string.j335))
            return
        }

        try {
            openInputStream().use { input ->
                resolver.openOutputStream(outputUri)?.use { output ->
                    input.copyTo(output)
                } ?: throw IllegalStateException("Cannot open gallery output stream")
            }
            // Clearing IS_PENDING makes the finished image visible to other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                resolver.update(
                    outputUri,
                    ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) },
                    null,
                    null
                )
            }
            showToastOnMain(lText(R.string.j338))
        } catch (_: Exception) {
            resolver.delete(outputUri, null, null)
            showToastOnMain(lText(R.string.j335))
        }
    }

    private fun buildImageFileName(urlOrName: String): String {
        val uriPath = runCatching { Uri.parse(urlOrName).path }.getOrNull().orEmpty()
        val fromUri = uriPath.substringAfterLast('/').takeIf { it.isNotEmpty() }
        // The fallback strips any query string, used when Uri parsing yields no path segment.
        val fromUrl = urlOrName.substringAfterLast('/').substringBefore('?').takeIf { it.isNotEmpty() }
        var fileName = fromUri ?: fromUrl ?: "image_${System.currentTimeMillis()}"
        if (!fileName.contains('.')) {
            val extension = when {
                // The gif test scans the whole input, including host and query, not just the file
                // name.
                urlOrName.contains(".gif", ignoreCase = true) || urlOrName.contains("/defaultgif/", ignoreCase = true) -> "gif"
                else -> "jpg"
            }
            fileName += ".$extension"
        }
        return fileName
    }

    private fun getMimeType(fileName: String): String {
        val extension = fileName.substringAfterLast('.', "")
            .lowercase(Locale.getDefault())
        if (extension.isEmpty()) return "image/*"
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "image/*"
    }

    private fun showToastOnMain(message: String) {
        // On the main thread the toast is shown at once rather than posted, keeping it in order
        // with surrounding UI work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TioToast.showShort(message)
        } else {
            mainHandler.post { TioToast.showShort(message) }
        }
    }

    private fun lText(@StringRes resId: Int): String {
        // Uses StringUtils rather than a Context, so it can be called from the OkHttp callback
        // thread.
        return StringUtils.getString(resId)
    }
}
