/*
 * Turns a config payload into a DomainPool and throws DomainPoolError on unusable input.
 */
package com.nortanex.httpclient.domain

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.nortanex.httpclient.model.response.YunLinesConfigResp

/**
 * JSON 配置内容解析器
 */
internal class DomainPoolParser {

    fun parse(payload: DomainConfigPayload): DomainPool {
        // Any exception from Gson, or a null result, becomes ConfigParseFailed.
        val config = try {
            Gson().fromJson(payload.content, YunLinesConfigResp.Data::class.java)
        } catch (error: Throwable) {
            throw DomainPoolError.ConfigParseFailed
        } ?: throw DomainPoolError.ConfigParseFailed

        // Each pool drops null or blank entries and duplicates, keeping first-seen order, so [a,
        // "", a, null, b] becomes [a, b]. An empty result throws its own error, checked api, res,
        // then tcp.
        return DomainPool(
            apiPool = config.ip_pool_active1.orEmpty().filter { !it.isNullOrBlank() }.distinct()
                .ifEmpty { throw DomainPoolError.ApiPoolEmpty },
            resPool = config.ip_pool_active2.orEmpty().filter { !it.isNullOrBlank() }.distinct()
                .ifEmpty { throw DomainPoolError.ResPoolEmpty },
            tcpPool = config.ip_pool_active3.orEmpty().filter { !it.isNullOrBlank() }.distinct()
                .ifEmpty { throw DomainPoolError.TcpPoolEmpty },
            ice = config.ice?.let { GsonUtils.toJson(it) },
            source = payload.source
        )
    }
}
