/*
 * Supplies one process-wide ServerApi built by Retrofit over a shared OkHttp client, with RxJava 2
 * call adaptation and Gson conversion. getServerApi creates it lazily with double-checked locking
 * and returns the cached instance on every later call.
 */
package com.lanrafen.verification.network;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.nortanex.httpclient.http.OKHttpHelper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    private static final String TAG = "RetrofitUtils";
    public static final int DEFAULT_TIME = 60;
    /**
     * volatile is required for double-checked locking, so that another thread cannot see a partly
     * constructed instance.
     */
    private static volatile ServerApi mServerApi;

    public static ServerApi getServerApi() {
        if (mServerApi == null) {
            synchronized (RetrofitUtils.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two instances.
                if (mServerApi == null) {
                    mServerApi = new RetrofitUtils().getRetrofit();
                }
            }
        }
        return mServerApi;
    }

    public ServerApi getRetrofit() {
        return initRetrofit(OKHttpHelper.getInstance().getOkHttp()).create(ServerApi.class);
    }

    private Retrofit initRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl("https://mirror.anji-plus.com/captcha-api/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
