/*
 * Wraps three account requests: the device registration check, fast registration and the
 * current-user fetch. Each one awaits only the first emission of its response flow and turns a
 * failed response into StartupAccountException. They share no state, so they can be called in any
 * order.
 */
package com.lanrafen.chat.startup.account

import com.lzy.okgo.cache.CacheMode
import com.nortanex.httpclient.flow.getRespFlow
import com.nortanex.httpclient.model.request.FastRegisterReq
import com.nortanex.httpclient.model.request.IsAccountRegisterReq
import com.nortanex.httpclient.model.request.UserCurrReq
import com.nortanex.httpclient.model.response.UserCurrResp
import kotlinx.coroutines.flow.first

class StartupAccountRepository {
    companion object {
        /**
         * Failure message that isDeviceRegistered treats as "not registered" rather than as an
         * error.
         */
        private const val DEVICE_NOT_REGISTERED_MESSAGE = "未注册"
    }

    /**
     * Returns true on an ok response and false only when the failure message equals the constant
     * exactly. Any other failure throws, including a null message, which becomes an empty
     * exception message.
     */
    suspend fun isDeviceRegistered(deviceId: String?): Boolean {
        val req = IsAccountRegisterReq(deviceId).apply {
            // NO_CACHE keeps a cached answer from being reused for the check.
            cacheMode = CacheMode.NO_CACHE
        }
        val resp = req.getRespFlow().first()
        if (resp.isOk) {
            return true
        }
        if (resp.msg != DEVICE_NOT_REGISTERED_MESSAGE) {
            throw StartupAccountException(resp.msg.orEmpty())
        }
        return false
    }

    suspend fun fastRegister(deviceId: String?, inviteCode: String?): String {
        val req = FastRegisterReq(deviceId, inviteCode).apply {
            cacheMode = CacheMode.NO_CACHE
        }
        val resp = req.getRespFlow().first()
        if (!resp.isOk) {
            throw StartupAccountException(resp.msg.orEmpty())
        }
        val token = resp.data
        // Rejects a null or blank token even when the response is ok.
        if (token.isNullOrBlank()) {
            throw StartupAccountException("fast register token is empty")
        }
        return token
    }

    suspend fun getCurrentUser(): UserCurrResp {
        val resp = UserCurrReq().getRespFlow().first()
        if (!resp.isOk) {
            throw StartupAccountException(resp.msg.orEmpty())
        }
        // An ok response with null data still throws.
        return resp.data ?: throw StartupAccountException("current user data is null")
    }
}
