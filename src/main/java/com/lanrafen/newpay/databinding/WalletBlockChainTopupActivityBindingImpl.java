/*
 * Connects the blockchain top-up screen to its BlockChainTopupActivity by giving three views click
 * listeners that forward to the activity's clickSymbol, clickCopyAddress and clickChain. No
 * observable fields are watched, so only setView and invalidateAll set dirty bits. executeBindings
 * then creates each listener once, points it at the current activity, and assigns it to
 * llTopupSymbol, tvCopyAddress and tvTopupChain. With no activity bound, those three views get
 * null listeners.
 */
package com.lanrafen.newpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrafen.newpay.BR;
import com.lanrafen.newpay.R;

public class WalletBlockChainTopupActivityBindingImpl extends WalletBlockChainTopupActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 4 to 12 are plain views found by id; slots 1 to 3 are the tagged views that get
        // click listeners.
        sViewsWithIds.put(R.id.statusBar, 4);
        sViewsWithIds.put(R.id.titleBar, 5);
        sViewsWithIds.put(R.id.iv_topup_symbol_icon, 6);
        sViewsWithIds.put(R.id.tv_topup_symbol, 7);
        sViewsWithIds.put(R.id.tv_topup_rate, 8);
        sViewsWithIds.put(R.id.tv_topup_address, 9);
        sViewsWithIds.put(R.id.iv_topup_qr, 10);
        sViewsWithIds.put(R.id.iv_topup_qr_icon, 11);
        sViewsWithIds.put(R.id.iv_topup_chain_badge, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private com.lanrafen.newpay.databinding.WalletBlockChainTopupActivityBindingImpl.OnClickListenerImpl2 symbolClickListener;
    /**
     * Listener fields start null and are filled on first use in executeBindings, then reused on
     * later passes.
     */
    private com.lanrafen.newpay.databinding.WalletBlockChainTopupActivityBindingImpl.OnClickListenerImpl1 copyAddressClickListener;
    private com.lanrafen.newpay.databinding.WalletBlockChainTopupActivityBindingImpl.OnClickListenerImpl chainClickListener;

    public WalletBlockChainTopupActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 array slots, covering indexes 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private WalletBlockChainTopupActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because the layout watches no observable values.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (com.nortanex.androidutils.widget.imageview.TioGlideImageView) bindings[11]
            , (com.nortanex.androidutils.widget.imageview.TioGlideImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (com.nortanex.androidutils.widget.titlebar.WtTitleBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the lookup tags on the root and on the three views that get listeners.
        this.llTopupSymbol.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCopyAddress.setTag(null);
        this.tvTopupChain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1; the 0x3 masks in executeBindings include it, so the first pass
                // always assigns listeners.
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
            setView((com.lanrafen.newpay.feature.blockchain_topup.BlockChainTopupActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable com.lanrafen.newpay.feature.blockchain_topup.BlockChainTopupActivity View) {
        this.mView = View;
        synchronized(this) {
            // 0x1 marks the view variable as changed, which the 0x3 masks also catch.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanrafen.newpay.feature.blockchain_topup.BlockChainTopupActivity view = mView;
        com.lanrafen.newpay.databinding.WalletBlockChainTopupActivityBindingImpl.OnClickListenerImpl viewClickThisActivityClickChainAndroidViewView = null;
        com.lanrafen.newpay.databinding.WalletBlockChainTopupActivityBindingImpl.OnClickListenerImpl1 viewClickThisActivityClickCopyAddressAndroidViewView = null;
        com.lanrafen.newpay.databinding.WalletBlockChainTopupActivityBindingImpl.OnClickListenerImpl2 viewClickThisActivityClickSymbolAndroidViewView = null;

        // 0x3 is the view bit 0x1 plus the invalidate bit 0x2; any other bits are ignored.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view, all three listener locals stay null, so the click listeners on
                // the views are cleared.
                if (view != null) {
                    // read view::clickSymbol
                    viewClickThisActivityClickSymbolAndroidViewView = (((symbolClickListener == null) ? (symbolClickListener = new com.lanrafen.newpay.databinding.WalletBlockChainTopupActivityBindingImpl.OnClickListenerImpl2()) : symbolClickListener).setValue(view));
                    // read view::clickCopyAddress
                    viewClickThisActivityClickCopyAddressAndroidViewView = (((copyAddressClickListener == null) ? (copyAddressClickListener = new com.lanrafen.newpay.databinding.WalletBlockChainTopupActivityBindingImpl.OnClickListenerImpl1()) : copyAddressClickListener).setValue(view));
                    // read view::clickChain
                    viewClickThisActivityClickChainAndroidViewView = (((chainClickListener == null) ? (chainClickListener = new com.lanrafen.newpay.databinding.WalletBlockChainTopupActivityBindingImpl.OnClickListenerImpl()) : chainClickListener).setValue(view));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs whenever 0x3 is hit, including with null listeners, so clearing the view
            // variable also clears the clicks.
            this.llTopupSymbol.setOnClickListener(viewClickThisActivityClickSymbolAndroidViewView);
            this.tvCopyAddress.setOnClickListener(viewClickThisActivityClickCopyAddressAndroidViewView);
            this.tvTopupChain.setOnClickListener(viewClickThisActivityClickChainAndroidViewView);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.blockchain_topup.BlockChainTopupActivity value;
        public OnClickListenerImpl setValue(com.lanrafen.newpay.feature.blockchain_topup.BlockChainTopupActivity value) {
            this.value = value;
            // Returning null for a null target means the view gets no listener at all, since
            // onClick calls straight into value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the activity's handler.
            this.value.clickChain(view); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.blockchain_topup.BlockChainTopupActivity value;
        public OnClickListenerImpl1 setValue(com.lanrafen.newpay.feature.blockchain_topup.BlockChainTopupActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the tapped view to clickCopyAddress.
            this.value.clickCopyAddress(view); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.blockchain_topup.BlockChainTopupActivity value;
        public OnClickListenerImpl2 setValue(com.lanrafen.newpay.feature.blockchain_topup.BlockChainTopupActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the tapped view to clickSymbol.
            this.value.clickSymbol(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
}
