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
}
