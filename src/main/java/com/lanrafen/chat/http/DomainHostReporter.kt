/*
 * Keeps per-channel lists of reachable and unreachable hosts for three channel types: API,
 * resource and socket. They are stored as one JSON array in HttpPreferences and later posted to
 * the server. The public record methods normalize hosts, and record merges them under lock into
 * the entry for their type. flushPending takes a snapshot and hands it to a background executor,
 * where flushSafely builds a HostReportBody and posts it. Stored data is cleared only after a
 * successful response, and only if it still equals the posted snapshot. Each public method catches
 * and logs its own failures.
 */
package com.lanrafen.chat.http

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.lanrafen.chat.constant.TioConfig
import com.lanrafen.chat.util.AppDebugLog
import com.nortanex.httpclient.TioHttpClient
import com.nortanex.httpclient.preferences.HttpPreferences
import com.nortanex.httpclient.thread.ScheduledThreadPool
import com.nortanex.httpclient.utils.DeviceIdManager
import com.nortanex.httpclient.utils.DeviceUtils
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URI
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.apache.http.conn.ConnectTimeoutException

/**
 * 域名异常上报：异常时将 https://host 异常区记录本地，正常时记录 active，并尝试上报。
 */
object DomainHostReporter {
    /**
     * Preference key for the JSON list of IpInf entries; record keeps at most one entry per type.
     */
    private const val PENDING_KEY = "domain_host_report_pending"
    private const val PATH = "/mytio/domain/colHost.tio_x"
    /**
     * Cap on each active or deActive list; mergeHosts keeps the last entries up to this count.
     */
    private const val MAX_HOST_COUNT = 30
    private const val SECURITY_RISK_DOMAIN = "https://www.baidu.com"
    /**
     * Type codes written to IpInf.type; record uses them to find the entry to merge into.
     */
    private const val TYPE_API = 1
    private const val TYPE_RES = 2
    private const val TYPE_SOCKET = 3

    /**
     * Serializes record's read-modify-write of the pending preference, the snapshot read in
     * flushPending and the compare-and-clear in flushSafely.
     */
    private val lock = Any()
    /**
     * Dedicated client with 3-second timeouts, created on the first upload.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .writeTimeout(3, TimeUnit.SECONDS)
            .build()
    }

    private data class IpInf(
        @SerializedName("type") val type: Int,
        @SerializedName("active") val active: List<String>,
        @SerializedName("deActive") val deActive: List<String>
    )

    /**
     * Serialized to JSON and sent as the single "msg" form field.
     */
    private data class HostReportBody(
        @SerializedName("imei") val imei: String,
        @SerializedName("deviceinfo") val deviceinfo: String,
        @SerializedName("timestamp") val timestamp: Long,
        @SerializedName("uid") val uid: Int,
        @SerializedName("appKey") val appKey: String,
        @SerializedName("hosts") val hosts: List<IpInf>
    )

    @JvmStatic
    fun recordApiFailure(url: String?, throwable: Throwable?) {
        runCatching {
            // Only connect, DNS, timeout and TLS handshake errors are recorded; a null or any
            // other throwable returns without recording.
            if (!isNetworkException(throwable)) {
                return
            }
            // A null or blank url falls back to the configured base URL.
            val host = resolveApiHost(url)
            record(TYPE_API, active = emptyList(), deActive = listOf(host))
        }.onFailure {
            AppDebugLog.e("域名异常上报：记录API异常失败：${it.message}", AppDebugLog.TAG)
        }
    }

    @JvmStatic
    fun recordApiSuccess(url: String?) {
        runCatching {
            // Only the first successful API call per process is recorded; the flag is set before
            // record, so a failure inside record is not retried.
            if (apiSuccessRecorded) {
                return
            }
            val host = resolveApiHost(url)
            // Blank here means neither the url nor a configured base URL was available.
            if (host.isBlank()) {
                return
            }
            apiSuccessRecorded = true
            record(TYPE_API, active = listOf(host), deActive = emptyList())
        }.onFailure {
            AppDebugLog.e("域名异常上报：记录API成功失败：${it.message}", AppDebugLog.TAG)
        }
    }

    @JvmStatic
    fun recordSocketFailure(socketHost: String?) {
        runCatching {
            // Socket hosts are stored exactly as given, with no URL normalization.
            if (socketHost.isNullOrBlank()) {
                return
            }
            record(TYPE_SOCKET, active = emptyList(), deActive = listOf(socketHost))
        }.onFailure {
            AppDebugLog.e("域名异常上报：记录Socket异常失败：${it.message}", AppDebugLog.TAG)
        }
    }

    @JvmStatic
    fun recordSocketSuccess(socketHost: String?) {
        runCatching {
            if (socketSuccessRecorded || socketHost.isNullOrBlank()) {
                return
            }
            socketSuccessRecorded = true
            record(TYPE_SOCKET, active = listOf(socketHost), deActive = emptyList())
        }.onFailure {
            AppDebugLog.e("域名异常上报：记录Socket成功失败：${it.message}", AppDebugLog.TAG)
        }
    }

    @JvmStatic
    fun recordApiProbeResult(active: Collection<String>, deActive: Collection<String>) {
        runCatching {
            val activeHosts = active.map { resolveApiHost(it) }
            val deActiveHosts = deActive.map { resolveApiHost(it) }
            record(TYPE_API, active = activeHosts, deActive = deActiveHosts)
        }.onFailure {
            AppDebugLog.e("域名异常上报：记录API探测结果失败：${it.message}", AppDebugLog.TAG)
        }
    }

    @JvmStatic
    fun recordResProbeResult(active: Collection<String>, deActive: Collection<String>) {
        runCatching {
            // Resource hosts go through the same normalization as API hosts.
            val activeHosts = active.map { resolveApiHost(it) }
            val deActiveHosts = deActive.map { resolveApiHost(it) }
            record(TYPE_RES, active = activeHosts, deActive = deActiveHosts)
        }.onFailure {
            AppDebugLog.e("域名异常上报：记录RES探测结果失败：${it.message}", AppDebugLog.TAG)
        }
    }

    @JvmStatic
    fun recordSocketProbeResult(active: Collection<String>, deActive: Collection<String>) {
        runCatching {
            // Socket probe lists are stored verbatim.
            record(TYPE_SOCKET, active = active, deActive = deActive)
        }.onFailure {
            AppDebugLog.e("域名异常上报：记录Socket探测结果失败：${it.message}", AppDebugLog.TAG)
        }
    }

    @JvmStatic
    fun recordSecurityRisk() {
        runCatching {
            // Adds the fixed SECURITY_RISK_DOMAIN to the API entry's unreachable list.
            record(TYPE_API, active = emptyList(), deActive = listOf(SECURITY_RISK_DOMAIN))
        }.onFailure {
            AppDebugLog.e("安全风险域名标记失败：${it.message}", AppDebugLog.TAG)
        }
    }

    /**
     * Not reset anywhere in this object, so the flags last until the process ends.
     */
    @Volatile
    private var apiSuccessRecorded: Boolean = false

    @Volatile
    private var socketSuccessRecorded: Boolean = false

    @JvmStatic
    fun flushPending() {
        runCatching {
            // The snapshot read here is the exact string flushSafely later compares against before
            // clearing.
            val pendingJson = synchronized(lock) {
                HttpPreferences.getString(PENDING_KEY, "")
            }
            if (pendingJson.isNullOrBlank()) {
                return
            }
            // The upload runs on the shared pool, so callers return immediately.
            ScheduledThreadPool.getExecutor().execute {
                flushSafely(pendingJson)
            }
        }.onFailure {
            AppDebugLog.e("域名异常上报：启动上报失败：${it.message}", AppDebugLog.TAG)
        }
    }

    /**
     * For example, stored [{type 1, active [A]}] and record(1, [], [B]) gives [{type 1, active
     * [A], deActive [B]}]. A type with no entry yet gets a new one appended.
     */
    private fun record(type: Int, active: Collection<String>, deActive: Collection<String>) {
        synchronized(lock) {
            val pending = readPending().toMutableList()
            val currentIndex = pending.indexOfFirst { it.type == type }
            val current = if (currentIndex >= 0) {
                pending[currentIndex]
            } else {
                IpInf(type, emptyList(), emptyList())
            }
            val updated = current.copy(
                active = mergeHosts(current.active, active),
                deActive = mergeHosts(current.deActive, deActive)
            )
            if (currentIndex >= 0) {
                pending[currentIndex] = updated
            } else {
                pending.add(updated)
            }
            // The whole list is reserialized and saved on every call.
            HttpPreferences.saveString(PENDING_KEY, GsonUtils.toJson(pending))
        }
    }

    private fun flushSafely(pendingJson: String) {
        runCatching {
            val baseUrl = resolveBaseUrl()
            // Without a base URL nothing is sent, and the pending data stays for a later flush.
            if (baseUrl.isEmpty()) {
                return
            }
            val token = safeString { HttpPreferences.getAuthToken() }
            // A missing token skips the upload but leaves the pending data in place.
            if (token.isEmpty()) {
                AppDebugLog.e("域名异常上报：token为空，跳过上报", AppDebugLog.TAG)
                return
            }
            AppDebugLog.e("域名上报：baseUrl=$baseUrl，上报地址=$baseUrl$PATH", AppDebugLog.TAG)
            // Malformed snapshot JSON parses to an empty list, and the method returns without
            // sending.
            val hosts = parseHosts(pendingJson)
            if (hosts.isEmpty()) {
                return
            }
            val body = GsonUtils.toJson(
                HostReportBody(
                    imei = resolveImei(),
                    deviceinfo = safeString { DeviceUtils.getDeviceInfo() },
                    timestamp = System.currentTimeMillis(),
                    uid = safeLong { HttpPreferences.getCurrUid() }.toInt(),
                    appKey = resolveAppKey(),
                    hosts = hosts
                )
            ) ?: return

            val formBody = FormBody.Builder()
                .add("msg", body)
                .build()
            // The token is sent as-is in Authorization, and the app key goes in the "ak" header.
            val request = Request.Builder()
                .url("$baseUrl$PATH")
                .addHeader("Authorization", token)
                .addHeader("ak", resolveAppKey())
                .header("p_is_android", "1")
                .post(formBody)
                .build()
            // Synchronous call on the pool thread; use closes the response.
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    AppDebugLog.e("域名上报成功")
                    synchronized(lock) {
                        val current = HttpPreferences.getString(PENDING_KEY, "")
                        // If record ran during the upload, the stored string differs and nothing
                        // is cleared. Those newer hosts are then sent next time together with the
                        // already-posted ones.
                        if (current == pendingJson) {
                            HttpPreferences.saveString(PENDING_KEY, "")
                        }
                    }
                } else {
                    // On a non-2xx response the pending data is kept.
                    AppDebugLog.e("域名异常上报：接口返回失败，code=${response.code}", AppDebugLog.TAG)
                    AppDebugLog.e("请求参数，msg:$body", AppDebugLog.TAG)
                }
            }
        }.onFailure {
            AppDebugLog.e("域名异常上报：请求异常：${it.message}", AppDebugLog.TAG)
        }
    }

    private fun readPending(): List<IpInf> {
        return parseHosts(HttpPreferences.getString(PENDING_KEY, ""))
    }

    /**
     * Blank or unparsable JSON yields an empty list, so the next record overwrites a corrupt
     * preference.
     */
    private fun parseHosts(json: String?): List<IpInf> {
        if (json.isNullOrBlank()) {
            return emptyList()
        }
        return runCatching {
            GsonUtils.fromJson<List<IpInf>>(json, object : TypeToken<List<IpInf>>() {}.type)
        }.getOrNull().orEmpty()
    }

    /**
     * Old entries come first, blanks are dropped and distinct keeps the first occurrence. For
     * example, old [A,B] and new [B,C] give [A,B,C], with B keeping its old position. takeLast
     * then keeps the final 30.
     */
    private fun mergeHosts(old: Collection<String>, new: Collection<String>): List<String> {
        return (old + new)
            .filter { it.isNotBlank() }
            .distinct()
            .takeLast(MAX_HOST_COUNT)
    }

    private fun isNetworkException(throwable: Throwable?): Boolean {
        return throwable is ConnectException ||
            throwable is UnknownHostException ||
            throwable is SocketTimeoutException ||
            throwable is ConnectTimeoutException ||
            throwable is SSLHandshakeException
    }

    /**
     * Drops path and query but keeps an explicit port; URI.port is -1 when the port is absent. A
     * string without a parsed host, or one that fails to parse, is returned unchanged.
     */
    private fun resolveApiHost(url: String?): String {
        val baseUrl = url?.takeIf { it.isNotBlank() } ?: resolveBaseUrl()
        return runCatching {
            val uri = URI(baseUrl)
            // A null or empty scheme defaults to "https".
            val scheme = if (uri.scheme.isNullOrEmpty()) "https" else uri.scheme
            val host = uri.host.orEmpty()
            if (host.isEmpty()) {
                baseUrl
            } else if (uri.port > 0) {
                "$scheme://$host:${uri.port}"
            } else {
                "$scheme://$host"
            }
        }.getOrElse {
            baseUrl
        }
    }

    private fun resolveBaseUrl(): String {
        val configUrl = safeString { TioConfig.BASE_URL }
        val baseUrl = configUrl.ifEmpty { safeString { HttpPreferences.getBaseUrl() } }
        if (baseUrl.isEmpty()) {
            return ""
        }
        return baseUrl.trimEnd('/')
    }

    private fun resolveImei(): String {
        val context = Utils.getApp()
        return safeString {
            // Returns an empty string if the device ID lookup throws or gives null.
            DeviceIdManager.getStableDeviceId(context)
        }
    }

    private fun resolveAppKey(): String {
        // Falls back to the literal default when APP_KEY is empty or reading it throws.
        return safeString { TioHttpClient.APP_KEY }.ifEmpty { "YOUR_APP_KEY" }
    }

    /**
     * Both exceptions and null become an empty string, which callers treat as "absent".
     */
    private fun safeString(block: () -> String?): String {
        return runCatching { block() }.getOrNull().orEmpty()
    }

    /**
     * Both exceptions and null become -1.
     */
    private fun safeLong(block: () -> Long?): Long {
        return runCatching { block() }.getOrNull() ?: -1
    }
}
