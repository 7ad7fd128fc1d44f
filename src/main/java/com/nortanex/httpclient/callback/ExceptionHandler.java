/*
 * Turns a failed request into a localized message for the user. The response overload reads the
 * stored exception and the HTTP status. The throwable overload first strips IllegalStateException
 * wrappers. Both then hand off to one classifier that maps exception types to string resources.
 * With no exception at all the caller gets a fixed fallback string, while an exception of an
 * unmatched type gets a different default.
 */
package com.nortanex.httpclient.callback;

import android.net.ParseException;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonParseException;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lanrafen.languagelib.R;
import com.nortanex.httpclient.model.BaseResp;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

class ExceptionHandler {

    /**
     * Passes the response's status code along, so an HttpException message is prefixed with it,
     * e.g. 404 followed by the resource text.
     */
    public static <Data> String handleException(Response<BaseResp<Data>> response) {
        Throwable throwable = response.getException();
        if (throwable == null) {
            return StringUtils.getString(R.string.j622);
        }
        return handleThrowable(throwable, response.code());
    }

    /**
     * Passes -1 because no HTTP status is known here, which sends an HttpException into the branch
     * without a code.
     */
    public static String handleException(Throwable throwable) {
        Throwable rootThrowable = unwrapThrowable(throwable);
        // Only reached when the given throwable is itself null, since unwrapping never turns a
        // non-null value into null.
        if (rootThrowable == null) {
            return StringUtils.getString(R.string.j622);
        }
        return handleThrowable(rootThrowable, -1);
    }

    private static String handleThrowable(Throwable throwable, int code) {
        // Default for any type not matched below, such as a plain IOException or a
        // RuntimeException; instanceof also matches subclasses of the listed types.
        String msg = StringUtils.getString(R.string.j869);

        if (throwable instanceof HttpException) {
            // RequestError
            if (code != -1) {
                msg = code + StringUtils.getString(R.string.j397);
            } else {
                msg = StringUtils.getString(R.string.j938);
            }
        } else if (throwable instanceof ConnectException
                || throwable instanceof UnknownHostException) {
            // ConnectError
            msg = StringUtils.getString(R.string.j993);
        } else if (throwable instanceof ConnectTimeoutException
                || throwable instanceof SocketTimeoutException) {
            // TimeoutError
            msg = StringUtils.getString(R.string.j604);
        } else if (throwable instanceof SSLHandshakeException) {
            // TLS Handshake Error
            msg = StringUtils.getString(R.string.j1131);
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            // ConversionError
            msg = StringUtils.getString(R.string.j565);
        }

        return msg;
    }

    /**
     * Walks the cause chain while the current link is an IllegalStateException. It stops at the
     * first other type, or at an IllegalStateException without a cause, which is then returned
     * itself; e.g. ISE(ISE(SocketTimeoutException)) yields the SocketTimeoutException.
     */
    private static Throwable unwrapThrowable(Throwable throwable) {
        Throwable currentThrowable = throwable;

        while (currentThrowable instanceof IllegalStateException) {
            Throwable cause = currentThrowable.getCause();
            if (cause == null) break;
            currentThrowable = cause;
        }

        return currentThrowable;
    }
}
