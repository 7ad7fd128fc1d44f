package com.nortanex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.blankj.utilcode.util.Utils;
import com.nortanex.db.dao.ChatListTableCrud;
import com.nortanex.db.dao.CurrUserTableCrud;
import com.nortanex.db.dao.FriendListTableCrud;
import com.nortanex.db.dao.FriendMsgTableCrud;
import com.nortanex.db.dao.GroupMemberSyncTableCrud;
import com.nortanex.db.dao.MessageCurrentTableCrud;
import com.nortanex.db.dao.SessionSyncStateTableCrud;
import com.nortanex.db.sync.WxFriendChatNtfSync;
import com.nortanex.db.table.ChatListTable;
import com.nortanex.db.table.TP2pMsgTable;
import com.nortanex.httpclient.model.response.MailListResp;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf;
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp;
import com.nortanex.imclient.model.body.wx.WxGroupMemberSyncResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    private static WxFriendMsgResp.DataBean bean(long mid, String c) {
        WxFriendMsgResp.DataBean b = new WxFriendMsgResp.DataBean();
        b.mid = String.valueOf(mid);
        b.c = c;
        b.uid = 3;
        b.touid = 7;
        b.tt = 1000 + mid;
        return b;
    }

    @Test
    public void messagesChatListFriendsAndGroupsAreStoredQueriedPagedAndSynced() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        UserCurrResp me = new UserCurrResp();
        me.id = 7;
        me.nick = "me";
        me.roles = Arrays.asList("user");
        CurrUserTableCrud.insert(me);
        assertEquals("me", CurrUserTableCrud.curr_getNick());
        assertEquals(Collections.singletonList("user"), CurrUserTableCrud.curr_query().getRoles());

        // p2p history: 25 messages, paged 20 + 5, newest first; a newer version replaces a row
        List<WxFriendMsgResp.DataBean> page = new ArrayList<>();
        for (long mid = 1; mid <= 25; mid++) {
            page.add(bean(mid, "m" + mid));
        }
        MessageCurrentTableCrud.insertP2PMessages("5", page);
        List<TP2pMsgTable> first = MessageCurrentTableCrud.queryP2PPage("5", 1, 20);
        assertEquals(20, first.size());
        assertEquals(5, MessageCurrentTableCrud.queryP2PPage("5", 2, 20).size());
        WxFriendMsgResp.DataBean edited = bean(25, "edited");
        edited.v = 2;
        MessageCurrentTableCrud.insertP2PMessages("5", Collections.singletonList(edited));
        assertEquals("edited", MessageCurrentTableCrud.queryP2PByMid("5", 25L).getC());

        // a new message notice lands in the messages and the chat list
        WxFriendChatNtf ntf = new WxFriendChatNtf();
        ntf.mid = "26";
        ntf.chatlinkid = "5";
        ntf.uid = 3;
        ntf.touid = 7;
        ntf.c = "hello";
        ntf.t = 5000L;
        // the receiver's unread count in the chat, as the server sends it
        ntf.x = 1;
        MessageCurrentTableCrud.insertP2PNtf(ntf);
        assertEquals("hello", MessageCurrentTableCrud.queryP2PByMid("5", 26L).getC());
        WxFriendChatNtfSync.getInstance().sync(ntf);
        CountDownLatch done = new CountDownLatch(1);
        TioDBHelper.runInTx(done::countDown);
        done.await(5, TimeUnit.SECONDS);
        ChatListTable row = ChatListTableCrud.query_chatLinkId("5");
        assertEquals("hello", row.getMsgresume());
        assertEquals("3", row.getBizid());
        assertEquals(1, row.getNotreadcount());
        assertEquals(row.getId(), ChatListTableCrud.query_p2p_by_bizid("3").getId());
        assertEquals(1, ChatListTableCrud.update_topFlag("5", 1).getTopflag());
        ChatListTableCrud.delete_chatLinkId("5");
        assertNull(ChatListTableCrud.query_chatLinkId("5"));

        // friends
        MailListResp.Friend friend = new MailListResp.Friend();
        friend.uid = 3;
        friend.nick = "bob";
        FriendListTableCrud.insertOrReplaceInTx(Collections.singletonList(friend));
        assertEquals("bob", FriendListTableCrud.queryByUid(3).getNick());
        assertEquals("bob", FriendListTableCrud.queryAllEntity().get(0).getNick());

        // group members
        WxGroupMemberSyncResp.DataBean member = new WxGroupMemberSyncResp.DataBean();
        member.uid = 3;
        member.groupid = "88";
        member.groupnick = "bobby";
        GroupMemberSyncTableCrud.insertOrReplaceInTx(Collections.singletonList(member));
        assertEquals(1, GroupMemberSyncTableCrud.queryByGroupId("88").size());
    }

    @Test
    public void friendMessageFetchedAndNotifiedKeepsOneRowWithNoticeTime() {
        Utils.init(RuntimeEnvironment.getApplication());
        FriendMsgTableCrud.insertOrReplaceInTx("5", Collections.singletonList(bean(9, "old")), false);
        WxFriendChatNtf ntf = new WxFriendChatNtf();
        ntf.mid = "9";
        ntf.chatlinkid = "5";
        ntf.c = "new";
        ntf.t = 5000L;
        FriendMsgTableCrud.insertOrReplaceSingle(ntf);
        assertEquals(1, FriendMsgTableCrud.queryByChatlinkId("5").size());
        assertEquals("new", FriendMsgTableCrud.queryByMid("5", "9").getC());
        assertEquals(0, FriendMsgTableCrud.queryOlderByTt("5", 5000, 0).size());
    }

    @Test
    public void aGapInTheSeqsStaysOpenWhenAnOlderPageArrives() {
        Utils.init(RuntimeEnvironment.getApplication());
        SessionSyncStateTableCrud.updateFromServerSeqs(2, "9", Arrays.asList(1L, 2L, 4L), 7L);
        assertEquals(3, SessionSyncStateTableCrud.query(2, "9", 7L).getGapFromSeq());
        // a history page below the gap leaves message 3 still to fetch
        SessionSyncStateTableCrud.updateFromServerSeqs(2, "9", Arrays.asList(1L, 2L), 7L);
        assertEquals(3, SessionSyncStateTableCrud.query(2, "9", 7L).getGapFromSeq());
    }
}
