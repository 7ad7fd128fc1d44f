package com.lanrafen.chat;

import com.nortanex.db.sync.WxFriendChatNtfSync;
import com.nortanex.db.sync.WxGroupChatNtfSync;
import com.nortanex.db.sync.WxGroupOperNtfSync;
import com.nortanex.db.sync.WxUserOperNtfSync;
import com.nortanex.db.sync.WxUserSysNtfSync;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf;
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf;
import com.nortanex.imclient.model.body.wx.WxGroupOperNtf;
import com.nortanex.imclient.model.body.wx.WxUserOperNtf;
import com.nortanex.imclient.model.body.wx.WxUserSysNtf;

import org.greenrobot.eventbus.Subscribe;

/**
 * The local store follows the IM notices from the app's start: each notice goes to its db/sync
 * class on the socket's thread, before the pages (which read the chat-list table) hear of it.
 */
public final class ImNtfSync {
    private static final ImNtfSync INSTANCE = new ImNtfSync();

    private ImNtfSync() {
    }

    public static void start() {
        if (!TioIMClient.getInstance().getEventEngine().isRegistered(INSTANCE)) {
            TioIMClient.getInstance().getEventEngine().register(INSTANCE);
        }
    }

    @Subscribe(priority = 1)
    public void onFriendChat(WxFriendChatNtf ntf) {
        WxFriendChatNtfSync.getInstance().sync(ntf);
    }

    @Subscribe(priority = 1)
    public void onGroupChat(WxGroupChatNtf ntf) {
        WxGroupChatNtfSync.getInstance().sync(ntf);
    }

    @Subscribe(priority = 1)
    public void onUserOper(WxUserOperNtf ntf) {
        WxUserOperNtfSync.getInstance().sync(ntf);
    }

    @Subscribe(priority = 1)
    public void onUserSys(WxUserSysNtf ntf) {
        WxUserSysNtfSync.getInstance().sync(ntf);
    }

    @Subscribe(priority = 1)
    public void onGroupOper(WxGroupOperNtf ntf) {
        WxGroupOperNtfSync.getInstance().sync(ntf);
    }
}
