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
 * 红包详情：发红包的人、祝福语、已领取个数与金额（共几个、总金额），以及每个人领到的金额。
 */
public class PaperDetailActivity extends BindingLightActivity<WalletPaperdetailActivityBinding> {
    private static final String EXTRA_SERIAL = "serial_number";
    public final ObservableField<String> fromInfo = new ObservableField<>("");
    public final ObservableField<String> giftInfo = new ObservableField<>("");
    private final List<PayRedInfoResp.GrablistBean> grabs = new ArrayList<>();
    private TextView tvSummary;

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
        tvSummary = findViewById(R.id.tv_summary);
        PayRedInfoReq.getInstance(getIntent().getStringExtra(EXTRA_SERIAL)).setCancelTag(this)
                .get(new TioSuccessCallback<PayRedInfoResp>() {
                    @Override
                    public void onTioSuccess(PayRedInfoResp resp) {
                        showInfo(resp.getInfo());
                        showGrabs(resp.getGrablist(), resp.getInfo());
                    }
                });
    }

    private void showInfo(@Nullable PayRedInfoResp.InfoBean info) {
        if (info == null) {
            return;
        }
        fromInfo.set(info.nick);
        giftInfo.set(info.remark);
        binding.ivAvatar.loadAvatar(info.avatar);
        // 拼手气红包显示“拼”
        binding.tvPinBadge.setVisibility(info.getMode() == 2 ? View.VISIBLE : View.GONE);
    }

    private void showGrabs(@Nullable List<PayRedInfoResp.GrablistBean> list, @Nullable PayRedInfoResp.InfoBean info) {
        grabs.clear();
        long totalFen = 0;
        if (list != null) {
            grabs.addAll(list);
            for (PayRedInfoResp.GrablistBean grab : list) {
                totalFen += amountFen(grab);
            }
        }
        if (info != null) {
            tvSummary.setText(getString(R.string.wallet_red_detail_summary, grabs.size(), info.num,
                    MoneyUtils.fen2yuan(totalFen), MoneyUtils.fen2yuan(info.amount)));
        }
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
            PayRedInfoResp.GrablistBean grab = grabs.get(position);
            ((TextView) holder.itemView).setText(getString(R.string.wallet_red_detail_grab, grab.nick, MoneyUtils.fen2yuan(amountFen(grab))));
        }

        @Override
        public int getItemCount() {
            return grabs.size();
        }
    }
}
