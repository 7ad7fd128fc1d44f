package com.lanrafen.chat.feature.session.group;

import static com.lanrafen.chat.GroupTestSupport.clickMenu;
import static com.lanrafen.chat.GroupTestSupport.open;
import static com.lanrafen.chat.GroupTestSupport.openGroupChat;
import static com.lanrafen.chat.GroupTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.ChatTestSupport;
import com.lanrafen.chat.GroupTestSupport;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.group.info.v2.GroupInfoActivityV2;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.server.ServerState;
import com.lanrafen.session.feature.join_group_apply_info.JoinGroupApplyInfoActivity;
import com.nortanex.db.dao.ChatListTableCrud;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The chat of a group of ann (the app's user, its owner), bob and carol, opened from the groups tab. */
@RunWith(RobolectricTestRunner.class)
public class GroupSessionActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();
    private ServerState.User ann;
    private ServerState.User bob;
    private ServerState.User carol;
    private ServerState.Group group;
    private String link;

    @Before
    public void setUp() {
        ann = standIn.addUser("ann", "pw123456");
        bob = standIn.addUser("bob", "pw123456");
        carol = standIn.addUser("carol", "pw123456");
        group = standIn.state().createGroup(ann.id, "Team", bob.id, carol.id);
        link = ServerState.groupLinkId(group.id);
        standIn.loginAs(ann);
        ChatTestSupport.online(standIn);
    }

    @After
    public void tearDown() {
        GroupTestSupport.closeAll();
    }

    private List<ServerState.Msg> stored() {
        return standIn.state().linkOf(ann.id, link).msgs;
    }

    private void send(GroupSessionActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.editTextMessage)).append(text);
        chat.findViewById(R.id.buttonSendMessage).performClick();
    }

    private static View row(GroupSessionActivity chat, int index) {
        RecyclerView list = chat.findViewById(R.id.messageListView);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Stored messages show as rows; a sent text is stored once and its echo replaces the placeholder. */
    @Test
    public void historyShowsAndTextIsSent() {
        standIn.state().store(bob.id, link, 1, "hi all", null);
        standIn.state().store(carol.id, link, 1, "second", null);
        GroupSessionActivity chat = openGroupChat(GroupSessionActivity.class);
        StandInRule.waitFor(() -> rows(chat).size() == 2);
        assertEquals("Team", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

        send(chat, "hello team");
        StandInRule.waitFor(() -> stored().size() == 3);
        StandInRule.waitFor(() -> rows(chat).size() == 3 && rows(chat).get(2).getProgressFlag() == 0);
        StandInRule.nextTap();
        assertEquals(3, rows(chat).size());
        assertEquals("hello team", rows(chat).get(2).getContent());
        assertTrue(rows(chat).get(2).isSendMsg());
    }

    /** A long-pressed avatar's "@" mentions its member: the message carries the member in at, who sees it. */
    @Test
    public void avatarLongPressMentionsItsMember() {
        standIn.state().store(bob.id, link, 1, "hi", null);
        GroupSessionActivity chat = openGroupChat(GroupSessionActivity.class);
        StandInRule.waitFor(() -> rows(chat).size() == 1);
        row(chat, 0).findViewById(R.id.message_item_portrait_left).performLongClick();
        clickMenu(chat, "@");
        send(chat, "look");
        StandInRule.waitFor(() -> stored().size() == 2);
        assertEquals(List.of(bob.id), stored().get(1).at);
        assertEquals(1, standIn.state().unreadAt(bob.id, standIn.state().linkOf(bob.id, link)).size());
    }

    /** The title bar's "more" opens the group's info page. */
    @Test
    public void moreOpensGroupInfo() {
        GroupSessionActivity chat = openGroupChat(GroupSessionActivity.class);
        chat.findViewById(R.id.iv_more).performClick();
        GroupInfoActivityV2 info = open(GroupInfoActivityV2.class);
        assertEquals(String.valueOf(group.id), info.getGroupId());
        StandInRule.waitFor(() -> "Team".equals(((TextView) info.findViewById(R.id.tv_groupName)).getText().toString()));
    }

    /** The group dissolved elsewhere (750): its chat closes and its chat-list row goes. */
    @Test
    public void dissolvedGroupClosesItsChat() {
        GroupSessionActivity chat = openGroupChat(GroupSessionActivity.class);
        StandInRule.waitFor(() -> ChatListTableCrud.query_chatLinkId(link) != null);
        assertNull(standIn.state().dissolve(group.id, ann.id));
        StandInRule.waitFor(chat::isFinishing);
        StandInRule.waitFor(() -> ChatListTableCrud.query_chatLinkId(link) == null);
    }

    /** A daily sign-in: the title bar's sign button, confirmed, signs the user in for today. */
    @Test
    public void signInFromTitleBar() {
        group.settings.put("groupsign", 1);
        GroupSessionActivity chat = openGroupChat(GroupSessionActivity.class);
        View sign = chat.findViewById(R.id.iv_qiandao);
        StandInRule.waitFor(() -> sign.getVisibility() == View.VISIBLE);
        sign.performClick();
        GroupTestSupport.clickDialog("j756");
        StandInRule.waitFor(() -> standIn.state().signedToday(group, ann.id));
    }

    /** A member's join application reaches the owner as a row that opens the application's page. */
    @Test
    public void joinApplicationOpensItsPage() {
        ServerState.User dan = standIn.addUser("dan", "pw123456");
        standIn.state().applyToJoin(group.id, bob.id, "my friend", dan.id);
        GroupSessionActivity chat = openGroupChat(GroupSessionActivity.class);
        StandInRule.waitFor(() -> rows(chat).size() == 1);
        assertEquals(TioMsgType.joinGroupApply, rows(chat).get(0).getMsgType());
        row(chat, 0).findViewById(R.id.message_item_notification_label).performClick();
        JoinGroupApplyInfoActivity page = open(JoinGroupApplyInfoActivity.class);
        StandInRule.waitFor(() -> GroupTestSupport.withText(page.getWindow().getDecorView(), dan.nick) != null);
        assertTrue(GroupTestSupport.withText(page.getWindow().getDecorView(), bob.nick) != null);
        assertTrue(GroupTestSupport.withText(page.getWindow().getDecorView(), "my friend") != null);
    }
}
