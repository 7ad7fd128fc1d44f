/*
 * Gives the auth token kept in preferences as the cookie value, and reads the cookies that OkGo's
 * cookie store holds for the client's base URL.
 */
package com.nortanex.httpclient.preferences;

import com.lzy.okgo.OkGo;
import com.nortanex.httpclient.TioHttpClient;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CookieUtils {
    public static String getCookie() {
        return HttpPreferences.getAuthToken();
    }

    public static List<Cookie> getCookies() {
        HttpUrl httpUrl = HttpUrl.parse(TioHttpClient.getBaseUrl());
        if (httpUrl != null) {
            return OkGo.getInstance().getCookieJar().getCookieStore().getCookie(httpUrl);
        }
        // Null when HttpUrl cannot parse the base URL.
        return null;
    }

    public static String getCookie(List<Cookie> cookies) {
        // The list argument is ignored, and the result is the same as getCookie().
        return HttpPreferences.getAuthToken();
    }
}
