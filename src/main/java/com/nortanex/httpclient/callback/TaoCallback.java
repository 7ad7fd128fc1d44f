package com.nortanex.httpclient.callback;

import com.lzy.okgo.model.Response;

/**
 * 原始回调：拿到整个 Response（body 是解析好的 BaseResp），在主线程回调。
 *
 * @param <T> body 类型
 */
public abstract class TaoCallback<T> {
    /**
     * HTTP 成功且 body 解析成功
     */
    public abstract void onSuccess(Response<T> response);

    /**
     * 网络错误、HTTP 错误或解析失败
     */
    public void onError(Response<T> response) {
    }
}
