package com.lanrafen.session.feature.session_info_p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.ChatTestSupport;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;
import com.lanrafen.chat.feature.user.detail.UserDetailActivity;
import com.lanrafen.server.ServerState;
import com.lanrafen.session.R;
import com.nortanex.db.dao.ChatListTableCrud;
import com.nortanex.db.table.ChatListTable;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class P2PSessionInfoActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * The chat's "more" opens its info page; its switches and rows change the chat on the server, and
     * do-not-disturb stays on when the page opens again.
     */
    @Test
    public void moreOpensInfoWhoseRowsChangeTheChat() {
        ServerState.User me = standIn.addUser("ann", "pw123456");
        ServerState.User bob = standIn.addUser("bob", "pw123456");
        String link = standIn.state().addFriend(me.id, bob.id);
        standIn.state().store(bob.id, link, 1, "hello", null);
        ChatTestSupport.connect(standIn, me);
        P2PSessionActivity.enter(RuntimeEnvironment.getApplication(), String.valueOf(bob.id), link, false, false);
        P2PSessionActivity chat = ChatTestSupport.open(P2PSessionActivity.class);
        StandInRule.waitFor(() -> bob.nick.equals(((TextView) chat.findViewById(com.lanrafen.chat.R.id.tv_title)).getText().toString()));
        chat.getTitleBar().getMoreBtn().performClick();
        P2PSessionInfoActivity info = ChatTestSupport.open(P2PSessionInfoActivity.class);
        assertEquals(bob.nick, ((TextView) info.findViewById(R.id.avatar_tv_name)).getText().toString());
        ServerState.Link mine = standIn.state().linkOf(me.id, link);

        info.findViewById(R.id.dnd_switch).performClick();
        StandInRule.waitFor(() -> standIn.state().msgFree(me.id, mine));
        info.findViewById(R.id.topChat_switch).performClick();
        StandInRule.waitFor(() -> mine.top.contains(me.id));
        info.findViewById(R.id.clear_rl_container).performClick();
        StandInRule.waitFor(() -> standIn.state().count(mine, me.id, 0, 1) == 0 && ChatTestSupport.rows(chat).isEmpty());
        info.findViewById(R.id.report_rl_container).performClick();
        StandInRule.waitFor(() -> standIn.state().complaints().contains("u" + bob.id + ":" + me.id));
        assertFalse(standIn.state().msgFree(bob.id, mine));

        info.findViewById(R.id.avatar_rl_container).performClick();
        Intent user = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(String.valueOf(bob.id), user.getStringExtra("uid"));
        info.findViewById(R.id.chat_record_rl_container).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName().endsWith("ChatRecordSearchActivity"));

        StandInRule.waitFor(() -> {
            ChatListTable row = ChatListTableCrud.query_chatLinkId(link);
            return row != null && row.getMsgfreeflag() == 1;
        });
        chat.getTitleBar().getMoreBtn().performClick();
        assertTrue(((SwitchCompat) ChatTestSupport.open(P2PSessionInfoActivity.class).findViewById(R.id.dnd_switch)).isChecked());
    }
}
