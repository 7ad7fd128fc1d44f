package com.lanrafen.newpay.feature.paperdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.databinding.WalletPaperdetailActivityBinding;
import com.lanrafen.newpay.tools.MoneyUtils;
import com.nortanex.androidutils.listener.TioSuccessCallback;
import com.nortanex.androidutils.page.BindingLightActivity;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.model.request.PayRedInfoReq;
import com.nortanex.httpclient.model.response.PayRedInfoResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包详情：已领取人数与金额合计，以及每个人领到的金额。
 */
public class PaperDetailActivity extends BindingLightActivity<WalletPaperdetailActivityBinding> {
    private static final String EXTRA_SERIAL = "serial_number";
    public final ObservableField<String> fromInfo = new ObservableField<>("");
    public final ObservableField<String> giftInfo = new ObservableField<>("");
    private final List<PayRedInfoResp.GrablistBean> grabs = new ArrayList<>();

    public static void start(Context context, String serial) {
        Intent intent = new Intent(context, PaperDetailActivity.class);
        intent.putExtra(EXTRA_SERIAL, serial);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wallet_paperdetail_activity;
    }

    @Override
    protected View statusBar_holder() {
        return binding.statusBar;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.setVm(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new GrabAdapter());
        PayRedInfoReq.getInstance(getIntent().getStringExtra(EXTRA_SERIAL)).setCancelTag(this)
                .get(new TioSuccessCallback<PayRedInfoResp>() {
                    @Override
                    public void onTioSuccess(PayRedInfoResp resp) {
                        showGrabs(resp.getGrablist());
                    }
                });
    }

    private void showGrabs(@Nullable List<PayRedInfoResp.GrablistBean> list) {
        grabs.clear();
        long totalFen = 0;
        if (list != null) {
            grabs.addAll(list);
            for (PayRedInfoResp.GrablistBean grab : list) {
                totalFen += amountFen(grab);
            }
        }
        fromInfo.set(String.valueOf(grabs.size()));
        giftInfo.set(MoneyUtils.fen2yuan(totalFen));
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    private static long amountFen(PayRedInfoResp.GrablistBean grab) {
        return grab.cny > 0 ? grab.cny : grab.getAmount();
    }

    @Override
    protected void onDestroy() {
        TioHttpClient.cancel(this);
        super.onDestroy();
    }

    private class GrabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(32, 24, 32, 24);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(MoneyUtils.fen2yuan(amountFen(grabs.get(position))));
        }

        @Override
        public int getItemCount() {
            return grabs.size();
        }
    }
}
