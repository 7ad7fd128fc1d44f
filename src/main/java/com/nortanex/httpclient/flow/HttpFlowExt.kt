/*
 * Turns a BaseReq into a cold Flow that sends a GET or POST through TioHttpClient and emits a
 * single BaseResp. The blocking call runs on Dispatchers.IO. TioResponseBridge maps a normal
 * response or a thrown error into a BaseResp. If the collecting coroutine is cancelled, the
 * request is cancelled by its tag. The success and failed operators pick out responses by isOk.
 */
package com.nortanex.httpclient.flow

import com.lzy.okgo.model.Response
import com.nortanex.httpclient.TioHttpClient
import com.nortanex.httpclient.callback.TioResponseBridge
import com.nortanex.httpclient.model.BaseReq
import com.nortanex.httpclient.model.BaseResp
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

fun <Data> BaseResp<Data>.takeData(): Data? {
    return data
}

/**
 * Each collection of the flow sends a new request.
 */
fun <Data> BaseReq<Data>.getRespFlow(): Flow<BaseResp<Data>> = flow {
    emit(executeTioRequest(this@getRespFlow) {
        TioHttpClient.get(this@getRespFlow)
    })
}

fun <Data> BaseReq<Data>.postRespFlow(): Flow<BaseResp<Data>> = flow {
    emit(executeTioRequest(this@postRespFlow) {
        TioHttpClient.post(this@postRespFlow)
    })
}

// The same two calls in plain-function form, as some callers write them.
@JvmName("getRespFlowOf")
fun <Data> getRespFlow(req: BaseReq<Data>): Flow<BaseResp<Data>> = req.getRespFlow()

/**
 * Without the JvmName, these functions would get the same static JVM signature as the extensions
 * in this file's class.
 */
@JvmName("postRespFlowOf")
fun <Data> postRespFlow(req: BaseReq<Data>): Flow<BaseResp<Data>> = req.postRespFlow()

fun <Data> Flow<BaseResp<Data>>.success(block: suspend BaseResp<Data>.() -> Unit): Flow<BaseResp<Data>> =
    onEach {
        // The response passes downstream unchanged whether or not the block runs.
        if (it.isOk()) block.invoke(it)
    }

fun <Data> Flow<BaseResp<Data>>.failed(block: suspend BaseResp<Data>.() -> Unit): Flow<BaseResp<Data>> =
    onEach {
        if (!it.isOk()) block.invoke(it)
    }

private suspend fun <Data> executeTioRequest(
    requestModel: BaseReq<Data>,
    request: () -> Response<BaseResp<Data>>,
): BaseResp<Data> = coroutineScope {
    // The tag is reused if one is set, otherwise a new object is stored, so cancel targets this
    // request.
    val cancelTag = requestModel.cancelTag ?: Any().also {
        requestModel.cancelTag = it
    }
    val deferred = async(Dispatchers.IO) {
        executeTioRequestSafely(request)
    }
    try {
        deferred.await()
    } catch (e: CancellationException) {
        // 协程被取消时，按 cancelTag 一并取消网络请求
        TioHttpClient.cancel(cancelTag)
        // Rethrowing lets the coroutine's cancellation go on.
        throw e
    }
}

internal fun <Data> executeTioRequestSafely(
    request: () -> Response<BaseResp<Data>>,
): BaseResp<Data> {
    return try {
        TioResponseBridge.handle(request.invoke())!!
    } catch (e: Throwable) {
        // Cancellation is rethrown rather than turned into a failed BaseResp.
        if (e is CancellationException) {
            throw e
        }
        TioResponseBridge.handleException(e)!!
    }
}

fun <T> Flow<T>.catchError(block: suspend (Throwable) -> Unit): Flow<T> =
    catch { block.invoke(it) }
