package com.lanrafen.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.chat.R;

/**
 * The layout declares no variables, so binding work is only the dirty-flag bookkeeping.
 */
public class TioUserFragmentBindingImpl extends TioUserFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_statusBar, 1);
        sViewsWithIds.put(R.id.sivUserAvatar, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvEmail, 4);
        sViewsWithIds.put(R.id.userTypeTv, 5);
        sViewsWithIds.put(R.id.ivQrcode, 6);
        sViewsWithIds.put(R.id.clInviteCode, 7);
        sViewsWithIds.put(R.id.tvInviteCodeTitle, 8);
        sViewsWithIds.put(R.id.tvInviteCode, 9);
        sViewsWithIds.put(R.id.clModifyInfo, 10);
        sViewsWithIds.put(R.id.tvModifyInfoTitle, 11);
        sViewsWithIds.put(R.id.clWallet, 12);
        sViewsWithIds.put(R.id.tvWalletTitle, 13);
        sViewsWithIds.put(R.id.clCollect, 14);
        sViewsWithIds.put(R.id.tvCollectTitle, 15);
        sViewsWithIds.put(R.id.clXianlu, 16);
        sViewsWithIds.put(R.id.xianluDomainTitle, 17);
        sViewsWithIds.put(R.id.xianluDomain, 18);
        sViewsWithIds.put(R.id.clAccount, 19);
        sViewsWithIds.put(R.id.tvAccountTitle, 20);
        sViewsWithIds.put(R.id.clSettings, 21);
        sViewsWithIds.put(R.id.tvSettingsTitle, 22);
        sViewsWithIds.put(R.id.clRizhi, 23);
        sViewsWithIds.put(R.id.tvRizhiTitle, 24);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TioUserFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private TioUserFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.nortanex.androidutils.widget.imageview.TioGlideImageView) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
