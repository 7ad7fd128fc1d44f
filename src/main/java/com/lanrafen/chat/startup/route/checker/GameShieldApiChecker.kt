/*
 * Checks whether the API entry resolved from YxdPlanConfig is reachable, running the blocking HTTP
 * call on the IO dispatcher. The steps run in a fixed order: the YxdRouteSwitch gate, config
 * validation, then YxdSdkManager.ensureStarted. A GET to a health path on the configured host and
 * port is sent only after all three pass. Every response is mapped to a LineCheckResult, which is
 * Success with the address and cost, Failed with a reason, or Disabled. An exception thrown during
 * the request becomes ALL_UNAVAILABLE with the error kept as the cause.
 */
package com.lanrafen.chat.startup.route.checker

import com.lanrafen.chat.security.YxdPlanConfig
import com.lanrafen.chat.security.YxdRouteSwitch
import com.lanrafen.chat.security.YxdSdkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * 先经 SDK 解析 API 入口配置，再在客户端验证真实 API 是否可达并识别维护返回。
 */
class GameShieldApiChecker(
    private val client: OkHttpClient = createClient()
) {
    suspend fun check(): LineCheckResult<GameShieldApiCheckResult> = withContext(Dispatchers.IO) {
        if (!YxdRouteSwitch.useYxd()) {
            return@withContext LineCheckResult.Disabled
        }
        val host = YxdPlanConfig.getApiHost().orEmpty()
        val port = YxdPlanConfig.getApiPort()
        // A blank host or a non-positive port, such as port 0, fails as INVALID_CONFIG before the
        // SDK is started.
        if (host.isBlank() || port <= 0) {
            return@withContext LineCheckResult.Failed(LineCheckFailureReason.INVALID_CONFIG)
        }
        if (YxdSdkManager.ensureStarted() == null) {
            return@withContext LineCheckResult.Failed(LineCheckFailureReason.SDK_UNAVAILABLE)
        }

        val request = Request.Builder()
            .url("http://$host:$port/api/registerExt/health.tio_x")
            .header("p_is_android", "1")
            .build()

        // Timing starts before the call, so costMillis covers the connection, the response and the
        // JSON parsing.
        val startMillis = System.currentTimeMillis()
        // 请求过程中的任何异常都归为 ALL_UNAVAILABLE
        return@withContext runCatching {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    return@use LineCheckResult.Failed(LineCheckFailureReason.ALL_UNAVAILABLE)
                }
                val body = response.body?.string()
                // An empty or non-JSON body becomes ALL_UNAVAILABLE here instead of throwing out
                // of the use block.
                val json = runCatching { JSONObject(body.orEmpty()) }.getOrNull()
                    ?: return@use LineCheckResult.Failed(LineCheckFailureReason.ALL_UNAVAILABLE)

                // Code 410006 is reported as MAINTENANCE with the body's msg. It is checked before
                // the ok/data test, so a maintenance body is never counted as a success.
                if (json.optInt("code", 0) == 410_006) {
                    return@use LineCheckResult.Failed(LineCheckFailureReason.MAINTENANCE, json.optString("msg"))
                }
                // 响应同时包含 ok 与 data 字段时视为可用
                if (json.has("ok") && json.has("data")) {
                    // The address comes from YxdPlanConfig.getApiAddress rather than from the
                    // request URL. The cost is floored at 1, so a 0 ms round trip reports 1.
                    LineCheckResult.Success(
                        GameShieldApiCheckResult(
                            address = YxdPlanConfig.getApiAddress().orEmpty(),
                            costMillis = (System.currentTimeMillis() - startMillis).coerceAtLeast(1)
                        )
                    )
                } else {
                    LineCheckResult.Failed(LineCheckFailureReason.ALL_UNAVAILABLE)
                }
            }
        }.getOrElse { error ->
            LineCheckResult.Failed(LineCheckFailureReason.ALL_UNAVAILABLE, cause = error)
        }
    }

    companion object {
        /**
         * This client is used when no client is passed in. Each phase times out after 5 seconds,
         * and a timeout is caught by runCatching and reported as ALL_UNAVAILABLE, not TIMEOUT.
         */
        private fun createClient(): OkHttpClient {
            return OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build()
        }
    }
}
