package com.nortanex.httpclient.callback;

/**
 * 空实现，只关心其中一个结果（或都不关心）时使用。
 */
public class TioCallbackImpl<T> extends TioCallback<T> {
    @Override
    public void onTioSuccess(T t) {
    }

    @Override
    public void onTioError(String msg) {
    }
}
