package com.lanrafen.newpay.feature.paycode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.WalletStandIn;
import com.lanrafen.server.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiveCodeActivityTest {
    @Rule
    public final WalletStandIn standIn = new WalletStandIn();

    @Test
    public void drawsTheReceiptCodeAndRefreshMakesTheOldOneStop() {
        ReceiveCodeActivity activity = Robolectric.buildActivity(ReceiveCodeActivity.class).setup().get();
        ImageView qr = activity.findViewById(R.id.iv_receive_code);
        String[] decoded = new String[1];
        WalletStandIn.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable
                && (decoded[0] = QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) qr.getDrawable()).getBitmap())) != null);
        String first = decoded[0];
        assertEquals(Long.valueOf(standIn.user.id), standIn.state().payCodeOwner(first, ServerState.RECEIPT_CODE));

        WalletStandIn.nextTap();
        activity.findViewById(R.id.tv_refresh_qr).performClick();
        WalletStandIn.waitFor(() -> standIn.state().payCodeOwner(first, ServerState.RECEIPT_CODE) == null
                && !first.equals(QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) qr.getDrawable()).getBitmap())));
        assertNull(standIn.state().payCodeOwner(first, ServerState.RECEIPT_CODE));

        activity.findViewById(R.id.rl_pay_code).performClick();
        assertEquals(PayCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
