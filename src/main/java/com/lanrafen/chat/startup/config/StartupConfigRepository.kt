/*
 * Fetches the remote startup config list by posting a Config2Req. fetch takes only the first
 * emission of the response flow and turns a non-OK status or missing data into
 * StartupConfigRequestException.
 */
package com.lanrafen.chat.startup.config

import com.lzy.okgo.cache.CacheMode
import com.nortanex.httpclient.flow.postRespFlow
import com.nortanex.httpclient.model.BaseResp
import com.nortanex.httpclient.model.request.Config2Req
import com.nortanex.httpclient.model.response.Config2Resp
import com.nortanex.httpclient.model.response.Config2Resp.Conf2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class StartupConfigRepository {
    fun getMainConfig(): Flow<BaseResp<Config2Resp>> {
        val req = Config2Req()
        // The cache is bypassed, so each call goes to the network.
        req.setCacheMode(CacheMode.NO_CACHE)
        return req.postRespFlow()
    }

    suspend fun fetch(): List<Conf2> {
        val resp = getMainConfig().first()
        if (!resp.isOk) {
            throw StartupConfigRequestException(resp.msg.orEmpty())
        }
        // A successful response with null data or a null conf list also throws, so callers never
        // receive null.
        return resp.data?.conf ?: throw StartupConfigRequestException("config data is null")
    }
}
