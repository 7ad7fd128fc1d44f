/*
 * Applies one group operation notification to local storage within a transaction, choosing the
 * work by the oper code. Codes 1 and 5 remove the chat row, 30 and 31 edit a stored message's
 * content or caption, and 32 and 33 set a message's pin flag. All other codes may delete a message
 * and refresh an existing chat row. Each branch that changes the chat list posts a matching event
 * to the UI thread, and any failure is rethrown to runInTx.
 */
package com.nortanex.db.sync;

import com.nortanex.db.TioDBHelper;
import com.nortanex.db.converter.ChatListTableConverter;
import com.nortanex.db.dao.ChatListTableCrud;
import com.nortanex.db.dao.MessageCurrentTableCrud;
import com.nortanex.db.event.ChatListTableEvent;
import com.nortanex.db.event.DBEventBus;
import com.nortanex.db.prefernces.TioDBPreferences;
import com.nortanex.db.table.ChatListTable;
import com.nortanex.imclient.model.body.wx.WxGroupOperNtf;

/**
 * 更新群聊天
 */
public class WxGroupOperNtfSync {

    public static WxGroupOperNtfSync getInstance() {
        return Holder.holder;
    }

    private static class Holder {
        private static final WxGroupOperNtfSync holder = new WxGroupOperNtfSync();
    }

    private WxGroupOperNtfSync() {
    }

    public void sync(WxGroupOperNtf chatItems) {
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

    private void syncInternal(WxGroupOperNtf chatItems, long currUid) {
        try {
            if (chatItems.oper == 1 || chatItems.oper == 5) {
                // The row is read before deleting so the deleted values can go into the delete
                // event; with no row, nothing is deleted or posted.
                ChatListTable bean = ChatListTableCrud.query_chatLinkId(chatItems.chatlinkid, currUid);
                if (bean != null) {
                    ChatListTableCrud.delete_chatLinkId(chatItems.chatlinkid, currUid);
                    DBEventBus.post_UIThread(ChatListTableEvent.getInstance_delete(bean));
                }
            }
            else if (chatItems.oper == 30) {
                MessageCurrentTableCrud.updateContentByMid(2,
                        chatItems.chatlinkid,
                        chatItems.bizdata,
                        chatItems.c,
                        currUid);

                // The chat list row is touched through this call as well as the message; when it
                // returns null, no event is posted.
                ChatListTable item = ChatListTableCrud.updateMsgresumeIfLastMsg(chatItems.chatlinkid, chatItems.bizdata, chatItems.c, currUid);
                if (item != null) {
                    DBEventBus.post_UIThread(ChatListTableEvent.getInstance_insertOrUpdate(item));
                }
            }
            else if (chatItems.oper == 31) {
                MessageCurrentTableCrud.updateCaptionByMid(2,
                        chatItems.chatlinkid,
                        chatItems.bizdata,
                        chatItems.cap,
                        currUid);

                // Unlike the group and friend chat syncs, a missing row is not created here; only
                // an existing row is refreshed from the attached chat item.
                if (chatItems.chatItems != null) {
                    ChatListTable bean = ChatListTableCrud.query_chatLinkId(chatItems.chatItems.getChatlinkid(), currUid);
                    if (bean != null) {
                        ChatListTableConverter.update(bean, chatItems.chatItems, currUid);
                        ChatListTableCrud.update(bean);

                        DBEventBus.post_UIThread(ChatListTableEvent.getInstance_insertOrUpdate(ChatListTableConverter.convert2ChatListResp(bean, chatItems.chatItems.getLv())));
                    }
                }
            }
            else if (chatItems.oper == 32 || chatItems.oper == 33) {
                // The code maps to the flag as 32 gives 1 and 33 gives 0; no chat list event
                // follows.
                int isPintop = 0;
                if (chatItems.oper == 32) {
                    isPintop = 1;
                } else if (chatItems.oper == 33) {
                    isPintop = 0;
                }

                MessageCurrentTableCrud.updatePinByMid(2,
                        chatItems.chatlinkid,
                        chatItems.bizdata,
                        isPintop,
                        currUid);
            } else {
                // Codes 9 and 10 with a message id in bizdata also delete that group message
                // before the chat row refresh.
                if ((chatItems.oper == 9 || chatItems.oper == 10) && chatItems.bizdata != null) {
                    MessageCurrentTableCrud.deleteGroupByMid(chatItems.bizdata);
                }
                if (chatItems.chatItems != null) {
                    ChatListTable bean = ChatListTableCrud.query_chatLinkId(chatItems.chatItems.getChatlinkid(), currUid);
                    if (bean != null) {
                        ChatListTableConverter.update(bean, chatItems.chatItems, currUid);
                        ChatListTableCrud.update(bean);

                        DBEventBus.post_UIThread(ChatListTableEvent.getInstance_insertOrUpdate(ChatListTableConverter.convert2ChatListResp(bean, chatItems.chatItems.getLv())));
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
