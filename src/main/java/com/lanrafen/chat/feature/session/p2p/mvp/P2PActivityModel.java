package com.lanrafen.chat.feature.session.p2p.mvp;

import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.ActChatReq;
import com.nortanex.httpclient.model.response.ActChatResp;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.model.body.wx.WxChatItemInfoResp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activates a chat over HTTP, and takes the chat item info (709) that the IM server sends for
 * the chat being entered.
 */
public class P2PActivityModel extends P2PActivityContract.Model {

    @Override
    public void actChat(String uid, DataProxy<ActChatResp> proxy) {
        new ActChatReq(uid).post(new TioCallback<ActChatResp>() {
            @Override
            public void onTioSuccess(ActChatResp resp) {
                proxy.onSuccess(resp);
            }

            @Override
            public void onTioError(String msg) {
                proxy.onFailure(msg);
            }
        });
    }

    @Override
    public void getChatInfo(String chatLinkId, DataProxy<WxChatItemInfoResp> proxy) {
        TioIMClient.getInstance().getEventEngine().register(new ChatInfoWaiter(chatLinkId, proxy));
    }

    /** Waits for the first 709 of the chat, hands it on and stops listening. */
    public static class ChatInfoWaiter {
        private final String chatLinkId;
        private final DataProxy<WxChatItemInfoResp> proxy;

        ChatInfoWaiter(String chatLinkId, DataProxy<WxChatItemInfoResp> proxy) {
            this.chatLinkId = chatLinkId;
            this.proxy = proxy;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onChatInfo(WxChatItemInfoResp resp) {
            if (resp == null || chatLinkId == null || !chatLinkId.equals(resp.chatlinkid)) {
                return;
            }
            TioIMClient.getInstance().getEventEngine().unregister(this);
            proxy.onSuccess(resp);
        }
    }
}
