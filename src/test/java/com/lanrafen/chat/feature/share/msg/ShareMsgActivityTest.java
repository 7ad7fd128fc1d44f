package com.lanrafen.chat.feature.share.msg;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.ChatTestSupport;
import com.lanrafen.chat.R;
import com.lanrafen.server.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareMsgActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /** A message forwarded (as the message menu opens the page) to another friend lands in that chat. */
    @Test
    public void forwardToFriend() {
        ServerState.User me = standIn.addUser("ann", "pw123456");
        ServerState.User bob = standIn.addUser("bob", "pw123456");
        ServerState.User carol = standIn.addUser("carol", "pw123456");
        String withBob = standIn.state().addFriend(me.id, bob.id);
        String withCarol = standIn.state().addFriend(me.id, carol.id);
        ServerState.Msg m = standIn.state().store(bob.id, withBob, 1, "party on friday", null);
        ChatTestSupport.connect(standIn, me);
        ShareMsgActivity.start(RuntimeEnvironment.getApplication(), withBob, String.valueOf(m.mid));
        ShareMsgActivity page = ChatTestSupport.open(ShareMsgActivity.class);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        StandInRule.waitFor(() -> list.getChildCount() == 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().endsWith(carol.nick)) {
                list.getChildAt(i).performClick();
            }
        }
        ServerState.Link carolSide = standIn.state().linkOf(carol.id, withCarol);
        StandInRule.waitFor(() -> standIn.state().count(carolSide, 0, 1) == 1);
        ServerState.Msg copy = standIn.state().page(carolSide, 0, 1, 1, 1).get(0);
        assertEquals("party on friday", copy.c);
        assertEquals(me.id, copy.from);
    }
}
