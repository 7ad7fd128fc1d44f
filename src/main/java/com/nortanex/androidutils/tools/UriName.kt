/*
 * Turns a Uri into a local File, handed synchronously to a FillPathBlock callback. A file-scheme
 * Uri is passed through by its path. Any other Uri is copied into a new temp file in the external
 * cache directory, or the internal one when that is null, named from the sanitized display name
 * and an extension. Failure is reported as an empty path with File("").
 */
package com.nortanex.androidutils.tools

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import java.io.File
import java.io.FileOutputStream

/**
 * 解析地址
 */
class UriName {
    companion object {
        interface FillPathBlock {
            fun filePathBock(path: String, file: File)
        }

        @JvmStatic
        fun getFileAbsolutePathFromUri(
            context: Context,
            uri: Uri,
            block: FillPathBlock,
        ) {
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                // File-URI
                val path = uri.path
                if (path.isNullOrEmpty()) {
                    block.filePathBock("", File(""))
                } else {
                    block.filePathBock(path, File(path))
                }
                return
            }

            createTempFileFromUri(context, uri, block)
        }

        private fun createTempFileFromUri(
            context: Context,
            uri: Uri,
            block: FillPathBlock,
        ) {
            var file: File? = null
            try {
                val displayName = getFileName(context, uri)
                // A null name becomes "file", and "My:Doc.pdf" becomes "My_Doc".
                val baseName = sanitizeFileName(removeFileExtension(displayName ?: "file"))
                val fileType = MimeTypeUtils.getFileExtension(context, uri)
                // The MIME-derived extension wins over the display name's suffix.
                // Non-alphanumerics are then stripped and the result lowercased, so "JPG" gives
                // "jpg" and an empty result gives "tmp".
                val extension = sanitizeExtension(fileType, displayName)

                val cacheDir = context.externalCacheDir ?: context.cacheDir
                if (!cacheDir.exists()) cacheDir.mkdirs()

                val prefix = buildPrefix(baseName)
                // createTempFile inserts a generated part between prefix and suffix, so repeated
                // copies of one Uri get distinct files.
                file = File.createTempFile(prefix, ".$extension", cacheDir)

                context.contentResolver.openInputStream(uri)?.use { inputStream ->
                    FileOutputStream(file).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                } ?: error("openInputStream returned null")

                block.filePathBock(file.absolutePath, file)
            } catch (e: Exception) {
                // Removes a partly written temp file. The variable is still null if the failure
                // came before createTempFile.
                file?.delete()
                block.filePathBock("", File(""))
                Log.e("TAG", "createTempFileFromUri(): catch.e===$e")
            }
        }

        private fun getFileName(context: Context, uri: Uri): String? {
            return context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index >= 0) cursor.getString(index) else null
                } else {
                    null
                }
            }?.takeIf { it.isNotEmpty() } ?: uri.path?.substringAfterLast('/')
        }

        private fun removeFileExtension(fileName: String): String {
            val index = fileName.lastIndexOf(".")
            // Requiring index > 0 keeps names such as ".env" whole rather than reducing them to an
            // empty base.
            return if (index > 0) fileName.substring(0, index) else fileName
        }

        private fun sanitizeFileName(fileName: String): String {
            val cleaned = fileName.replace(Regex("[\\\\/:*?\"<>|]"), "_").trim()
            return cleaned.ifEmpty { "file" }
        }

        private fun sanitizeExtension(fileType: String?, displayName: String?): String {
            val ext = fileType
                ?: displayName?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }
                ?: "tmp"
            return ext.trimStart('.').replace(Regex("[^A-Za-z0-9]"), "").ifEmpty {
                "tmp"
            }.lowercase()
        }

        private fun buildPrefix(baseName: String): String {
            // File.createTempFile rejects prefixes shorter than three characters. take(32) caps
            // how much of a long display name goes into the prefix.
            val prefix = "temp_${baseName.take(32)}"
            return if (prefix.length < 3) {
                prefix.padEnd(3, '_')
            } else {
                prefix
            }
        }
    }
}
