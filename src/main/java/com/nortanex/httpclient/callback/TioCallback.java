package com.nortanex.httpclient.callback;

import com.lzy.okgo.model.Response;
import com.nortanex.httpclient.model.BaseResp;

/**
 * 业务回调：ok=true 时给出 data，否则给出错误文字。
 *
 * @param <T> data 类型
 */
public abstract class TioCallback<T> extends TaoCallback<BaseResp<T>> {

    public abstract void onTioSuccess(T t);

    public abstract void onTioError(String msg);

    @Override
    public final void onSuccess(Response<BaseResp<T>> response) {
        dispatch(TioResponseBridge.handle(response));
    }

    @Override
    public final void onError(Response<BaseResp<T>> response) {
        dispatch(TioResponseBridge.handle(response));
    }

    /** The envelope being dispatched: its code, msg and data stay readable in the callbacks. */
    private BaseResp<T> tioResp;

    public int getTioCode() {
        return tioResp == null ? 0 : tioResp.getCode();
    }

    public String getTioMsg() {
        return tioResp == null ? null : tioResp.getMsg();
    }

    public T getTioData() {
        return tioResp == null ? null : tioResp.getData();
    }

    private void dispatch(BaseResp<T> resp) {
        tioResp = resp;
        if (resp.isOk()) {
            onTioSuccess(resp.getData());
        } else {
            onTioError(resp.getMsg());
        }
    }
}
