/*
 * Renders one recharge record from the RechargeDetailVo held by the host activity. onCreateView
 * inflates the binding, then onActivityCreated fetches the object and bind fills the header text
 * and icon, the key/value rows and a three-step progress strip whose look depends on the status
 * string. Rows with an empty value are hidden. Rows given a copy value become tappable and copy
 * that value to the clipboard with a toast. The fragment must be hosted by RechargeDetailActivity,
 * because it casts its activity to read the data.
 */
package com.lanrafen.newpay.feature.blockchain_topup.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.databinding.WalletRechargeDetailFragmentBinding;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.model.vo.WithholdStatus;

public class RechargeDetailFragment extends TioFragment {
    private static final float ICON_RADIUS_DP = 4f;
    /**
     * Set in onCreateView and read by every bind method, so binding must happen only after the
     * view exists, which onActivityCreated provides.
     */
    private WalletRechargeDetailFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = WalletRechargeDetailFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The data is read only here, after the view is inflated. The activity has already
        // finished if the extra was missing, and bind also returns early on null.
        bind(getRechargeDetailActivity().getDetailVo());
    }

    private void bind(RechargeDetailVo vo) {
        if (vo == null) {
            return;
        }
        binding.tvBrief.setText(vo.brief);
        binding.tvMoney.setText(vo.topMoney);
        bindBriefIcon(vo);
        bindRows(vo);
        // Maps the status string to a step index for setStatus: SUCCESS to 1, PROCESS to 2 and
        // FAIL to 3. Any other value, including null, is drawn like PROCESS.
        if ("SUCCESS".equals(vo.status)) {
            setStatus(1);
        } else if ("PROCESS".equals(vo.status)) {
            setStatus(2);
        } else if ("FAIL".equals(vo.status)) {
            setStatus(3);
        } else {
            setStatus(2);
        }
    }

    private void bindBriefIcon(RechargeDetailVo vo) {
        // Falls back to the bank drawable when the object has no icon resource. A non-empty URL
        // wins over the resource. For a blockchain record whose JSON has neither icon nor symbol,
        // the URL is empty, so the resource is shown.
        int defaultIconRes = vo.iconRes != 0 ? vo.iconRes : R.drawable.wallet_withdraw_record_bank;
        if (!StringUtils.isEmpty(vo.iconUrl)) {
            binding.ivBriefIcon.loadCoverImage(vo.iconUrl, 0, 0, ICON_RADIUS_DP);
        } else {
            binding.ivBriefIcon.loadImage(null, defaultIconRes);
        }
    }

    private void bindRows(RechargeDetailVo vo) {
        // Only the serial number, address and transaction id rows pass a copy value, so only they
        // show the copy icon and react to taps. Fields left null, such as the crypto rows of a
        // non-blockchain record, hide their row.
        bindRow(binding.rowAmount, StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_detail_amount), vo.rechargeAmount, null);
        bindRow(binding.rowCoinAmount, StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_detail_coin_amount), vo.coinAmount, null);
        bindRow(binding.rowSerial, StringUtils.getString(com.lanrafen.languagelib.R.string.x164), vo.serialNumber, vo.serialNumber);
        bindRow(binding.rowMethod, StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_detail_method), vo.method, null);
        bindRow(binding.rowChain, StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_detail_chain), vo.chain, null);
        bindRow(binding.rowAddress, StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_detail_address), vo.address, vo.address);
        bindRow(binding.rowTxid, StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_detail_txid), vo.chainTxId, vo.chainTxId);
        bindRow(binding.rowRate, StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_detail_rate), vo.rate, null);
        bindRow(binding.rowSubmit, StringUtils.getString(com.lanrafen.languagelib.R.string.x377), vo.submitTime, null);
        // The last row changes with status: on success it shows finishTime, for PROCESS a fixed
        // status text, and for FAIL the failure reason, which hides the row when empty. Any other
        // status repeats the PROCESS text.
        if (WithholdStatus.isSuccess(vo.status)) {
            bindRow(binding.rowLast, StringUtils.getString(com.lanrafen.languagelib.R.string.j426), vo.finishTime, null);
        } else if ("PROCESS".equals(vo.status)) {
            bindRow(binding.rowLast, StringUtils.getString(com.lanrafen.languagelib.R.string.withdraw_detail_process_status), StringUtils.getString(com.lanrafen.languagelib.R.string.x157), null);
        } else if ("FAIL".equals(vo.status)) {
            bindRow(binding.rowLast, StringUtils.getString(com.lanrafen.languagelib.R.string.j891), vo.failedReason, null);
        } else {
            bindRow(binding.rowLast, StringUtils.getString(com.lanrafen.languagelib.R.string.withdraw_detail_process_status), StringUtils.getString(com.lanrafen.languagelib.R.string.x157), null);
        }
    }

    /**
     * Each row view must contain tv_key, tv_value and iv_copy children. An empty value hides the
     * row and also drops any listener from an earlier bind, so rebinding leaves no stale copy
     * action.
     */
    private void bindRow(View row, String key, String value, String copyValue) {
        if (StringUtils.isEmpty(value)) {
            row.setVisibility(View.GONE);
            row.setOnClickListener(null);
            return;
        }
        row.setVisibility(View.VISIBLE);
        TextView keyView = row.findViewById(R.id.tv_key);
        TextView valueView = row.findViewById(R.id.tv_value);
        ImageView copyView = row.findViewById(R.id.iv_copy);
        keyView.setText(key);
        valueView.setText(value);
        boolean hasCopy = !StringUtils.isEmpty(copyValue);
        copyView.setVisibility(hasCopy ? View.VISIBLE : View.GONE);
        // The whole row is the tap target. The lambda copies copyValue rather than the displayed
        // value, though every caller passes the same string for both.
        row.setOnClickListener(hasCopy ? v -> copyText(copyValue) : null);
    }

    private void copyText(String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        // The toast is shown only when the clipboard service is returned, so without it the tap
        // does nothing visible. The clip label is fixed; only the text matters.
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("recharge_detail", text));
            TioToast.showShort(com.lanrafen.languagelib.R.string.j1731);
        }
    }

    /**
     * Draws the three-step strip. Status 1 marks all steps reached with the final point
     * highlighted. Status 2 highlights the middle point and greys the last point and its line. Any
     * other value, including 3, shows the last point in red with the fail text. The first two
     * labels are identical in every branch; only the third label, the point images and the colors
     * change.
     */
    private void setStatus(int status) {
        if (status == 1) {
            binding.ivPoint1.setImageResource(R.drawable.wallet_process_point_blue_light);
            binding.ivPoint2.setImageResource(R.drawable.wallet_process_point_blue_light);
            binding.ivPoint3.setImageResource(R.drawable.wallet_process_point_blue);
            binding.vLine1.setBackgroundColor(Color.parseColor("#AFCFFF"));
            binding.vLine2.setBackgroundColor(Color.parseColor("#AFCFFF"));
            binding.tvText1.setTextColor(Color.parseColor("#888888"));
            binding.tvText2.setTextColor(Color.parseColor("#888888"));
            binding.tvText3.setTextColor(Color.parseColor("#333333"));
            binding.tvText1.setText(com.lanrafen.languagelib.R.string.recharge_detail_apply);
            binding.tvText2.setText(com.lanrafen.languagelib.R.string.x157);
            binding.tvText3.setText(com.lanrafen.languagelib.R.string.recharge_detail_success);
        } else if (status == 2) {
            binding.ivPoint1.setImageResource(R.drawable.wallet_process_point_blue_light);
            binding.ivPoint2.setImageResource(R.drawable.wallet_process_point_blue);
            binding.ivPoint3.setImageResource(R.drawable.wallet_process_point_gray);
            binding.vLine1.setBackgroundColor(Color.parseColor("#AFCFFF"));
            binding.vLine2.setBackgroundColor(Color.parseColor("#F1F1F1"));
            binding.tvText1.setTextColor(Color.parseColor("#888888"));
            binding.tvText2.setTextColor(Color.parseColor("#333333"));
            binding.tvText3.setTextColor(Color.parseColor("#888888"));
            binding.tvText1.setText(com.lanrafen.languagelib.R.string.recharge_detail_apply);
            binding.tvText2.setText(com.lanrafen.languagelib.R.string.x157);
            binding.tvText3.setText(com.lanrafen.languagelib.R.string.recharge_detail_success);
        } else {
            binding.ivPoint1.setImageResource(R.drawable.wallet_process_point_blue_light);
            binding.ivPoint2.setImageResource(R.drawable.wallet_process_point_blue_light);
            binding.ivPoint3.setImageResource(R.drawable.wallet_process_point_red);
            binding.vLine1.setBackgroundColor(Color.parseColor("#AFCFFF"));
            binding.vLine2.setBackgroundColor(Color.parseColor("#AFCFFF"));
            binding.tvText1.setTextColor(Color.parseColor("#888888"));
            binding.tvText2.setTextColor(Color.parseColor("#888888"));
            binding.tvText3.setTextColor(Color.parseColor("#333333"));
            binding.tvText1.setText(com.lanrafen.languagelib.R.string.recharge_detail_apply);
            binding.tvText2.setText(com.lanrafen.languagelib.R.string.x157);
            binding.tvText3.setText(com.lanrafen.languagelib.R.string.recharge_detail_fail);
        }
    }

    /**
     * Throws ClassCastException if the fragment is hosted by another activity, and returns null
     * while detached.
     */
    private RechargeDetailActivity getRechargeDetailActivity() {
        return (RechargeDetailActivity) getActivity();
    }
}
