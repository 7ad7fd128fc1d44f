/*
 * Runs the SDK plan request and applies its data, with at most one request running at a time.
 * Concurrent callers share the same Deferred until it completes. refresh suspends for that shared
 * outcome, and refreshAsync launches on an IO scope and reports to a listener. A non-OK response
 * raises SdkPlanRefreshException, which reaches every waiter.
 */
package com.lanrafen.chat.security

import com.lzy.okgo.cache.CacheMode
import com.nortanex.httpclient.flow.postRespFlow
import com.nortanex.httpclient.model.request.SdkPlanReq
import com.nortanex.httpclient.model.response.SdkPlanResp
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

object SdkPlanRefreshManager {
    /**
     * The SupervisorJob keeps one failed refresh from cancelling the scope, so later refreshes can
     * still start.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val lock = Any()
    /**
     * This field is read and written only under lock. It lets callers join the running refresh
     * instead of starting another.
     */
    private var inFlight: Deferred<Outcome>? = null

    data class Outcome(
        val response: SdkPlanResp,
        val applyResult: SdkPlanUpdateApplier.Result,
    )

    interface Listener {
        fun onSuccess(outcome: Outcome)
        fun onError(throwable: Throwable)
    }

    suspend fun refresh(reason: String): Outcome {
        return getOrStart(reason).await()
    }

    @JvmStatic
    fun refreshAsync(reason: String, listener: Listener) {
        scope.launch {
            try {
                listener.onSuccess(refresh(reason))
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (throwable: Throwable) {
                listener.onError(throwable)
            }
        }
    }

    private fun getOrStart(reason: String): Deferred<Outcome> {
        synchronized(lock) {
            val current = inFlight
            // A completed task is never reused, so every call after completion, whether it
            // succeeded or failed, starts a fresh request.
            if (current != null && !current.isCompleted) {
                return current
            }

            // The reason is used only for logging. Callers who join a running task do not have
            // their own reason logged.
            val task = scope.async {
                val request = SdkPlanReq().apply {
                    cacheMode = CacheMode.NO_CACHE
                }
                // runCatching keeps a logging failure from aborting the request.
                runCatching {
                    YxdLogger.d("SdkPlanRefreshManager.refresh.start: reason=${safeReason(reason)}, path=${request.path()}")
                }
                val resp = request.postRespFlow().first()
                if (!resp.isOk) {
                    throw SdkPlanRefreshException(resp.msg.orEmpty())
                }
                // An OK response without data is applied as an empty SdkPlanResp.
                val data = resp.data ?: SdkPlanResp()
                val applyResult = SdkPlanUpdateApplier.apply(data)
                Outcome(data, applyResult)
            }
            inFlight = task
            task.invokeOnCompletion {
                synchronized(lock) {
                    // The identity check stops this task's late completion handler from clearing a
                    // newer task stored after it.
                    if (inFlight === task) {
                        inFlight = null
                    }
                }
            }
            return task
        }
    }

    private fun safeReason(reason: String): String {
        return reason.ifBlank { "unknown" }
    }
}
