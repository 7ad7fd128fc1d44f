package com.lanrafen.chat.feature.home.group.mvp;

import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BasePresenter;
import com.nortanex.androidutils.mvp.BaseView;

/**
 * View, presenter and model types of the groups tab. The presenter listens on the event bus for
 * group notices until detachView.
 */
public interface GroupContract {

    interface View extends BaseView {
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public Presenter(View view) {
            super(new GroupModel(), view, true);
        }

        public abstract void load();
    }

    abstract class Model extends BaseModel {
    }
}
