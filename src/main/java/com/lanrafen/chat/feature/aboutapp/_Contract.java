package com.lanrafen.chat.feature.aboutapp;

import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BaseView;

/**
 * View and model types of the "about" screen.
 */
public interface _Contract {
    interface View extends BaseView {
    }

    class Model extends BaseModel {
    }
}
