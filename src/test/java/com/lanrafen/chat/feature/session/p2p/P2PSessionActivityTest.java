package com.lanrafen.chat.feature.session.p2p;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.ChatTestSupport;
import com.lanrafen.chat.R;
import com.lanrafen.server.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One-to-one chat between the app's user (ann) and bob, whose side is the stand-in's state. */
@RunWith(RobolectricTestRunner.class)
public class P2PSessionActivityTest {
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
    }

    @After
    public void tearDown() {
        ChatTestSupport.close();
    }

    private P2PSessionActivity openChat() {
        ChatTestSupport.connect(standIn, me);
        P2PSessionActivity.enter(RuntimeEnvironment.getApplication(), String.valueOf(bob.id), link, false, false);
        return ChatTestSupport.open(P2PSessionActivity.class);
    }

    @Test
    public void historyShowsAndTitleNamesPeer() {
        for (int i = 1; i <= 3; i++) {
            standIn.state().store(bob.id, link, 1, "hi " + i, null);
        }
        P2PSessionActivity chat = openChat();
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 3);
        assertEquals("hi 3", ChatTestSupport.rows(chat).get(2).getContent());
        StandInRule.waitFor(() -> bob.nick.equals(((TextView) chat.findViewById(R.id.tv_title)).getText().toString()));
    }

    @Test
    public void sentTextReachesPeerOnce() {
        P2PSessionActivity chat = openChat();
        StandInRule.waitFor(() -> chat.findViewById(R.id.editTextMessage) != null);
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("hello bob");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        StandInRule.waitFor(() -> standIn.state().count(standIn.state().linkOf(bob.id, link), 0, 1) == 1);
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 1
                && ChatTestSupport.rows(chat).get(0).getId() != null && !ChatTestSupport.rows(chat).get(0).getId().isEmpty());
        StandInRule.nextTap();
        assertEquals(1, ChatTestSupport.rows(chat).size());
        assertEquals("hello bob", ChatTestSupport.rows(chat).get(0).getContent());
    }
}
