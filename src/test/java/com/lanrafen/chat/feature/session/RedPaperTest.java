package com.lanrafen.chat.feature.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.ChatTestSupport;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.group.member.GroupMemberActivityV2;
import com.lanrafen.chat.feature.group.member.RedPaperLuckyMemberActivity;
import com.lanrafen.chat.feature.session.group.GroupSessionActivity;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;
import com.lanrafen.chat.mvp.socket.SocketPresenter;
import com.lanrafen.newpay.feature.paperdetail.PaperDetailActivity;
import com.lanrafen.newpay.feature.redpaper.RedPaperActivity;
import com.lanrafen.newpay.feature.redpaper.feature.exclusive.ExclusiveFragment;
import com.lanrafen.newpay.feature.redpaper.feature.p2p.P2PFragment;
import com.lanrafen.newpay.feature.redpaper.feature.pin.PinFragment;
import com.lanrafen.newpay.feature.redpaper.feature.single.SingleFragment;
import com.lanrafen.newpay.tools.MoneyUtils;
import com.lanrafen.server.ServerState;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;
import com.nortanex.imclient.TioIMClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/** Red packets from the chat: sent from the panel's action, paid, shown in the chat, grabbed, detailed. */
@RunWith(RobolectricTestRunner.class)
public class RedPaperTest {
    private static final String PAY_PWD = "123456";
    @Rule
    public StandInRule standIn = new StandInRule();
    private ServerState.User ann;
    private ServerState.User bob;
    private ServerState.Group group;

    @Before
    public void setUp() {
        ann = standIn.addUser("ann", "pw123456");
        bob = standIn.addUser("bob", "pw123456");
        group = standIn.state().createGroup(ann.id, "team", bob.id);
        standIn.state().setPayPwd(ann.id, ann.loginname, PAY_PWD);
        standIn.state().setBalance(ann.id, 10_000);
        HttpPreferences.saveString("user.open.redpacket.type", "0");
        ChatTestSupport.online(standIn);
    }

    /** Logs in as the user and opens the group's chat with its IM link up. */
    private GroupSessionActivity openGroupChat(ServerState.User user) {
        standIn.loginAs(user);
        SocketPresenter.getInstance().connectSocket(null);
        StandInRule.waitFor(() -> TioIMClient.getInstance().isHandshake());
        GroupSessionActivity.active(RuntimeEnvironment.getApplication(), String.valueOf(group.id), "1");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return StandInRule.show(GroupSessionActivity.class, intent);
    }

    /** "More", then the panel's red packet action: the red packet page it opens. */
    private RedPaperActivity openRedPaper(Activity session) {
        StandInRule.waitFor(() -> session.findViewById(R.id.buttonMoreFunctionInText) != null);
        session.findViewById(R.id.buttonMoreFunctionInText).performClick();
        RecyclerView panel = session.findViewById(R.id.actionsPanel);
        StandInRule.waitFor(() -> panel.getChildCount() > 0);
        for (int i = 0; i < panel.getChildCount(); i++) {
            View item = panel.getChildAt(i);
            if (session.getString(R.string.session_action_red_paper).equals(((TextView) item.findViewById(R.id.tvActionTitle)).getText().toString())) {
                item.performClick();
            }
        }
        Intent intent = shadowOf(session).getNextStartedActivity();
        return StandInRule.show(RedPaperActivity.class, intent);
    }

    /** The page's tab at the index, selected; its form. */
    private static View tab(RedPaperActivity page, int index, Class<? extends Fragment> type) {
        ((TabLayout) page.findViewById(com.lanrafen.newpay.R.id.tabLayout)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
        return tab(page, type).getView();
    }

    private static <T extends Fragment> T tab(FragmentActivity page, Class<T> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Taps the form's ok, then pays in the pay dialog with the pay password. */
    private void sendAndPay(View ok, String payPwd) {
        StandInRule.nextTap();
        ok.performClick();
        StandInRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.lanrafen.newpay.R.id.et_pay_pwd) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(com.lanrafen.newpay.R.id.et_pay_pwd)).setText(payPwd);
        pay.findViewById(com.lanrafen.newpay.R.id.tv_positive_btn).performClick();
    }

    /** Taps the row of the list whose text view (id) shows the text. */
    private static void tapRow(RecyclerView list, int id, String text) {
        StandInRule.waitFor(() -> row(list, id, text) != null);
        row(list, id, text).performClick();
    }

    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null && text.equals(tv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void luckyPacketWithALuckyKingIsPaidIntoTheGroup() {
        GroupSessionActivity session = openGroupChat(ann);
        RedPaperActivity page = openRedPaper(session);
        PinFragment pin = tab(page, PinFragment.class);
        View form = pin.getView();
        ((EditText) form.findViewById(com.lanrafen.newpay.R.id.etMoney)).setText("3.00");
        ((EditText) form.findViewById(com.lanrafen.newpay.R.id.etAmount)).setText("2");
        ((EditText) form.findViewById(com.lanrafen.newpay.R.id.etGift)).setText("lucky you");

        // the lucky king is picked on the chat's member page, opened through the bridge
        form.findViewById(com.lanrafen.newpay.R.id.rlLuckyKing).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        RedPaperLuckyMemberActivity picker = StandInRule.show(RedPaperLuckyMemberActivity.class, pick);
        tapRow(picker.findViewById(R.id.rv_memberList), R.id.tv_name, bob.nick);
        ((WtTitleBar) picker.findViewById(R.id.titleBar)).getTvRight().performClick();
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(bob.nick, pin.luckyKing.get());

        sendAndPay(form.findViewById(com.lanrafen.newpay.R.id.tvOk), PAY_PWD);
        StandInRule.waitFor(page::isFinishing);
        assertEquals(10_000 - 300, standIn.state().user(ann.id).balance);
        // the packet's message comes back to the sender's chat as its red packet row
        RecyclerView messages = session.findViewById(R.id.messageListView);
        StandInRule.waitFor(() -> row(messages, R.id.tv_title, "lucky you") != null);
        assertTrue(row(messages, R.id.tv_title, "lucky you").findViewById(R.id.cl_container) != null);
        // the lucky king picked on the form went with the packet
        assertEquals(List.of(bob.id), standIn.state().redPacket("1").luckyKings);
    }

    @Test
    public void normalPacketSplitsTheTotalEqually() {
        GroupSessionActivity session = openGroupChat(ann);
        RedPaperActivity page = openRedPaper(session);
        View form = tab(page, 1, SingleFragment.class);
        ((EditText) form.findViewById(com.lanrafen.newpay.R.id.et_money)).setText("1.50");
        ((EditText) form.findViewById(com.lanrafen.newpay.R.id.et_amount)).setText("2");
        StandInRule.waitFor(() -> "3.00".equals(((TextView) form.findViewById(com.lanrafen.newpay.R.id.tv_money_amount)).getText().toString()));

        sendAndPay(form.findViewById(com.lanrafen.newpay.R.id.tv_ok), PAY_PWD);
        StandInRule.waitFor(page::isFinishing);
        assertEquals(10_000 - 300, standIn.state().user(ann.id).balance);
    }

    @Test
    public void exclusivePacketGoesToThePickedMemberOnly() {
        HttpPreferences.saveString("app.red.to.someone", "1");
        GroupSessionActivity session = openGroupChat(ann);
        RedPaperActivity page = openRedPaper(session);
        View form = tab(page, 2, ExclusiveFragment.class);
        ((EditText) form.findViewById(com.lanrafen.newpay.R.id.etMoney)).setText("2.00");
        form.findViewById(com.lanrafen.newpay.R.id.rlReceiver).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        GroupMemberActivityV2 picker = StandInRule.show(GroupMemberActivityV2.class, pick);
        tapRow(picker.findViewById(R.id.rv_memberList), R.id.tv_name, bob.nick);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        sendAndPay(form.findViewById(com.lanrafen.newpay.R.id.tvOk), PAY_PWD);
        StandInRule.waitFor(page::isFinishing);
        RecyclerView messages = session.findViewById(R.id.messageListView);
        StandInRule.waitFor(() -> row(messages, R.id.tv_remark2, session.getString(R.string.j1173, bob.nick)) != null);
    }

    @Test
    public void oneToOnePacketIsPaidIntoTheChat() {
        String link = standIn.state().addFriend(ann.id, bob.id);
        standIn.loginAs(ann);
        SocketPresenter.getInstance().connectSocket(null);
        StandInRule.waitFor(() -> TioIMClient.getInstance().isHandshake());
        // as the chat list row opens it
        P2PSessionActivity.enter(RuntimeEnvironment.getApplication(), String.valueOf(bob.id), link, false, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        P2PSessionActivity session = StandInRule.show(P2PSessionActivity.class, intent);
        RedPaperActivity page = openRedPaper(session);
        View form = tab(page, 0, P2PFragment.class);
        ((EditText) form.findViewById(com.lanrafen.newpay.R.id.et_money)).setText("2.50");
        ((EditText) form.findViewById(com.lanrafen.newpay.R.id.et_gift)).setText("for you");

        sendAndPay(form.findViewById(com.lanrafen.newpay.R.id.tv_ok), PAY_PWD);
        StandInRule.waitFor(page::isFinishing);
        assertEquals(10_000 - 250, standIn.state().user(ann.id).balance);
        StandInRule.waitFor(() -> row(session.findViewById(R.id.messageListView), R.id.tv_title, "for you") != null);
    }

    @Test
    public void payRefusesAWrongPayPassword() {
        GroupSessionActivity session = openGroupChat(ann);
        RedPaperActivity page = openRedPaper(session);
        View form = tab(page, 0, PinFragment.class);
        ((EditText) form.findViewById(com.lanrafen.newpay.R.id.etMoney)).setText("1.00");
        ((EditText) form.findViewById(com.lanrafen.newpay.R.id.etAmount)).setText("1");

        sendAndPay(form.findViewById(com.lanrafen.newpay.R.id.tvOk), "654321");
        StandInRule.waitFor(() -> "wrong pay password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!page.isFinishing());
        assertEquals(10_000, standIn.state().user(ann.id).balance);
        assertEquals("INIT", standIn.state().redPacket("1").status);
    }

    /** A paid packet of ann's in the group, seen by bob. */
    private void annSendsToTheGroup(int num, long amountFen, String greeting) {
        ServerState.RedPacket r = standIn.state().initRedPacket(ann.id, "2", ServerState.groupLinkId(group.id), num, greeting, amountFen, 0);
        assertEquals(null, standIn.state().payRedPacket(ann.id, r.serial));
    }

    /** The content of the red packet row with the greeting in bob's group chat. */
    private View redPacketRow(GroupSessionActivity session, String greeting) {
        RecyclerView messages = session.findViewById(R.id.messageListView);
        StandInRule.waitFor(() -> row(messages, R.id.tv_title, greeting) != null);
        return (View) row(messages, R.id.tv_title, greeting).findViewById(R.id.cl_container).getParent();
    }

    @Test
    public void grabCreditsTheGrabberAndOpensTheDetail() {
        annSendsToTheGroup(2, 300, "grab me");
        GroupSessionActivity session = openGroupChat(bob);
        redPacketRow(session, "grab me").performClick();
        StandInRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(com.lanrafen.newpay.R.id.tv_open).performClick();

        StandInRule.waitFor(() -> standIn.state().redPacket("1").grabs.containsKey(bob.id));
        StandInRule.waitFor(() -> shadowOf(session).peekNextStartedActivity() != null);
        assertEquals(PaperDetailActivity.class.getName(), shadowOf(session).getNextStartedActivity().getComponent().getClassName());
        assertEquals((long) standIn.state().redPacket("1").grabs.get(bob.id), standIn.state().user(bob.id).balance);
    }

    @Test
    public void detailShowsTheSenderGreetingTotalsAndEachGrab() {
        annSendsToTheGroup(2, 300, "see who got it");
        assertEquals(null, standIn.state().grabRedPacket(bob.id, "1"));
        GroupSessionActivity session = openGroupChat(bob);
        // a packet bob has grabbed opens its detail at once
        redPacketRow(session, "see who got it").performClick();
        StandInRule.waitFor(() -> shadowOf(session).peekNextStartedActivity() != null);
        PaperDetailActivity detail = StandInRule.show(PaperDetailActivity.class, shadowOf(session).getNextStartedActivity());

        StandInRule.waitFor(() -> ann.nick.equals(detail.fromInfo.get()));
        assertEquals("see who got it", detail.giftInfo.get());
        String share = MoneyUtils.fen2yuan(standIn.state().redPacket("1").grabs.get(bob.id));
        assertEquals(detail.getString(com.lanrafen.newpay.R.string.wallet_red_detail_summary, 1, 2, share, "3.00"),
                ((TextView) detail.findViewById(com.lanrafen.newpay.R.id.tv_summary)).getText().toString());
        RecyclerView grabs = detail.findViewById(com.lanrafen.newpay.R.id.recyclerView);
        StandInRule.waitFor(() -> grabs.getChildCount() == 1);
        assertEquals(bob.nick + " " + share, ((TextView) grabs.getChildAt(0)).getText().toString());
    }
}
