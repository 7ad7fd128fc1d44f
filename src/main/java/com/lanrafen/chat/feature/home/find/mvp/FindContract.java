/*
 * Contract for the find-page screen. Its Model fetches a list of websites and reports it through a
 * DataProxy, and its Presenter exposes load() to start that fetch. The View adds nothing beyond
 * BaseView.
 */
package com.lanrafen.chat.feature.home.find.mvp;

import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BasePresenter;
import com.nortanex.androidutils.mvp.BaseView;
import com.nortanex.httpclient.model.response.FindListResp;

import java.util.List;

public interface FindContract {

    interface View extends BaseView {
    }

    abstract class Model extends BaseModel {
        public abstract void requestMailList(DataProxy<List<FindListResp.WebSite>> proxy);

    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public Presenter(Model model, View view) {
            super(model, view, false);
        }

        public abstract void load();
    }
}
