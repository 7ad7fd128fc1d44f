package com.lanrafen.chat.widget.popupwindow;

import android.view.View;

import com.lanrafen.chat.R;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.OperReq;
import com.nortanex.httpclient.model.response.ChatListResp;

/**
 * Long-press menu of a chat-list row: pin or unpin the chat on the server, delete the chat (with
 * or without its messages). The favourites chat (with oneself) can only be pinned.
 */
public class HomeOpWindow {

    public interface TopChatCallback {
        /**
         * @param topState 1 pinned, 2 not pinned (the server's values)
         */
        void onTopChat(ChatListResp.List sessionInfo, int topState);
    }

    private final View anchor;
    private final boolean favorite;
    private DeleteSessionCallback deleteCallback;
    private TopChatCallback topChatCallback;

    public HomeOpWindow(View anchor, Boolean favorite) {
        this.anchor = anchor;
        this.favorite = favorite != null && favorite;
    }

    public void setDeleteCallback(DeleteSessionCallback callback) {
        this.deleteCallback = callback;
    }

    public void setTopChatCallback(TopChatCallback callback) {
        this.topChatCallback = callback;
    }

    public void show(ChatListResp.List item) {
        boolean top = item.topflag == 1;
        OpMenu menu = new OpMenu(anchor).add(top ? R.string.j747 : R.string.j1137, () -> topChat(item, !top));
        if (!favorite) {
            menu.add(R.string.chat_list_delete, () -> delete(item, false));
            menu.add(R.string.chat_list_delete_with_messages, () -> delete(item, true));
        }
        menu.show();
    }

    private void topChat(ChatListResp.List item, boolean pin) {
        OperReq.topChat(item.id, pin).setCancelTag(this).post(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String data) {
                if (topChatCallback != null) {
                    topChatCallback.onTopChat(item, pin ? 1 : 2);
                }
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
    }

    private void delete(ChatListResp.List item, boolean deleteChatRecord) {
        if (deleteCallback != null) {
            deleteCallback.deleteSessionSuccess(item, deleteChatRecord);
        }
    }
}
