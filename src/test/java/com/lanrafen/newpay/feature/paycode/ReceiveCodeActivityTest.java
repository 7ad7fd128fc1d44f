package com.lanrafen.newpay.feature.paycode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.WalletStandIn;
import com.lanrafen.server.ServerState;
import com.lanrafen.server.StandInServer;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.qrcode.feature.qrcode_decoder.QRCodeDecoderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReceiveCodeActivityTest {
    @Rule
    public final WalletStandIn standIn = new WalletStandIn();

    @Test
    public void anotherUserPaysTheShownReceiptCodeByScanningIt() {
        ReceiveCodeActivity activity = WalletStandIn.show(ReceiveCodeActivity.class, null);
        ImageView qr = activity.findViewById(R.id.iv_receive_code);
        String[] decoded = new String[1];
        WalletStandIn.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable
                && (decoded[0] = QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) qr.getDrawable()).getBitmap())) != null);
        String first = decoded[0];
        String prefix = standIn.user.id + StandInServer.DEFAULT_APP_KEY + "_RQR";
        assertEquals(prefix, first.substring(0, prefix.length()));

        WalletStandIn.nextTap();
        activity.findViewById(R.id.tv_refresh_qr).performClick();
        WalletStandIn.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable
                && (decoded[0] = QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) qr.getDrawable()).getBitmap())) != null
                && !first.equals(decoded[0]));
        assertNull(standIn.state().payCodeOwner(first.substring(prefix.length()), ServerState.RECEIPT_CODE));
        activity.findViewById(R.id.rl_pay_code).performClick();
        assertEquals(PayCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Bob scans the code on Ann's page and pays 1.50 with his pay password
        ServerState.User bob = standIn.state().addUser("bob", "Bob");
        standIn.state().setPayPwd(bob.id, bob.loginname, WalletStandIn.PAY_PWD);
        standIn.state().setBalance(bob.id, 500);
        HttpPreferences.saveAuthToken(standIn.state().issueToken(bob));
        QRCodeDecoderActivity scanner = WalletStandIn.show(QRCodeDecoderActivity.class, null);
        scanner.onScanQRCodeSuccess(decoded[0]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.nortanex.qrcode.R.id.etAmount)).setText("1.5");
        ((EditText) dialog.findViewById(com.nortanex.qrcode.R.id.etPayPwd)).setText(WalletStandIn.PAY_PWD);
        dialog.findViewById(com.nortanex.qrcode.R.id.tvPositiveBtn).performClick();
        WalletStandIn.waitFor(scanner::isFinishing);
        assertEquals(350, standIn.state().user(bob.id).balance);
        assertEquals(10_150, standIn.state().user(standIn.user.id).balance);
    }
}
