/*
 * Wraps one recharge record for the multi-type adapter. It holds the display-ready
 * RechargeRecordItem alongside a raw PayRechargeListResp.ListBean, and every instance reports the
 * same item type.
 */
package com.lanrafen.newpay.feature.blockchain_topup.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nortanex.httpclient.model.response.PayRechargeListResp;

public class RechargeRecordListModel implements MultiItemEntity {
    public static final int ITEM_TYPE_NORMAL = 1;

    private final RechargeRecordItem item;
    private final PayRechargeListResp.ListBean original;

    public RechargeRecordListModel(RechargeRecordItem item, PayRechargeListResp.ListBean original) {
        this.item = item;
        this.original = original;
    }

    public RechargeRecordItem getItem() {
        return item;
    }

    /**
     * The adapter reads only getItem, and this accessor exposes the raw bean to other callers.
     */
    public PayRechargeListResp.ListBean getOriginal() {
        return original;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE_NORMAL;
    }
}
