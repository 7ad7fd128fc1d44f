/*
 * Exposes the app-wide startup state held by AppStartupManager and forwards the splash screen's
 * start, retry and invite-code actions to it, keeping no state of its own.
 */
package com.lanrafen.chat.feature.splash.v2

import androidx.lifecycle.ViewModel

import com.lanrafen.chat.startup.AppStartupManager
import com.lanrafen.chat.startup.AppStartupState

import kotlinx.coroutines.flow.StateFlow

class SplashV2ViewModel : ViewModel() {

    val startupState: StateFlow<AppStartupState> = AppStartupManager.state

    fun startStartup(isNewEntry: Boolean) {
        // A fresh launch calls restart, and a recreated activity calls start instead.
        if (isNewEntry) {
            AppStartupManager.restart()
        } else {
            AppStartupManager.start()
        }
    }

    fun retryStartup() {
        AppStartupManager.retry()
    }

    fun submitInviteCode(inviteCode: String) {
        AppStartupManager.submitInviteCode(inviteCode)
    }
}
