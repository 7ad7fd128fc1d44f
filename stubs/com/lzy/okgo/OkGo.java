// Stand-in for OkGo's entry object (library not served): holds the cookie jar its callers read.
package com.lzy.okgo;

import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final CookieJarImpl cookieJar = new CookieJarImpl(new MemoryCookieStore());

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public CookieJarImpl getCookieJar() {
        return cookieJar;
    }
}
