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
import com.lanrafen.newpay.feature.redpaper.feature.p2p.P2PFragment;

/**
 * Binds a P2PFragment to the one-to-one red packet form: money and gift two-way on their
 * EditTexts with their hints, the total on tvMoneyAmount, and tvOk (clickOkBtn) enabled once money
 * is filled in. Observable slots: 0 money, 1 moneyHint, 2 gift, 3 giftHint, 4 totalMoney.
 */
public class WalletRedpaperP2pFragmentBindingImpl extends WalletRedpaperP2pFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // slots 1.. in the order the base binding takes its views; slot 0 is the root
        int[] ids = {R.id.bg_red, R.id.bg_red0, R.id.bg_white, R.id.et_gift, R.id.et_money,
                R.id.rl_gift, R.id.rl_money, R.id.tv_gift, R.id.tv_money, R.id.tv_money_amount,
                R.id.tv_moneySymbol, R.id.tv_ok, R.id.tv_to_who, R.id.tv_yuan};
        for (int i = 0; i < ids.length; i++) {
            sViewsWithIds.put(ids[i], i + 1);
        }
    }

    private final InverseBindingListener etMoneyChanged = () -> {
        if (mData != null) {
            mData.money.set(TextViewBindingAdapter.getTextString(etMoney));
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

    public WalletRedpaperP2pFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private WalletRedpaperP2pFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (android.widget.ImageView) bindings[1]
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[3]
                , (android.widget.EditText) bindings[4]
                , (android.widget.EditText) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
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
            setData((P2PFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable P2PFragment data) {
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
        P2PFragment data = mData;
        String money = read(0, data == null ? null : data.money);
        String moneyHint = read(1, data == null ? null : data.moneyHint);
        String gift = read(2, data == null ? null : data.gift);
        String giftHint = read(3, data == null ? null : data.giftHint);
        String totalMoney = read(4, data == null ? null : data.totalMoney);
        if (first) {
            TextViewBindingAdapter.setTextWatcher(etMoney, null, null, null, etMoneyChanged);
            TextViewBindingAdapter.setTextWatcher(etGift, null, null, null, etGiftChanged);
        }
        TextViewBindingAdapter.setText(etMoney, money);
        etMoney.setHint(moneyHint);
        TextViewBindingAdapter.setText(etGift, gift);
        etGift.setHint(giftHint);
        TextViewBindingAdapter.setText(tvMoneyAmount, totalMoney);
        tvOk.setOnClickListener(data == null ? null : data::clickOkBtn);
        boolean filled = !TextUtils.isEmpty(money);
        tvOk.setAlpha(filled ? 1.0f : 0.3f);
        tvOk.setEnabled(filled);
    }
}
