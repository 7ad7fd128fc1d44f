package com.nortanex.qrcode.feature.qrcode_my.mvp;

import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.UserCurrResp;

public class Model extends Contract.Model {
    @Override
    public void getUserCurr(TioCallback<UserCurrResp> callback) {
        UserCurrReq req = new UserCurrReq();
        req.setCancelTag(this);
        req.get(callback);
    }
}
