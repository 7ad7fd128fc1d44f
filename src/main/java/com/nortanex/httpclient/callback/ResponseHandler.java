package com.nortanex.httpclient.callback;

import android.util.Log;

import com.nortanex.httpclient.model.BaseResp;

/**
 * 每个解析成功的响应先经过这里。
 */
class ResponseHandler {
    private ResponseHandler() {
    }

    static <Data> void handleResponse(BaseResp<Data> body) {
        if (!body.isOk()) {
            Log.w("TAG", "ResponseHandler: code=" + body.getCode() + ", msg=" + body.getMsg());
        }
    }
}
