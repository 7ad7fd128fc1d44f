package com.lanrafen.newpay.feature.paycode;

import static org.junit.Assert.assertEquals;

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
public class PayCodeActivityTest {
    @Rule
    public final WalletStandIn standIn = new WalletStandIn();

    @Test
    public void drawsTheUsersPayCodeFromTheServer() {
        PayCodeActivity activity = Robolectric.buildActivity(PayCodeActivity.class).setup().get();
        ImageView qr = activity.findViewById(R.id.iv_pay_code);
        String[] code = new String[1];
        WalletStandIn.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable
                && (code[0] = QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) qr.getDrawable()).getBitmap())) != null);

        assertEquals(Long.valueOf(standIn.user.id), standIn.state().payCodeOwner(code[0], ServerState.PAYMENT_CODE));
    }
}
