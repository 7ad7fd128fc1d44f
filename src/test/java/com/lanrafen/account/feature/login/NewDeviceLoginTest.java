package com.lanrafen.account.feature.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lanrafen.account.R;
import com.lanrafen.account.StandInRule;
import com.lanrafen.server.ServerState;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.imclient.client.IMCallback;
import com.nortanex.imclient.client.IMClient;
import com.nortanex.imclient.client.IMState;
import com.nortanex.imclient.model.body.wx.WxUserSysNtf;
import com.nortanex.imclient.packet.TioHandshake;
import com.nortanex.imclient.packet.TioPacket;
import com.nortanex.imclient.packet.TioPacketBuilder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A login of an account that is logged in on another device waits for that device's confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDeviceLoginTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    private IMClient otherDevice;

    @After
    public void tearDown() {
        otherDevice.release();
    }

    @Test
    public void theWaitingPageFinishesTheLoginOnceTheOtherDeviceConfirms() {
        ServerState.User ann = standIn.addUser("ann", "pw123456");
        // ann's other device is online and hears the server's notices
        AtomicReference<String> heldLogin = new AtomicReference<>();
        TioPacket handshake = new TioHandshake.Builder(standIn.state().issueToken(ann), "key", TioPacketBuilder.HANDSHAKE_REQ)
                .setCid("2").setJpushinfo("").build().getPacket();
        otherDevice = new IMClient("127.0.0.1", standIn.tcpPort(), 5000L, false);
        otherDevice.registerCallback(new IMCallback<TioPacket>() {
            @Override
            public void onStateChanged(IMState state) {
                if (state == IMState.CONNECTED) {
                    otherDevice.sendPacket(handshake);
                }
            }

            @Override
            public void onReceived(TioPacket packet) {
                if (packet.getBody() instanceof WxUserSysNtf) {
                    heldLogin.set(((WxUserSysNtf) packet.getBody()).bizdata);
                }
            }

            @Override
            public void onException(Exception e) {
            }
        });
        otherDevice.connect();
        StandInRule.waitFor(() -> standIn.state().online(ann.id));

        LoginActivity activity = StandInRule.show(LoginActivity.class, null);
        activity.txt_account.set("ann");
        activity.txt_pwd.set("pw123456");
        activity.onClick_ok(activity.findViewById(android.R.id.content));

        // the login waits: its code and the server's word show until the other device confirms
        StandInRule.waitFor(() -> heldLogin.get() != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.sivLoginQrCode) != null);
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertEquals("confirm this login on the logged-in device", ((TextView) waiting.findViewById(R.id.tvQrCodeWaiting)).getText().toString());
        standIn.state().confirmLogin(ann.id, heldLogin.get());

        StandInRule.waitFor(activity::isFinishing);
        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lanrafen.chat").getComponent(),
                launcher.getComponent());
        assertEquals(ann.id, HttpPreferences.getCurrUid());
    }
}
