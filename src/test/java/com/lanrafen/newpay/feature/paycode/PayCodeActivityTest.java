package com.lanrafen.newpay.feature.paycode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.WalletStandIn;
import com.lanrafen.server.ServerState;
import com.lanrafen.server.StandInServer;
import com.nortanex.qrcode.feature.qrcode_decoder.pay.QrPayHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayCodeActivityTest {
    @Rule
    public final WalletStandIn standIn = new WalletStandIn();

    @Test
    public void drawsTheUsersPayCodeFromTheServer() {
        PayCodeActivity activity = WalletStandIn.show(PayCodeActivity.class, null);
        ImageView qr = activity.findViewById(R.id.iv_pay_code);
        String[] code = new String[1];
        WalletStandIn.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable
                && (code[0] = QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) qr.getDrawable()).getBitmap())) != null);

        String prefix = standIn.user.id + StandInServer.DEFAULT_APP_KEY + "_PQR";
        assertTrue(code[0].startsWith(prefix) && QrPayHandler.isQrPayCode(code[0]));
        assertEquals(Long.valueOf(standIn.user.id), standIn.state().payCodeOwner(code[0].substring(prefix.length()), ServerState.PAYMENT_CODE));
    }
}
