package com.lanrafen.chat.feature.session.group;

import static com.lanrafen.chat.GroupTestSupport.clickMenu;
import static com.lanrafen.chat.GroupTestSupport.open;
import static com.lanrafen.chat.GroupTestSupport.openGroupChat;
import static com.lanrafen.chat.GroupTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.nortanex.httpclient.preferences.HttpPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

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
        StandInRule.waitFor(() -> list.findViewHolderForAdapterPosition(index) != null);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Stored messages show as rows; a sent text is stored once and its echo replaces the placeholder. */
    @Test
    public void historyShowsAndTextIsSent() {
        standIn.state().store(bob.id, link, 1, "hi all", null);
        standIn.state().store(carol.id, link, 1, "second", null);
        GroupSessionActivity chat = openGroupChat(GroupSessionActivity.class);
        StandInRule.waitFor(() -> rows(chat).size() == 2
                && "Team".equals(((TextView) chat.findViewById(R.id.tv_title)).getText().toString()));

        send(chat, "hello team");
        StandInRule.waitFor(() -> stored().size() == 3);
        StandInRule.waitFor(() -> rows(chat).size() == 3 && rows(chat).get(2).getProgressFlag() == 0);
        StandInRule.nextTap();
        assertEquals(3, rows(chat).size());
        assertEquals("hello team", rows(chat).get(2).getContent());
        assertTrue(rows(chat).get(2).isSendMsg());
    }

    /**
     * A long-pressed avatar's "@" mentions its member: the message carries the member in at, who sees it;
     * its "Mute" (offered to the owner) mutes the member.
     */
    @Test
    public void avatarLongPressMentionsOrMutesItsMember() {
        standIn.state().store(bob.id, link, 1, "hi", null);
        GroupSessionActivity chat = openGroupChat(GroupSessionActivity.class);
        StandInRule.waitFor(() -> rows(chat).size() == 1);
        row(chat, 0).findViewById(R.id.message_item_portrait_left).performLongClick();
        clickMenu(chat, "@");
        send(chat, "look");
        StandInRule.waitFor(() -> stored().size() == 2);
        assertEquals(List.of(bob.id), stored().get(1).at);
        assertEquals(1, standIn.state().unreadAt(bob.id, standIn.state().linkOf(bob.id, link)).size());

        row(chat, 0).findViewById(R.id.message_item_portrait_left).performLongClick();
        clickMenu(chat, "Mute");
        StandInRule.waitFor(() -> standIn.state().mutedIn(bob.id, link));
    }

    /** A muted member's text is refused (701): its row shows as failed, and nothing is stored. */
    @Test
    public void mutedMembersTextIsRefused() {
        assertNull(standIn.state().setForbidden(group.id, ann.id, bob.id, true));
        standIn.loginAs(bob);
        GroupSessionActivity chat = openGroupChat(GroupSessionActivity.class);
        StandInRule.waitFor(() -> rows(chat).size() == 1);
        send(chat, "may I speak");
        StandInRule.waitFor(() -> rows(chat).size() == 2 && rows(chat).get(1).getProgressFlag() == 2
                && row(chat, 1).findViewById(R.id.sivError).getVisibility() == View.VISIBLE);
        assertEquals(1, stored().size());
    }

    /** A member removed together with their messages (group/kicked): their rows go from the chat. */
    @Test
    public void removedMembersMessagesAreHidden() {
        standIn.state().store(carol.id, link, 1, "gone", null);
        standIn.state().store(bob.id, link, 1, "stays", null);
        assertNull(standIn.state().leaveGroup(group.id, ann.id, carol.id, true));
        GroupSessionActivity chat = openGroupChat(GroupSessionActivity.class);
        StandInRule.waitFor(() -> rows(chat).stream().anyMatch(m -> "stays".equals(m.getContent()))
                && rows(chat).stream().noneMatch(m -> "gone".equals(m.getContent())));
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

    /** A member's edit and pin of their message (750 to the members) show in the chat. */
    @Test
    public void memberEditAndPinShow() {
        ServerState.Msg theirs = standIn.state().store(bob.id, link, 1, "meet at 9", null);
        GroupSessionActivity chat = openGroupChat(GroupSessionActivity.class);
        StandInRule.waitFor(() -> rows(chat).size() == 1);
        ServerState.Link bobSide = standIn.state().linkOf(bob.id, link);
        assertNull(standIn.state().edit(bob.id, bobSide, theirs, "meet at 10", null));
        StandInRule.waitFor(() -> "meet at 10".equals(rows(chat).get(0).getContent()));
        standIn.state().pin(bob.id, bobSide, theirs, true);
        StandInRule.waitFor(() -> chat.findViewById(R.id.clPinMsg).getVisibility() == View.VISIBLE
                && ((TextView) chat.findViewById(R.id.tvPingMsg)).getText().toString().contains("meet at 10"));
    }

    /** A file picked from the chat's "more" panel is shown, uploaded and sent to the members. */
    @Test
    public void pickedFileReachesTheMembers() throws Exception {
        HttpPreferences.saveString("app.open.filesend.type", "0");
        GroupSessionActivity chat = openGroupChat(GroupSessionActivity.class);
        File picked = new File(chat.getCacheDir(), "plan.txt");
        Files.write(picked.toPath(), "step one".getBytes(StandardCharsets.UTF_8));
        chat.findViewById(R.id.buttonMoreFunctionInText).performClick();
        StandInRule.waitFor(() -> true);
        RecyclerView actions = chat.findViewById(R.id.actionsPanel);
        for (int i = 0; i < actions.getChildCount(); i++) {
            TextView title = actions.getChildAt(i).findViewById(R.id.tvActionTitle);
            if (chat.getString(R.string.session_action_file).contentEquals(title.getText())) {
                actions.getChildAt(i).performClick();
            }
        }
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        StandInRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvSend) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSend).performClick();
        StandInRule.waitFor(() -> rows(chat).size() == 1);
        StandInRule.waitFor(() -> stored().size() == 1);
        Map<?, ?> fc = (Map<?, ?>) stored().get(0).content.get("fc");
        assertEquals("plan.txt", fc.get("filename"));
        assertEquals(1, standIn.state().count(standIn.state().linkOf(carol.id, link), carol.id, 0, 1));
        StandInRule.waitFor(() -> String.valueOf(stored().get(0).mid).equals(rows(chat).get(0).getId()));
    }
}
