package com.lanrafen.chat.feature.group.info.v2;

import static com.lanrafen.chat.GroupTestSupport.clickMenu;
import static com.lanrafen.chat.GroupTestSupport.groupRow;
import static com.lanrafen.chat.GroupTestSupport.groupsTab;
import static com.lanrafen.chat.GroupTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.ChatTestSupport;
import com.lanrafen.chat.GroupTestSupport;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.curr.modify.ModifyActivity;
import com.lanrafen.chat.feature.group.member.GroupMemberActivityV2;
import com.lanrafen.chat.feature.group.mgr.GroupMgrActivity;
import com.lanrafen.chat.feature.group.transfergroup.TransferGroupActivity;
import com.lanrafen.chat.feature.main.MainActivity;
import com.lanrafen.chat.feature.session.group.GroupSessionActivity;
import com.lanrafen.server.ServerState;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.UpdateGroupAvatarReq;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The info page of a group of ann (owner) and bob, opened from its chat's "more". */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityV2Test {
    @Rule
    public StandInRule standIn = new StandInRule();
    private ServerState.User ann;
    private ServerState.User bob;
    private ServerState.Group group;
    private MainActivity main;
    private GroupSessionActivity chat;

    @Before
    public void setUp() {
        ann = standIn.addUser("ann", "pw123456");
        bob = standIn.addUser("bob", "pw123456");
        group = standIn.state().createGroup(ann.id, "Team", bob.id);
        ChatTestSupport.online(standIn);
    }

    private GroupInfoActivityV2 openInfo(ServerState.User me) {
        standIn.loginAs(me);
        main = groupsTab();
        groupRow(main).performClick();
        chat = open(GroupSessionActivity.class);
        return moreOfChat();
    }

    private GroupInfoActivityV2 moreOfChat() {
        chat.findViewById(R.id.iv_more).performClick();
        GroupInfoActivityV2 info = open(GroupInfoActivityV2.class);
        StandInRule.waitFor(() -> "Team".equals(((TextView) info.findViewById(R.id.tv_groupName)).getText().toString()));
        return info;
    }

    /** Renaming sends only the name: the group nick stays, and the open chat's title follows (750). */
    @Test
    public void renameChangesOnlyTheName() {
        group.members.get(ann.id).groupnick = "Boss";
        GroupInfoActivityV2 info = openInfo(ann);
        info.findViewById(R.id.ll_groupName).performClick();
        ModifyActivity modify = open(ModifyActivity.class);
        EditText input = StandInRule.findFirst(modify.getWindow().getDecorView(), EditText.class);
        input.setText("Team B");
        StandInRule.findFirst(modify.getWindow().getDecorView(), Button.class).performClick();
        StandInRule.waitFor(modify::isFinishing);
        assertEquals("Team B", group.name);
        assertEquals("Boss", group.members.get(ann.id).groupnick);
        StandInRule.waitFor(() -> "Team B".equals(((TextView) chat.findViewById(R.id.tv_title)).getText().toString()));
    }

    /** A management switch changes the group's setting. */
    @Test
    public void managementSwitchChangesSetting() {
        GroupInfoActivityV2 info = openInfo(ann);
        StandInRule.waitFor(() -> info.findViewById(R.id.rl_groupMgr).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.rl_groupMgr).performClick();
        GroupMgrActivity mgr = open(GroupMgrActivity.class);
        SwitchMaterial addFriend = mgr.findViewById(R.id.switch_toggleAddFriend);
        StandInRule.waitFor(addFriend::isChecked);
        addFriend.performClick();
        StandInRule.waitFor(() -> group.settings.get("friendflag") == 2);
    }

    /** The owner hands the group to a member picked from the member list. */
    @Test
    public void ownerTransfersTheGroup() {
        GroupInfoActivityV2 info = openInfo(ann);
        info.findViewById(R.id.ivRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_transferGroup).performClick();
        TransferGroupActivity transfer = open(TransferGroupActivity.class);
        Intent pickIntent = shadowOf(transfer).getNextStartedActivityForResult().intent;
        GroupMemberActivityV2 pick = GroupTestSupport.show(GroupMemberActivityV2.class, pickIntent);
        memberRow(pick, bob.id).performClick();
        shadowOf(transfer).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        StandInRule.waitFor(() -> group.members.get(bob.id).role == ServerState.ROLE_OWNER);
        assertEquals(ServerState.ROLE_MEMBER, group.members.get(ann.id).role);
    }

    /** A member leaves from the info page's operations: out of the group, its pages close (750). */
    @Test
    public void memberLeavesFromInfoPage() {
        GroupInfoActivityV2 info = openInfo(bob);
        info.findViewById(R.id.ivRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exitGroup).performClick();
        GroupTestSupport.clickDialog("j930");
        StandInRule.waitFor(() -> !group.members.containsKey(bob.id));
        StandInRule.waitFor(() -> info.isFinishing() && chat.isFinishing());
    }

    /** A member of a group that shows its members (the default) opens the member list from the grid's last cell. */
    @Test
    public void memberOpensTheMemberListFromTheGrid() {
        GroupInfoActivityV2 info = openInfo(bob);
        RecyclerView grid = info.findViewById(R.id.rv_memberList);
        // the two members, then the "more" cell
        StandInRule.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3
                && grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        open(GroupMemberActivityV2.class);
    }

    /** The owner mutes a member from the member list's long-press. */
    @Test
    public void ownerMutesMemberFromMemberList() {
        GroupInfoActivityV2 info = openInfo(ann);
        info.findViewById(R.id.ll_viewAllMember).performClick();
        GroupMemberActivityV2 members = open(GroupMemberActivityV2.class);
        memberRow(members, bob.id).performLongClick();
        clickMenu(members, "Mute");
        StandInRule.waitFor(() -> standIn.state().mutedIn(bob.id, ServerState.groupLinkId(group.id)));
        assertFalse(standIn.state().mutedIn(ann.id, ServerState.groupLinkId(group.id)));
    }

    /**
     * The page's rows change the user's chat on the server: do-not-disturb, pin to top (the chat list
     * shows the pin and the page opened again its switch on), clear history (the open chat empties) and report.
     */
    @Test
    public void rowsChangeTheChat() {
        ServerState.Link mine = standIn.state().linkOf(ann.id, ServerState.groupLinkId(group.id));
        standIn.state().store(bob.id, mine.id, 1, "hello", null);
        GroupInfoActivityV2 info = openInfo(ann);
        StandInRule.waitFor(() -> GroupTestSupport.rows(chat).size() == 1);
        press(info.findViewById(R.id.switch_DND));
        StandInRule.waitFor(() -> standIn.state().msgFree(ann.id, mine));
        press(info.findViewById(R.id.switch_topChat));
        StandInRule.waitFor(() -> mine.top.contains(ann.id));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        StandInRule.waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.iv_topFlag).getVisibility() == View.VISIBLE);
        SwitchMaterial top = moreOfChat().findViewById(R.id.switch_topChat);
        StandInRule.waitFor(top::isChecked);
        info.findViewById(R.id.rl_deleteChatRecord).performClick();
        GroupTestSupport.clickDialog("j756");
        StandInRule.waitFor(() -> standIn.state().count(mine, ann.id, 0, 1) == 0 && GroupTestSupport.rows(chat).isEmpty());
        info.findViewById(R.id.rl_complaint).performClick();
        GroupTestSupport.clickDialog("j756");
        StandInRule.waitFor(() -> standIn.state().complaints().contains("g" + group.id + ":" + ann.id));
    }

    /** A tap on a switch, as a finger gives it (the page acts only on pressed switches). */
    private static void press(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    /** A new group avatar (the request the avatar sheet sends with the picked picture) is saved and served. */
    @Test
    public void avatarUploadIsSaved() throws Exception {
        standIn.loginAs(ann);
        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        String[] url = new String[1];
        new UpdateGroupAvatarReq(String.valueOf(group.id), picture.getPath()).upload(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String data) {
                url[0] = data;
            }

            @Override
            public void onTioError(String msg) {
                url[0] = "error " + msg;
            }
        });
        StandInRule.waitFor(() -> url[0] != null);
        assertEquals(group.avatar, url[0]);
        assertEquals(3, standIn.state().file(group.avatar).length);
    }

    /** The member list's row of a member, once shown. */
    private static View memberRow(GroupMemberActivityV2 page, long uid) {
        RecyclerView list = page.findViewById(R.id.rv_memberList);
        View[] row = new View[1];
        StandInRule.waitFor(() -> {
            BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
            for (int i = 0; rows != null && i < rows.getData().size(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + rows.getHeaderLayoutCount());
                if (((com.nortanex.httpclient.model.response.GroupUserListResp.GroupMember) rows.getData().get(i)).uid == uid
                        && holder != null) {
                    row[0] = holder.itemView;
                }
            }
            return row[0] != null;
        });
        return row[0];
    }
}
