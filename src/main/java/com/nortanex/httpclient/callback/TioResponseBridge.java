/*
 * Converts an OkGo response or a bare throwable into a BaseResp that callers can always inspect. A
 * successful response with a body goes through ResponseHandler and is returned as is. An empty
 * body, a failed request or a thrown error becomes a locally built BaseResp with ok false, one of
 * the negative client codes, and a message from ExceptionHandler or a string resource. Failures
 * are also reported to TioHttpClient, with the request URL when it can be found.
 */
package com.nortanex.httpclient.callback;

import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.model.Response;
import com.lanrafen.languagelib.R;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.model.BaseResp;

public class TioResponseBridge {
    /**
     * Codes set only on responses built locally by clientError, never taken from the server.
     */
    public static final int CODE_CLIENT_REQUEST_ERROR = -1001;
    public static final int CODE_CLIENT_EMPTY_BODY = -1002;

    private TioResponseBridge() {
    }

    /**
     * Returns a non-null BaseResp in every branch, so callers check ok and code rather than null.
     */
    public static <Data> BaseResp<Data> handle(Response<BaseResp<Data>> response) {
        if (response.isSuccessful()) {
            BaseResp<Data> body = response.body();
            if (body != null) {
                ResponseHandler.handleResponse(body);
                return body;
            } else {
                Log.e("TAG", "TioResponseBridge.handle(): response body is null");
                return clientError(CODE_CLIENT_EMPTY_BODY, StringUtils.getString(R.string.j816));
            }
        } else {
            Log.e("TAG", "TioResponseBridge.handle().request failed: " + response.message());
            TioHttpClient.reportNetworkError(getRequestUrl(response), response.getException());
            return clientError(CODE_CLIENT_REQUEST_ERROR, ExceptionHandler.handleException(response));
        }
    }

    public static <Data> BaseResp<Data> handleException(Throwable e) {
        // No response exists here, so the URL is reported as empty.
        TioHttpClient.reportNetworkError("", e);
        return clientError(CODE_CLIENT_REQUEST_ERROR, ExceptionHandler.handleException(e));
    }

    /**
     * Tries the call's request first, then the raw response's request. Any exception while reading
     * either is swallowed and, like a missing request, yields an empty string.
     */
    private static <Data> String getRequestUrl(Response<BaseResp<Data>> response) {
        try {
            if (response.getRawCall() != null && response.getRawCall().request() != null) {
                return response.getRawCall().request().url().toString();
            }

            if (response.getRawResponse() != null && response.getRawResponse().request() != null) {
                return response.getRawResponse().request().url().toString();
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    private static <Data> BaseResp<Data> clientError(int code, String msg) {
        BaseResp<Data> resp = new BaseResp<>();
        resp.setOk(false);
        resp.setCode(code);
        resp.setMsg(msg);
        return resp;
    }
}
