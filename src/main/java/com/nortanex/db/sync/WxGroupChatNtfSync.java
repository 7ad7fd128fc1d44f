/*
 * Stores one group chat notification as a row in the local chat list, the same way as for friend
 * chats. Inside a transaction it updates the row matched by chat link id and user, or inserts one,
 * then posts an insert-or-update event to the UI thread. Here a null notification is dropped
 * before any transaction starts.
 */
package com.nortanex.db.sync;

import com.nortanex.db.TioDBHelper;
import com.nortanex.db.converter.ChatListTableConverter;
import com.nortanex.db.dao.ChatListTableCrud;
import com.nortanex.db.event.ChatListTableEvent;
import com.nortanex.db.event.DBEventBus;
import com.nortanex.db.prefernces.TioDBPreferences;
import com.nortanex.db.table.ChatListTable;
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf;

/**
 * 新增/更新 群聊天
 */
public class WxGroupChatNtfSync {

    public static WxGroupChatNtfSync getInstance() {
        return Holder.holder;
    }

    private static class Holder {
        private static final WxGroupChatNtfSync holder = new WxGroupChatNtfSync();
    }

    private WxGroupChatNtfSync() {
    }

    public void sync(WxGroupChatNtf chatItems) {
        if (chatItems == null)
            return;
        final long currUid = TioDBPreferences.getCurrUid();
        TioDBHelper.runInTx(new Runnable() {
            @Override
            public void run() {
                syncInternal(chatItems, currUid);
            }
        });
    }

    private void syncInternal(WxGroupChatNtf chatItems, long currUid) {
        try {
            // A null result means no row exists yet for this link and user, so a fresh one is
            // built from the notification.
            ChatListTable bean = ChatListTableCrud.query_chatLinkId(chatItems.chatlinkid, currUid);
            if (bean != null) {
                ChatListTableConverter.update(bean, chatItems, currUid);
                ChatListTableCrud.update(bean);
            } else {
                bean = ChatListTableConverter.getInstance(chatItems, currUid);
                ChatListTableCrud.insertOrReplace(bean);
            }
            DBEventBus.post_UIThread(ChatListTableEvent.getInstance_insertOrUpdate(ChatListTableConverter.convert2ChatListResp(bean, chatItems.lv)));
        } catch (Exception e) {
            // Any exception is wrapped and rethrown so that runInTx sees the failure.
            throw new RuntimeException(e);
        }
    }
}
