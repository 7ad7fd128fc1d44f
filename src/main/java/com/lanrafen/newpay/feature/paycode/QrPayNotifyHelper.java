/*
 * Shows a notice dialog for QR payments with a title, body text and an avatar, and provides small
 * string helpers for amounts and nulls. show builds a new Dialog on each call from a fixed layout,
 * dismissible by back, an outside touch or the confirm button. It does nothing when the activity
 * is null, finishing or destroyed. formatAmount adds the localized currency unit, falling back to
 * "--" or to the raw text when the value cannot be converted.
 */
package com.lanrafen.newpay.feature.paycode;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.lanrafen.newpay.R;
import com.nortanex.androidutils.tools.MoneyAmountUtils;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

class QrPayNotifyHelper {
    private QrPayNotifyHelper() {
    }

    static void show(Activity activity, String title, String content) {
        // Variant without an avatar; forwards null as the avatar URL.
        show(activity, title, content, null);
    }

    static void show(Activity activity, String title, String content, String avatarUrl) {
        // Showing a window on a finishing or destroyed activity can throw, so the call returns
        // quietly instead.
        if (isActivityUnavailable(activity)) return;
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.wallet_qr_pay_notify_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();
        if (window != null) {
            // Replaces the default dialog backdrop so only the layout's own drawn background is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView tvTitle = dialog.findViewById(R.id.tv_qr_pay_notify_title);
        TextView tvContent = dialog.findViewById(R.id.tv_qr_pay_notify_content);
        TioGlideImageView ivAvatar = dialog.findViewById(R.id.iv_qr_pay_notify_avatar);
        TextView tvConfirm = dialog.findViewById(R.id.tv_qr_pay_notify_confirm);

        tvTitle.setText(title);
        tvContent.setText(content);
        ivAvatar.loadAvatar(avatarUrl);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 将以分为单位的金额转成元并附加单位；已带单位的原样返回。
     */
    static String formatAmount(String amountYuan) {
        String yuan = Utils.getApp().getString(com.lanrafen.languagelib.R.string.j1775);
        // Null or empty input yields "--" followed by the unit.
        if (amountYuan == null || amountYuan.length() == 0) {
            return "--" + yuan;
        }
        // Text already ending in the unit is treated as formatted, so formatting twice does not
        // append the unit a second time.
        if (amountYuan.endsWith(yuan)) {
            return amountYuan;
        }
        String plain = MoneyAmountUtils.fenToYuanPlain(amountYuan);
        // When conversion yields nothing, the raw input is kept and the unit is appended to it.
        if (plain == null || plain.length() == 0) {
            return amountYuan + yuan;
        }
        return plain + yuan;
    }

    static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    private static boolean isActivityUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
