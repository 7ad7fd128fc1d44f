package com.lanrafen.newpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.newpay.BR;
import com.lanrafen.newpay.R;

/**
 * Binds the fiat withdraw form: the amount two ways with vm.amount, the balance line from
 * vm.remainingRmb, and the withdraw-all, withdraw and clear clicks to the fragment.
 */
public class WalletNormalWithdrawFragmentBindingImpl extends WalletNormalWithdrawFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mViewClickWithdrawAllAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mViewClickWithdrawAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mViewClickClearAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etAmountandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.amount.get()
            //         is vm.amount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAmount);
            com.lanrafen.newpay.feature.withdraw.WithdrawViewModel vm = mVm;
            if (vm != null && vm.getAmount() != null) {
                vm.getAmount().set(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public WalletNormalWithdrawFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WalletNormalWithdrawFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.etAmount.setTag(null);
        this.ivClear.setTag(null);
        this.tvRemaining.setTag(null);
        this.tvWithdraw.setTag(null);
        this.tvWithdrawAll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
            setView((com.lanrafen.newpay.feature.withdraw.NormalWithdrawFragment) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.lanrafen.newpay.feature.withdraw.WithdrawViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable com.lanrafen.newpay.feature.withdraw.NormalWithdrawFragment View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable com.lanrafen.newpay.feature.withdraw.WithdrawViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmAmount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmRemainingRmb((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmAmount(androidx.databinding.ObservableField<java.lang.String> VmAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRemainingRmb(androidx.databinding.ObservableField<java.lang.String> VmRemainingRmb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        com.lanrafen.newpay.feature.withdraw.NormalWithdrawFragment view = mView;
        com.lanrafen.newpay.feature.withdraw.WithdrawViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmAmount = null;
        androidx.databinding.ObservableField<java.lang.String> vmRemainingRmb = null;
        java.lang.String vmAmountGet = null;
        java.lang.String vmRemainingRmbGet = null;
        OnClickListenerImpl viewClickWithdrawAllAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewClickWithdrawAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewClickClearAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x14L) != 0) {
                if (view != null) {
                    viewClickWithdrawAllAndroidViewViewOnClickListener = (((mViewClickWithdrawAllAndroidViewViewOnClickListener == null) ? (mViewClickWithdrawAllAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewClickWithdrawAllAndroidViewViewOnClickListener).setValue(view));
                    viewClickWithdrawAndroidViewViewOnClickListener = (((mViewClickWithdrawAndroidViewViewOnClickListener == null) ? (mViewClickWithdrawAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewClickWithdrawAndroidViewViewOnClickListener).setValue(view));
                    viewClickClearAndroidViewViewOnClickListener = (((mViewClickClearAndroidViewViewOnClickListener == null) ? (mViewClickClearAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewClickClearAndroidViewViewOnClickListener).setValue(view));
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {
                if (vm != null) {
                    // read vm.amount
                    vmAmount = vm.getAmount();
                }
                updateRegistration(0, vmAmount);
                if (vmAmount != null) {
                    vmAmountGet = vmAmount.get();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                if (vm != null) {
                    // read vm.remainingRmb
                    vmRemainingRmb = vm.getRemainingRmb();
                }
                updateRegistration(1, vmRemainingRmb);
                if (vmRemainingRmb != null) {
                    vmRemainingRmbGet = vmRemainingRmb.get();
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAmount, vmAmountGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAmount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAmountandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.ivClear.setOnClickListener(viewClickClearAndroidViewViewOnClickListener);
            this.tvWithdraw.setOnClickListener(viewClickWithdrawAndroidViewViewOnClickListener);
            this.tvWithdrawAll.setOnClickListener(viewClickWithdrawAllAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemaining, vmRemainingRmbGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.withdraw.NormalWithdrawFragment value;
        public OnClickListenerImpl setValue(com.lanrafen.newpay.feature.withdraw.NormalWithdrawFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickWithdrawAll(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.withdraw.NormalWithdrawFragment value;
        public OnClickListenerImpl1 setValue(com.lanrafen.newpay.feature.withdraw.NormalWithdrawFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickWithdraw(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.withdraw.NormalWithdrawFragment value;
        public OnClickListenerImpl2 setValue(com.lanrafen.newpay.feature.withdraw.NormalWithdrawFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickClear(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.amount
        flag 1 (0x2L): vm.remainingRmb
        flag 2 (0x4L): view
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
