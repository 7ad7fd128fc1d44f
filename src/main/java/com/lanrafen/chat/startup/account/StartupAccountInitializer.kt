/*
 * Runs the fast-register step at startup. It returns early when login or an invite code is needed.
 * Otherwise it registers the device id, stores the returned token and login state, and tries to
 * cache the current user. A failed user fetch only broadcasts a retry notice and never changes the
 * Authenticated result.
 */
package com.lanrafen.chat.startup.account

import com.blankj.utilcode.util.Utils
import com.lanrafen.account.data.AccountSP
import com.lanrafen.account.feature.register.BroadcastIM
import com.lanrafen.chat.startup.config.StartupConfig
import com.nortanex.db.dao.CurrUserTableCrud
import com.nortanex.httpclient.preferences.HttpPreferences
import com.nortanex.httpclient.utils.DeviceIdManager
import java.util.concurrent.CancellationException

class StartupAccountInitializer(
    private val repository: StartupAccountRepository = StartupAccountRepository(),
) {
    suspend fun initialize(
        config: StartupConfig,
        inviteCode: String? = null,
    ): StartupAccountResult {
        if (!config.fastRegisterEnabled) {
            return StartupAccountResult.LoginRequired
        }

        val deviceId = DeviceIdManager.getStableDeviceId(Utils.getApp())
        // Needs an invite code only when config requires one, none was passed, and the device is
        // unregistered; short-circuiting skips isDeviceRegistered unless the first two hold.
        if (config.inviteCodeRequired && inviteCode == null && !repository.isDeviceRegistered(deviceId)) {
            return StartupAccountResult.InviteCodeRequired()
        }

        // A null invite code is sent as an empty string.
        val token = repository.fastRegister(
            deviceId = deviceId,
            inviteCode = inviteCode ?: "",
        )
        saveLoginSession(deviceId, token)
        refreshCurrentUserBestEffort()
        return StartupAccountResult.Authenticated
    }

    private fun saveLoginSession(deviceId: String, token: String) {
        HttpPreferences.saveAuthToken(token)
        HttpPreferences.saveLoginProcess()
        AccountSP.putLoginName(deviceId)
        BroadcastIM.getInstance().setNotice(BroadcastIM.getInstance().REGISTER_SUCCESS)
    }

    private suspend fun refreshCurrentUserBestEffort() {
        try {
            CurrUserTableCrud.insert(repository.getCurrentUser())
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so the coroutine still stops instead of counting as a
            // failed fetch.
            if (throwable is CancellationException) {
                throw throwable
            }
            BroadcastIM.getInstance().setNotice(BroadcastIM.getInstance().SPLASH_REQ_USER_CURR_AGAIN)
        }
    }
}
