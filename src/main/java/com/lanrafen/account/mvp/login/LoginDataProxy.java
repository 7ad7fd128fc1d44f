/*
 * Adapts the two-argument login failure callback to the proxy's single-argument onFailure.
 */
package com.lanrafen.account.mvp.login;

import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.httpclient.model.response.UserCurrResp;

public abstract class LoginDataProxy extends BaseModel.DataProxy<UserCurrResp> implements LoginFailureCallback {
    @Override
    public void onFailure(int code, String msg) {
        onFailure(msg);
    }
}
