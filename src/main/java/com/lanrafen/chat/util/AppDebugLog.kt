package com.lanrafen.chat.util

import kotlin.jvm.JvmStatic

internal object AppDebugLog {

    const val TAG = "AppDebugLog"

    // Logging is disabled; messages are dropped.
    @JvmStatic
    fun e(msg: String, tag: String = TAG) {
    }

    @JvmStatic
    fun e(tag: String, msg: String, throwable: Throwable) {
    }
}
