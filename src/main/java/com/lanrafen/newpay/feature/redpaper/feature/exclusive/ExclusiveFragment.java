/*
 * Form page for sending a red packet to one chosen member of the current group. Data binding links
 * the layout to the public ObservableFields and click handlers here. Amount input is filtered to
 * money format, and each edit refreshes the displayed total. Choosing a receiver opens a group
 * member selector, and its result fills toUid and the shown name. The OK button hands the whole
 * fragment to ExclusiveViewModel, which reads these fields to build the request.
 */
package com.lanrafen.newpay.feature.redpaper.feature.exclusive;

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
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.common.redpaper.RedPaperBridgeManager;
import com.lanrafen.languagelib.R;
import com.lanrafen.newpay.databinding.WalletRedpaperExclusiveFragmentBinding;
import com.lanrafen.newpay.feature.redpaper.RedPaperActivity;
import com.lanrafen.newpay.tools.MoneyInputFilter;
import com.lanrafen.newpay.tools.MoneyUtils;
import com.nortanex.androidutils.listener.SimpleTextWatcher;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.androidutils.utils.ClickUtils;

public class ExclusiveFragment extends TioFragment {

    private WalletRedpaperExclusiveFragmentBinding binding;
    private ExclusiveViewModel viewModel;

    public final ObservableField<String> money = new ObservableField<>("");
    public final ObservableField<String> moneyHint = new ObservableField<>(StringUtils.getString(R.string.red_packet_amount_hint));

    public final ObservableField<String> receiver = new ObservableField<>("");
    public final ObservableField<String> receiverHint = new ObservableField<>(StringUtils.getString(R.string.j1171));
    /**
     * Holds the selected member's uid for the request, while receiver holds only the display text.
     * It stays empty until a selection returns a non-empty uid.
     */
    public final ObservableField<String> toUid = new ObservableField<>("");

    public final ObservableField<String> gift = new ObservableField<>("");
    public final ObservableField<String> giftHint = new ObservableField<>(StringUtils.getString(R.string.j495));

    /**
     * Display text for the total, derived from the amount field's text in onTotalMoneyChanged.
     */
    public final ObservableField<String> totalMoney = new ObservableField<>("");

    public static ExclusiveFragment newInstance() {
        ExclusiveFragment fragment = new ExclusiveFragment();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = WalletRedpaperExclusiveFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout's bindings read fields and call click handlers on this object, so it must be
        // set before the user can interact.
        binding.setData(this);
        // Scoped to this fragment, so the view model's onCleared, and with it the request cancel,
        // runs when this fragment is destroyed for good.
        viewModel = new ViewModelProvider(this).get(ExclusiveViewModel.class);

        // 只允许输入以.分割的两位小数
        binding.etMoney.setFilters(new InputFilter[]{new MoneyInputFilter(binding.etMoney)});
        binding.etMoney.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                onTotalMoneyChanged();
            }
        });
        // Runs once before any typing so the total already shows the fallback text for an empty
        // field.
        onTotalMoneyChanged();
    }

    // region #总金额 totalMoney

    private void onTotalMoneyChanged() {
        String money = binding.etMoney.getText().toString();
        String total;
        if (TextUtils.isEmpty(money)) {
            // Empty input shows a fixed string instead of a formatted amount; for example "" gives
            // that string, while "12.5" goes through MoneyUtils.formatYuan.
            total = StringUtils.getString(R.string.j1672);
        } else {
            total = MoneyUtils.formatYuan(money);
        }
        totalMoney.set(total);
    }

    // endregion

    // region #红包接收者 receiver

    public void clickReceiver(View view) {
        String groupId = getGroupId();
        // Without a group id no selector opens and the tap is ignored without any message.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // 2201 is the request code matched in onActivityResult; if the two values differ,
        // selections are never read.
        RedPaperBridgeManager.startGroupMemberSelector(ExclusiveFragment.this, groupId, 2201);
    }

    public void clickOkBtn(View view) {
        // Drops rapid repeat taps so one press starts only one validation and request.
        if (ClickUtils.isViewSingleClick(view)) {
            viewModel.showPaperDialog(ExclusiveFragment.this);
        }
    }

    // endregion

    // region #事件分发

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result that carries data is handled; a cancelled selection leaves the earlier
        // choice intact.
        if (requestCode == 2201 && resultCode == Activity.RESULT_OK && data != null) {
            String uid = data.getStringExtra("redpaper_extra_uid");
            String nick = data.getStringExtra("redpaper_extra_nick");
            // An empty uid keeps the previous receiver unchanged, because the request is sent to
            // toUid.
            if (TextUtils.isEmpty(uid)) {
                return;
            } else {
                toUid.set(uid);
            }
            // Falls back to showing the uid when no nickname came back.
            if (!TextUtils.isEmpty(nick)) {
                receiver.set(nick);
            } else {
                receiver.set(uid);
            }
        }
    }

    // endregion

    // region #公用代码

    public RedPaperActivity getRedPaperActivity() {
        // The cast assumes the host is RedPaperActivity; getActivity() may return null once the
        // fragment is detached, which getGroupId checks.
        return (RedPaperActivity) getActivity();
    }

    private String getGroupId() {
        String groupId;
        RedPaperActivity activity = getRedPaperActivity();
        // Returns "" when the activity or its data object is missing, which makes clickReceiver do
        // nothing.
        if (activity == null || activity.getRedPaperVo() == null) {
            return "";
        }
        groupId = activity.getRedPaperVo().chatlinkid;
        if (TextUtils.isEmpty(groupId)) {
            return "";
        }
        // A leading minus is stripped before the id goes to the selector; for example "-1024"
        // becomes "1024", and other ids pass unchanged.
        if (groupId.startsWith("-")) {
            return groupId.substring(1);
        }
        return groupId;
    }

    /**
     * Returns the typed greeting, or the hint text when the field is empty, so an untouched field
     * sends the hint as the greeting.
     */
    public String getGiftTxt() {
        String t = gift.get(); // 输入内容
        String h = giftHint.get(); // 提示内容
        if (!TextUtils.isEmpty(t)) {
            return t;
        }
        return h;
    }

    // endregion
}
