package com.nortanex.httpclient.domain

import com.blankj.utilcode.util.GsonUtils
import com.nortanex.httpclient.preferences.HttpPreferences
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

internal class DomainPoolRepository(
    private val client: OkHttpClient = DomainHttpClientFactory.create(),
) {

    /**
     * Query TXT domains in parallel and return the first valid configuration.
     */
    suspend fun <T : Any> fetchFromTxt(
        config: DomainInitConfig,
        transform: (DomainConfigPayload) -> T?,
    ): T? = supervisorScope {
        // Capacity is one slot per resolver URL, so every lookup can send its result without
        // waiting for a receiver, even after receiving has stopped.
        val channel = Channel<String?>(txtUrls(config.txtRecord).size)
        val jobs = txtUrls(config.txtRecord).map { url ->
            launch {
                // Any exception from the lookup becomes null, so each launched job still sends
                // exactly one value.
                val payload = runCatching {
                    requestTxt(url, config.decodeKey)
                }.getOrNull()
                channel.send(payload)
            }
        }

        // Receives one value per URL in order of completion. Failed lookups send null, so this
        // loop ends after every resolver has answered instead of waiting forever.
        repeat(txtUrls(config.txtRecord).size) {
            val payload = channel.receive()
            if (!payload.isNullOrBlank()) {
                val result = transform(
                    DomainConfigPayload(
                        decodedJson = payload,
                        source = DomainPoolSource.TXT,
                    )
                )
                if (result != null) {
                    // The first payload that transform accepts wins. The remaining lookups are
                    // cancelled because supervisorScope would otherwise wait for them before
                    // returning.
                    jobs.forEach { it.cancel() }
                    channel.close()
                    return@supervisorScope result
                }
            }
        }
        channel.close()
        null
    }

    /**
     * Download the configuration image and decode it with the decode key.
     */
    suspend fun fetchFromImage(config: DomainInitConfig): DomainConfigPayload? {
        val request = Request.Builder()
            .url(appendTimestamp(config.imageConfigUrl))
            .header("Cache-Control", "no-cache")
            .header("Pragma", "no-cache")
            .build()

        val bytes = request.awaitBytes() ?: return null
        val decoded = runCatching {
            DomainImageDecoder.decode(bytes, config.decodeKey)
        }.getOrNull()

        return decoded
            ?.takeIf { it.isNotBlank() }
            ?.let { DomainConfigPayload(decodedJson = it, source = DomainPoolSource.IMAGE) }
    }

    fun save(pool: DomainPool) {
        HttpPreferences.saveDomainPool(
            GsonUtils.toJson(pool),
            GsonUtils.toJson(pool.apiDomains),
            GsonUtils.toJson(pool.resDomains),
            GsonUtils.toJson(pool.tcpRoutes),
            pool.iceConfigJson.orEmpty(),
        )
    }

    private suspend fun requestTxt(url: String, decodeKey: String): String? {
        val request = Request.Builder()
            .url(appendTimestamp(url))
            .header("p_is_android", "1")
            .header("Cache-Control", "no-cache")
            .header("Pragma", "no-cache")
            .build()

        val body = request.awaitString() ?: return null
        val answers = runCatching {
            JSONObject(body).optJSONArray("Answer")
        }.getOrNull() ?: return null

        for (index in 0 until answers.length()) {
            val answer = answers.optJSONObject(index) ?: continue
            // DNS JSON answers give the record type as its number, and 16 is TXT.
            if (answer.optString("type") != TXT_RECORD_TYPE) {
                continue
            }
            // Quotes and all whitespace are stripped, so a TXT value split into several quoted
            // strings joins into one encrypted string.
            val encrypted = answer.optString("data")
                .trim()
                .replace("\"", "")
                .replace(Regex("\\s+"), "")
            if (encrypted.isBlank()) {
                continue
            }
            // A record that fails to decrypt is skipped, and the next matching answer is tried.
            val decoded = runCatching {
                DomainCrypto.decryptTxt(encrypted, decodeKey)
            }.getOrNull()
            if (!decoded.isNullOrBlank()) {
                return decoded
            }
        }
        return null
    }

    private suspend fun Request.awaitString(): String? = awaitResponse { response ->
        if (!response.isSuccessful) {
            null
        } else {
            response.body?.string()
        }
    }

    private suspend fun Request.awaitBytes(): ByteArray? = awaitResponse { response ->
        if (!response.isSuccessful) {
            null
        } else {
            val body = response.body ?: return@awaitResponse null
            // contentLength() is -1 when the length is unknown, so this check passes and the
            // running count below enforces the 5 MiB (5,242,880 byte) limit.
            if (body.contentLength() > MAX_IMAGE_BYTES) {
                null
            } else {
                body.byteStream().use { input ->
                    val output = ByteArrayOutputStream()
                    val buffer = ByteArray(READ_BUFFER_BYTES)
                    var totalBytes = 0
                    while (true) {
                        val count = input.read(buffer)
                        if (count == -1) {
                            break
                        }
                        totalBytes += count
                        // Stops as soon as the streamed total exceeds the limit, before the extra
                        // bytes are buffered.
                        if (totalBytes > MAX_IMAGE_BYTES) {
                            return@awaitResponse null
                        }
                        output.write(buffer, 0, count)
                    }
                    output.toByteArray()
                }
            }
        }
    }

    private suspend fun <T> Request.awaitResponse(
        transform: (Response) -> T?,
    ): T? = suspendCancellableCoroutine { continuation ->
        val call = client.newCall(this)
        // Cancelling the coroutine also cancels the HTTP call.
        continuation.invokeOnCancellation { call.cancel() }

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Skips resuming when the coroutine was already cancelled.
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val result = runCatching {
                    // use closes the response body. A throwing transform yields null instead of
                    // leaving the coroutine waiting.
                    response.use { transform(it) }
                }.getOrNull()
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }
        })
    }

    private fun txtUrls(record: String): List<String> {
        val query = "name=$record&type=TXT"
        return listOf(
            "https://dns.alidns.com/resolve?$query",
            "https://doh.pub/resolve?$query",
            "https://dns.google.com/resolve?$query",
            "https://dns.adguard.com/resolve?$query",
        )
    }

    private fun appendTimestamp(url: String): String {
        // For example "a?x=1" becomes "a?x=1&time=<millis>". Together with the no-cache headers,
        // this gives every request a distinct URL.
        val separator = if (url.contains('?')) '&' else '?'
        return "$url$separator" + "time=${System.currentTimeMillis()}"
    }

    companion object {
        private const val MAX_IMAGE_BYTES = 5 * 1024 * 1024
        private const val READ_BUFFER_BYTES = 8 * 1024
        private const val TXT_RECORD_TYPE = "16"
    }
}
