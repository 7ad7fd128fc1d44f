package com.nortanex.httpclient.callback;

import android.util.Log;

import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.model.BaseResp;

/**
 * 每个解析成功的响应先经过这里。
 */
class ResponseHandler {
    /** the server's answer when the request's session is over */
    static final int CODE_NOT_LOGGED_IN = 1001;

    private ResponseHandler() {
    }

    static <Data> void handleResponse(BaseResp<Data> body) {
        if (!body.isOk()) {
            Log.w("TAG", "ResponseHandler: code=" + body.getCode() + ", msg=" + body.getMsg());
            if (body.getCode() == CODE_NOT_LOGGED_IN) {
                TioHttpClient.reportTokenExpired(body.getCode(), body.getMsg());
                // the kick-out tells the user once; the callers' error toasts stay silent
                body.setMsg("");
            }
        }
    }
}
