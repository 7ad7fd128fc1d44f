package com.lanrafen.chat.feature.home.group;

import static com.lanrafen.chat.GroupTestSupport.clickMenu;
import static com.lanrafen.chat.GroupTestSupport.groupRow;
import static com.lanrafen.chat.GroupTestSupport.groupsTab;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.ChatTestSupport;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.main.MainActivity;
import com.lanrafen.server.ServerState;
import com.nortanex.db.dao.ChatListTableCrud;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.client.IMClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The groups tab's long-press menu on a group of ann (owner) and bob. */
@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {
    @Rule
    public StandInRule standIn = new StandInRule();
    private ServerState.User ann;
    private ServerState.User bob;
    private ServerState.Group group;
    private String link;

    @Before
    public void setUp() {
        ann = standIn.addUser("ann", "pw123456");
        bob = standIn.addUser("bob", "pw123456");
        group = standIn.state().createGroup(ann.id, "Team", bob.id);
        link = ServerState.groupLinkId(group.id);
        ChatTestSupport.online(standIn);
    }

    /**
     * A member leaves: the group's row and its chat-list row go (750 to the member, over the link that
     * the main page's check of its keep-alive service, 5 s on, leaves up: one closed and opened again
     * loses the notices sent meanwhile).
     */
    @Test
    public void memberLeavesFromLongPress() {
        standIn.loginAs(bob);
        MainActivity main = groupsTab();
        StandInRule.waitFor(() -> ChatListTableCrud.query_chatLinkId(link) != null);
        IMClient up = TioIMClient.getInstance().getConfig();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertSame(up, TioIMClient.getInstance().getConfig());
        // the requests of those 5 s are answered first: a chat list sent before the leave and stored after it would bring the row back
        StandInRule.waitFor(StandInRule::httpIdle);
        shadowOf(Looper.getMainLooper()).idle();
        groupRow(main).performLongClick();
        clickMenu(main, "j930");
        StandInRule.waitFor(() -> groupRow(main) == null);
        assertNull(standIn.state().linkOf(bob.id, link));
        // gone from the table and from the chat list shown
        RecyclerView chats = main.findViewById(R.id.recycler_view);
        StandInRule.waitFor(() -> ChatListTableCrud.query_chatLinkId(link) == null && chats.getAdapter().getItemCount() == 0);
    }

    /** The owner dissolves the group: it is gone, and so is its row. */
    @Test
    public void ownerDissolvesFromLongPress() {
        standIn.loginAs(ann);
        MainActivity main = groupsTab();
        groupRow(main).performLongClick();
        clickMenu(main, "j558");
        StandInRule.waitFor(() -> groupRow(main) == null);
        assertNull(standIn.state().group(group.id));
    }
}
