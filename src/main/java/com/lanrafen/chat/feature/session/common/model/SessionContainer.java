package com.lanrafen.chat.feature.session.common.model;

import android.view.View;

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;

/**
 * What the message list panel needs from its session screen: the root view and the callbacks.
 */
public class SessionContainer {
    public final View rootView;
    public final Proxy proxy;

    public SessionContainer(View rootView, Proxy proxy) {
        this.rootView = rootView;
        this.proxy = proxy;
    }

    public interface Proxy {
        void collapseInputPanel();

        boolean onAvatarLongClick(View view, TioMsg msg);

        View.OnClickListener onAvatarClick(TioMsg msg);

        void onReplyClick(TioMsg msg);

        void onEditClick(TioMsg msg);
    }
}
