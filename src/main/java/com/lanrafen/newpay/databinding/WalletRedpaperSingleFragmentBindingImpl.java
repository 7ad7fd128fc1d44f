package com.lanrafen.newpay.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanrafen.newpay.BR;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.feature.redpaper.feature.single.SingleFragment;

/**
 * Binds a SingleFragment to the normal group red packet form: money, amount and gift two-way on
 * their EditTexts with their hints, the total on tvMoneyAmount, and tvOk (clickOkBtn) enabled
 * once money and amount are filled in. Observable slots: 0 money, 1 moneyHint, 2 amount,
 * 3 amountHint, 4 gift, 5 giftHint, 6 totalMoney.
 */
public class WalletRedpaperSingleFragmentBindingImpl extends WalletRedpaperSingleFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // slots 1.. in the order the base binding takes its views; slot 0 is the root
        int[] ids = {R.id.bg_white, R.id.et_amount, R.id.et_gift, R.id.et_money, R.id.rl_amount,
                R.id.rl_gift, R.id.rl_money, R.id.tv_amount, R.id.tv_ge, R.id.tv_gift, R.id.tv_money,
                R.id.tv_money_amount, R.id.tv_moneySymbol, R.id.tv_ok, R.id.tv_yuan};
        for (int i = 0; i < ids.length; i++) {
            sViewsWithIds.put(ids[i], i + 1);
        }
    }

    private final InverseBindingListener etMoneyChanged = () -> {
        if (mData != null) {
            mData.money.set(TextViewBindingAdapter.getTextString(etMoney));
        }
    };
    private final InverseBindingListener etAmountChanged = () -> {
        if (mData != null) {
            mData.amount.set(TextViewBindingAdapter.getTextString(etAmount));
        }
    };
    private final InverseBindingListener etGiftChanged = () -> {
        if (mData != null) {
            mData.gift.set(TextViewBindingAdapter.getTextString(etGift));
        }
    };
    // dirty: a pass is due; first: the text watchers are not attached yet
    private boolean mDirty = true;
    private boolean mFirst = true;

    public WalletRedpaperSingleFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private WalletRedpaperSingleFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
                , (android.view.View) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (android.widget.EditText) bindings[3]
                , (android.widget.EditText) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.data == variableId) {
            setData((SingleFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable SingleFragment data) {
        this.mData = data;
        invalidateAll();
        notifyPropertyChanged(BR.data);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    private String read(int slot, @Nullable ObservableField<String> field) {
        updateRegistration(slot, field);
        return field == null ? null : field.get();
    }

    @Override
    protected void executeBindings() {
        boolean first;
        synchronized (this) {
            first = mFirst;
            mFirst = false;
            mDirty = false;
        }
        SingleFragment data = mData;
        String money = read(0, data == null ? null : data.money);
        String moneyHint = read(1, data == null ? null : data.moneyHint);
        String amount = read(2, data == null ? null : data.amount);
        String amountHint = read(3, data == null ? null : data.amountHint);
        String gift = read(4, data == null ? null : data.gift);
        String giftHint = read(5, data == null ? null : data.giftHint);
        String totalMoney = read(6, data == null ? null : data.totalMoney);
        if (first) {
            TextViewBindingAdapter.setTextWatcher(etMoney, null, null, null, etMoneyChanged);
            TextViewBindingAdapter.setTextWatcher(etAmount, null, null, null, etAmountChanged);
            TextViewBindingAdapter.setTextWatcher(etGift, null, null, null, etGiftChanged);
        }
        TextViewBindingAdapter.setText(etMoney, money);
        etMoney.setHint(moneyHint);
        TextViewBindingAdapter.setText(etAmount, amount);
        etAmount.setHint(amountHint);
        TextViewBindingAdapter.setText(etGift, gift);
        etGift.setHint(giftHint);
        TextViewBindingAdapter.setText(tvMoneyAmount, totalMoney);
        tvOk.setOnClickListener(data == null ? null : data::clickOkBtn);
        boolean filled = !TextUtils.isEmpty(money) && !TextUtils.isEmpty(amount);
        tvOk.setAlpha(filled ? 1.0f : 0.3f);
        tvOk.setEnabled(filled);
    }
}
