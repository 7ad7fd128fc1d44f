package com.lanrafen.chat.feature.user.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.ChatTestSupport;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;
import com.lanrafen.server.ServerState;
import com.lanrafen.session.TioSession;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();
    private ServerState.User me;
    private ServerState.User bob;
    private String link;

    @Before
    public void setUp() {
        me = standIn.addUser("ann", "pw123456");
        bob = standIn.addUser("bob", "pw123456");
        link = standIn.state().addFriend(me.id, bob.id);
        ChatTestSupport.connect(standIn, me);
        // the user page as the session module opens it (QR scanner, member lists)
        TioSession.getBridge().startUserDetailActivity(RuntimeEnvironment.getApplication(), String.valueOf(bob.id), null);
    }

    /** "Send message" on a friend's page activates the chat (actChat) and opens it. */
    @Test
    public void sendMessageOpensTheChat() {
        UserDetailActivity page = ChatTestSupport.open(UserDetailActivity.class);
        StandInRule.waitFor(() -> page.findViewById(R.id.tvSendMsg).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.tvSendMsg).performClick();
        P2PSessionActivity chat = ChatTestSupport.open(P2PSessionActivity.class);
        StandInRule.waitFor(() -> bob.nick.equals(((TextView) chat.findViewById(R.id.tv_title)).getText().toString()));
        assertTrue(standIn.state().linkOf(me.id, link).listed.contains(me.id));
    }

    /** The friend operations dialog blocks the friend, who can then send nothing. */
    @Test
    public void moreBlocksTheFriend() {
        UserDetailActivity page = ChatTestSupport.open(UserDetailActivity.class);
        View more = ((WtTitleBar) page.findViewById(R.id.titleBar)).getIvRight();
        StandInRule.waitFor(() -> more.getVisibility() == View.VISIBLE);
        more.performClick();
        StandInRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvBlackList) != null);
        TextView block = ShadowDialog.getLatestDialog().findViewById(R.id.tvBlackList);
        assertEquals(page.getString(R.string.j1058), block.getText().toString());
        block.performClick();
        StandInRule.waitFor(() -> standIn.state().blocked(me.id, bob.id));
        StandInRule.waitFor(() -> page.findViewById(R.id.tvBlocked).getVisibility() == View.VISIBLE);
    }
}
