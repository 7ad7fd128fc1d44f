/*
 * Binds QrItem rows to the withdraw QR list item layout. For each row, convert picks the title and
 * logo drawable from the item's type, loads the QR image from the item's URL, and shows the
 * account or a fallback string.
 */
package com.lanrafen.newpay.feature.bankcard_my.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.newpay.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

import java.util.List;

public class QrListAdapter extends BaseQuickAdapter<QrItem, BaseViewHolder> {

    public QrListAdapter(List<QrItem> data) {
        super(R.layout.wallet_withdraw_qr_listitem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QrItem item) {
        TioGlideImageView iv_qr = helper.getView(R.id.iv_qr);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_subtitle = helper.getView(R.id.tv_subtitle);

        int qrLogo;
        // Only TYPE_ALIPAY picks the Alipay texts; TYPE_WECHAT, the 0 type of an item without
        // data, and any other value all take the WeChat branch.
        if (item.getType() == QrItem.TYPE_ALIPAY) {
            tv_title.setText(com.lanrafen.languagelib.R.string.withdraw_method_alipay_receipt_account);
            qrLogo = R.drawable.wallet_ic_alipay_qr;
        } else {
            tv_title.setText(com.lanrafen.languagelib.R.string.withdraw_method_wechat_receipt_account);
            qrLogo = R.drawable.wallet_ic_wechat_qr;
        }

        // The URL may be null for an item without data.
        iv_qr.loadImage(item.getUrl(), qrLogo);

        String account = item.getAccount();
        // TextUtils.isEmpty is true for both null and "", so either one shows the generic
        // QR-available text.
        if (!TextUtils.isEmpty(account)) {
            tv_subtitle.setText(account);
        } else {
            tv_subtitle.setText(com.lanrafen.languagelib.R.string.withdraw_method_qr_available);
        }
    }
}
