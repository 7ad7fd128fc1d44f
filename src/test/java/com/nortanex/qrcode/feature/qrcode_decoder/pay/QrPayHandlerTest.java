package com.nortanex.qrcode.feature.qrcode_decoder.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.nortanex.androidutils.widget.dialog.paypwd.TioPayPwdDialog;
import com.nortanex.androidutils.widget.edittext.TioPayPwdEditText;
import com.nortanex.httpclient.LoopbackApiServer;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.utils.MD5Utils;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.model.body.wx.WxPaymentApplyPwdNtf;
import com.nortanex.imclient.model.body.wx.WxPaymentFinishedNtf;
import com.nortanex.qrcode.R;
import com.nortanex.qrcode.feature.qrcode_decoder.QRCodeDecoderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QrPayHandlerTest {
    private static final String APP_KEY = "test-app-key";
    private LoopbackApiServer server;
    private QRCodeDecoderActivity activity;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = new LoopbackApiServer(APP_KEY);
        TioHttpClient.APP_KEY = APP_KEY;
        HttpPreferences.saveBaseUrl(server.baseUrl());
        activity = Robolectric.buildActivity(QRCodeDecoderActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private LoopbackApiServer.Decoded nextRequest() throws InterruptedException {
        LoopbackApiServer.Decoded sent = server.requests.poll(5, TimeUnit.SECONDS);
        // lets the callback reach the main thread
        long deadline = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return sent;
    }

    private void confirm(String amount, String pwd) {
        QrPayScanDialog dialog = (QrPayScanDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etAmount)).setText(amount);
        ((EditText) dialog.findViewById(R.id.etPayPwd)).setText(pwd);
        dialog.findViewById(R.id.tvPositiveBtn).performClick();
    }

    @Test
    public void receiptCodePaysTheAmountWithThePassword() throws Exception {
        server.body = "{\"ok\":true,\"code\":200,\"msg\":\"\",\"data\":{\"id\":7,\"payPwdLoginName\":\"p7\"}}";
        activity.onScanQRCodeSuccess("1001" + APP_KEY + "_RQRcode42");
        confirm("1.5", "123456");

        assertEquals("/mytio/user/curr.tio_x", nextRequest().path);
        LoopbackApiServer.Decoded pay = nextRequest();
        assertEquals("/mytio/pay/qrPay.tio_x", pay.path);
        assertEquals("code42", pay.params.get("qr"));
        assertEquals("1001", pay.params.get("toUid"));
        assertEquals("150", pay.params.get("amount"));
        assertEquals(MD5Utils.getPayPwdMd5("p7", "123456"), pay.params.get("paypwd"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pendingWithholdWaitsForTheFinishedNotice() throws Exception {
        server.body = "{\"ok\":false,\"code\":401,\"msg\":\"wait\",\"data\":{\"reqId\":\"r9\"}}";
        activity.onScanQRCodeSuccess("1001" + APP_KEY + "_PQRcode43");
        confirm("2", "");

        LoopbackApiServer.Decoded hold = nextRequest();
        assertEquals("code43", hold.params.get("qr"));
        assertEquals("200", hold.params.get("amount"));
        assertFalse(activity.isFinishing());

        WxPaymentFinishedNtf other = new WxPaymentFinishedNtf();
        other.reqId = "r8";
        TioIMClient.getInstance().getEventEngine().post(other);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        WxPaymentFinishedNtf done = new WxPaymentFinishedNtf();
        done.reqId = "r9";
        TioIMClient.getInstance().getEventEngine().post(done);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void codesOfAnotherAppOrWithBothMarkersAreNotPayCodes() {
        assertTrue(QrPayHandler.isQrPayCode("1001" + APP_KEY + "_PQRx"));
        assertFalse(QrPayHandler.isQrPayCode("1001other_PQRx"));
        assertFalse(QrPayHandler.isQrPayCode(APP_KEY + "_PQRx"));
        assertFalse(QrPayHandler.isQrPayCode("1001" + APP_KEY + "_PQRx_RQRy"));
    }

    @Test
    public void applyPwdNoticePromptsAndSubmitsThePassword() throws Exception {
        server.body = "{\"ok\":true,\"code\":200,\"msg\":\"\",\"data\":{\"id\":7,\"payPwdLoginName\":\"p7\"}}";
        QrPaymentPwdAuthHelper.init(RuntimeEnvironment.getApplication());
        WxPaymentApplyPwdNtf ntf = new WxPaymentApplyPwdNtf();
        ntf.reqId = "r5";
        ntf.amount = "300";
        TioIMClient.getInstance().getEventEngine().post(ntf);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TioPayPwdDialog && dialog.isShowing());
        ((TioPayPwdEditText) ((android.view.ViewGroup) dialog.findViewById(
                com.nortanex.androidutils.R.id.flPayPwdContainer)).getChildAt(0)).setText("654321");

        assertEquals("/mytio/user/curr.tio_x", nextRequest().path);
        LoopbackApiServer.Decoded pwd = nextRequest();
        assertEquals("/mytio/pay/qrPwd.tio_x", pwd.path);
        assertEquals("r5", pwd.params.get("reqId"));
        assertEquals(MD5Utils.getPayPwdMd5("p7", "654321"), pwd.params.get("paypwd"));
        assertFalse(dialog.isShowing());
    }
}
