/*
 * Concrete binding for the wallet screen that turns one WalletActivity into eleven click
 * listeners. The constructor fills a 25-slot view array, passes the views to the base class,
 * clears their tags and calls invalidateAll. setView and invalidateAll set bits in mDirtyFlags and
 * request a rebind; executeBindings later reads and clears those bits under a lock. When either
 * bit is set, it reuses or creates one listener object per clickable view, points it at the
 * current activity and installs it, and each listener forwards its onClick to one activity method.
 */
package com.lanrafen.newpay.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.newpay.BR;
import com.lanrafen.newpay.R;

/**
 * Only the mView variable is bound and no observable fields are tracked, so a rebind follows only
 * setView or invalidateAll.
 */
public class WalletWalletActivityBindingImpl extends WalletWalletActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts need resolving, so mapBindings gets no include table.
        sIncludes = null;
        // Puts the ids of views without binding expressions at fixed slots 12 to 24; slot 0 is the
        // root and slots 1 to 11 are the eleven clickable views, whose tags the constructor clears
        // after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 12);
        sViewsWithIds.put(R.id.titleBar, 13);
        sViewsWithIds.put(R.id.bg_1, 14);
        sViewsWithIds.put(R.id.tv_money, 15);
        sViewsWithIds.put(R.id.scrollContent, 16);
        sViewsWithIds.put(R.id.ll_wallet_actions, 17);
        sViewsWithIds.put(R.id.ll_menu_container, 18);
        sViewsWithIds.put(R.id.iv_accountDetail, 19);
        sViewsWithIds.put(R.id.iv_walletDetail, 20);
        sViewsWithIds.put(R.id.iv_redPaperRecord, 21);
        sViewsWithIds.put(R.id.iv_bank, 22);
        sViewsWithIds.put(R.id.iv_safe, 23);
        sViewsWithIds.put(R.id.tv_bottomInfo, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mViewClickReceivePayAndroidViewViewOnClickListener;
    /**
     * Each listener cache, like the one above, is created on the first rebind with a non-null
     * activity and reused afterwards, so later rebinds only swap the activity inside it.
     */
    @Nullable
    private OnClickListenerImpl1 mViewClickRechargeAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mViewClickBankAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mViewClickWalletDetailAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl10 mViewClickScanAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl4 mViewClickSafeAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl5 mViewClickEyeAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl6 mViewClickAccountDetailAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl7 mViewClickRedPaperRecordAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl8 mViewClickHelpAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl9 mViewClickWithdrawAndroidViewViewOnClickListener;

    /**
     * mapBindings walks root and fills a 25-slot array, slot 0 for the root through slot 24, which
     * the private constructor then reads.
     */
    public WalletWalletActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type in its slot, for example slot 14 is bg1 and slot 1 is
     * tvMoneyEye, so a change to sViewsWithIds or to the clickable views means updating these
     * indexes together.
     */
    private WalletWalletActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which never has anything to handle.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ScrollView) bindings[16]
            , (android.widget.FrameLayout) bindings[12]
            , (com.nortanex.androidutils.widget.titlebar.WtTitleBar) bindings[13]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // After mapping, the eleven clickable views and the root carry no tag, so getTag on them
        // returns null.
        this.llReceivePay.setTag(null);
        this.llScan.setTag(null);
        // The root ConstraintLayout has no public field and is kept only so its tag can be
        // cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlAccountDetail.setTag(null);
        this.rlBank.setTag(null);
        this.rlHelp.setTag(null);
        this.rlRedPaperRecord.setTag(null);
        this.rlSafe.setTag(null);
        this.rlWalletDetail.setTag(null);
        this.tvMoneyEye.setTag(null);
        this.tvRecharge.setTag(null);
        this.tvWithdraw.setTag(null);
        // Stores this binding on the root view so a later bind or getBinding on that root returns
        // this instance instead of mapping again.
        setRootTag(root);
        // Marks a full refresh; while mView is still null the first pass installs null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now; several calls before that pass
        // collapse into one rebind.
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
            setView((com.lanrafen.newpay.feature.wallet.WalletActivity) variable);
        }
        else {
            // Unknown ids are reported with false and leave the binding unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * mView is written before the dirty bit is set, so the pass that sees bit 0x1 reads the new
     * activity; for example setView(activity) makes 0x1 & 0x3 = 1 and the listeners are rebuilt.
     */
    public void setView(@Nullable com.lanrafen.newpay.feature.wallet.WalletActivity View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under BR.view before the rebind is requested.
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a setView arriving during this
        // pass sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanrafen.newpay.feature.wallet.WalletActivity view = mView;
        // Each local starts null; if view is null they stay null and the calls below remove every
        // click listener.
        OnClickListenerImpl viewClickReceivePayAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewClickRechargeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewClickBankAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewClickWalletDetailAndroidViewViewOnClickListener = null;
        OnClickListenerImpl10 viewClickScanAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 viewClickSafeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 viewClickEyeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl6 viewClickAccountDetailAndroidViewViewOnClickListener = null;
        OnClickListenerImpl7 viewClickRedPaperRecordAndroidViewViewOnClickListener = null;
        OnClickListenerImpl8 viewClickHelpAndroidViewViewOnClickListener = null;
        OnClickListenerImpl9 viewClickWithdrawAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers bit 0x1 from setView and bit 0x2 from invalidateAll; flags 0x2 give 0x2
        // & 0x3 = 2, so the listeners are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no activity there is nothing to forward clicks to, so no listener object is
                // created or updated.
                if (view != null) {
                    // read view::clickReceivePay
                    OnClickListenerImpl temp0 = mViewClickReceivePayAndroidViewViewOnClickListener;
                    // Creates the cached listener on the first pass and reuses it on later ones,
                    // so repeated rebinds allocate nothing.
                    viewClickReceivePayAndroidViewViewOnClickListener = (temp0 == null) ? (mViewClickReceivePayAndroidViewViewOnClickListener = new OnClickListenerImpl()) : temp0;
                    // setValue returns the listener itself here, since the check above rules out a
                    // null activity.
                    viewClickReceivePayAndroidViewViewOnClickListener = viewClickReceivePayAndroidViewViewOnClickListener.setValue(view);
                    // read view::clickRecharge
                    OnClickListenerImpl1 temp1 = mViewClickRechargeAndroidViewViewOnClickListener;
                    viewClickRechargeAndroidViewViewOnClickListener = (temp1 == null) ? (mViewClickRechargeAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : temp1;
                    viewClickRechargeAndroidViewViewOnClickListener = viewClickRechargeAndroidViewViewOnClickListener.setValue(view);
                    // read view::clickBank
                    OnClickListenerImpl2 temp2 = mViewClickBankAndroidViewViewOnClickListener;
                    viewClickBankAndroidViewViewOnClickListener = (temp2 == null) ? (mViewClickBankAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : temp2;
                    viewClickBankAndroidViewViewOnClickListener = viewClickBankAndroidViewViewOnClickListener.setValue(view);
                    // read view::clickWalletDetail
                    OnClickListenerImpl3 temp3 = mViewClickWalletDetailAndroidViewViewOnClickListener;
                    viewClickWalletDetailAndroidViewViewOnClickListener = (temp3 == null) ? (mViewClickWalletDetailAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : temp3;
                    viewClickWalletDetailAndroidViewViewOnClickListener = viewClickWalletDetailAndroidViewViewOnClickListener.setValue(view);
                    // read view::clickScan
                    OnClickListenerImpl10 temp4 = mViewClickScanAndroidViewViewOnClickListener;
                    viewClickScanAndroidViewViewOnClickListener = (temp4 == null) ? (mViewClickScanAndroidViewViewOnClickListener = new OnClickListenerImpl10()) : temp4;
                    // Scan uses OnClickListenerImpl10, so the class suffixes do not follow the
                    // order of these blocks.
                    viewClickScanAndroidViewViewOnClickListener = viewClickScanAndroidViewViewOnClickListener.setValue(view);
                    // read view::clickSafe
                    OnClickListenerImpl4 temp5 = mViewClickSafeAndroidViewViewOnClickListener;
                    viewClickSafeAndroidViewViewOnClickListener = (temp5 == null) ? (mViewClickSafeAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : temp5;
                    viewClickSafeAndroidViewViewOnClickListener = viewClickSafeAndroidViewViewOnClickListener.setValue(view);
                    // read view::clickEye
                    OnClickListenerImpl5 temp6 = mViewClickEyeAndroidViewViewOnClickListener;
                    viewClickEyeAndroidViewViewOnClickListener = (temp6 == null) ? (mViewClickEyeAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : temp6;
                    viewClickEyeAndroidViewViewOnClickListener = viewClickEyeAndroidViewViewOnClickListener.setValue(view);
                    // read view::clickAccountDetail
                    OnClickListenerImpl6 temp7 = mViewClickAccountDetailAndroidViewViewOnClickListener;
                    viewClickAccountDetailAndroidViewViewOnClickListener = (temp7 == null) ? (mViewClickAccountDetailAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : temp7;
                    viewClickAccountDetailAndroidViewViewOnClickListener = viewClickAccountDetailAndroidViewViewOnClickListener.setValue(view);
                    // read view::clickRedPaperRecord
                    OnClickListenerImpl7 temp8 = mViewClickRedPaperRecordAndroidViewViewOnClickListener;
                    viewClickRedPaperRecordAndroidViewViewOnClickListener = (temp8 == null) ? (mViewClickRedPaperRecordAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : temp8;
                    viewClickRedPaperRecordAndroidViewViewOnClickListener = viewClickRedPaperRecordAndroidViewViewOnClickListener.setValue(view);
                    // read view::clickHelp
                    OnClickListenerImpl8 temp9 = mViewClickHelpAndroidViewViewOnClickListener;
                    viewClickHelpAndroidViewViewOnClickListener = (temp9 == null) ? (mViewClickHelpAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : temp9;
                    viewClickHelpAndroidViewViewOnClickListener = viewClickHelpAndroidViewViewOnClickListener.setValue(view);
                    // read view::clickWithdraw
                    OnClickListenerImpl9 temp10 = mViewClickWithdrawAndroidViewViewOnClickListener;
                    viewClickWithdrawAndroidViewViewOnClickListener = (temp10 == null) ? (mViewClickWithdrawAndroidViewViewOnClickListener = new OnClickListenerImpl9()) : temp10;
                    viewClickWithdrawAndroidViewViewOnClickListener = viewClickWithdrawAndroidViewViewOnClickListener.setValue(view);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs under the same mask as the block above, installing either the refreshed
            // listeners or null on all eleven clickable views.
            this.llReceivePay.setOnClickListener(viewClickReceivePayAndroidViewViewOnClickListener);
            this.llScan.setOnClickListener(viewClickScanAndroidViewViewOnClickListener);
            this.rlAccountDetail.setOnClickListener(viewClickAccountDetailAndroidViewViewOnClickListener);
            this.rlBank.setOnClickListener(viewClickBankAndroidViewViewOnClickListener);
            this.rlHelp.setOnClickListener(viewClickHelpAndroidViewViewOnClickListener);
            this.rlRedPaperRecord.setOnClickListener(viewClickRedPaperRecordAndroidViewViewOnClickListener);
            this.rlSafe.setOnClickListener(viewClickSafeAndroidViewViewOnClickListener);
            this.rlWalletDetail.setOnClickListener(viewClickWalletDetailAndroidViewViewOnClickListener);
            this.tvMoneyEye.setOnClickListener(viewClickEyeAndroidViewViewOnClickListener);
            this.tvRecharge.setOnClickListener(viewClickRechargeAndroidViewViewOnClickListener);
            this.tvWithdraw.setOnClickListener(viewClickWithdrawAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Activity this listener forwards to, replaced on each rebind through setValue.
         */
        private com.lanrafen.newpay.feature.wallet.WalletActivity value;
        public OnClickListenerImpl setValue(com.lanrafen.newpay.feature.wallet.WalletActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller install no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed through unchanged; executeBindings installs this listener
            // only after setValue received a non-null activity.
            this.value.clickReceivePay(arg0); 
        }
    }
    /**
     * Same pattern, set on tvRecharge and forwarding to clickRecharge.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.wallet.WalletActivity value;
        public OnClickListenerImpl1 setValue(com.lanrafen.newpay.feature.wallet.WalletActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRecharge(arg0); 
        }
    }
    /**
     * Same pattern, set on rlBank and forwarding to clickBank.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.wallet.WalletActivity value;
        public OnClickListenerImpl2 setValue(com.lanrafen.newpay.feature.wallet.WalletActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickBank(arg0); 
        }
    }
    /**
     * Same pattern, set on rlWalletDetail and forwarding to clickWalletDetail.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.wallet.WalletActivity value;
        public OnClickListenerImpl3 setValue(com.lanrafen.newpay.feature.wallet.WalletActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickWalletDetail(arg0); 
        }
    }
    /**
     * Same pattern, set on rlSafe and forwarding to clickSafe.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.wallet.WalletActivity value;
        public OnClickListenerImpl4 setValue(com.lanrafen.newpay.feature.wallet.WalletActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickSafe(arg0); 
        }
    }
    /**
     * Same pattern, set on tvMoneyEye and forwarding to clickEye.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.wallet.WalletActivity value;
        public OnClickListenerImpl5 setValue(com.lanrafen.newpay.feature.wallet.WalletActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickEye(arg0); 
        }
    }
    /**
     * Same pattern, set on rlAccountDetail and forwarding to clickAccountDetail.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.wallet.WalletActivity value;
        public OnClickListenerImpl6 setValue(com.lanrafen.newpay.feature.wallet.WalletActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickAccountDetail(arg0); 
        }
    }
    /**
     * Same pattern, set on rlRedPaperRecord and forwarding to clickRedPaperRecord.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.wallet.WalletActivity value;
        public OnClickListenerImpl7 setValue(com.lanrafen.newpay.feature.wallet.WalletActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRedPaperRecord(arg0); 
        }
    }
    /**
     * Same pattern, set on rlHelp and forwarding to clickHelp.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.wallet.WalletActivity value;
        public OnClickListenerImpl8 setValue(com.lanrafen.newpay.feature.wallet.WalletActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickHelp(arg0); 
        }
    }
    /**
     * Same pattern, set on tvWithdraw and forwarding to clickWithdraw.
     */
    public static class OnClickListenerImpl9 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.wallet.WalletActivity value;
        public OnClickListenerImpl9 setValue(com.lanrafen.newpay.feature.wallet.WalletActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickWithdraw(arg0); 
        }
    }
    /**
     * Same pattern, set on llScan and forwarding to clickScan.
     */
    public static class OnClickListenerImpl10 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.wallet.WalletActivity value;
        public OnClickListenerImpl10 setValue(com.lanrafen.newpay.feature.wallet.WalletActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Like the other listeners, this one relies on executeBindings having given it a
            // non-null activity before installing it.
            this.value.clickScan(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
