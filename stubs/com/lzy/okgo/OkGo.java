// Stand-in for OkGo: holds the shared okhttp client (with its cookie jar) that requests go through, and cancels calls by tag.
package com.lzy.okgo;

import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .cookieJar(new CookieJarImpl(new MemoryCookieStore()))
            .build();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** The client must keep a CookieJarImpl, since getCookieJar() hands it out. */
    public OkGo setOkHttpClient(OkHttpClient client) {
        if (!(client.cookieJar() instanceof CookieJarImpl)) {
            throw new IllegalArgumentException("the client needs a CookieJarImpl");
        }
        this.okHttpClient = client;
        return this;
    }

    public CookieJarImpl getCookieJar() {
        return (CookieJarImpl) okHttpClient.cookieJar();
    }

    /** Cancels the queued and running calls whose request carries this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
