/*
 * Keeps at most one timeout coroutine per cmid, stored in a concurrent map and launched in the
 * given scope. Calling start again for the same cmid replaces the earlier timer. A timer that
 * fires removes itself from the map before it calls onTimeout.
 */
package com.lanrafen.chat.feature.session.common.manager

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 封装会话页里消息发送后的超时定时逻辑。
 */
class PendingSendTimeoutManager(
    private val scope: CoroutineScope
) {

    private val jobs = ConcurrentHashMap<String, Job>()

    fun start(cmid: String, timeoutMs: Long, onTimeout: () -> Unit) {
        // Blank ids and non-positive timeouts are ignored, and any timer already running for that
        // cmid is left alone.
        if (cmid.isBlank() || timeoutMs <= 0L) return
        cancel(cmid)
        jobs[cmid] = scope.launch {
            delay(timeoutMs)
            jobs.remove(cmid)
            onTimeout()
        }
    }

    fun restart(cmid: String, timeoutMs: Long, onTimeout: () -> Unit) {
        start(cmid, timeoutMs, onTimeout)
    }

    fun cancel(cmid: String) {
        jobs.remove(cmid)?.cancel()
    }

    fun clear() {
        jobs.values.forEach { it.cancel() }
        jobs.clear()
    }
}
