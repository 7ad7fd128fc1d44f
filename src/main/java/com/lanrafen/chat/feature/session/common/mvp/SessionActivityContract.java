package com.lanrafen.chat.feature.session.common.mvp;

import com.lanrafen.chat.feature.session.common.model.SessionType;
import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BasePresenter;
import com.nortanex.androidutils.mvp.BaseView;

/**
 * MVP contract of the chat screen host.
 */
public interface SessionActivityContract {
    interface View extends BaseView {
        String getUid();

        String getGroupId();

        SessionType getSessionType();
    }

    abstract class Model extends BaseModel {
        public Model() {
            super(false);
        }
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public Presenter(Model model, View view) {
            super(model, view);
        }

        public abstract void initBackgroundDrawable();

        public abstract void registerScreenShotListener();

        public abstract void unregisterScreenShotListener();
    }
}
