/*
 * Turns a throwable from a network call into a localized message for the user. Unknown host,
 * socket timeout, HTTP error, and parse or JSON errors each get their own string. HTTP errors are
 * further split by status class, and any other throwable gets the default string.
 */
package com.lanrafen.verification.network;

import android.content.Context;
import android.net.ParseException;

import com.lanrafen.languagelib.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class RxExceptionUtil {
    /**
     * 处理rxjava代码中的异常，并显示返回结果
     */
    public static String exceptionHandler(Context context, Throwable e) {
        // Default message, kept when the throwable matches none of the checks below.
        String errorMsg = context.getString(R.string.j869);
        if (e instanceof UnknownHostException) {
            //没有网络
            errorMsg = context.getString(R.string.j937);
        } else if (e instanceof SocketTimeoutException) {
            //链接超时(连接超时，不能找到服务器)
            errorMsg = context.getString(R.string.j722);
        } else if (e instanceof HttpException) {
            //网络链接问题，如网络波动，服务器错误等
            errorMsg = convertStatusCode(context, (HttpException) e);
        } else if (e instanceof ParseException || e instanceof JSONException) {
            //json数据解析错误
            errorMsg = context.getString(R.string.j871);
        }
        return errorMsg;
    }

    private static String convertStatusCode(Context context, HttpException exception) {
        String msg;
        // Ranges are half-open by hundreds, so 503 takes the first branch and 404 the second.
        // Codes below 300, or 600 and above, fall back to the exception's own message.
        if (exception.code() >= 500 && exception.code() < 600) {
            msg = context.getString(R.string.j484);
        } else if (exception.code() >= 400 && exception.code() < 500) {
            msg = context.getString(R.string.j485);
        } else if (exception.code() >= 300 && exception.code() < 400) {
            msg = context.getString(R.string.j719);
        } else {
            msg = exception.message();
        }
        return msg;
    }

}
