/*
 * Writes one friend chat notification into the local chat list inside a database transaction and
 * then tells listeners on the UI thread. sync reads the current user id and hands the work to
 * runInTx. syncInternal updates the row found by chat link id or inserts a new one, then posts an
 * insert-or-update event built from the saved row.
 */
package com.nortanex.db.sync;

import com.nortanex.db.TioDBHelper;
import com.nortanex.db.converter.ChatListTableConverter;
import com.nortanex.db.dao.ChatListTableCrud;
import com.nortanex.db.event.ChatListTableEvent;
import com.nortanex.db.event.DBEventBus;
import com.nortanex.db.prefernces.TioDBPreferences;
import com.nortanex.db.table.ChatListTable;
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf;

public class WxFriendChatNtfSync {

    public static WxFriendChatNtfSync getInstance() {
        return Holder.holder;
    }

    private static class Holder {
        private static final WxFriendChatNtfSync holder = new WxFriendChatNtfSync();
    }

    private WxFriendChatNtfSync() {
    }

    public void sync(WxFriendChatNtf chatItems) {
        // The id is read once, outside the transaction, so the query and the write use the same
        // user id.
        final long currUid = TioDBPreferences.getCurrUid();
        TioDBHelper.runInTx(new Runnable() {
            @Override
            public void run() {
                syncInternal(chatItems, currUid);
            }
        });
    }

    private void syncInternal(WxFriendChatNtf chatItems, long currUid) {
        if (chatItems == null) {
            return;
        }
        // Any exception is rethrown, so a failed query or write rolls back the transaction.
        try {
            ChatListTable bean = ChatListTableCrud.query_chatLinkId(chatItems.chatlinkid, currUid);
            if (bean != null) {
                ChatListTableConverter.update(bean, chatItems, currUid);
                ChatListTableCrud.update(bean);
            } else {
                bean = ChatListTableConverter.getInstance(chatItems, currUid);
                ChatListTableCrud.insertOrReplace(bean);
            }
            // Delivery goes through the UI handler, so listeners get the event on a later pass of
            // that thread, not from inside this call.
            DBEventBus.post_UIThread(ChatListTableEvent.getInstance_insertOrUpdate(ChatListTableConverter.convert2ChatListResp(bean, chatItems.lv)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
