/*
 * Listens on the IM client's event engine for payment password request notifications and shows a
 * password dialog on the top activity. The entered password is submitted in two chained requests:
 * the current user is fetched to obtain payPwdLoginName, then PayQrPwdReq is posted with the
 * request id. The single instance holds at most one dialog, and currentReqId and dialog are shared
 * between the event handler, the dismiss listener and the network callbacks. init() must run
 * before any notification is received; later calls do nothing. A failed request resets the
 * still-open dialog so the password can be typed again.
 */
package com.nortanex.qrcode.feature.qrcode_decoder.pay;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;
import com.nortanex.androidutils.listener.TioSuccessCallback;
import com.nortanex.androidutils.tools.MoneyAmountUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.dialog.paypwd.TioPayPwdDialog;
import com.nortanex.httpclient.model.request.PayQrPwdReq;
import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.model.body.wx.WxPaymentApplyPwdNtf;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QrPaymentPwdAuthHelper {
    /**
     * Created eagerly; the private constructor means this is the only instance that gets
     * registered.
     */
    private static final QrPaymentPwdAuthHelper INSTANCE = new QrPaymentPwdAuthHelper();

    private boolean registered;
    private String currentReqId;
    private TioPayPwdDialog dialog;

    private QrPaymentPwdAuthHelper() {
    }

    /**
     * Registration is the only work done; the application argument is not read.
     */
    public static void init(Application application) {
        INSTANCE.register();
    }

    /**
     * ThreadMode.MAIN delivers notifications on the main thread, so the dialog and shared fields
     * are touched from one thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPaymentApplyPwdNtf(WxPaymentApplyPwdNtf ntf) {
        if (ntf == null || TextUtils.isEmpty(ntf.reqId)) {
            return;
        }

        long currUid = HttpPreferences.getCurrUid();
        // The check applies only when a user id is stored (greater than 0). The match is exact
        // string equality: uid 42 accepts "42" but not "042".
        if (currUid > 0L && !TextUtils.equals(String.valueOf(currUid), ntf.fromUid)) {
            return;
        }

        Activity activity = ActivityUtils.getTopActivity();
        if (isActivityUnavailable(activity)) {
            return;
        }
        // A request arriving while a dialog is showing is dropped, not queued, and currentReqId
        // keeps the earlier request.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        currentReqId = ntf.reqId;
        showAuthDialog(activity, ntf);
    }

    private void showAuthDialog(Activity activity, WxPaymentApplyPwdNtf ntf) {
        dialog = new TioPayPwdDialog(activity, StringUtils.getString(R.string.j1778), buildContent(ntf));
        dialog.setOnPayPwdFinishListener((pwdDialog, payPwd) -> {
            // Marked as submitting before the async chain; every failure path calls
            // resetPayPwdDialog to undo this.
            pwdDialog.setSubmitting(true);
            submitPayPwd(activity, ntf.reqId, payPwd, pwdDialog);
        });
        dialog.setOnDismissListener(dialogInterface -> {
            // Both fields are cleared only if they still refer to this request and this dialog, so
            // a late dismissal of an older dialog cannot wipe a newer one's state.
            if (TextUtils.equals(currentReqId, ntf.reqId)) {
                currentReqId = null;
            }
            if (dialog == dialogInterface) {
                dialog = null;
            }
        });
        dialog.show();
    }

    private String buildContent(WxPaymentApplyPwdNtf ntf) {
        String payerName = TextUtils.isEmpty(ntf.fromNick) ? StringUtils.getString(R.string.j1776) : ntf.fromNick;
        String amount = QrPayNotifyText.formatAmount(ntf.amount);
        return StringUtils.getString(R.string.j1779, payerName, amount);
    }

    private void submitPayPwd(Activity activity, String reqId, String payPwd, TioPayPwdDialog pwdDialog) {
        // setCancelTag(activity) ties both requests to the activity that showed the dialog.
        new UserCurrReq().setCancelTag(activity).get(new TioSuccessCallback<UserCurrResp>() {
            @Override
            public void onTioSuccess(UserCurrResp data) {
                // If the activity has gone away, the callback stops here and the dialog is not
                // touched.
                if (isActivityUnavailable(activity)) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.getPayPwdLoginName())) {
                    resetPayPwdDialog(pwdDialog);
                    TioToast.showShort(R.string.j1755);
                    return;
                }

                new PayQrPwdReq(reqId, payPwd, data.getPayPwdLoginName())
                        .setCancelTag(activity)
                        .post(new TioSuccessCallback<Object>() {
                            @Override
                            public void onTioSuccess(Object data) {
                                if (pwdDialog.isShowing()) {
                                    pwdDialog.dismiss();
                                }
                                // The field is cleared here as well as in the dismiss listener,
                                // because the dialog may already have been dismissed before this
                                // callback arrives.
                                if (dialog == pwdDialog) {
                                    dialog = null;
                                }
                            }

                            @Override
                            public void onTioError(String msg) {
                                resetPayPwdDialog(pwdDialog);
                                // The dialog is reset first; the base callback then handles msg.
                                super.onTioError(msg);
                            }
                        });
            }

            @Override
            public void onTioError(String msg) {
                resetPayPwdDialog(pwdDialog);
                super.onTioError(msg);
            }
        });
    }

    private void resetPayPwdDialog(TioPayPwdDialog pwdDialog) {
        // Does nothing if the dialog is null or already closed.
        if (pwdDialog != null && pwdDialog.isShowing()) {
            pwdDialog.setSubmitting(false);
            pwdDialog.clearPayPwd();
        }
    }

    private void register() {
        // Prevents the instance from being registered twice with the event engine.
        if (registered) {
            return;
        }
        TioIMClient.getInstance().getEventEngine().register(this);
        registered = true;
    }

    private static boolean isActivityUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private static class QrPayNotifyText {
        /**
         * An empty value gives a placeholder string. A value already ending in the unit string is
         * returned unchanged. Otherwise fenToYuanPlain converts it, the raw text is used if that
         * conversion returns empty, and the unit string is appended.
         */
        private static String formatAmount(String rawAmount) {
            if (TextUtils.isEmpty(rawAmount)) {
                return StringUtils.getString(R.string.j1780);
            }
            String yuanUnit = StringUtils.getString(R.string.j1775);
            if (rawAmount.endsWith(yuanUnit)) {
                return rawAmount;
            }
            String yuan = MoneyAmountUtils.fenToYuanPlain(rawAmount);
            if (TextUtils.isEmpty(yuan)) {
                yuan = rawAmount;
            }
            return yuan + yuanUnit;
        }
    }
}
