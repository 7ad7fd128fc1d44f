package com.lanrafen.chat.feature.record

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.StringUtils
import com.lanrafen.chat.R
import com.nortanex.androidutils.utils.ResourceDownloadManager
import com.nortanex.androidutils.widget.TioToast
import java.io.File

/**
 * Tells the user whether a previewed image was saved to the gallery (pre-Q download path).
 */
internal class SaveImageDownloadCallback : ResourceDownloadManager.DownloadCallback {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onSuccess(file: File) {
        mainHandler.post { TioToast.showShort(StringUtils.getString(R.string.j338)) }
    }

    override fun onFailed(e: Exception) {
        mainHandler.post { TioToast.showShort(StringUtils.getString(R.string.j335)) }
    }
}
