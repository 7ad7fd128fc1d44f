/*
 * Recognizes scanned text that carries a receipt or payment marker, splits it into a target uid
 * and a QR payload, and runs a confirmation dialog followed by HTTP requests. handle parses with
 * toasts enabled, then picks the receipt flow, which fetches the current user and posts
 * PayQrPayReq, or the withhold flow, which posts PayQrWithHoldReq. Cancelling, an unusable amount
 * and request errors resume scanning through restartScan, while a success toasts and finishes the
 * activity. Every callback first checks that the activity is still alive before touching it.
 */
package com.nortanex.qrcode.feature.qrcode_decoder.pay;

import android.app.Activity;
import android.text.TextUtils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;
import com.nortanex.androidutils.listener.TioSuccessCallback;
import com.nortanex.androidutils.tools.MoneyAmountUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.model.request.PayQrPayReq;
import com.nortanex.httpclient.model.request.PayQrWithHoldReq;
import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.qrcode.feature.qrcode_decoder.QRCodeDecoderActivity;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 二维码支付识别辅助
 *
 * 支持识别
 * - 支付二维码：_PQR
 * - 收款二维码：_RQR
 */
public class QrPayHandler {
    private static final String PAYMENT_SPLIT = "_PQR"; // 付款二维码
    private static final String RECEIPT_SPLIT = "_RQR"; // 收款二维码

    /**
     * All members are static, so the class is never instantiated.
     */
    private QrPayHandler() {
    }

    /**
     * Runs the full parse silently, so this is true only for well-formed text, unlike
     * hasQrPayMarker.
     */
    public static boolean isQrPayCode(String text) {
        return parse(text, false) != null;
    }

    /**
     * Only checks for a marker substring, so it is also true for text that parse rejects, such as
     * text with both markers or without the app key suffix.
     */
    public static boolean hasQrPayMarker(String text) {
        return !TextUtils.isEmpty(text)
                && (text.contains(RECEIPT_SPLIT) || text.contains(PAYMENT_SPLIT));
    }

    /**
     * False means the text was not usable and no dialog is shown; true means a dialog is now open
     * and its listeners decide when scanning resumes.
     */
    public static boolean handle(String text, Activity activity, ZXingView zxingView) {
        ParsedQr parsedQr = parse(text, true);
        if (parsedQr == null) {
            return false;
        }

        if (parsedQr.receiptQr) {
            showReceiptPayDialog(parsedQr, activity, zxingView);
        } else {
            showPaymentWithholdDialog(parsedQr, activity, zxingView);
        }
        return true;
    }

    /**
     * Expects uid + APP_KEY + marker + qr. For example, if APP_KEY were "abc", "42abc_RQRxyz"
     * finds the marker at index 5, giving prefix "42abc" and qr "xyz", and stripping the suffix
     * yields uid "42" for a receipt QR.
     */
    private static ParsedQr parse(String text, boolean showToast) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        int receiptIndex = text.indexOf(RECEIPT_SPLIT);
        int paymentIndex = text.indexOf(PAYMENT_SPLIT);
        // Text with no marker is not a pay code at all, so it is rejected without a toast.
        if (receiptIndex < 0 && paymentIndex < 0) {
            return null;
        }
        // 同时包含收款与付款标记视为无效
        if (receiptIndex >= 0 && paymentIndex >= 0) {
            showInvalidToast(showToast);
            return null;
        }

        boolean isReceiptQr = receiptIndex >= 0;
        int splitIndex = isReceiptQr ? receiptIndex : paymentIndex;
        int splitLength = isReceiptQr ? RECEIPT_SPLIT.length() : PAYMENT_SPLIT.length();

        // Index 0 means nothing precedes the marker, and reaching the end means no payload
        // follows. Only the first occurrence splits the text, so a repeated marker of the same
        // kind stays inside qr.
        if (splitIndex <= 0 || splitIndex + splitLength >= text.length()) {
            showInvalidToast(showToast);
            return null;
        }

        String toUid = text.substring(0, splitIndex);
        String qr = text.substring(splitIndex + splitLength);
        String appKey = TioHttpClient.APP_KEY;

        // 标记前的部分须以 APP_KEY 结尾，去掉后即为 uid
        if (TextUtils.isEmpty(appKey) || !toUid.endsWith(appKey)) {
            showInvalidToast(showToast);
            return null;
        }
        toUid = toUid.substring(0, toUid.length() - appKey.length());

        // The uid is empty when the prefix is exactly APP_KEY.
        if (TextUtils.isEmpty(toUid) || TextUtils.isEmpty(qr)) {
            showInvalidToast(showToast);
            return null;
        }

        return new ParsedQr(toUid, qr, isReceiptQr);
    }

    /**
     * Silent callers such as isQrPayCode pass false, so probing text never shows a toast.
     */
    private static void showInvalidToast(boolean showToast) {
        if (showToast) {
            TioToast.showShort(R.string.j1562);
        }
    }

    /**
     * Withhold flow. The dialog's password argument is not sent here; only the amount, qr payload
     * and target uid go into the request.
     */
    private static void showPaymentWithholdDialog(ParsedQr parsedQr, Activity activity, ZXingView zxingView) {
        QrPayScanDialog dialog = new QrPayScanDialog(activity, StringUtils.getString(R.string.j1563), false);
        dialog.setOnCancelListener(new QrPayScanDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                restartScan(activity, zxingView);
            }
        });
        dialog.setOnConfirmListener(new QrPayScanDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String payAmount, String password) {
                if (isActivityUnavailable(activity)) {
                    return;
                }
                // An empty result from yuanToFen is treated as an unusable amount, and scanning
                // resumes instead of sending a request.
                String amount = MoneyAmountUtils.yuanToFen(payAmount);
                if (TextUtils.isEmpty(amount)) {
                    TioToast.showShort(R.string.j1561);
                    restartScan(activity, zxingView);
                    return;
                }
                new PayQrWithHoldReq(parsedQr.qr, parsedQr.toUid, amount)
                        .setCancelTag(activity)
                        .post(new TioSuccessCallback<Object>() {
                            @Override
                            public void onTioSuccess(Object data) {
                                if (isActivityUnavailable(activity)) {
                                    return;
                                }
                                // Code 401 can arrive through either the success or the error
                                // callback. Both treat it as a payment still waiting to finish,
                                // not as a failure, and pass along the response data so a reqId
                                // can be extracted.
                                if (getTioCode() == 401) {
                                    handleQrPaymentWaiting(activity, zxingView, parsedQr, getTioMsg(), data);
                                    return;
                                }
                                TioToast.showShort(R.string.j1564);
                                activity.finish();
                            }

                            @Override
                            public void onTioError(String tioMsg) {
                                if (getTioCode() == 401) {
                                    handleQrPaymentWaiting(activity, zxingView, parsedQr, tioMsg, getTioData());
                                    return;
                                }
                                // Any other error goes through the base callback handling and then
                                // scanning resumes.
                                super.onTioError(tioMsg);
                                restartScan(activity, zxingView);
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * Only a QRCodeDecoderActivity is told to wait for the payment, using the extracted reqId and
     * the target uid. Any activity still gets the toast and a resumed scan.
     */
    private static void handleQrPaymentWaiting(Activity activity, ZXingView zxingView,
                                               ParsedQr parsedQr, String tioMsg, Object data) {
        if (isActivityUnavailable(activity)) {
            return;
        }
        if (activity instanceof QRCodeDecoderActivity) {
            ((QRCodeDecoderActivity) activity).waitForQrPaymentFinished(
                    extractReqId(data),
                    parsedQr.toUid);
        }
        // Uses a default message when the server sent none, so the toast is never blank.
        if (TextUtils.isEmpty(tioMsg)) {
            tioMsg = StringUtils.getString(R.string.j1641);
        }
        TioToast.showShort(tioMsg);
        restartScan(activity, zxingView);
    }

    /**
     * Receipt flow. Each confirm first fetches the current user, because the payment request needs
     * that user's pay-password login name together with the entered password.
     */
    private static void showReceiptPayDialog(ParsedQr parsedQr, Activity activity, ZXingView zxingView) {
        QrPayScanDialog dialog = new QrPayScanDialog(activity, StringUtils.getString(R.string.j1565), true);
        dialog.setOnCancelListener(new QrPayScanDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                restartScan(activity, zxingView);
            }
        });
        dialog.setOnConfirmListener(new QrPayScanDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String payAmount, String password) {
                if (isActivityUnavailable(activity)) {
                    return;
                }
                String amount = MoneyAmountUtils.yuanToFen(payAmount);
                if (TextUtils.isEmpty(amount)) {
                    TioToast.showShort(R.string.j1561);
                    restartScan(activity, zxingView);
                    return;
                }
                new UserCurrReq().setCancelTag(activity).get(new TioSuccessCallback<UserCurrResp>() {
                    @Override
                    public void onTioSuccess(UserCurrResp data) {
                        if (isActivityUnavailable(activity)) {
                            return;
                        }
                        // A missing response or an empty login name stops the payment, shows a
                        // toast and resumes scanning.
                        if (data == null || TextUtils.isEmpty(data.getPayPwdLoginName())) {
                            TioToast.showShort(R.string.j1566);
                            restartScan(activity, zxingView);
                            return;
                        }

                        // Inside the nested callback below, data is the payment response, not the
                        // user response.
                        new PayQrPayReq(parsedQr.qr, parsedQr.toUid, amount, password, data.getPayPwdLoginName())
                                .setCancelTag(activity)
                                .post(new TioSuccessCallback<Object>() {
                                    @Override
                                    public void onTioSuccess(Object data) {
                                        if (isActivityUnavailable(activity)) {
                                            return;
                                        }
                                        TioToast.showShort(R.string.j1567);
                                        activity.finish();
                                    }

                                    @Override
                                    public void onTioError(String tioMsg) {
                                        super.onTioError(tioMsg);
                                        restartScan(activity, zxingView);
                                    }
                                });
                    }

                    @Override
                    public void onTioError(String tioMsg) {
                        super.onTioError(tioMsg);
                        restartScan(activity, zxingView);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Resumes decoding on the scanner view, but does nothing once the activity is finishing or
     * destroyed, or when no view was given.
     */
    private static void restartScan(Activity activity, ZXingView zxingView) {
        if (isActivityUnavailable(activity) || zxingView == null) {
            return;
        }
        zxingView.startSpot();
    }

    private static boolean isActivityUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Reads reqId from a Map response, or else from a field of that name declared on the
     * response's own class (inherited fields are not found). Any failure yields an empty string,
     * so the waiting step still runs.
     */
    private static String extractReqId(Object data) {
        if (data == null) {
            return "";
        }
        if (data instanceof Map) {
            Object reqId = ((Map<?, ?>) data).get("reqId");
            return reqId == null ? "" : String.valueOf(reqId);
        }
        try {
            Field field = data.getClass().getDeclaredField("reqId");
            field.setAccessible(true);
            Object reqId = field.get(data);
            return reqId == null ? "" : String.valueOf(reqId);
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Immutable result of parse. receiptQr selects which dialog flow handle opens.
     */
    private static class ParsedQr {
        private final String toUid;
        private final String qr;
        private final boolean receiptQr;

        private ParsedQr(String toUid, String qr, boolean receiptQr) {
            this.toUid = toUid;
            this.qr = qr;
            this.receiptQr = receiptQr;
        }
    }
}
