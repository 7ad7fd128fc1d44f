package com.lanrafen.chat.feature.curr.detail.mvp;

import com.nortanex.httpclient.model.response.UserCurrResp;

/**
 * The current user's profile page and its presenter.
 */
public interface CurrInfoContract {
    interface View {
        void onUserCurrResp(UserCurrResp resp);
    }
}
