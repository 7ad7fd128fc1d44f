package com.lanrafen.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lanrafen.account.R;

/**
 * Generated-style binding of account_retrieve_pwd_v2_activity: views by id only, no variables.
 */
public class AccountRetrievePwdV2ActivityBindingImpl extends AccountRetrievePwdV2ActivityBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvStepTitle, 3);
        sViewsWithIds.put(R.id.tvStepDesc, 4);
        sViewsWithIds.put(R.id.groupAccount, 5);
        sViewsWithIds.put(R.id.etAccount, 6);
        sViewsWithIds.put(R.id.groupVerify, 7);
        sViewsWithIds.put(R.id.etVerifyCode, 8);
        sViewsWithIds.put(R.id.groupPwd, 9);
        sViewsWithIds.put(R.id.etNewPwd, 10);
        sViewsWithIds.put(R.id.etConfirmPwd, 11);
        sViewsWithIds.put(R.id.tvSubmit, 12);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AccountRetrievePwdV2ActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private AccountRetrievePwdV2ActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[10]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
