package com.lanrafen.newpay.feature.withdraw_record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.databinding.WalletWithdrawRecordActivityBinding;
import com.lanrafen.newpay.feature.blockchain_topup.adapter.RechargeRecordItem;
import com.lanrafen.newpay.feature.blockchain_topup.adapter.RechargeRecordListAdapter;
import com.lanrafen.newpay.feature.blockchain_topup.adapter.RechargeRecordListModel;
import com.lanrafen.newpay.tools.MoneyUtils;
import com.lanrafen.newpay.tools.WalletMethodConfig;
import com.nortanex.androidutils.listener.TioSuccessCallback;
import com.nortanex.androidutils.page.BindingLightActivity;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.model.request.PayWithholdListReq;
import com.nortanex.httpclient.model.response.PayRechargeListResp;
import com.nortanex.httpclient.model.vo.WithholdStatus;
import com.nortanex.androidutils.utils.ServerTimeUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录：法币提现与加密货币提现，新的在前，上拉加载下一页。
 */
public class WithdrawRecordActivity extends BindingLightActivity<WalletWithdrawRecordActivityBinding> {
    private RechargeRecordListAdapter listAdapter;
    private int pageNumber = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawRecordActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wallet_withdraw_record_activity;
    }

    @Override
    protected View statusBar_holder() {
        return binding.statusBar;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new RechargeRecordListAdapter(null);
        listAdapter.setOnLoadMoreListener(() -> load(pageNumber + 1), binding.recyclerView);
        binding.recyclerView.setAdapter(listAdapter);
        load(1);
    }

    private void load(int page) {
        new PayWithholdListReq(String.valueOf(page)).setCancelTag(this).get(new TioSuccessCallback<PayRechargeListResp>() {
            @Override
            public void onTioSuccess(PayRechargeListResp resp) {
                pageNumber = page;
                List<RechargeRecordListModel> models = new ArrayList<>();
                if (resp.getList() != null) {
                    for (PayRechargeListResp.ListBean bean : resp.getList()) {
                        models.add(new RechargeRecordListModel(item(bean), bean));
                    }
                }
                if (page == 1) {
                    listAdapter.setNewData(models);
                } else {
                    listAdapter.addData(models);
                }
                if (resp.isLastPage()) {
                    listAdapter.loadMoreEnd();
                } else {
                    listAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onTioError(String msg) {
                super.onTioError(msg);
                listAdapter.loadMoreFail();
            }
        });
    }

    private static RechargeRecordItem item(PayRechargeListResp.ListBean bean) {
        RechargeRecordItem item = new RechargeRecordItem();
        boolean crypto = bean.getType() == WalletMethodConfig.METHOD_CRYPTO;
        item.setIconRes(crypto ? R.drawable.wallet_withdraw_record_blockchain : R.drawable.wallet_withdraw_record_bank);
        item.setTitle(crypto ? coinTitle(bean.getCoinAddress()) : StringUtils.getString(com.lanrafen.languagelib.R.string.withdraw_method_account));
        item.setSubtitle(ServerTimeUtils.formatGmt8ToLocal(bean.getBizcreattime()));
        item.setMoney("-" + StringUtils.null2Length0(MoneyUtils.fen2yuan(bean.getAmount())));
        item.setStatus(WithholdStatus.newPay2payEase(bean.getStatus()));
        return item;
    }

    /** "USDT TRC20" from the record's coin JSON. */
    private static String coinTitle(String coinAddress) {
        try {
            JSONObject coin = new JSONObject(coinAddress);
            return coin.optString("symbol") + " " + coin.optString("chain");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        TioHttpClient.cancel(this);
        super.onDestroy();
    }
}
