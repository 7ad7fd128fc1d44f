/*
 * Applies a WxUserSysNtf push to local storage inside one database transaction. For code 33 it
 * first patches the matching friend row from the parsed bizdata, then updates or inserts the
 * chat-list row for the notification's chat item and posts an insert-or-update event to the UI
 * thread. Holder supplies one lazily created shared instance.
 */
package com.nortanex.db.sync;

import com.nortanex.db.TioDBHelper;
import com.nortanex.db.converter.ChatListTableConverter;
import com.nortanex.db.converter.FriendListTableConverter;
import com.nortanex.db.dao.ChatListTableCrud;
import com.nortanex.db.dao.FriendListTableCrud;
import com.nortanex.db.event.ChatListTableEvent;
import com.nortanex.db.event.DBEventBus;
import com.nortanex.db.prefernces.TioDBPreferences;
import com.nortanex.db.table.ChatListTable;
import com.nortanex.db.table.FriendListTable;
import com.nortanex.imclient.model.body.wx.WxUserSysNtf;

public class WxUserSysNtfSync {
    public static WxUserSysNtfSync getInstance() {
        return Holder.holder;
    }

    private WxUserSysNtfSync() {
    }

    public void sync(WxUserSysNtf ntf) {
        if (ntf == null) return;
        // The uid is read once, before the transaction starts, so both steps in syncInternal scope
        // their queries and rows to the same uid.
        final long currUid = TioDBPreferences.getCurrUid();
        TioDBHelper.runInTx(() -> syncInternal(ntf, currUid));
    }

    /**
     * 联系人同步
     */
    private void syncInternal(WxUserSysNtf ntf, long uid) {
        // Any exception is rethrown, so a failed query or write rolls back the transaction.
        try {
            // Only code 33 is handled; any other code leaves the database untouched.
            if (ntf.code == 33) {
                syncFriendListTable(ntf, uid);

                if (ntf.chatItems != null) {
                    // A lookup by chat link id within this uid decides between patching the
                    // existing row in place and building a new one.
                    ChatListTable table = ChatListTableCrud.query_chatLinkId(ntf.chatItems.getChatlinkid(), uid);
                    if (table != null) {
                        ChatListTableConverter.update(table, ntf.chatItems, uid);
                        ChatListTableCrud.update(table);
                    } else {
                        table = ChatListTableConverter.getInstance(ntf.chatItems, uid);
                        ChatListTableCrud.insertOrReplace(table);
                    }

                    if (table != null) {
                        DBEventBus.post_UIThread(ChatListTableEvent.getInstance_insertOrUpdate(ChatListTableConverter.convert2ChatListResp(table, ntf.chatItems.getLv())));
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 本地联系表同步（备注，头像，昵称）
     */
    private void syncFriendListTable(WxUserSysNtf ntf, long uid) {
        // Exceptions here are swallowed, so a bizdata parse error or friend-table failure never
        // reaches syncInternal's catch, and the chat-list step still runs.
        try {
            WxUserSysNtfBizDataParser.Result r = WxUserSysNtfBizDataParser.parse(ntf.bizdata);
            if (r == null) return;
            FriendListTable f = FriendListTableCrud.queryByUid(r.targetUid, uid);
            if (f == null) return;
            FriendListTableConverter.patch(f, r.nick, r.avatar, r.remarkName);
            FriendListTableCrud.update(f);
        } catch (Exception ignored) {
        }
    }

    /**
     * Holder is initialised only when getInstance first touches it, and JVM class initialisation
     * makes that single creation thread-safe.
     */
    private static class Holder {
        private static final WxUserSysNtfSync holder = new WxUserSysNtfSync();
    }
}
