package com.lanrafen.newpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.newpay.BR;
import com.lanrafen.newpay.R;

/**
 * Binds the receive-code layout to its ReceiveCodeActivity: the save, refresh and pay-code clicks.
 */
public class WalletReceiveCodeActivityBindingImpl extends WalletReceiveCodeActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 1);
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.ll_receive_code_card, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.tv_receiver_name, 5);
        sViewsWithIds.put(R.id.iv_receive_code, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mViewClickSaveAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mViewClickRefreshQrAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mViewClickPayCodeAndroidViewViewOnClickListener;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public WalletReceiveCodeActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private WalletReceiveCodeActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.nortanex.androidutils.widget.imageview.TioGlideImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[1]
            , (com.nortanex.androidutils.widget.titlebar.WtTitleBar) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlPayCode.setTag(null);
        this.tvRefreshQr.setTag(null);
        this.tvSave.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (BR.view == variableId) {
            setView((com.lanrafen.newpay.feature.paycode.ReceiveCodeActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable com.lanrafen.newpay.feature.paycode.ReceiveCodeActivity View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanrafen.newpay.feature.paycode.ReceiveCodeActivity view = mView;
        OnClickListenerImpl viewClickSaveAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewClickRefreshQrAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewClickPayCodeAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (view != null) {
                    // read view::clickSave
                    viewClickSaveAndroidViewViewOnClickListener = (((mViewClickSaveAndroidViewViewOnClickListener == null) ? (mViewClickSaveAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewClickSaveAndroidViewViewOnClickListener).setValue(view));
                    // read view::clickRefreshQr
                    viewClickRefreshQrAndroidViewViewOnClickListener = (((mViewClickRefreshQrAndroidViewViewOnClickListener == null) ? (mViewClickRefreshQrAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewClickRefreshQrAndroidViewViewOnClickListener).setValue(view));
                    // read view::clickPayCode
                    viewClickPayCodeAndroidViewViewOnClickListener = (((mViewClickPayCodeAndroidViewViewOnClickListener == null) ? (mViewClickPayCodeAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewClickPayCodeAndroidViewViewOnClickListener).setValue(view));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.rlPayCode.setOnClickListener(viewClickPayCodeAndroidViewViewOnClickListener);
            this.tvRefreshQr.setOnClickListener(viewClickRefreshQrAndroidViewViewOnClickListener);
            this.tvSave.setOnClickListener(viewClickSaveAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.paycode.ReceiveCodeActivity value;
        public OnClickListenerImpl setValue(com.lanrafen.newpay.feature.paycode.ReceiveCodeActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickSave(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.paycode.ReceiveCodeActivity value;
        public OnClickListenerImpl1 setValue(com.lanrafen.newpay.feature.paycode.ReceiveCodeActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRefreshQr(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.paycode.ReceiveCodeActivity value;
        public OnClickListenerImpl2 setValue(com.lanrafen.newpay.feature.paycode.ReceiveCodeActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickPayCode(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
}
