package com.lanrafen.chat.feature.user.detail.mvp;

import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BasePresenter;
import com.nortanex.androidutils.mvp.BaseView;

/**
 * MVP contract of the user detail page: whether the user is a friend decides what it shows.
 */
public interface UserContract {
    interface View extends BaseView {
        void onIsFriendResp(boolean isFriend);
    }

    abstract class Model extends BaseModel {
        public Model() {
            super(false);
        }

        /** Asks the server whether uid is a friend; the flag is 1 for a friend. */
        public abstract void isFriend(int uid, DataProxy<Integer> proxy);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public Presenter(Model model, View view) {
            super(model, view);
        }

        public abstract void updateUI(String uid);
    }
}
