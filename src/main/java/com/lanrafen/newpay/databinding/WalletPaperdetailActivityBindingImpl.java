/*
 * Concrete binding that copies the vm's fromInfo and giftInfo ObservableField strings into
 * tvFromInfo and tvGiftInfo. A bit mask records what changed: setVm sets 0x4, field callbacks set
 * 0x1 or 0x2, and invalidateAll sets 0x8, and each of these then asks for a rebind.
 * executeBindings takes and clears the mask under the lock and rereads only the fields whose bits
 * are set. It also re-registers observers on those fields, so replacing the vm switches which
 * ObservableField instances are watched.
 */
package com.lanrafen.newpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrafen.newpay.BR;
import com.lanrafen.newpay.R;

public class WalletPaperdetailActivityBindingImpl extends WalletPaperdetailActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slots 0 to 2 are not
        // in this map; they hold the root, tvFromInfo and tvGiftInfo, whose tags the constructor
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 3);
        sViewsWithIds.put(R.id.titleBar, 4);
        sViewsWithIds.put(R.id.bg_red, 5);
        sViewsWithIds.put(R.id.bg_red2, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.iv_avatar, 8);
        sViewsWithIds.put(R.id.tv_pin_badge, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public WalletPaperdetailActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array and covers slots 0 through 9, where slot 9 is
        // tvPinBadge.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private WalletPaperdetailActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local observable fields. It matches ids 0 (fromInfo) and 1
        // (giftInfo), which updateRegistration and onFieldChange use.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.nortanex.androidutils.widget.imageview.TioGlideImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (com.nortanex.androidutils.widget.titlebar.WtTitleBar) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and on the two bound text views, and setRootTag then tags
        // the root for this binding.
        this.mboundView0.setTag(null);
        this.tvFromInfo.setTag(null);
        this.tvGiftInfo.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings sets both texts even when setVm is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone passes both the 0xd and the 0xe tests
                // in executeBindings (0x8 & 0xd = 0x8, 0x8 & 0xe = 0x8).
                mDirtyFlags = 0x8L;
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
        // Only BR.vm is accepted; any other id returns false and changes nothing. A variable that
        // is not a PaperDetailActivity makes the cast throw ClassCastException.
        if (BR.vm == variableId) {
            setVm((com.lanrafen.newpay.feature.paperdetail.PaperDetailActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.lanrafen.newpay.feature.paperdetail.PaperDetailActivity Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is part of both 0xd and 0xe, so a new vm refreshes both text views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for fromInfo and 1 for
        // giftInfo. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmFromInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmGiftInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmFromInfo(androidx.databinding.ObservableField<java.lang.String> VmFromInfo, int fieldId) {
        // Only a BR._all notification marks fromInfo dirty; a change with any other fieldId
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmGiftInfo(androidx.databinding.ObservableField<java.lang.String> VmGiftInfo, int fieldId) {
        // Same rule as for fromInfo, but it sets bit 0x2.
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
            // Copying and clearing under one lock means a change that arrives while the rest of
            // this method runs sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmFromInfoGet = null;
        java.lang.String vmGiftInfoGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmFromInfo = null;
        com.lanrafen.newpay.feature.paperdetail.PaperDetailActivity vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmGiftInfo = null;

        // 0xf covers all four defined bits; when none is set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd combines 0x1, 0x4 and 0x8: fromInfo changed, vm replaced, or full
                // invalidation. For example, a giftInfo-only mask of 0x2 gives 0x2 & 0xd = 0 and
                // skips fromInfo.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (vm != null) {
                        // read vm.fromInfo
                        vmFromInfo = vm.fromInfo;
                    }
                    // Runs even when vmFromInfo is null, so that a null vm or field drops the
                    // observer on the previously watched ObservableField.
                    updateRegistration(0, vmFromInfo);

                    if (vmFromInfo != null) {
                        // read vm.fromInfo.get()
                        vmFromInfoGet = vmFromInfo.get();
                    }
                }
                // 0xe combines 0x2, 0x4 and 0x8, the giftInfo counterpart of the 0xd test.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (vm != null) {
                        // read vm.giftInfo
                        vmGiftInfo = vm.giftInfo;
                    }
                    updateRegistration(1, vmGiftInfo);

                    if (vmGiftInfo != null) {
                        // read vm.giftInfo.get()
                        vmGiftInfoGet = vmGiftInfo.get();
                    }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // When vm or its field is null, vmFromInfoGet is still null at this point and is
            // passed on as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFromInfo, vmFromInfoGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Uses the same mask as the read above, so the text is written only when giftInfo was
            // re-read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGiftInfo, vmGiftInfoGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.fromInfo
        flag 1 (0x2L): vm.giftInfo
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
