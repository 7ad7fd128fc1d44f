/*
 * Resolves a MIME type and a file extension for a Uri, trusting the content resolver's reported
 * type first and falling back to names. getMimeType asks the resolver, then maps the extension
 * from getFileExtension through MimeTypeMap. getFileExtension converts the resolver's type to an
 * extension, or else parses the DISPLAY_NAME from a query or the last path segment. If the
 * resolver lookup throws, the type is guessed from the Uri string's path alone.
 */
package com.nortanex.androidutils.tools

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

object MimeTypeUtils {

    /**
     * 示例：file://xxx/White.png
     *
     * 文件类型（MIME）:
     * image/png：图片类型
     */
    fun getMimeType(context: Context, uri: Uri): String? {
        return try {
            context.contentResolver.getType(uri)
                ?.takeIf { it.isNotEmpty() }
                ?: getMimeTypeFromExtension(context, uri)
        } catch (e: Exception) {
            e.printStackTrace()
            // This fallback only parses the Uri string, so it does not touch the resolver again.
            getMimeTypeFromUrl(uri.toString())
        }
    }

    private fun getMimeTypeFromExtension(context: Context, uri: Uri): String? {
        val extension = getFileExtension(context, uri)
        if (extension.isNullOrEmpty()) {
            return null
        }

        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    /**
     * 示例：file://xxx/White.png
     * 文件扩展名：png
     */
    fun getFileExtension(context: Context, uri: Uri): String? {
        return context.contentResolver.getType(uri)
            ?.takeIf { it.isNotEmpty() }
            ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            ?.takeIf { it.isNotEmpty() }
            ?: getFileExtensionFromFileName(getFileName(context, uri))
    }

    private fun getFileExtensionFromFileName(fileName: String?): String? {
        if (fileName.isNullOrEmpty()) {
            return null
        }

        val extensionIndex = fileName.lastIndexOf(".")
        // The name must contain a dot with at least one character after it. "White.png" (dot at 5,
        // allowed range 0..7) gives "png", "name." and names without a dot give null, and ".env"
        // gives "env".
        return if (extensionIndex in 0..fileName.length - 2) {
            fileName.substring(extensionIndex + 1).lowercase()
        } else {
            null
        }
    }

    private fun getMimeTypeFromUrl(url: String): String? {
        val extension = getFileExtensionFromUrl(url)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    private fun getFileExtensionFromUrl(url: String): String? {
        return getFileExtensionFromFileName(Uri.parse(url).path)
    }

    private fun getFileName(context: Context, uri: Uri): String? {
        return context.contentResolver
            .query(uri, null, null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index >= 0) cursor.getString(index) else null
                } else {
                    null
                }
            }
            ?: uri.path
                ?.substringAfterLast('/')
    }
}
