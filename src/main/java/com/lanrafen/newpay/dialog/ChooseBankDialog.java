/*
 * Shows a bottom-anchored, cancelable dialog that lists the banks in a PayBanksResp and hands the
 * tapped bank to an optional listener before closing. A search field narrows the list as the user
 * types: each text change calls the adapter's filter, which replaces the displayed data with a
 * case-insensitive substring match on bank names. The adapter keeps the response's list as its
 * source, so every filter pass starts from the full set. The listener is read at tap time, so it
 * can be set before or after the dialog is shown.
 */
package com.lanrafen.newpay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.databinding.WalletChooseBankDialogBinding;
import com.nortanex.androidutils.widget.dialog2.BaseBindingDialog;
import com.nortanex.androidutils.widget.dialog2.BaseDialog;
import com.nortanex.httpclient.model.response.PayBanksResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChooseBankDialog extends BaseBindingDialog<WalletChooseBankDialogBinding> {

    private final PayBanksResp banks;
    /**
     * May stay null; taps then only close the dialog.
     */
    private OnBankSelectedListener onBankSelectedListener;

    public ChooseBankDialog(Context context, PayBanksResp banks) {
        super(context);
        this.banks = banks;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_choose_bank_dialog;
    }

    @Override
    public BaseDialog.Builder getBuilder() {
        return super.getBuilder()
                .setGravity(Gravity.BOTTOM)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationsResId(R.style.tio_bottom_dialog_anim)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //键盘默认不显示
        if (getWindow() != null) {
            // ADJUST_RESIZE shrinks the window while the keyboard is up, so the bottom-anchored
            // list stays visible above it.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Giving the root focus keeps the search field from taking focus, and so the keyboard,
        // when the dialog opens.
        binding.getRoot().setFocusableInTouchMode(true);
        binding.getRoot().requestFocus();

        binding.ivClose.setOnClickListener(v -> dismiss());

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        BankAdapter adapter = new BankAdapter(banks);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onBankSelectedListener != null) {
                    // Reads from the adapter's current data, so the position matches the visible,
                    // possibly filtered row and not the full list.
                    Object itemObj = adapter.getData().get(position);
                    if (itemObj instanceof PayBanksResp.Data) {
                        onBankSelectedListener.onBankSelected((PayBanksResp.Data) itemObj);
                    }
                }
                // Closes on every tap, whether or not a listener is set.
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        binding.etSearchBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A null text becomes "", which restores the full list.
                adapter.filter(s == null ? "" : s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnBankSelectedListener(OnBankSelectedListener onBankSelectedListener) {
        this.onBankSelectedListener = onBankSelectedListener;
    }

    public interface OnBankSelectedListener {
        void onBankSelected(PayBanksResp.Data bank);
    }

    private static class BankAdapter extends BaseQuickAdapter<PayBanksResp.Data, BaseViewHolder> {
        private final List<PayBanksResp.Data> allBanks;

        BankAdapter(PayBanksResp resp) {
            // The adapter first shows the response's list, and the same list is kept as the source
            // for filtering.
            super(R.layout.wallet_choose_bank_dialog_listitem, resp.getList());
            this.allBanks = resp.getList();
        }

        void filter(String keyword) {
            // Only an empty keyword restores a copy of every entry. A keyword of spaces trims to
            // "", which every name contains, so it shows all named banks but drops null or
            // nameless entries.
            if (TextUtils.isEmpty(keyword)) {
                setNewData(new ArrayList<>(allBanks));
                return;
            }

            // The key and each name are lowercased the same way, so typing "Bank" matches a bank
            // named "First BANK".
            String key = keyword.trim().toLowerCase(Locale.getDefault());
            List<PayBanksResp.Data> filtered = new ArrayList<>();
            for (PayBanksResp.Data bank : allBanks) {
                if (bank == null || TextUtils.isEmpty(bank.bankname)) {
                    continue;
                }
                if (bank.bankname.toLowerCase(Locale.getDefault()).contains(key)) {
                    filtered.add(bank);
                }
            }
            setNewData(filtered);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayBanksResp.Data item) {
            // Shows only the bank name in each row.
            helper.<TextView>getView(R.id.tv_title).setText(item.bankname);
        }
    }

}
