package com.lanrafen.newpay.feature.redpaper.feature.single;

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
import com.lanrafen.newpay.databinding.WalletRedpaperSingleFragmentBinding;
import com.lanrafen.newpay.feature.redpaper.RedPaperActivity;
import com.lanrafen.newpay.tools.MoneyInputFilter;
import com.lanrafen.newpay.tools.MoneyUtils;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.model.request.PayInitRedPacketReq;

/**
 * 普通群红包：每个红包金额相同（单个金额 × 个数），下单后在支付框里支付。
 */
public class SingleFragment extends TioFragment {

    private WalletRedpaperSingleFragmentBinding binding;

    public final ObservableField<String> money = new ObservableField<>("");
    public final ObservableField<String> moneyHint = new ObservableField<>(StringUtils.getString(R.string.red_packet_single_amount_hint));
    public final ObservableField<String> amount = new ObservableField<>("");
    public final ObservableField<String> amountHint = new ObservableField<>(StringUtils.getString(com.lanrafen.newpay.R.string.wallet_red_count_hint));
    public final ObservableField<String> gift = new ObservableField<>("");
    public final ObservableField<String> giftHint = new ObservableField<>(StringUtils.getString(R.string.j495));
    public final ObservableField<String> totalMoney = new ObservableField<>(StringUtils.getString(R.string.j1672));

    public static SingleFragment newInstance() {
        return new SingleFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = WalletRedpaperSingleFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.setData(this);
        // 只允许输入以.分割的两位小数
        binding.etMoney.setFilters(new InputFilter[]{new MoneyInputFilter(binding.etMoney)});
        Observable.OnPropertyChangedCallback onTotalChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String total = totalFen();
                totalMoney.set(total == null ? StringUtils.getString(R.string.j1672) : MoneyUtils.fen2yuan(total));
            }
        };
        money.addOnPropertyChangedCallback(onTotalChanged);
        amount.addOnPropertyChangedCallback(onTotalChanged);
    }

    /**
     * 总金额（分）= 单个金额 × 个数；未填或无法换算时为 null
     */
    @Nullable
    private String totalFen() {
        String single = MoneyUtils.yuan2fen(money.get());
        if (TextUtils.isEmpty(single) || TextUtils.isEmpty(amount.get())) {
            return null;
        }
        try {
            return String.valueOf(Long.parseLong(single) * Long.parseLong(amount.get()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void clickOkBtn(View view) {
        if (!ClickUtils.isViewSingleClick(view)) {
            return;
        }
        String total = totalFen();
        if (total == null) {
            TioToast.showShort(R.string.j572);
            return;
        }
        RedPaperActivity activity = (RedPaperActivity) getActivity();
        String txt = TextUtils.isEmpty(gift.get()) ? giftHint.get() : gift.get();
        activity.sendRedPacket(new PayInitRedPacketReq("1", activity.getRedPaperVo().chatlinkid, amount.get(), txt,
                total, MoneyUtils.yuan2fen(money.get()), null), total);
    }
}
