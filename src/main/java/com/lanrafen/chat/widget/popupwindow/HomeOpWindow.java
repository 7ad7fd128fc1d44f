package com.lanrafen.chat.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
    private PopupWindow window;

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
        Context context = anchor.getContext();
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        boolean top = item.topflag == 1;
        addEntry(menu, top ? "Unpin" : "Pin", v -> topChat(item, !top));
        if (!favorite) {
            addEntry(menu, "Delete chat", v -> delete(item, false));
            addEntry(menu, "Delete chat and messages", v -> delete(item, true));
        }
        window = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight() / 2, Gravity.START);
    }

    private void addEntry(LinearLayout menu, String text, View.OnClickListener listener) {
        TextView entry = new TextView(menu.getContext());
        int pad = (int) (12 * menu.getResources().getDisplayMetrics().density);
        entry.setPadding(pad * 2, pad, pad * 2, pad);
        entry.setText(text);
        entry.setTextColor(Color.parseColor("#FF333333"));
        entry.setOnClickListener(listener);
        menu.addView(entry);
    }

    private void topChat(ChatListResp.List item, boolean pin) {
        dismiss();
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
        dismiss();
        if (deleteCallback != null) {
            deleteCallback.deleteSessionSuccess(item, deleteChatRecord);
        }
    }

    private void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
