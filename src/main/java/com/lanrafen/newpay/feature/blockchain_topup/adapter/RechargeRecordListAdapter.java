/*
 * Binds recharge record models to list rows. The adapter registers one item type with its layout.
 * For each row, convert unwraps the model's RechargeRecordItem and fills the icon, title,
 * subtitle, amount and status views. The icon comes from a remote URL when one is present, and
 * otherwise from a local drawable. The amount colour and the status label both depend on whether
 * WithholdStatus reports success.
 */
package com.lanrafen.newpay.feature.blockchain_topup.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.newpay.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.httpclient.model.vo.WithholdStatus;

import java.util.List;

public class RechargeRecordListAdapter extends BaseMultiItemQuickAdapter<RechargeRecordListModel, BaseViewHolder> {
    public RechargeRecordListAdapter(List<RechargeRecordListModel> data) {
        super(data);
        // The model always reports ITEM_TYPE_NORMAL, so this single layout serves every row.
        addItemType(RechargeRecordListModel.ITEM_TYPE_NORMAL, R.layout.wallet_withdraw_record_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeRecordListModel withdrawRecordListModel) {
        convertNormalItem(holder, withdrawRecordListModel.getItem());
    }

    private void convertNormalItem(BaseViewHolder holder, RechargeRecordItem item) {
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_subtitle = holder.getView(R.id.tv_subtitle);
        TextView tv_moneyInfo = holder.getView(R.id.tv_moneyInfo);
        TextView tv_status = holder.getView(R.id.tv_status);
        TioGlideImageView ivIcon = holder.getView(R.id.iv_icon);

        // 0 means no icon resource was set
        int iconDefaultRes = item.getIconRes() == 0 ? R.drawable.wallet_withdraw_record_bank : item.getIconRes();
        // A non-empty URL takes precedence over any local resource, and the corners are rounded by
        // ICON_RADIUS_DP.
        if (!StringUtils.isEmpty(item.getIconUrl())) {
            ivIcon.loadCoverImage(item.getIconUrl(), 0, 0, ICON_RADIUS_DP);
        } else {
            ivIcon.loadImage(null, iconDefaultRes);
        }

        tv_title.setText(item.getTitle());
        tv_subtitle.setText(item.getSubtitle());
        tv_moneyInfo.setText(item.getMoney());

        // Both branches set colour, and later both branches set visibility, so a recycled row
        // never keeps the previous item's state.
        if (WithholdStatus.isSuccess(item.getStatus())) {
            tv_moneyInfo.setTextColor(Color.parseColor("#4C94FF"));
        } else {
            tv_moneyInfo.setTextColor(Color.parseColor("#999999"));
        }

        String statusName = WithholdStatus.getDesc(item.getStatus());
        // The label is hidden for success and for statuses that getDesc gives no text for; any
        // other status shows its description.
        if (WithholdStatus.isSuccess(item.getStatus()) || StringUtils.isEmpty(statusName)) {
            tv_status.setVisibility(View.GONE);
        } else {
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText(statusName);
        }
    }

    /**
     * Corner radius passed to loadCoverImage for URL icons.
     */
    private static final float ICON_RADIUS_DP = 4;
}
