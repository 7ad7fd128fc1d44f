package com.lanrafen.chat.feature.home.user

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.lanrafen.chat.http.VerifyDomain
import com.lanrafen.chat.startup.route.RoutePoolManager
import com.lanrafen.chat.startup.route.RoutePoolState
import com.lanrafen.chat.startup.route.checker.LineCheckFailureReason
import com.lanrafen.chat.util.NetworkFailureDiagnoser
import com.nortanex.httpclient.preferences.HttpPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The main (domain) config for the legacy screens: runs the route pool (domain pool, then API,
 * resource and socket lines), retries a failed run up to [MAX_REQUEST_TIMES] times, then reports
 * success, or a failure code that the network diagnosis refines (112-115).
 */
object DomainManager {
    private const val MAX_REQUEST_TIMES = 3
    private const val CODE_CONFIG_FAILED = 108

    interface SocketConfigSuccessListener {
        fun onConfigSuccess()
        fun onConfigFailed(code: Int)
        fun getSocketConfigCallback(): VerifyDomain.SocketConfigCallback?
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var requestTimes = 0

    /**
     * Clears the attempt count, so the next request gets its full number of tries.
     */
    fun resetQuestAndCheckTimes() {
        requestTimes = 0
    }

    fun requestMainConfig(listener: SocketConfigSuccessListener) {
        scope.launch {
            while (true) {
                requestTimes++
                val result = runCatching {
                    val start = RoutePoolManager.startInitPool()
                    val sessionId = start.apiSessionId ?: error("no API check")
                    RoutePoolManager.awaitApiResult(sessionId)
                }.getOrNull()
                if (result is RoutePoolState.ApiReady) {
                    val socketCallback = listener.getSocketConfigCallback()
                    if (socketCallback != null) {
                        VerifyDomain.getInstance().verifySocketDomain(
                            HttpPreferences.getString("app.socket.ip.port", ""), socketCallback
                        )
                    }
                    mainHandler.post { listener.onConfigSuccess() }
                    return@launch
                }
                // Maintenance is shown by its own screen; retrying would not change it.
                val maintenance = result is RoutePoolState.ApiFailed &&
                    result.reason == LineCheckFailureReason.MAINTENANCE
                if (maintenance || requestTimes >= MAX_REQUEST_TIMES) {
                    val fallback = (result as? RoutePoolState.PoolFailed)?.errorCode?.value ?: CODE_CONFIG_FAILED
                    val code = NetworkFailureDiagnoser.diagnose(Utils.getApp(), fallback).code
                    mainHandler.post { listener.onConfigFailed(code) }
                    return@launch
                }
            }
        }
    }
}
