package com.lanrafen.commonwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.WalletStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TioWalletTest {
    @Rule
    public final WalletStandIn standIn = new WalletStandIn();

    @Test
    public void redPaperDialogShowsTheSenderAndHandsTheOpenTapToTheChat() {
        Activity host = WalletStandIn.show(Activity.class, null);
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
}
