/*
 * Declares the contract for a friend detail screen. The Presenter is built from one Model and one
 * View; the Model hands back a UserInfoResp for a uid through a DataProxy, and the View takes one
 * through onUserInfoResp.
 */
package com.lanrafen.chat.feature.user.detail.feature.friend.mvp;

import android.app.Activity;
import android.content.Context;

import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BasePresenter;
import com.nortanex.androidutils.mvp.BaseView;
import com.nortanex.httpclient.model.response.UserInfoResp;

/**
 * mvp
 */
public interface FriendDetailContract {

    interface View extends BaseView {
        void initViews();

        String getUid();

        Activity getActivity();

        void onUserInfoResp(UserInfoResp resp);
    }

    abstract class Model extends BaseModel {
        /**
         * The result comes through dataProxy, not a return value.
         */
        public abstract void getUserInfo(final String uid, DataProxy<UserInfoResp> dataProxy);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public Presenter(Model model, View view) {
            super(model, view);
        }

        public abstract void doModifyRemarkName(Context context, String faceUrl);

        public abstract void doDelFriend(android.view.View v);

        /**
         * Takes no uid, so an implementation must get it elsewhere, such as View.getUid.
         */
        public abstract void reqUserInfo();
    }
}
