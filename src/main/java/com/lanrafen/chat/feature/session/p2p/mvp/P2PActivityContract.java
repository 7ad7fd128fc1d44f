package com.lanrafen.chat.feature.session.p2p.mvp;

import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BasePresenter;
import com.nortanex.androidutils.mvp.BaseView;
import com.nortanex.httpclient.model.response.ActChatResp;
import com.nortanex.imclient.model.body.wx.WxChatItemInfoResp;

/**
 * MVP contract of the one-to-one chat host: peer uid to chat link, chat title info.
 */
public interface P2PActivityContract {
    interface View extends BaseView {
    }

    abstract class Model extends BaseModel {
        public Model() {
            super(false);
        }

        public abstract void actChat(String uid, DataProxy<ActChatResp> proxy);

        public abstract void getChatInfo(String chatLinkId, DataProxy<WxChatItemInfoResp> proxy);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public Presenter(Model model, View view, boolean isRegisterEventBus) {
            super(model, view, isRegisterEventBus);
        }

        public abstract void init();

        public abstract void active(String uid);

        public abstract void enter(String chatLinkId);

        public abstract void getChatInfo();
    }
}
