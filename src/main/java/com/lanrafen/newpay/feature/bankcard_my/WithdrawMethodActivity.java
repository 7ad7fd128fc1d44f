package com.lanrafen.newpay.feature.bankcard_my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.feature.bankcard_my.adapter.QrItem;
import com.lanrafen.newpay.feature.bankcard_my.adapter.QrListAdapter;
import com.lanrafen.newpay.tools.WalletMethodConfig;
import com.nortanex.androidutils.listener.TioSuccessCallback;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.model.request.PayQrListReq;
import com.nortanex.httpclient.model.response.PayQrListResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现账户：已保存的收款二维码（点一项编辑），添加钱包允许的微信 / 支付宝收款码。
 */
public class WithdrawMethodActivity extends TioActivity {
    /** PayQrListReq type: the receipt QRs of every type */
    private static final int ALL_TYPES = 0;
    private QrListAdapter listAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawMethodActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_withdraw_method_activity);
        ((WtTitleBar) findViewById(R.id.titleBar)).setTitle(com.lanrafen.languagelib.R.string.withdraw_method_title);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new QrListAdapter(null);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(0, SizeUtils.dp2px(48), 0, 0);
        empty.setText(com.lanrafen.languagelib.R.string.withdraw_method_qr_empty);
        listAdapter.setEmptyView(empty);
        listAdapter.setOnItemClickListener((adapter, view, position) ->
                AddReceiptQrActivity.start(this, listAdapter.getItem(position)));
        recyclerView.setAdapter(listAdapter);

        View addWechat = findViewById(R.id.tv_add_wechat);
        addWechat.setVisibility(WalletMethodConfig.hasWechat() ? View.VISIBLE : View.GONE);
        addWechat.setOnClickListener(v -> AddReceiptQrActivity.start(this, WalletMethodConfig.METHOD_WECHAT));
        View addAlipay = findViewById(R.id.tv_add_alipay);
        addAlipay.setVisibility(WalletMethodConfig.hasAlipay() ? View.VISIBLE : View.GONE);
        addAlipay.setOnClickListener(v -> AddReceiptQrActivity.start(this, WalletMethodConfig.METHOD_ALIPAY));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so a QR just added or edited shows.
        new PayQrListReq(ALL_TYPES).setCancelTag(this).get(new TioSuccessCallback<PayQrListResp>() {
            @Override
            public void onTioSuccess(PayQrListResp resp) {
                List<QrItem> items = new ArrayList<>();
                if (resp != null) {
                    for (PayQrListResp.Data data : resp) {
                        items.add(new QrItem(data));
                    }
                }
                listAdapter.setNewData(items);
            }
        });
    }

    @Override
    protected void onDestroy() {
        TioHttpClient.cancel(this);
        super.onDestroy();
    }
}
