/*
 * Defines the user screen's MVP contract: the model requests the current invite code and reports
 * through a TioCallback, the view receives the response, and the presenter base pairs one model
 * with one view.
 */
package com.lanrafen.chat.feature.home.user.mvp;

import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BasePresenter;
import com.nortanex.androidutils.mvp.BaseView;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.response.MyInviteCodeResp;

public interface UserContract {
    interface View extends BaseView {
        void onMyInviteCodeResp(MyInviteCodeResp resp);
    }

    abstract class Model extends BaseModel {
        public abstract void reqMyInviteCode(TioCallback<MyInviteCodeResp> callback);
    }

    abstract class Presenter extends BasePresenter<UserContract.Model, UserContract.View> {

        public Presenter(UserContract.Model model, UserContract.View view) {
            super(model, view);
        }
    }
}
