/*
 * Picks the fastest reachable API base URL from the cached domain pool. check() normalizes and
 * deduplicates the cached entries and builds one health-check Call per base. Each Call runs on a
 * shared executor, and results are collected into concurrent collections while a CountDownLatch
 * waits up to the total timeout. Each probe classifies the response as available with its
 * round-trip time, under maintenance with a message, or unavailable. A maintenance message
 * outranks any success; otherwise the smallest round-trip time is chosen, and the failure reason
 * tells a finished run from a timed-out one.
 */
package com.lanrafen.chat.startup.route.checker

import com.lanrafen.chat.http.VerifyDomain
import com.nortanex.httpclient.thread.ScheduledThreadPool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class ApiDomainChecker(
    private val client: OkHttpClient = VerifyDomain.getInstance().okHttpClient,
) {
    suspend fun check(): LineCheckResult<ApiDomainCheckResult> {
        return withContext(Dispatchers.IO) {
            val rawResult = CachedDomainPoolReader.readApiDomains()
            val apis = rawResult.asSequence()
                .map { normalizeBaseUrl(it) }
                .filter { it.isNotBlank() }
                .distinct()
                .toList()
            if (apis.isEmpty()) {
                return@withContext LineCheckResult.Failed(LineCheckFailureReason.EMPTY_CANDIDATES)
            }

            // Maps each prepared Call back to its base URL; bases whose URL or request cannot be
            // built go straight to the unavailable set.
            val futures = mutableMapOf<Call, String>()
            val unavailable = ConcurrentHashMap.newKeySet<String>()
            apis.forEach { base ->
                try {
                    val url = VerifyDomain.buildApiHealthUrl(base)
                    val call = client.newCall(
                        Request.Builder()
                            .url(url)
                            .header("p_is_android", "1")
                            .build(),
                    )
                    futures[call] = base
                } catch (e: Exception) {
                    unavailable.add(base)
                }
            }
            if (futures.isEmpty()) {
                return@withContext LineCheckResult.Failed(LineCheckFailureReason.ALL_UNAVAILABLE)
            }

            val available = ConcurrentHashMap<String, Long>()
            val maintenanceMessage = AtomicReference<String?>(null)
            // One count per Call; the finally block counts down even when probing throws, so await
            // can return true once every task has finished.
            val latch = CountDownLatch(futures.size)
            futures.forEach { (call, baseUrl) ->
                ScheduledThreadPool.getExecutor().execute {
                    try {
                        when (val outcome = probe(baseUrl, call)) {
                            is ApiProbeOutcome.Available -> {
                                available[outcome.baseUrl] = outcome.costMillis
                            }
                            is ApiProbeOutcome.Maintenance -> {
                                // Only the first maintenance message seen is kept; later ones are
                                // dropped, though their bases are still marked unavailable.
                                maintenanceMessage.compareAndSet(null, outcome.message)
                                unavailable.add(outcome.baseUrl)
                            }
                            is ApiProbeOutcome.Unavailable -> {
                                unavailable.add(outcome.baseUrl)
                            }
                        }
                    } finally {
                        latch.countDown()
                    }
                }
            }

            // False means the timeout elapsed or the wait was interrupted; the interrupt flag is
            // restored so code further up this thread can still see it.
            val completed = try {
                latch.await(TOTAL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                false
            }
            if (!completed) {
                // Calls still in flight are cancelled so they stop waiting on the network after
                // the deadline.
                futures.keys.forEach { it.cancel() }
            }

            // Maintenance takes priority: one base reporting it fails the whole check even when
            // other bases answered.
            maintenanceMessage.get()?.let { message ->
                return@withContext LineCheckResult.Failed(
                    reason = LineCheckFailureReason.MAINTENANCE,
                    message = message,
                )
            }

            // Lowest round-trip wins; for example {a: 120, b: 45} selects b with costMillis 45.
            val selected = available.minByOrNull { it.value }
            if (selected != null) {
                return@withContext LineCheckResult.Success(
                    ApiDomainCheckResult(
                        selectedBaseUrl = selected.key,
                        costMillis = selected.value,
                        availableUrls = available.toMap(),
                        unavailableUrls = unavailable.toSet(),
                    ),
                )
            }

            // With no available base, a completed wait means every probe failed, while an expired
            // wait reports TIMEOUT.
            LineCheckResult.Failed(
                reason = if (completed) {
                    LineCheckFailureReason.ALL_UNAVAILABLE
                } else {
                    LineCheckFailureReason.TIMEOUT
                },
            )
        }
    }

    private fun probe(
        baseUrl: String,
        call: Call,
    ): ApiProbeOutcome {
        return try {
            // use closes the response after parsing; any network or parse exception becomes
            // Unavailable.
            call.execute().use { response ->
                parseResponse(baseUrl, response)
            }
        } catch (e: Exception) {
            ApiProbeOutcome.Unavailable(baseUrl)
        }
    }

    private fun parseResponse(
        baseUrl: String,
        response: Response,
    ): ApiProbeOutcome {
        if (!response.isSuccessful) {
            return ApiProbeOutcome.Unavailable(baseUrl)
        }
        val bodyText = response.body?.string() ?: return ApiProbeOutcome.Unavailable(baseUrl)
        val json = runCatching { JSONObject(bodyText) }.getOrNull()
            ?: return ApiProbeOutcome.Unavailable(baseUrl)
        // A missing code reads as 0; code 410006 becomes Maintenance carrying the msg field, and
        // any other code counts as available only if the body has both ok and data keys.
        return when (json.optInt("code", 0)) {
            410006 -> {
                ApiProbeOutcome.Maintenance(
                    baseUrl = baseUrl,
                    message = json.optString("msg"),
                )
            }
            else -> {
                if (json.has("ok") && json.has("data")) {
                    // Cost is the span between sending the request and receiving the response,
                    // clamped to at least 1 ms.
                    ApiProbeOutcome.Available(
                        baseUrl = baseUrl,
                        costMillis = (response.receivedResponseAtMillis - response.sentRequestAtMillis).coerceAtLeast(1L),
                    )
                } else {
                    ApiProbeOutcome.Unavailable(baseUrl)
                }
            }
        }
    }

    private fun normalizeBaseUrl(line: String): String {
        val value = line.trim().trimEnd('/')
        if (value.isBlank()) return ""
        return if (value.startsWith("http://") || value.startsWith("https://")) {
            value
        } else {
            "https://$value"
        }
    }

    private sealed class ApiProbeOutcome {
        data class Available(
            val baseUrl: String,
            val costMillis: Long,
        ) : ApiProbeOutcome()

        data class Maintenance(
            val baseUrl: String,
            val message: String,
        ) : ApiProbeOutcome()

        data class Unavailable(val baseUrl: String) : ApiProbeOutcome()
    }

    companion object {
        /**
         * One bound, in seconds, for the latch wait across all probes together, not per probe.
         */
        private const val TOTAL_TIMEOUT_SECONDS = 20L
    }
}
