/*
 * Probes each cached resource domain by loading one small image through Glide and picks the
 * fastest responder. check normalizes and dedupes candidates, submits all loads, then lets
 * executor tasks record outcomes in shared concurrent collections and count down a latch. After
 * the latch or the overall timeout, the lowest delay wins.
 */
package com.lanrafen.chat.startup.route.checker

import android.app.Application
import android.graphics.Bitmap
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.nortanex.httpclient.thread.ScheduledThreadPool
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResDomainChecker {
    // 中文注释：通过 Glide 拉取资源域内固定小图，拿到最快可用资源域和其余可用资源域结果。
    suspend fun check(): LineCheckResult<ResDomainCheckResult> {
        return withContext(Dispatchers.IO) {
            val candidates = CachedDomainPoolReader.readResDomains()
                .map { normalizeBaseUrl(it) }
                .filter { it.isNotBlank() }
                .distinct()
            if (candidates.isEmpty()) {
                return@withContext LineCheckResult.Failed(LineCheckFailureReason.EMPTY_CANDIDATES)
            }

            val app = Utils.getApp() ?: return@withContext LineCheckResult.Failed(LineCheckFailureReason.UNEXPECTED)
            // Every load is submitted up front so they run in parallel, and the timestamp makes
            // each URL differ between calls.
            val targets = candidates.map { baseUrl ->
                val future = Glide.with(app)
                    .asBitmap()
                    .load("$baseUrl$HEALTH_IMAGE_PATH?time=${System.currentTimeMillis()}")
                    .submit()
                ResTarget(baseUrl, future)
            }

            // Filled from several executor threads at once, hence the concurrent types.
            val availableMap = ConcurrentHashMap<String, Long>()
            val unavailableSet = ConcurrentHashMap.newKeySet<String>()
            // countDown sits in finally, so a throwing probe still releases the waiter.
            val latch = CountDownLatch(targets.size)

            targets.forEach { target ->
                ScheduledThreadPool.getExecutor().execute {
                    try {
                        when (val outcome = awaitTarget(app, target)) {
                            is ResProbeOutcome.Available -> availableMap[outcome.baseUrl] = outcome.costMillis
                            is ResProbeOutcome.Unavailable -> unavailableSet.add(outcome.baseUrl)
                        }
                    } finally {
                        latch.countDown()
                    }
                }
            }

            // False when 15 seconds pass before every probe finishes, or on interruption, whose
            // flag is then restored.
            val completed = try {
                // 中文注释：总超时 15s 兜底，任何一路异常都按失败处理，链路不会卡死。
                latch.await(TOTAL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                false
            }

            // Unfinished loads are cancelled, but results already recorded are kept, so a timeout
            // can still yield Success.
            if (!completed) {
                targets.forEach { target ->
                    target.future.cancel(true)
                }
            }

            // E.g. {A=120, B=45} selects B with cost 45.
            val fastest = availableMap.minByOrNull { it.value }
            if (fastest == null) {
                // A finished wait with nothing available means every probe failed; an unfinished
                // one is reported as a timeout.
                val reason = if (completed) {
                    LineCheckFailureReason.ALL_UNAVAILABLE
                } else {
                    LineCheckFailureReason.TIMEOUT
                }
                return@withContext LineCheckResult.Failed(reason)
            }

            // toMap and toSet take copies, so probes writing after a timeout do not change the
            // returned result.
            LineCheckResult.Success(
                ResDomainCheckResult(
                    selectedBaseUrl = fastest.key,
                    costMillis = fastest.value,
                    availableUrls = availableMap.toMap(),
                    unavailableUrls = unavailableSet.toSet()
                )
            )
        }
    }

    /**
     * Waits at most 2 seconds; the clock starts when this task begins waiting, not at submission,
     * and 0 ms is raised to 1. A null bitmap or any exception counts as unavailable, and the
     * target is cleared in every case.
     */
    private fun awaitTarget(app: Application, target: ResTarget): ResProbeOutcome {
        val start = System.currentTimeMillis()
        return try {
            target.future.get(SINGLE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                ?.let {
                    ResProbeOutcome.Available(
                        baseUrl = target.baseUrl,
                        costMillis = (System.currentTimeMillis() - start).coerceAtLeast(1L)
                    )
                }
                ?: ResProbeOutcome.Unavailable(target.baseUrl)
        } catch (e: Exception) {
            ResProbeOutcome.Unavailable(target.baseUrl)
        } finally {
            Glide.with(app).clear(target.future)
        }
    }

    /**
     * Whitespace-only input returns "" so the caller's blank filter drops it.
     */
    private fun normalizeBaseUrl(line: String): String {
        val trimmed = line.trim().trimEnd('/')
        if (trimmed.isBlank()) {
            return ""
        }
        return if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            trimmed
        } else {
            "https://$trimmed"
        }
    }

    private data class ResTarget(
        val baseUrl: String,
        val future: FutureTarget<Bitmap>
    )

    private sealed class ResProbeOutcome {
        data class Available(val baseUrl: String, val costMillis: Long) : ResProbeOutcome()
        data class Unavailable(val baseUrl: String) : ResProbeOutcome()
    }

    companion object {
        /**
         * The single timeout bounds each task; the total bounds how long check blocks.
         */
        private const val SINGLE_TIMEOUT_SECONDS = 2L
        private const val TOTAL_TIMEOUT_SECONDS = 15L

        // 中文注释：资源域检测使用每组域名内的固定小图，优先选下载延迟最低的可用域名。
        private const val HEALTH_IMAGE_PATH = "/defaultgif/success.ico"
    }
}
