package com.lanrafen.chat.feature.user.detail.mvp;

import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.IsFriendReq;

/**
 * Friend check of the user detail page.
 */
public class UserModel extends UserContract.Model {
    @Override
    public void isFriend(int uid, DataProxy<Integer> proxy) {
        new IsFriendReq(String.valueOf(uid)).get(new TioCallback<Integer>() {
            @Override
            public void onTioSuccess(Integer flag) {
                proxy.onSuccess(flag == null ? 0 : flag);
            }

            @Override
            public void onTioError(String msg) {
                proxy.onFailure(msg);
            }
        });
    }
}
