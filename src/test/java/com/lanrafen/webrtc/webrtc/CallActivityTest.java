package com.lanrafen.webrtc.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.ChatTestSupport;
import com.lanrafen.chat.feature.main.MainActivity;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;
import com.lanrafen.chat.feature.splash.v2.SplashV2Activity;
import com.lanrafen.chat.notification.CallNotificationActionReceiver;
import com.lanrafen.server.ServerState;
import com.lanrafen.webrtc.R;
import com.lanrafen.webrtc.databinding.TioCallVideoNtfFragmentBinding;
import com.lanrafen.webrtc.webrtc.data.CallConst;
import com.lanrafen.webrtc.webrtc.data.CallReq;
import com.lanrafen.webrtc.webrtc.feature.audiontf.CallAudioNtfFragment;
import com.lanrafen.webrtc.webrtc.feature.audioreq.CallAudioReqFragment;
import com.lanrafen.webrtc.webrtc.feature.videontf.CallVideoNtfFragment;
import com.lanrafen.webrtc.webrtc.floatwindow.CallMiniWindowManager;
import com.lanrafen.webrtc.webrtc.floatwindow.CallSessionManager;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.security.NertcPlanConfig;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.client.IMCallback;
import com.nortanex.imclient.client.IMClient;
import com.nortanex.imclient.client.IMState;
import com.nortanex.imclient.model.body.webrtc.WxCall02Ntf;
import com.nortanex.imclient.model.body.webrtc.WxCallItem;
import com.nortanex.imclient.model.body.webrtc.WxCall04ReplyNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall14EndNtf;
import com.nortanex.imclient.packet.TioHandshake;
import com.nortanex.imclient.packet.TioPacket;
import com.nortanex.imclient.packet.TioPacketBuilder;
import com.nortanex.webrtclib.TioWebRTC;
import com.nortanex.webrtclib.nertc.NertcError;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Calls between the app, started as the program starts (the launcher with a session opens the main
 * page, which brings up the IM link; the start-up fetches the SDK plans with the NERTC app key),
 * and a second IM client, both on the servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();
    private ServerState.User me;
    private ServerState.User peer;
    private ActivityController<MainActivity> main;
    private IMClient peerClient;
    private final BlockingQueue<TioPacket> peerReceived = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.POST_NOTIFICATIONS);
        me = standIn.state().addUser("me", "Me");
        peer = standIn.state().addUser("peer", "Peer");
        // the server's switch that offers voice calls in a chat's "more" panel
        standIn.state().putConfig("app.open.audiocall.type", "0");
        standIn.loginAs(me);
        ChatTestSupport.online(standIn);
        ActivityController<SplashV2Activity> splash = Robolectric.buildActivity(SplashV2Activity.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // the launcher finished itself: gone once the main page is shown
        splash.close();
        waitFor(() -> TioIMClient.getInstance().isHandshake()
                && standIn.state().neteaseAppKey().equals(NertcPlanConfig.getAppKey())
                && "0".equals(HttpPreferences.getString("app.open.audiocall.type", "1")));

        TioPacket peerHandshake = new TioHandshake.Builder(standIn.state().issueToken(peer), "key", TioPacketBuilder.HANDSHAKE_REQ)
                .setCid("2").setJpushinfo("").build().getPacket();
        peerClient = new IMClient("127.0.0.1", standIn.tcpPort(), 5000L, false);
        peerClient.registerCallback(new IMCallback<TioPacket>() {
            @Override
            public void onStateChanged(IMState state) {
                if (state == IMState.CONNECTED) {
                    peerClient.sendPacket(peerHandshake);
                }
            }

            @Override
            public void onReceived(TioPacket packet) {
                peerReceived.add(packet);
            }

            @Override
            public void onException(Exception e) {
            }
        });
        peerClient.connect();
        assertEquals(600, peerPacket(600).getCommand());
    }

    @After
    public void tearDown() throws Exception {
        CallSessionManager.getInstance().clear();
        TioWebRTC.getInstance().release();
        // the peer's link first: closing waits for the IM readers to end
        peerClient.release();
        ChatTestSupport.close();
        main.close();
        // deliver what the links posted to the main thread, so the IM client's event poster is idle
        // for the next test
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next packet of this command that reached the second client. */
    private TioPacket peerPacket(int command) throws InterruptedException {
        while (true) {
            TioPacket p = peerReceived.poll(10, TimeUnit.SECONDS);
            assertNotNull("no packet " + command, p);
            if (p.getCommand() == command) {
                return p;
            }
        }
    }

    private void peerSend(int command, Object... keyValues) {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        assertTrue(peerClient.sendPacket(new TioPacket((short) command, body)));
    }

    /** A call page that the test closes itself. */
    private static ActivityController<CallActivity> open(Intent intent) {
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A call page, closed after the test. */
    private static CallActivity show(Intent intent) {
        CallActivity page = StandInRule.show(CallActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static Intent callReqIntent(long toUid, int type) {
        return new Intent(RuntimeEnvironment.getApplication(), CallActivity.class)
                .putExtra(CallConst.EXTRA_CALL_REQ, new CallReq((int) toUid, type));
    }

    private static Fragment page(CallActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String text(CallActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The peer calls while a page of the app is in front: the app opens the call page. */
    private Intent receiveCall(int type) throws InterruptedException {
        peerSend(800, "touid", me.id, "type", type);
        peerPacket(888);
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void outgoingVoiceCallRingsTheCalleeConnectsOnAcceptAndHangsUp() throws Exception {
        // the chat with the peer, as its chat list row opens it; its "more" panel's voice call
        String link = standIn.state().addFriend(me.id, peer.id);
        P2PSessionActivity.enter(RuntimeEnvironment.getApplication(), String.valueOf(peer.id), link, false, false);
        P2PSessionActivity chat = ChatTestSupport.open(P2PSessionActivity.class);
        chat.findViewById(com.lanrafen.chat.R.id.buttonMoreFunctionInText).performClick();
        RecyclerView actions = chat.findViewById(com.lanrafen.chat.R.id.actionsPanel);
        waitFor(() -> actions.getChildCount() > 0);
        for (int i = 0; i < actions.getChildCount(); i++) {
            TextView title = actions.getChildAt(i).findViewById(com.lanrafen.chat.R.id.tvActionTitle);
            if (chat.getString(com.lanrafen.chat.R.string.session_action_audio_call).contentEquals(title.getText())) {
                actions.getChildAt(i).performClick();
            }
        }
        ActivityController<CallActivity> controller = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        CallActivity activity = controller.get();
        assertTrue(page(activity) instanceof CallAudioReqFragment);

        WxCall02Ntf ring = (WxCall02Ntf) peerPacket(801).getBody();
        assertEquals(me.id, ring.fromuid);
        assertEquals(1, ring.type);
        assertEquals(activity.getString(com.lanrafen.languagelib.R.string.j1665), text(activity, R.id.tv_calling_timer));
        waitFor(() -> "Peer".equals(text(activity, R.id.tv_call_nick)));

        peerSend(802, "id", ring.id, "result", 1);
        WxCall04ReplyNtf accepted = (WxCall04ReplyNtf) peerPacket(803).getBody();
        assertEquals(1, accepted.result);
        assertNotNull(accepted.neteaseToken.room);
        waitFor(() -> CallSessionManager.getInstance().isConnected());
        assertEquals("00:00", text(activity, R.id.tv_calling_timer));

        activity.findViewById(R.id.tv_calling_hangup).performClick();
        assertTrue(activity.isFinishing());
        // the hang-up goes out when the page finishes, before it is destroyed
        WxCall14EndNtf end = (WxCall14EndNtf) peerPacket(813).getBody();
        assertEquals(1, end.hanguptype);
        assertEquals(me.id, end.hangupuid);
        controller.pause().stop().destroy();
        assertFalse(CallSessionManager.getInstance().hasSession());
    }

    @Test
    public void incomingVideoCallIsAcceptedConnectsAndClosesWhenThePeerHangsUp() throws Exception {
        CallActivity activity = show(receiveCall(2));
        assertTrue(page(activity) instanceof CallVideoNtfFragment);
        TioCallVideoNtfFragmentBinding binding = androidx.databinding.DataBindingUtil.getBinding(page(activity).getView());
        assertEquals(View.VISIBLE, binding.rlReply.getVisibility());
        waitFor(() -> "Peer".equals(binding.tvReplyNick.getText().toString()));

        binding.tvReplyAgree.performClick();
        WxCall04ReplyNtf accepted = (WxCall04ReplyNtf) peerPacket(803).getBody();
        assertEquals(1, accepted.result);
        waitFor(() -> binding.rlCalling.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.rlReply.getVisibility());
        assertEquals(View.VISIBLE, binding.nertcLocalVideoView.getVisibility());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());
        binding.tvCallingToggleVideo.performClick();
        assertEquals(View.GONE, binding.nertcLocalVideoView.getVisibility());

        peerSend(812, "id", accepted.id);
        waitFor(activity::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Video call ended"));
        assertEquals(1, ((WxCallItem) peerPacket(813).getBody()).hanguptype);
    }

    @Test
    public void callRingingInTheBackgroundIsDeclinedOpenedOrAnsweredFromItsNotification() throws Exception {
        main.pause().stop();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        peerSend(800, "touid", me.id, "type", 1);
        waitFor(() -> shadowOf(notifications).size() == 1);
        tap(shadowOf(notifications).getAllNotifications().get(0), com.lanrafen.chat.R.id.call_notification_reject);
        assertEquals(2, ((WxCall04ReplyNtf) peerPacket(803).getBody()).result);
        assertEquals(3, ((WxCallItem) peerPacket(813).getBody()).hanguptype);
        waitFor(() -> shadowOf(notifications).size() == 0);

        // Open (a tap on the notification itself): the incoming call page, where it is declined
        peerSend(800, "touid", me.id, "type", 1);
        waitFor(() -> shadowOf(notifications).size() == 1);
        tap(shadowOf(notifications).getAllNotifications().get(0), com.lanrafen.chat.R.id.call_notification_root);
        ActivityController<CallActivity> opened = open(shadowOf(app).getNextStartedActivity());
        assertTrue(page(opened.get()) instanceof CallAudioNtfFragment);
        opened.get().findViewById(R.id.tv_reply_disagree).performClick();
        assertEquals(2, ((WxCall04ReplyNtf) peerPacket(803).getBody()).result);
        opened.pause().stop().destroy();

        peerSend(800, "touid", me.id, "type", 2);
        waitFor(() -> shadowOf(notifications).size() == 1);
        tap(shadowOf(notifications).getAllNotifications().get(0), com.lanrafen.chat.R.id.call_notification_answer);
        assertEquals(0, shadowOf(notifications).size());
        CallActivity activity = show(shadowOf(app).getNextStartedActivity());
        assertTrue(page(activity) instanceof CallVideoNtfFragment);
        activity.findViewById(R.id.tv_reply_agree).performClick();
        assertNotNull(((WxCall04ReplyNtf) peerPacket(803).getBody()).neteaseToken);
        waitFor(() -> CallSessionManager.getInstance().isConnected());
    }

    @Test
    public void callRingingInTheBackgroundOpensItsPageWhenTheAppComesToTheFront() throws Exception {
        main.pause().stop();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        peerSend(800, "touid", me.id, "type", 1);
        waitFor(() -> shadowOf(notifications).size() == 1);

        StandInRule.show(Activity.class, null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(page(show(next)) instanceof CallAudioNtfFragment);
    }

    /** Taps a button of the notification's view; its broadcast goes to the manifest's receiver, as the system hands it on. */
    private static void tap(Notification notification, int viewId) {
        Application app = RuntimeEnvironment.getApplication();
        notification.contentView.apply(app, new FrameLayout(app)).findViewById(viewId).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        new CallNotificationActionReceiver().onReceive(app, sent.get(sent.size() - 1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void minimisedCallShowsABubbleOnTheHostPageAndReopensOnTap() throws Exception {
        Activity host = StandInRule.show(Activity.class, null);
        CallMiniWindowManager.getInstance().onActivityResumed(host);
        ActivityController<CallActivity> controller = open(callReqIntent(peer.id, 1));
        String callId = ((WxCall02Ntf) peerPacket(801).getBody()).id;
        peerSend(802, "id", callId, "result", 1);
        waitFor(() -> CallSessionManager.getInstance().isConnected());

        ViewGroup callRoot = (ViewGroup) controller.get().getBinding().getRoot();
        callRoot.findViewWithTag("call_mini_button").performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertTrue(CallSessionManager.getInstance().isMinimized());
        ViewGroup content = host.findViewById(android.R.id.content);
        View bubble = content.getChildAt(content.getChildCount() - 1);
        assertTrue(bubble instanceof TextView);

        bubble.performClick();
        CallActivity restored = show(shadowOf(host).getNextStartedActivity());
        assertTrue(restored.isRestoreSession());
        assertTrue(page(restored) instanceof CallAudioReqFragment);
        assertTrue(CallSessionManager.getInstance().isConnected());
        assertFalse(CallSessionManager.getInstance().isMinimized());
        assertNull(bubble.getParent());
    }

    @Test
    public void rejectedOfflineAndUnknownCallsCloseThePage() throws Exception {
        // the callee rejects a voice call
        ActivityController<CallActivity> controller = open(receiveCall(1));
        CallActivity activity = controller.get();
        assertTrue(page(activity) instanceof CallAudioNtfFragment);
        activity.findViewById(R.id.tv_reply_disagree).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(2, ((WxCall04ReplyNtf) peerPacket(803).getBody()).result);
        assertEquals(3, ((WxCallItem) peerPacket(813).getBody()).hanguptype);
        controller.pause().stop().destroy();

        // a callee that is not online: the server ends the call at once
        CallActivity offline = show(callReqIntent(999, 1));
        // the end notice's toast comes from the IM thread and may land after the page finished
        waitFor(() -> offline.isFinishing() && ShadowToast.showedToast("The other side is offline"));

        // a type that is neither voice nor video opens no call
        CallActivity unknown = show(callReqIntent(peer.id, 7));
        assertTrue(unknown.isFinishing());
        assertNull(page(unknown));

        // the IM link is down: the call request can't be sent
        TioIMClient.getInstance().disconnect();
        CallActivity unsent = show(callReqIntent(peer.id, 1));
        assertTrue(ShadowToast.showedToast(NertcError.message(502)));
        assertFalse(unsent.isFinishing());
    }
}
