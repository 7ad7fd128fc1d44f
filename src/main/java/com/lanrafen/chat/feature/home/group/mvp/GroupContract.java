package com.lanrafen.chat.feature.home.group.mvp;

import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BasePresenter;
import com.nortanex.androidutils.mvp.BaseView;
import com.nortanex.imclient.TioIMClient;

/**
 * View, presenter and model types of the groups tab. The presenter listens on the IM client's
 * event bus (where group notices are posted) until detachView.
 */
public interface GroupContract {

    interface View extends BaseView {
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public Presenter(View view) {
            super(new GroupModel(), view);
            TioIMClient.getInstance().getEventEngine().register(this);
        }

        @Override
        public void detachView() {
            TioIMClient.getInstance().getEventEngine().unregister(this);
            super.detachView();
        }

        public abstract void load();
    }

    abstract class Model extends BaseModel {
    }
}
