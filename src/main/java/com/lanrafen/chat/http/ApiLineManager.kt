/*
 * Picks and saves a working API base URL by probing candidates in a fixed order: the Yxd API
 * first, then the stored base URL, then every cached line in parallel, where the first valid
 * response wins. checkCachedApiLine lets only one check run at a time and hands the work to a pool
 * thread, where doCheck runs each stage and returns at the first one that succeeds. Each stage
 * writes its result to ApiRouteHealthState, TioConfig.BASE_URL, HttpPreferences and
 * DomainHostReporter. The caller's Callback gets at most one of onSuccess or onFailed.
 */
package com.lanrafen.chat.http

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.lanrafen.chat.constant.TioConfig
import com.lanrafen.chat.feature.maintenance.MaintenanceManager
import com.lanrafen.chat.security.YxdApiRouteProvider
import com.lanrafen.chat.security.YxdLogger
import com.lanrafen.chat.security.YxdPlanConfig
import com.lanrafen.chat.security.YxdRouteSwitch
import com.lanrafen.chat.util.AppDebugLog
import com.nortanex.httpclient.preferences.HttpPreferences
import com.nortanex.httpclient.thread.ScheduledThreadPool
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * API线路检测管理器
 *
 * 先检测游戏盾API，再请求当前baseUrl，确认线路是否可用。
 * 当前线路失败后，并发请求缓存域名行，谁先返回成功就立即使用谁。
 */
object ApiLineManager {

    /**
     * Caps how long doCheck waits for the parallel probes; probes still running after this are not
     * counted in the report at the end.
     */
    private const val API_CHECK_TIMEOUT_SECOND = 8L

    /**
     * Set only inside the synchronized block; it is cleared when doCheck returns, which can happen
     * while late probe workers are still running.
     */
    @Volatile
    private var checking = false

    @JvmStatic
    fun checkCachedApiLineSilently() {
        // With a null callback, the outcome shows only in saved preferences, the health state and
        // the reports.
        checkCachedApiLine(null)
    }

    @JvmStatic
    fun checkCachedApiLine(callback: Callback?) {
        synchronized(this) {
            // A second caller gets onFailed at once on its own thread, so "busy" and "no working
            // line" look the same to it.
            if (checking) {
                AppDebugLog.e("ApiLineManager API线路检测已在进行中，跳过本次请求", AppDebugLog.TAG)
                callback?.onFailed()
                return
            }
            checking = true
        }

        ScheduledThreadPool.getExecutor().execute {
            try {
                doCheck(callback)
            } finally {
                checking = false
            }
        }
    }

    private fun doCheck(callback: Callback?) {
        val apiLines = readCachedApiLines()
        val currentBaseUrl = normalizeBaseUrl(HttpPreferences.getBaseUrl())
        val logicBaseUrl = currentBaseUrl.ifBlank {
            firstCachedBaseUrl(apiLines)
        }
        // Gathers every URL that failed, across all stages, for the single report sent after the
        // race.
        val failedBaseUrls = ConcurrentHashMap<String, Boolean>()

        // 游戏盾API可用时，后续接口请求会被替换到游戏盾API地址，BASE_URL仍保存逻辑API线路。
        if (checkYxdApiHealth() && logicBaseUrl.isNotBlank()) {
            // The Yxd probe always runs first; if it passes but no logic URL exists, control falls
            // through to the direct checks.
            YxdLogger.d("ApiLineManager 游戏盾API可用，后续请求优先替换到${YxdPlanConfig.getApiAddress()}，逻辑API=$logicBaseUrl")
            TioConfig.BASE_URL = logicBaseUrl
            HttpPreferences.saveBaseUrl(logicBaseUrl)
            DomainHostReporter.recordApiProbeResult(listOf(logicBaseUrl), emptyList())
            callback?.onSuccess(logicBaseUrl)
            return
        }

        if (currentBaseUrl.isNotBlank() && checkApiHealth(currentBaseUrl)) {
            AppDebugLog.e("ApiLineManager current API line check success: $currentBaseUrl", AppDebugLog.TAG)
            TioConfig.BASE_URL = currentBaseUrl
            HttpPreferences.saveBaseUrl(currentBaseUrl)
            DomainHostReporter.recordApiProbeResult(listOf(currentBaseUrl), emptyList())
            callback?.onSuccess(currentBaseUrl)
            return
        }

        // Reached only when the stored URL is blank or its probe failed.
        if (currentBaseUrl.isNotBlank()) {
            failedBaseUrls[currentBaseUrl] = true
        }

        // needFullCheck here only decides whether to log; the callback still gets onFailed.
        if (apiLines.isEmpty()) {
            AppDebugLog.e("ApiLineManager 缓存API线路为空，跳过单独检测", AppDebugLog.TAG)
            // 当前线路不可用且没有缓存线路
            if (ApiRouteHealthState.needFullCheck(currentBaseUrl)) {
                YxdLogger.d("ApiLineManager 游戏盾API和当前baseUrl都不可用，需要触发全量域名检测")
            }
            callback?.onFailed()
            return
        }

        // All calls are built before any of them runs, so cancelOthers can reach every sibling of
        // the winner; keys are Call objects, so two cache entries that normalize to the same URL
        // are both probed.
        val callMap = ConcurrentHashMap<Call, String>()
        for (line in apiLines) {
            val baseUrl = normalizeBaseUrl(line)
            // The stored URL is skipped because it was already probed and failed above.
            if (baseUrl.isBlank() || baseUrl == currentBaseUrl) {
                continue
            }

            try {
                val request = Request.Builder()
                    .url(VerifyDomain.buildApiHealthUrl(baseUrl))
                    .header("p_is_android", "1")
                    .build()
                val call = VerifyDomain.getInstance().okHttpClient.newCall(request)
                callMap[call] = baseUrl
            } catch (e: Exception) {
                // Request.Builder.url throws for a malformed URL; such a line counts as failed and
                // gets no call.
                failedBaseUrls[baseUrl] = true
                AppDebugLog.e("ApiLineManager API line request build failed: $baseUrl, error=${e.message}", AppDebugLog.TAG)
            }
        }

        // Every cached line was blank, equal to the stored URL, or failed to build.
        if (callMap.isEmpty()) {
            // 没有可检测的缓存线路
            if (ApiRouteHealthState.needFullCheck(currentBaseUrl)) {
                YxdLogger.d("ApiLineManager 游戏盾API和当前baseUrl都不可用，需要触发全量域名检测")
            }
            callback?.onFailed()
            return
        }

        val successFlag = AtomicBoolean(false)
        // The latch counts one per call, and each worker counts it down in finally whatever the
        // outcome.
        val latch = CountDownLatch(callMap.size)
        val successBaseUrls = ConcurrentHashMap<String, Boolean>()

        for ((call, baseUrl) in callMap) {
            ScheduledThreadPool.getExecutor().execute {
                try {
                    // Each probe blocks its own pool thread; use closes the response after the
                    // body is read.
                    call.execute().use { response ->
                        if (isValidApiHealthResponse(response) && successFlag.compareAndSet(false, true)) {
                            AppDebugLog.e("ApiLineManager API线路检测成功：$baseUrl", AppDebugLog.TAG)
                            ApiRouteHealthState.setBaseUrlHealthy(baseUrl, true)
                            successBaseUrls[baseUrl] = true
                            // OkHttp makes execute on a cancelled call throw, so those workers
                            // reach the catch block below.
                            cancelOthers(callMap, call)
                            TioConfig.BASE_URL = baseUrl
                            HttpPreferences.saveBaseUrl(baseUrl)
                            // onSuccess runs on this worker thread, not on the thread that called
                            // checkCachedApiLine.
                            callback?.onSuccess(baseUrl)
                        } else {
                            ApiRouteHealthState.setBaseUrlHealthy(baseUrl, false)
                            failedBaseUrls[baseUrl] = true
                        }
                    }
                } catch (e: Exception) {
                    ApiRouteHealthState.setBaseUrlHealthy(baseUrl, false)
                    failedBaseUrls[baseUrl] = true
                    AppDebugLog.e("ApiLineManager API线路检测失败：$baseUrl，异常=${e.message}", AppDebugLog.TAG)
                } finally {
                    latch.countDown()
                }
            }
        }

        try {
            // await returns early once every worker has counted down; an interrupt is passed on by
            // restoring the thread's flag.
            latch.await(API_CHECK_TIMEOUT_SECOND, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
        // This is a snapshot at this moment, so probes still running are in neither set.
        DomainHostReporter.recordApiProbeResult(successBaseUrls.keys, failedBaseUrls.keys)

        // If a line already won, onSuccess was called on its worker thread, so onFailed is not
        // sent here. Otherwise the flag is taken here so that a late line cannot win afterwards.
        if (successFlag.compareAndSet(false, true)) {
            // 缓存线路均未检测成功
            if (ApiRouteHealthState.needFullCheck(currentBaseUrl)) {
                YxdLogger.d("ApiLineManager 游戏盾API和baseUrl都不可用，需要触发全量域名检测")
            }
            callback?.onFailed()
        }
    }

    /**
     * The cached lines are stored as a JSON string array under "app.api.ip"; a missing value or
     * one that cannot be parsed gives an empty list.
     */
    private fun readCachedApiLines(): List<String> {
        val apiIpJson = HttpPreferences.getString("app.api.ip", "")
        return if (TextUtils.isEmpty(apiIpJson)) {
            emptyList()
        } else {
            try {
                // A TypeToken keeps the generic element type, which a plain class literal would
                // lose.
                val type = object : TypeToken<ArrayList<String>>() {}.type
                val list: List<String>? = GsonUtils.fromJson(apiIpJson, type)
                // Gson 可能反序列化出 null 元素
                list?.filter { it != null && it.isNotBlank() } ?: emptyList()
            } catch (e: Exception) {
                AppDebugLog.e("ApiLineManager 解析缓存API线路异常：${e.message}", AppDebugLog.TAG)
                emptyList()
            }
        }
    }

    private fun normalizeBaseUrl(line: String?): String {
        val value = (line?.trim() ?: "").trimEnd('/')
        if (value.isBlank()) return ""
        return if (value.startsWith("http://") || value.startsWith("https://")) {
            value
        } else {
            "https://$value"
        }
    }

    /**
     * The sequence is lazy, so it stops normalizing at the first non-blank line.
     */
    private fun firstCachedBaseUrl(apiLines: List<String>): String {
        return apiLines.asSequence()
            .map { normalizeBaseUrl(it) }
            .firstOrNull { it.isNotBlank() }
            .orEmpty()
    }

    /**
     * A line passes only if it answers 2xx with a JSON object that has both "ok" and "data" keys;
     * a body that is not JSON fails.
     */
    private fun isValidApiHealthResponse(response: Response): Boolean {
        if (!response.isSuccessful) {
            return false
        }

        val body = response.body ?: return false
        // string() consumes the body, so each response can be checked only once.
        val bodyString = body.string()
        return try {
            val json = JSONObject(bodyString)
            // This code shows the maintenance message and counts the line as failed; a missing
            // code defaults to 0.
            if (json.optInt("code", 0) == 410006) {
                MaintenanceManager.show(json.optString("msg"))
                false
            } else {
                json.has("ok") && json.has("data")
            }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * 游戏盾开关关闭或检测异常时，标记游戏盾API不可用。
     */
    private fun checkYxdApiHealth(): Boolean {
        // With the switch off, the Yxd API is marked unhealthy and no request is made.
        if (!YxdRouteSwitch.useYxd()) {
            ApiRouteHealthState.setYxdApiHealthy(false)
            return false
        }
        // This URL is built only for the log lines.
        val yxdApiUrl = "http://" + YxdPlanConfig.getApiAddress()
        return try {
            val isSuccessful = YxdApiRouteProvider.getInstance().checkApiHealth()
            YxdLogger.d("ApiLineManager 游戏盾API健康检测结果：$yxdApiUrl，success=$isSuccessful")
            isSuccessful
        } catch (e: Exception) {
            ApiRouteHealthState.setYxdApiHealthy(false)
            YxdLogger.d("ApiLineManager 游戏盾API健康检测异常：$yxdApiUrl，error=${e.message}")
            false
        }
    }

    /**
     * 游戏盾线路失败时，通过OkHttp请求当前API线路健康检查，不改变后续请求的BASE_URL。
     */
    private fun checkApiHealth(baseUrl: String): Boolean {
        return try {
            val request = Request.Builder()
                .url(VerifyDomain.buildApiHealthUrl(baseUrl))
                .header("p_is_android", "1")
                .build()
            // The result is written to ApiRouteHealthState whether it passes or fails.
            VerifyDomain.getInstance().okHttpClient.newCall(request).execute().use { response ->
                val isSuccessful = isValidApiHealthResponse(response)
                ApiRouteHealthState.setBaseUrlHealthy(baseUrl, isSuccessful)
                isSuccessful
            }
        } catch (e: Exception) {
            ApiRouteHealthState.setBaseUrlHealthy(baseUrl, false)
            AppDebugLog.e("ApiLineManager current API line check failed: $baseUrl, error=${e.message}", AppDebugLog.TAG)
            false
        }
    }

    private fun cancelOthers(callMap: ConcurrentHashMap<Call, String>, successCall: Call) {
        for (call in callMap.keys) {
            // Only the winning call is kept; every other call is cancelled, whether or not it has
            // finished.
            if (call != successCall) {
                call.cancel()
            }
        }
    }

    /**
     * onSuccess receives the normalized base URL that was just saved.
     */
    interface Callback {
        fun onSuccess(baseUrl: String)
        fun onFailed()
    }
}
