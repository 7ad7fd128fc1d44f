package com.nortanex.httpclient.model;

import com.lzy.okgo.cache.CacheMode;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TioCallback;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 请求模型基类：子类给出 path、参数、文件和响应类型，由 TioHttpClient 发送。
 *
 * @param <T> 响应 data 的类型
 */
public abstract class BaseReq<T> {
    /**
     * 取消请求用的 tag，TioHttpClient.cancel(tag) 取消所有同 tag 的请求
     */
    public Object cancelTag;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public abstract String path();

    /**
     * BaseResp&lt;T&gt; 的完整类型，供 Gson 解析
     */
    public abstract Type bodyType();

    public TioMap<String, String> params() {
        return TioMap.getParamMap();
    }

    public TioMap<String, File> files() {
        return TioMap.getFileMap();
    }

    public HttpTimeoutPolicy timeoutPolicy() {
        return HttpTimeoutPolicy.NORMAL;
    }

    public BaseReq<T> setCancelTag(Object cancelTag) {
        this.cancelTag = cancelTag;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void get(TioCallback<T> callback) {
        TioHttpClient.get(this, callback);
    }

    public void post(TioCallback<T> callback) {
        TioHttpClient.post(this, callback);
    }

    public void upload(TioCallback<T> callback) {
        TioHttpClient.upload(this, callback);
    }
}
