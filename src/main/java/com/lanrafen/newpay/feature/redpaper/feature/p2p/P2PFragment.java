package com.lanrafen.newpay.feature.redpaper.feature.p2p;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;
import com.lanrafen.newpay.databinding.WalletRedpaperP2pFragmentBinding;
import com.lanrafen.newpay.feature.redpaper.RedPaperActivity;
import com.lanrafen.newpay.tools.MoneyInputFilter;
import com.lanrafen.newpay.tools.MoneyUtils;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.model.request.PayInitRedPacketReq;

/**
 * 个人红包：给单聊对方发一个红包（金额、祝福语），下单后在支付框里支付。
 */
public class P2PFragment extends TioFragment {

    private WalletRedpaperP2pFragmentBinding binding;

    public final ObservableField<String> money = new ObservableField<>("");
    public final ObservableField<String> moneyHint = new ObservableField<>(StringUtils.getString(R.string.red_packet_amount_hint));
    public final ObservableField<String> gift = new ObservableField<>("");
    public final ObservableField<String> giftHint = new ObservableField<>(StringUtils.getString(R.string.j495));
    public final ObservableField<String> totalMoney = new ObservableField<>(StringUtils.getString(R.string.j1672));

    public static P2PFragment newInstance() {
        return new P2PFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = WalletRedpaperP2pFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.setData(this);
        // 只允许输入以.分割的两位小数
        binding.etMoney.setFilters(new InputFilter[]{new MoneyInputFilter(binding.etMoney)});
        money.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String m = money.get();
                totalMoney.set(TextUtils.isEmpty(m) ? StringUtils.getString(R.string.j1672) : MoneyUtils.formatYuan(m));
            }
        });
    }

    public void clickOkBtn(View view) {
        if (!ClickUtils.isViewSingleClick(view)) {
            return;
        }
        // 红包金额单位转为：分
        String fen = MoneyUtils.yuan2fen(money.get());
        if (TextUtils.isEmpty(fen)) {
            TioToast.showShort(R.string.j572);
            return;
        }
        RedPaperActivity activity = (RedPaperActivity) getActivity();
        String txt = TextUtils.isEmpty(gift.get()) ? giftHint.get() : gift.get();
        activity.sendRedPacket(new PayInitRedPacketReq("1", activity.getRedPaperVo().chatlinkid, "1", txt, fen, fen, null), fen);
    }
}
