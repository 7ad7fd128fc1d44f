package com.nortanex.httpclient.domain

import com.nortanex.httpclient.http.HttpSslConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * 拉取域名配置（DoH TXT、配置图片）用的 OkHttp 客户端，超时较短。
 */
internal object DomainHttpClientFactory {
    private const val TIMEOUT_SECONDS = 10L

    fun create(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        HttpSslConfig.trustSSL(builder)
        return builder.build()
    }
}
