/*
 * Opens a local file in another app with ACTION_VIEW, picking the MIME type from the file
 * extension. On API 24 and above it uses a FileProvider content URI; below that it uses a plain
 * file URI. A missing file shows a toast, stores an empty string under saveKey and reports false.
 * A failed launch also shows a toast and reports false. The callback only ever receives false; a
 * successful launch does not call it.
 */
package com.nortanex.androidutils.temp

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import com.lanrafen.languagelib.R
import com.nortanex.httpclient.preferences.HttpPreferences
import java.io.File

object OpenFile {
    fun openFile(
        context: Context, filePath: String, saveKey: String,
        callback: OpenFileCallback? = null
    ) {
        Log.e("TAG", "OpenFile.openFile(): filePath===$filePath")
        val file = File(filePath)
        if (!file.exists()) {
            Toast.makeText(context, R.string.j973, Toast.LENGTH_SHORT).show()
            // Clears the value stored under saveKey because the file it points to is gone.
            HttpPreferences.saveString(saveKey, "")
            callback?.result(false)
            return
        }
        try {
            val uri: Uri = if (Build.VERSION.SDK_INT >= 24) {
                // The authority is the package name plus ".fileprovider", so a provider with
                // exactly that authority must be registered, or getUriForFile throws and the
                // generic catch handles it.
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    file
                )
            } else {
                Uri.fromFile(file)
            }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, getMimeType(file))
            // The read grant lets the receiving app open the content URI it has been given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // A new task is required because context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            callback?.result(false)
            Toast.makeText(context, R.string.j626, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            callback?.result(false)
            Toast.makeText(context, R.string.j401, Toast.LENGTH_SHORT).show()
        }
    }

    private fun getMimeType(file: File): String {
        return when (file.extension.lowercase()) {
            "apk" -> "application/vnd.android.package-archive"
            "bmp" -> "image/bmp"
            "doc" -> "application/msword"
            "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            "gif" -> "image/gif"
            "jpeg", "jpg" -> "image/jpeg"
            "mp3" -> "audio/mpeg"
            "mp4" -> "video/mp4"
            "pdf" -> "application/pdf"
            "png" -> "image/png"
            "ppt" -> "application/vnd.ms-powerpoint"
            "pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            "webp" -> "image/webp"
            "txt" -> "text/plain"
            "xls" -> "application/vnd.ms-excel"
            "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            "zip" -> "application/zip"
            else -> "*/*"
        }
    }

    interface OpenFileCallback {
        fun result(isOpen: Boolean)
    }
}
