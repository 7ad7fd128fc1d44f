package com.lanrafen.newpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.newpay.R;

/**
 * Binding for a layout with no variables: it maps the views once and never writes to them.
 */
public class WalletCryptoWithdrawFragmentBindingImpl extends WalletCryptoWithdrawFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_crypto_symbol, 1);
        sViewsWithIds.put(R.id.iv_crypto_symbol_icon, 2);
        sViewsWithIds.put(R.id.tv_crypto_symbol, 3);
        sViewsWithIds.put(R.id.tv_crypto_chain, 4);
        sViewsWithIds.put(R.id.tv_crypto_rate, 5);
        sViewsWithIds.put(R.id.et_crypto_cny_amount, 6);
        sViewsWithIds.put(R.id.tv_crypto_amount_label, 7);
        sViewsWithIds.put(R.id.tv_crypto_amount, 8);
        sViewsWithIds.put(R.id.tv_crypto_fee, 9);
        sViewsWithIds.put(R.id.et_crypto_address, 10);
        sViewsWithIds.put(R.id.iv_crypto_address_scan, 11);
        sViewsWithIds.put(R.id.et_crypto_pay_pwd, 12);
        sViewsWithIds.put(R.id.tv_crypto_submit, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public WalletCryptoWithdrawFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private WalletCryptoWithdrawFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (com.nortanex.androidutils.widget.imageview.TioGlideImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
