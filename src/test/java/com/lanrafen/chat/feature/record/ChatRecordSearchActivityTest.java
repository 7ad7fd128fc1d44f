package com.lanrafen.chat.feature.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.ChatTestSupport;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;
import com.lanrafen.server.ServerState;
import com.lanrafen.session.TioSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatRecordSearchActivityTest {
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

    /** Opens the chat with bob once its history of this many messages has synced. */
    private P2PSessionActivity openChat(int messages) {
        ChatTestSupport.connect(standIn, me);
        P2PSessionActivity.enter(RuntimeEnvironment.getApplication(), String.valueOf(bob.id), link, false, false);
        P2PSessionActivity chat = ChatTestSupport.open(P2PSessionActivity.class);
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == messages);
        return chat;
    }

    /** The synced history of a chat is searched by keyword from the record search (opened through the session bridge). */
    @Test
    public void keywordFindsMessagesOfTheChat() {
        standIn.state().store(bob.id, link, 1, "lunch at noon?", null);
        standIn.state().store(me.id, link, 1, "sure", null);
        standIn.state().store(bob.id, link, 1, "lunch place: cafe", null);
        standIn.state().store(bob.id, link, 3, "", Map.of("fc", Map.of("url", "/res/f/lunch-menu.pdf", "filename", "lunch-menu.pdf", "size", 10)));
        P2PSessionActivity chat = openChat(4);

        TioSession.getBridge().startChatRecordSearchActivity(chat, link, bob.nick);
        ChatRecordSearchActivity search = ChatTestSupport.open(ChatRecordSearchActivity.class);
        ((EditText) search.findViewById(R.id.EditKeyword)).setText("lunch");
        search.triggerSearch();
        StandInRule.waitFor(() -> {
            RecyclerView rv = search.findViewById(R.id.recyclerView);
            return rv != null && rv.getChildCount() == 2;
        });
        // the file tab finds the file by its name
        ViewPager pager = search.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        search.triggerSearch();
        StandInRule.waitFor(() -> {
            RecyclerView rv = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.recyclerView);
            return rv.getChildCount() == 1;
        });
        // the file shortcut puts its word in the box, and a keyword typed after it searches the file tab
        EditText keyword = search.findViewById(R.id.EditKeyword);
        keyword.setText("");
        search.findViewById(R.id.TVGuideFile).performClick();
        keyword.append(" lunch");
        assertEquals(StringUtils.getString(R.string.j972) + " lunch", keyword.getText().toString());
        search.triggerSearch();
        StandInRule.waitFor(() -> {
            RecyclerView rv = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.recyclerView);
            return pager.getCurrentItem() == 2 && rv.getChildCount() == 1;
        });
    }

    /** The date page's sheet offers the chat's months; rebuilt by the system, the page drops the sheet, which lost them. */
    @Test
    public void dateSheetOffersTheMonthsAndGoesWhenThePageIsRebuilt() {
        standIn.state().store(bob.id, link, 1, "lunch at noon?", null);
        P2PSessionActivity chat = openChat(1);

        ActivityController<ChatRecordSearchDateActivity> page = Robolectric.buildActivity(ChatRecordSearchDateActivity.class,
                new Intent(chat, ChatRecordSearchDateActivity.class).putExtra("chatLinkId", link)).setup();
        StandInRule.waitFor(() -> page.get().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        page.get().findViewById(R.id.TVYearMonth).performClick();
        StandInRule.waitFor(() -> page.get().getSupportFragmentManager().findFragmentByTag("year_month_picker") != null);
        assertNotNull(page.get().getSupportFragmentManager().findFragmentByTag("year_month_picker").getView().findViewById(R.id.yearPicker));
        page.recreate();
        StandInRule.waitFor(() -> page.get().getSupportFragmentManager().findFragmentByTag("year_month_picker") == null);
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("year_month_picker"));
    }
}
