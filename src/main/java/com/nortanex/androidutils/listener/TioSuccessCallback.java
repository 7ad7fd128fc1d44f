package com.nortanex.androidutils.listener;

import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.callback.TioCallback;

/**
 * Callback that handles only success; an error is shown as a toast.
 */
public abstract class TioSuccessCallback<T> extends TioCallback<T> {
    @Override
    public void onTioError(String msg) {
        TioToast.showShort(msg);
    }

    /**
     * Code of the response being handled (0 before any).
     */
    public int getTioCode() {
        return getResp() == null ? 0 : getResp().getCode();
    }

    public String getTioMsg() {
        return getResp() == null ? null : getResp().getMsg();
    }

    public T getTioData() {
        return getResp() == null ? null : getResp().getData();
    }
}
