/*
 * Holds one process-wide flag saying whether app UI is in the foreground, set by callers through
 * paired callbacks.
 */
package com.lanrafen.chat.util

import kotlin.jvm.JvmStatic

/**
 * Tracks whether the app is currently visible to the user.
 */
object AppForegroundTracker {

    /**
     * Volatile, so a write on one thread is seen by readers on others; the last call wins.
     */
    @Volatile
    private var uiForeground = false

    @JvmStatic
    fun onUiForeground(source: String) {
        uiForeground = true
        AppDebugLog.e("AppForegroundTracker foreground source=$source")
    }

    @JvmStatic
    fun onUiBackground(source: String) {
        uiForeground = false
        AppDebugLog.e("AppForegroundTracker background source=$source")
    }

    @JvmStatic
    fun isUiForeground(): Boolean = uiForeground
}
