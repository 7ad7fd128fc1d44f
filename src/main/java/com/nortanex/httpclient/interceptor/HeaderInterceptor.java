package com.nortanex.httpclient.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.nortanex.httpclient.preferences.CookieUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共请求头：登录后带上 Cookie（登录 token）。
 */
public class HeaderInterceptor implements Interceptor {
    /**
     * 客户端 id，握手时作为 mobileInfo.cid 发送
     */
    public static String cid = "";

    private final Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String cookie = CookieUtils.getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            builder.header("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
