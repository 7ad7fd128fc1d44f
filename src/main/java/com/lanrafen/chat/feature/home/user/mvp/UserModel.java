/*
 * Fetches the invite code with caching off, tagging the request with this model so that it can be
 * cancelled by that tag.
 */
package com.lanrafen.chat.feature.home.user.mvp;

import com.lzy.okgo.cache.CacheMode;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.MyInviteCodeReq;
import com.nortanex.httpclient.model.response.MyInviteCodeResp;

public class UserModel extends UserContract.Model {
    @Override
    public void reqMyInviteCode(TioCallback<MyInviteCodeResp> callback) {
        MyInviteCodeReq req= new MyInviteCodeReq();
        req.setCancelTag(UserModel.this);
        // NO_CACHE sends every call to the network instead of reusing a stored response.
        req.setCacheMode(CacheMode.NO_CACHE);
        req.get(callback);
    }
}
