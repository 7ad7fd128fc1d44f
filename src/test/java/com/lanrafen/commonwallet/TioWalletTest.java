package com.lanrafen.commonwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.WalletStandIn;
import com.lanrafen.newpay.feature.paperdetail.PaperDetailActivity;
import com.lanrafen.server.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TioWalletTest {
    @Rule
    public final WalletStandIn standIn = new WalletStandIn();

    @Test
    public void redPaperDialogShowsTheSenderAndHandsTheOpenTapToTheChat() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        iRedPaperDialog dialog = TioWallet.getWallet().RedPaperDialog_new(host,
                new iRedPaperVo("", "Bob", "Happy new year", false, "7"));
        AtomicInteger opened = new AtomicInteger();
        dialog.setOnRedPaperListener(opened::incrementAndGet);
        dialog.show();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Bob", ((TextView) shown.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Happy new year", ((TextView) shown.findViewById(R.id.tv_gift)).getText().toString());
        shown.findViewById(R.id.tv_open).performClick();
        assertEquals(1, opened.get());
        dialog.dismiss();
        assertTrue(!shown.isShowing());
    }

    @Test
    public void paperDetailCountsTheGrabsOfTheRedPacket() {
        ServerState.User bob = standIn.state().addUser("bob", "Bob");
        ServerState.RedPacket packet = standIn.state().initRedPacket(standIn.user.id, "1", "-1", 2, "hi", 300, 0);
        packet.grabs.put(standIn.user.id, 120L);
        packet.grabs.put(bob.id, 180L);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TioWallet.getWallet().PaperDetailActivity_start(host, packet.serial);
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<PaperDetailActivity> controller = Robolectric.buildActivity(PaperDetailActivity.class, started).setup();
        PaperDetailActivity activity = controller.get();

        WalletStandIn.waitFor(() -> "2".equals(activity.fromInfo.get()));
        assertEquals("3.00", activity.giftInfo.get());
        controller.destroy();
    }
}
