package com.nortanex.androidutils.feature.player.mvp;

import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BaseView;

/**
 * Video player screen.
 */
public interface VideoPlayerContract {
    interface View extends BaseView {
    }

    class Model extends BaseModel {
    }
}
