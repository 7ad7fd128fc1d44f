package com.lanrafen.chat.feature.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanrafen.account.StandInRule;
import com.lanrafen.account.feature.bind_phone.BindPhoneActivity;
import com.lanrafen.account.feature.login.LoginActivity;
import com.lanrafen.chat.GroupTestSupport;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.home.find.adapter.FindAdapter;
import com.lanrafen.chat.feature.home.friend.adapter.model.item.ContactItem;
import com.lanrafen.chat.feature.main.model.NewMainTab;
import com.lanrafen.chat.feature.user.detail.UserDetailActivity;
import com.lanrafen.server.ServerState;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TioResponseBridge;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.request.LoginReq;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.preferences.PreferencesUtils;
import com.nortanex.imclient.TioIMClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The main screen and its tabs, logged in as ann, against the servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    private ServerState.User ann;

    @Before
    public void setUp() {
        ann = standIn.addUser("ann", "pw123456");
        standIn.loginAs(ann);
    }

    private MainActivity start(boolean im) {
        if (im) {
            HttpPreferences.saveSocketIp("127.0.0.1");
            HttpPreferences.saveSocketPort(standIn.tcpPort());
        }
        MainActivity main = StandInRule.show(MainActivity.class, null);
        if (im) {
            StandInRule.waitFor(TioIMClient.getInstance()::isHandshake);
        }
        return main;
    }

    /** Waits until the app opens a page of this class and returns its intent. */
    private static Intent started(Class<?> page) {
        Intent[] found = new Intent[1];
        StandInRule.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && page.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    @Test
    public void startShowsTheNoticeAndReportsTheChannel() {
        standIn.state().addNotice("Upgrade tonight", "From 2:00 to 3:00");
        start(false);
        StandInRule.waitFor(() -> dialogView(R.id.tv_notice_title) != null);
        assertEquals("Upgrade tonight", ((TextView) dialogView(R.id.tv_notice_title)).getText().toString());
        assertEquals("From 2:00 to 3:00", ((TextView) dialogView(R.id.tv_notice_content)).getText().toString());
        StandInRule.waitFor(() -> standIn.state().regChannel(ann.id) != null);
    }

    @Test
    public void forcedPhoneBindingOpensBindPhone() {
        standIn.state().setSafetyRule(ann.id, "sms", 1);
        start(false);
        started(BindPhoneActivity.class);
    }

    @Test
    public void anAnswerOfNotLoggedInLogsOutOnce() {
        standIn.state().endSessions(ann.id);
        HttpPreferences.saveSocketIp("127.0.0.1");
        HttpPreferences.saveSocketPort(standIn.tcpPort());
        start(false);
        started(LoginActivity.class);
        assertEquals("", HttpPreferences.getAuthToken());
        // the main page's later requests (some delayed 3 s) answer 1001 too: still one login page and one toast
        long until = System.currentTimeMillis() + 4000;
        StandInRule.waitFor(() -> System.currentTimeMillis() > until);
        int logins = 0;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            logins += LoginActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(0, logins);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aSessionEndedByTheServerLogsOut() {
        start(true);
        standIn.state().endSessions(ann.id);
        started(LoginActivity.class);
        assertEquals("", HttpPreferences.getAuthToken());
    }

    @Test
    public void aLoginOnANewDeviceIsConfirmedHere() {
        start(true);
        // ann logs in on another device: the server holds it for this device
        BaseResp<String> held = TioResponseBridge.handle(TioHttpClient.post(new LoginReq("ann", "pw123456", null)));
        assertEquals(ServerState.DEVICE_AUTH, held.getCode());
        StandInRule.waitFor(() -> dialogView(R.id.cvConfirm) != null);
        dialogView(R.id.cvConfirm).performClick();
        StandInRule.waitFor(() -> standIn.state().deviceLogin(held.getData()).confirmed);
    }

    @Test
    public void friendsTabListsFriendsAndRequestsAndOpensAFriend() {
        ServerState.User bob = standIn.addUser("bob", "pw");
        standIn.state().addFriend(ann.id, bob.id);
        standIn.state().addFriendApply(standIn.addUser("cid", "pw").id, ann.id);
        MainActivity activity = start(false);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(NewMainTab.getInstance().fromTabIndex(NewMainTab.getInstance().getFRIEND()));
        ListView list = activity.findViewById(R.id.contact_list_view);
        // the count header, bob's letter and bob; one friend request waits
        StandInRule.waitFor(() -> list.getCount() == 3 && "1".equals(((TextView) activity.findViewById(R.id.tv_func_count)).getText().toString()));
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("j138 1", ((TextView) header.findViewById(R.id.tv_centerText)).getText().toString());

        ContactItem row = (ContactItem) list.getAdapter().getItem(2);
        list.performItemClick(null, 2, 2);
        assertEquals(String.valueOf(bob.id), row.getContact().getId());
        assertEquals(row.getContact().getId(), started(UserDetailActivity.class).getStringExtra("uid"));
    }

    @Test
    public void aChatRowIsPinnedAndDeletedFromItsLongPressMenu() {
        ServerState.User bob = standIn.addUser("bob", "pw");
        String link = standIn.state().addFriend(ann.id, bob.id);
        standIn.state().store(bob.id, link, 7, "", Map.of("cardc", standIn.state().card(bob.id, bob.id, 1, link)));
        MainActivity activity = start(false);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        StandInRule.waitFor(() -> list.getChildCount() == 1);
        // a card sums the chat up by its kind
        assertEquals(activity.getString(R.string.message_notification_card), ((TextView) list.getChildAt(0).findViewById(R.id.v_recent_msg)).getText().toString());
        list.getChildAt(0).performLongClick();
        GroupTestSupport.clickMenu(activity, activity.getString(R.string.j1137));
        ServerState.Link chat = standIn.state().linkOf(ann.id, link);
        StandInRule.waitFor(() -> chat.top.contains(ann.id)
                && list.getChildAt(0).findViewById(R.id.iv_topFlag).getVisibility() == View.VISIBLE);
        list.getChildAt(0).performLongClick();
        GroupTestSupport.clickMenu(activity, activity.getString(R.string.chat_list_delete));
        StandInRule.waitFor(() -> list.getAdapter().getItemCount() == 0 && standIn.state().chatList(ann.id).isEmpty());
    }

    @Test
    public void discoverAndMeTabsShowTheSitesAndTheInviteCode() {
        PreferencesUtils.saveString("app.home.explore.enable", "1");
        standIn.state().addSite("News", "https://news.example/", "");
        MainActivity activity = start(false);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(NewMainTab.getInstance().fromTabIndex(NewMainTab.getInstance().getFIND()));
        StandInRule.waitFor(() -> activity.findViewById(R.id.find_recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.find_recycler_view)).getAdapter() != null);
        FindAdapter sites = (FindAdapter) ((RecyclerView) activity.findViewById(R.id.find_recycler_view)).getAdapter();
        StandInRule.waitFor(() -> sites.getData().size() == 1);
        assertEquals("News", sites.getData().get(0).title);

        pager.setCurrentItem(NewMainTab.getInstance().fromTabIndex(NewMainTab.getInstance().getUSER()));
        String code = standIn.state().inviteCode(ann.id);
        StandInRule.waitFor(() -> code.equals(((TextView) activity.findViewById(R.id.tvInviteCode)).getText().toString()));
    }

    @Test
    public void aLiveMediaMessageSumsTheChatUpByItsKind() {
        ServerState.User bob = standIn.addUser("bob", "pw");
        String link = standIn.state().addFriend(ann.id, bob.id);
        MainActivity activity = start(true);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        standIn.state().store(bob.id, link, 6, "[{\"url\":\"/res/i/a.png\"}]", Map.of("ic", Map.of("url", "/res/i/a.png", "width", 4, "height", 3)));
        StandInRule.waitFor(() -> list.getChildCount() == 1);
        assertEquals(activity.getString(R.string.message_notification_image),
                ((TextView) list.getChildAt(0).findViewById(R.id.v_recent_msg)).getText().toString());
        // two more back to back: the row shows the last one and all three unread
        standIn.state().store(bob.id, link, 1, "one", null);
        standIn.state().store(bob.id, link, 1, "two", null);
        StandInRule.waitFor(() -> "3".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_unreadMsgNum)).getText().toString()));
        assertEquals("two", ((TextView) list.getChildAt(0).findViewById(R.id.v_recent_msg)).getText().toString());
    }
}
