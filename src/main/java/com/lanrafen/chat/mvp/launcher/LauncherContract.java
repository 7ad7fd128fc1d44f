package com.lanrafen.chat.mvp.launcher;

import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BasePresenter;
import com.nortanex.androidutils.mvp.BaseView;

/**
 * View, presenter and model types of the splash (launcher) screen.
 */
public interface LauncherContract {

    interface View extends BaseView {
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public Presenter(Model model, View view) {
            super(model, view);
        }
    }

    abstract class Model extends BaseModel {
    }
}
