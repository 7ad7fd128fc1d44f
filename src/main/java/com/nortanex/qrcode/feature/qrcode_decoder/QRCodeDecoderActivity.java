package com.nortanex.qrcode.feature.qrcode_decoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lanrafen.languagelib.R;
import com.lanrafen.session.TioSession;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.model.body.wx.WxPaymentFinishedNtf;
import com.nortanex.qrcode.feature.qrcode_decoder.pay.QrPayHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Scanner page. A scanned text is, in this order: handed back to the caller (raw mode), a pay
 * code for QrPayHandler, a user's QR code (opens the user through the session bridge), or else
 * shown as it is.
 */
public class QRCodeDecoderActivity extends TioActivity implements QRCodeView.Delegate {
    public static final String EXTRA_SCAN_RESULT = "extra_scan_result";
    private static final String EXTRA_RAW_RESULT = "extra_raw_result";
    /** A user's QR code: <uid><APP_KEY>_UQR<app package>, laid out like the pay codes. */
    private static final String USER_SPLIT = "_UQR";

    private ZXingView zxingView;
    private String waitingReqId;
    private String waitingToUid;

    public static void start(Context context, String app_cur_packagename, String hostKey) {
        Intent intent = new Intent(context, QRCodeDecoderActivity.class);
        intent.putExtra("app_cur_packagename", app_cur_packagename);
        intent.putExtra("HostKey", hostKey);
        context.startActivity(intent);
    }

    /**
     * The fragment gets the scanned text in onActivityResult, under EXTRA_SCAN_RESULT.
     */
    public static void startForRawResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), QRCodeDecoderActivity.class);
        intent.putExtra(EXTRA_RAW_RESULT, true);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static String userQRCode(String uid, String appPackageName) {
        return uid + TioHttpClient.APP_KEY + USER_SPLIT + appPackageName;
    }

    /**
     * @return the uid of a user's QR code, or null when the text is none
     */
    static String parseUserQRCode(String text) {
        int index = text == null ? -1 : text.indexOf(USER_SPLIT);
        String appKey = TioHttpClient.APP_KEY;
        if (index <= 0 || TextUtils.isEmpty(appKey)) {
            return null;
        }
        String prefix = text.substring(0, index);
        if (!prefix.endsWith(appKey) || prefix.length() == appKey.length()) {
            return null;
        }
        return prefix.substring(0, prefix.length() - appKey.length());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(new WtTitleBar(this));
        zxingView = new ZXingView(this, null);
        root.addView(zxingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        zxingView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        zxingView.startCamera();
        zxingView.startSpot();
    }

    @Override
    protected void onStop() {
        zxingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxingView.onDestroy();
        if (waitingReqId != null) {
            TioIMClient.getInstance().getEventEngine().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            TioToast.showShort(R.string.j1562);
            zxingView.startSpot();
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_RAW_RESULT, false)) {
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_SCAN_RESULT, result));
            finish();
            return;
        }
        if (QrPayHandler.handle(result, this, zxingView)) {
            return;
        }
        String uid = parseUserQRCode(result);
        if (uid != null && TioSession.getBridge() != null) {
            TioSession.getBridge().startUserDetailActivity(this, uid, null);
            finish();
            return;
        }
        if (QrPayHandler.hasQrPayMarker(result)) {
            // handle has already shown that the pay code is invalid
            return;
        }
        TioToast.showShort(result);
        zxingView.startSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    /**
     * A pay code whose payment waits for the payer: the page stays open until the server tells
     * that this payment (reqId, or toUid when the server gave no reqId) has finished.
     */
    public void waitForQrPaymentFinished(String reqId, String toUid) {
        if (waitingReqId == null) {
            TioIMClient.getInstance().getEventEngine().register(this);
        }
        waitingReqId = reqId == null ? "" : reqId;
        waitingToUid = toUid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPaymentFinishedNtf(WxPaymentFinishedNtf ntf) {
        if (ntf == null || waitingReqId == null) {
            return;
        }
        boolean mine = waitingReqId.isEmpty()
                ? TextUtils.equals(waitingToUid, ntf.toUid)
                : TextUtils.equals(waitingReqId, ntf.reqId);
        if (!mine || isFinishing()) {
            return;
        }
        TioToast.showShort(R.string.j1564);
        finish();
    }
}
