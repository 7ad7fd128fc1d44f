/*
 * Concrete binding that routes clicks on rlReceiveCode, tvRefreshQr and tvSave to
 * clickReceiveCode, clickRefreshQr and clickSave on the PayCodeActivity passed to setView. setView
 * sets bit 0x1 and invalidateAll sets 0x2; executeBindings clears the mask and reattaches all
 * three listeners when either bit is set. Each listener is a small object that holds the current
 * PayCodeActivity and is created once per binding, then repointed by setValue on later passes. No
 * observable fields are registered, so onFieldChange never reports a change.
 */
package com.lanrafen.newpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrafen.newpay.BR;
import com.lanrafen.newpay.R;

public class WalletPayCodeActivityBindingImpl extends WalletPayCodeActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers in the bindings array; slots 1 to 3 (tvSave, tvRefreshQr, rlReceiveCode)
        // and the root at 0 are not in this map.
        sViewsWithIds.put(R.id.statusBar, 4);
        sViewsWithIds.put(R.id.titleBar, 5);
        sViewsWithIds.put(R.id.ll_pay_code_card, 6);
        sViewsWithIds.put(R.id.tv_payer_name, 7);
        sViewsWithIds.put(R.id.iv_pay_code, 8);
        sViewsWithIds.put(R.id.iv_avatar, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewClickSaveAndroidViewViewOnClickListener;
    /**
     * These listener fields persist across passes, so a new view reuses the same listener
     * instances instead of allocating new ones.
     */
    private OnClickListenerImpl1 mViewClickReceiveCodeAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewClickRefreshQrAndroidViewViewOnClickListener;

    public WalletPayCodeActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 covers slots 0 through 9, where slot 9 is ivAvatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private WalletPayCodeActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.nortanex.androidutils.widget.imageview.TioGlideImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (com.nortanex.androidutils.widget.titlebar.WtTitleBar) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlReceiveCode.setTag(null);
        this.tvRefreshQr.setTag(null);
        this.tvSave.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first pass installs the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 test in executeBindings.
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
        // Only BR.view is accepted; other ids return false. A variable of the wrong type makes the
        // cast throw ClassCastException.
        if (BR.view == variableId) {
            setView((com.lanrafen.newpay.feature.paycode.PayCodeActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable com.lanrafen.newpay.feature.paycode.PayCodeActivity View) {
        this.mView = View;
        synchronized(this) {
            // 0x1 passes the 0x3 test, so the next pass rewires all three listeners to the new
            // view.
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
        com.lanrafen.newpay.feature.paycode.PayCodeActivity view = mView;
        OnClickListenerImpl viewClickSaveandroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewClickReceiveCodeandroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewClickRefreshQrandroidViewViewOnClickListener = null;
        // 0x3 combines 0x1 (view replaced) and 0x2 (full invalidation).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view all three locals stay null, so the calls below remove the
                // previous click handlers.
                if (view != null) {
                    // read viewClickSave
                    viewClickSaveandroidViewViewOnClickListener = (((mViewClickSaveAndroidViewViewOnClickListener == null) ? (mViewClickSaveAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewClickSaveAndroidViewViewOnClickListener).setValue(view));
                    // read viewClickReceiveCode
                    viewClickReceiveCodeandroidViewViewOnClickListener = (((mViewClickReceiveCodeAndroidViewViewOnClickListener == null) ? (mViewClickReceiveCodeAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewClickReceiveCodeAndroidViewViewOnClickListener).setValue(view));
                    // read viewClickRefreshQr
                    viewClickRefreshQrandroidViewViewOnClickListener = (((mViewClickRefreshQrAndroidViewViewOnClickListener == null) ? (mViewClickRefreshQrAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewClickRefreshQrAndroidViewViewOnClickListener).setValue(view));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // On a later pass these are the cached instances, set again with their target updated
            // by setValue.
            this.rlReceiveCode.setOnClickListener(viewClickReceiveCodeandroidViewViewOnClickListener);
            this.tvRefreshQr.setOnClickListener(viewClickRefreshQrandroidViewViewOnClickListener);
            this.tvSave.setOnClickListener(viewClickSaveandroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.paycode.PayCodeActivity value;
        /**
         * Returns null for a null value, so the caller installs no listener rather than one whose
         * onClick would dereference null.
         */
        public OnClickListenerImpl setValue(com.lanrafen.newpay.feature.paycode.PayCodeActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
        // value is whatever setValue last stored; executeBindings installs this listener only when
        // that value is non-null.
        value.clickSave(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but the click goes to clickReceiveCode.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.paycode.PayCodeActivity value;
        public OnClickListenerImpl1 setValue(com.lanrafen.newpay.feature.paycode.PayCodeActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
        value.clickReceiveCode(arg0);
        }
    }
    /**
     * Same pattern again, with the click sent to clickRefreshQr.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.paycode.PayCodeActivity value;
        public OnClickListenerImpl2 setValue(com.lanrafen.newpay.feature.paycode.PayCodeActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
        value.clickRefreshQr(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
}
