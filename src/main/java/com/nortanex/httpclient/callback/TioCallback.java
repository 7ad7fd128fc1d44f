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

    private BaseResp<T> resp;

    /**
     * The response being dispatched (null before the first one).
     */
    protected BaseResp<T> getResp() {
        return resp;
    }

    private void dispatch(BaseResp<T> resp) {
        this.resp = resp;
        if (resp.isOk()) {
            onTioSuccess(resp.getData());
        } else {
            onTioError(resp.getMsg());
        }
    }
}
