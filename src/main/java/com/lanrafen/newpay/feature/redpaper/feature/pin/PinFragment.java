package com.lanrafen.newpay.feature.redpaper.feature.pin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.common.redpaper.RedPaperBridgeManager;
import com.lanrafen.common.redpaper.RedPaperMemberSelector;
import com.lanrafen.languagelib.R;
import com.lanrafen.newpay.databinding.WalletRedpaperPinFragmentBinding;
import com.lanrafen.newpay.feature.redpaper.RedPaperActivity;
import com.lanrafen.newpay.tools.MoneyInputFilter;
import com.lanrafen.newpay.tools.MoneyUtils;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.model.request.PayInitRedPacketReq;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 拼手气群红包：总金额随机分成若干个；可指定手气王、尾号成员（群成员选择页选出）及指定的生效秒数。
 * 布局通过 setData(this) 读写这里的 observable 字段和点击方法。
 */
public class PinFragment extends TioFragment {

    private WalletRedpaperPinFragmentBinding binding;

    public final ObservableField<String> money = new ObservableField<>("");
    public final ObservableField<String> moneyHint = new ObservableField<>(StringUtils.getString(R.string.red_packet_amount_hint));
    public final ObservableField<String> amount = new ObservableField<>("");
    public final ObservableField<String> amountHint = new ObservableField<>(StringUtils.getString(com.lanrafen.newpay.R.string.wallet_red_count_hint));
    public final ObservableField<String> luckyKing = new ObservableField<>("");
    public final ObservableField<String> tailNumUsers = new ObservableField<>("");
    public final ObservableField<String> deadKillTime = new ObservableField<>("");
    public final ObservableField<String> gift = new ObservableField<>("");
    public final ObservableField<String> giftHint = new ObservableField<>(StringUtils.getString(R.string.j495));

    // 选中的手气王 uid（逗号分隔）；尾号成员 uid 及选择页返回的尾号 JSON
    private String luckyKingUids = "";
    private String tailNumUids = "";
    private String tailNums = "";

    public static PinFragment newInstance() {
        return new PinFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = WalletRedpaperPinFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.setData(this);
        // 只允许输入以.分割的两位小数
        binding.etMoney.setFilters(new InputFilter[]{new MoneyInputFilter(binding.etMoney)});
    }

    public void clickLuckyKing(View view) {
        RedPaperBridgeManager.startLuckyKingMemberSelector(this, StringUtils.getString(R.string.j1178), 1,
                RedPaperMemberSelector.REQUEST_CODE_LUCKY, null, null,
                StringUtils.getString(R.string.red_packet_lucky_king_max_select));
    }

    public void clickTailNumUsers(View view) {
        RedPaperBridgeManager.startTailNumUserSelector(this, StringUtils.getString(R.string.j1747), 0,
                RedPaperMemberSelector.REQUEST_CODE_TAIL_NUM_USERS, null, null, null, tailNums);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String uids = StringUtils.null2Length0(data.getStringExtra(RedPaperMemberSelector.EXTRA_UIDS));
        String nicks = StringUtils.null2Length0(data.getStringExtra(RedPaperMemberSelector.EXTRA_NICKS));
        if (requestCode == RedPaperMemberSelector.REQUEST_CODE_LUCKY) {
            if (overlaps(uids, tailNumUids)) {
                TioToast.showShort(R.string.red_packet_designated_user_duplicate);
                return;
            }
            luckyKingUids = uids;
            luckyKing.set(nicks);
        } else if (requestCode == RedPaperMemberSelector.REQUEST_CODE_TAIL_NUM_USERS) {
            if (overlaps(uids, luckyKingUids)) {
                TioToast.showShort(R.string.red_packet_designated_user_duplicate);
                return;
            }
            tailNumUids = uids;
            tailNums = StringUtils.null2Length0(data.getStringExtra(RedPaperMemberSelector.EXTRA_TAIL_NUM_UIDS));
            tailNumUsers.set(nicks);
        }
    }

    private static boolean overlaps(String uids, String others) {
        return !Collections.disjoint(split(uids), split(others));
    }

    private static List<String> split(String uids) {
        return TextUtils.isEmpty(uids) ? Collections.emptyList() : Arrays.asList(uids.split(","));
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
        String killTime = deadKillTime.get();
        if (!TextUtils.isEmpty(killTime)) {
            // 生效秒数只对指定成员有意义
            if (TextUtils.isEmpty(luckyKingUids) && TextUtils.isEmpty(tailNumUids)) {
                TioToast.showShort(R.string.red_packet_dead_kill_time_need_user);
                return;
            }
            if (!killTime.matches("[1-9][0-9]{0,8}")) {
                TioToast.showShort(R.string.red_packet_dead_kill_time_invalid);
                return;
            }
        }
        RedPaperActivity activity = (RedPaperActivity) getActivity();
        String txt = TextUtils.isEmpty(gift.get()) ? giftHint.get() : gift.get();
        activity.sendRedPacket(new PayInitRedPacketReq("2", activity.getRedPaperVo().chatlinkid, amount.get(), txt, fen, null, null)
                .designate(luckyKingUids, tailNums, killTime), fen);
    }
}
