/*
 * Applies one friend operation notification to local storage within a transaction, choosing the
 * work by the oper code. Codes 1, 2, 5 and 11 remove the chat row, and code 1 also clears the
 * session's messages. Codes 21 and 22 set the top flag, 7 sets the read flag, 26 and 27 edit a
 * message's content or caption, and 29 and 30 set a message's pin flag. Other codes may delete one
 * message and then update or insert the chat row. Chat list changes are announced on the UI
 * thread, and failures are rethrown to runInTx.
 */
package com.nortanex.db.sync;

import android.text.TextUtils;

import com.nortanex.db.TioDBHelper;
import com.nortanex.db.converter.ChatListTableConverter;
import com.nortanex.db.dao.ChatListTableCrud;
import com.nortanex.db.dao.MessageCurrentTableCrud;
import com.nortanex.db.event.ChatListTableEvent;
import com.nortanex.db.event.DBEventBus;
import com.nortanex.db.prefernces.TioDBPreferences;
import com.nortanex.db.table.ChatListTable;
import com.nortanex.imclient.model.body.wx.WxUserOperNtf;

/**
 * 更新好友聊天
 */
public class WxUserOperNtfSync {

    public static WxUserOperNtfSync getInstance() {
        return Holder.holder;
    }

    private static class Holder {
        private static final WxUserOperNtfSync holder = new WxUserOperNtfSync();
    }

    private WxUserOperNtfSync() {
    }

    public void sync(WxUserOperNtf chatItems) {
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

    private void syncInternal(WxUserOperNtf chatItems, long currUid) {
        try {
            if (chatItems.oper == 1 || chatItems.oper == 2 || chatItems.oper == 5 || chatItems.oper == 11) {
                // Only code 1 deletes the stored messages of the session; the other three codes
                // keep them and drop just the chat list row.
                if (chatItems.oper == 1)
                    MessageCurrentTableCrud.deleteBySession(1,
                            chatItems.chatlinkid,
                            currUid);
                // The row is queried first so the removed row can be carried in the delete event;
                // if it is absent, nothing is deleted or posted.
                ChatListTable bean = ChatListTableCrud.query_chatLinkId(chatItems.chatlinkid, currUid);
                if (bean != null) {
                    ChatListTableCrud.delete_chatLinkId(chatItems.chatlinkid, currUid);
                    DBEventBus.post_UIThread(ChatListTableEvent.getInstance_delete(bean));
                }
            }
            else if (chatItems.oper == 21) {
                // Code 21 writes top flag 1 and code 22 writes 2; a null return means no event is
                // posted.
                ChatListTable item = ChatListTableCrud.update_topFlag(chatItems.chatlinkid, 1, currUid);
                if (item != null) {
                    DBEventBus.post_UIThread(ChatListTableEvent.getInstance_insertOrUpdate(item));
                }
            }
            else if (chatItems.oper == 22) {
                ChatListTable item = ChatListTableCrud.update_topFlag(chatItems.chatlinkid, 2, currUid);
                if (item != null) {
                    DBEventBus.post_UIThread(ChatListTableEvent.getInstance_insertOrUpdate(item));
                }
            }
            else if (chatItems.oper == 7) {
                // The returned row, when not null, is sent as the updated list entry.
                ChatListTable item = ChatListTableCrud.update_toReadFlag(chatItems.chatlinkid, 1, currUid);
                if (item != null) {
                    DBEventBus.post_UIThread(ChatListTableEvent.getInstance_insertOrUpdate(item));
                }
            }
            else if (chatItems.oper == 26) {
                // For these friend codes operbizdata holds the message id, where the group handler
                // reads bizdata; the first argument is 1 here and 2 there.
                MessageCurrentTableCrud.updateContentByMid(1,
                        chatItems.chatlinkid,
                        chatItems.operbizdata,
                        chatItems.c,
                        currUid);

                ChatListTable item = ChatListTableCrud.updateMsgresumeIfLastMsg(chatItems.chatlinkid, chatItems.operbizdata, chatItems.c, currUid);
                if (item != null) {
                    DBEventBus.post_UIThread(ChatListTableEvent.getInstance_insertOrUpdate(item));
                }
            }
            else if (chatItems.oper == 27) {
                MessageCurrentTableCrud.updateCaptionByMid(1,
                        chatItems.chatlinkid,
                        chatItems.operbizdata,
                        chatItems.cap,
                        currUid);
                // Unlike the group caption branch, a missing chat row is created from the attached
                // chat item instead of skipped.
                if (chatItems.chatItems != null) {
                    ChatListTable bean = ChatListTableCrud.query_chatLinkId(chatItems.chatItems.getChatlinkid(), currUid);
                    if (bean != null) {
                        ChatListTableConverter.update(bean, chatItems.chatItems, currUid);
                        ChatListTableCrud.update(bean);
                    } else {
                        bean = ChatListTableConverter.getInstance(chatItems.chatItems, currUid);
                        ChatListTableCrud.insertOrReplace(bean);
                    }
                    if (bean != null) {
                        DBEventBus.post_UIThread(ChatListTableEvent.getInstance_insertOrUpdate(ChatListTableConverter.convert2ChatListResp(bean, chatItems.chatItems.getLv())));
                    }
                }

            }
            else if (chatItems.oper == 29 || chatItems.oper == 30) {
                // Code 29 gives pin flag 1 and code 30 gives 0; only the message row changes, so
                // no event is posted.
                int isPintop = 0;
                if (chatItems.oper == 29) {
                    isPintop = 1;
                } else if (chatItems.oper == 30) {
                    isPintop = 0;
                }

                MessageCurrentTableCrud.updatePinByMid(1,
                        chatItems.chatlinkid,
                        chatItems.operbizdata,
                        isPintop,
                        currUid);
            } else {
                // Code 10 with a non-empty operbizdata deletes that one message from the session
                // before the chat row is refreshed.
                if (chatItems.oper == 10 && !TextUtils.isEmpty(chatItems.operbizdata)) {
                    MessageCurrentTableCrud.deleteP2PByMid(chatItems.chatlinkid, chatItems.operbizdata);
                }

                if (chatItems.chatItems != null) {
                    // For code 10, a null or empty summary is set to an empty string before
                    // conversion; for example, null becomes "".
                    if (chatItems.oper == 10 && TextUtils.isEmpty(chatItems.chatItems.getMsgresume())) {
                        chatItems.chatItems.setMsgresume("");
                    }

                    // The row is updated when one exists for this link and user, otherwise a new
                    // one is built and inserted; either way the saved row is posted.
                    ChatListTable bean = ChatListTableCrud.query_chatLinkId(chatItems.chatItems.getChatlinkid(), currUid);
                    if (bean != null) {
                        ChatListTableConverter.update(bean, chatItems.chatItems, currUid);
                        ChatListTableCrud.update(bean);
                    } else {
                        bean = ChatListTableConverter.getInstance(chatItems.chatItems, currUid);
                        ChatListTableCrud.insertOrReplace(bean);
                    }
                    if (bean != null) {
                        DBEventBus.post_UIThread(ChatListTableEvent.getInstance_insertOrUpdate(ChatListTableConverter.convert2ChatListResp(bean, chatItems.chatItems.getLv())));
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
