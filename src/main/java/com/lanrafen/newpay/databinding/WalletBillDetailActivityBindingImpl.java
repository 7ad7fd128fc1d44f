/*
 * Binds a bill-detail screen's text views to six observable string fields (serial number, status,
 * money, time, desc, type) read from a BillDetailActivity. The constructor looks up the inflated
 * views by slot, stores them, and marks everything dirty so the first pass fills every view.
 * setData and onFieldChange only set bits in the shared mDirtyFlags under the object lock and ask
 * for a rebind. executeBindings takes and clears those bits, re-registers change listeners on
 * whichever fields it reads, and copies the current values into the matching text views.
 */
package com.lanrafen.newpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrafen.newpay.BR;
import com.lanrafen.newpay.R;

public class WalletBillDetailActivityBindingImpl extends WalletBillDetailActivityBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.statusBar, 8);
        sViewsWithIds.put(R.id.titleBar, 9);
        sViewsWithIds.put(R.id.ll_card, 10);
        sViewsWithIds.put(R.id.ll_infoContainer, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView tvType;
    @NonNull
    private final android.widget.TextView tvStatus;
    @NonNull
    private final android.widget.TextView tvTime;
    @NonNull
    private final android.widget.TextView tvSerialNumber;
    @NonNull
    private final android.widget.TextView tvDescription;

    public WalletBillDetailActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, covering slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private WalletBillDetailActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable fields this binding can watch, matching onFieldChange
        // cases 0 to 5 and the updateRegistration slots used in executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[8]
            , (com.nortanex.androidutils.widget.titlebar.WtTitleBar) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag after lookup leaves the tag free on views that have already been
        // mapped.
        this.rootLayout.setTag(null);
        this.tvType = (android.widget.TextView) bindings[3];
        this.tvType.setTag(null);
        this.tvStatus = (android.widget.TextView) bindings[4];
        this.tvStatus.setTag(null);
        this.tvTime = (android.widget.TextView) bindings[5];
        this.tvTime.setTag(null);
        this.tvSerialNumber = (android.widget.TextView) bindings[6];
        this.tvSerialNumber.setTag(null);
        this.tvDescription = (android.widget.TextView) bindings[7];
        this.tvDescription.setTag(null);
        this.tvDesc.setTag(null);
        this.tvMoney.setTag(null);
        // setRootTag ties this binding to the root view, and invalidateAll then sets the initial
        // dirty state and schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is flag 7, and every section mask in executeBindings includes it; for
                // example 0x80 & 0xc1 = 0x80, which is nonzero. So after this call every field is
                // read and every text view is set.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed, including the all-ones start value before
            // the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data variable is accepted; any other id returns false so the caller knows it
        // was not applied.
        if (BR.data == variableId) {
            setData((com.lanrafen.newpay.feature.bill_detail.BillDetailActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.lanrafen.newpay.feature.bill_detail.BillDetailActivity Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x40 is flag 6, and every field mask contains it, so a new data object makes the
            // next pass read all six fields again and move the listeners onto the new object's
            // fields.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so case 0 must
        // stay serialNumber, case 1 status, and so on, or changes would mark the wrong view dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeDataSerialNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataMoney((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDataDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDataType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataSerialNumber(androidx.databinding.ObservableField<java.lang.String> Data, int fieldId) {
        // A change counts only when it arrives with BR._all, which is the id an ObservableField
        // uses when its value is set. Any other id returns false and no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 selects only the serialNumber section, unless the data or invalidate
                    // bits are also set.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataStatus(androidx.databinding.ObservableField<java.lang.String> Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataMoney(androidx.databinding.ObservableField<java.lang.String> Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTime(androidx.databinding.ObservableField<java.lang.String> Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataDesc(androidx.databinding.ObservableField<java.lang.String> Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataType(androidx.databinding.ObservableField<java.lang.String> Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataSerialNumberGet = null;
        java.lang.String dataStatusGet = null;
        java.lang.String dataTypeGet = null;
        androidx.databinding.ObservableField<java.lang.String> dataTime = null;
        com.lanrafen.newpay.feature.bill_detail.BillDetailActivity data = mData;
        java.lang.String dataTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> dataSerialNumber = null;
        androidx.databinding.ObservableField<java.lang.String> dataStatus = null;
        androidx.databinding.ObservableField<java.lang.String> dataType = null;
        androidx.databinding.ObservableField<java.lang.String> dataDesc = null;
        java.lang.String dataDescGet = null;
        androidx.databinding.ObservableField<java.lang.String> dataMoney = null;
        java.lang.String dataMoneyGet = null;

        // 0xff covers all eight flags; if none are set, nothing is read.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is the serialNumber bit 0x1 plus the data bit 0x40 plus the invalidate bit
            // 0x80. A change to status alone (0x2) skips this block.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (data != null) {
                        // read data.serialNumber
                        dataSerialNumber = data.serialNumber;
                    }
                    // Registering slot 0 with the current field moves the listener off any
                    // previous field. With null, the old listener is simply dropped, so later
                    // changes on a replaced object no longer reach onFieldChange.
                    updateRegistration(0, dataSerialNumber);


                    // With a null data object or field, the value stays null and the view is given
                    // null text.
                    if (dataSerialNumber != null) {
                        // read data.serialNumber.get()
                        dataSerialNumberGet = dataSerialNumber.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (data != null) {
                        // read data.status
                        dataStatus = data.status;
                    }
                    updateRegistration(1, dataStatus);


                    if (dataStatus != null) {
                        // read data.status.get()
                        dataStatusGet = dataStatus.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (data != null) {
                        // read data.money
                        dataMoney = data.money;
                    }
                    updateRegistration(2, dataMoney);


                    if (dataMoney != null) {
                        // read data.money.get()
                        dataMoneyGet = dataMoney.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (data != null) {
                        // read data.time
                        dataTime = data.time;
                    }
                    updateRegistration(3, dataTime);


                    if (dataTime != null) {
                        // read data.time.get()
                        dataTimeGet = dataTime.get();
                    }
            }
            // 0xd0 is the desc bit 0x10 plus 0x40 and 0x80.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (data != null) {
                        // read data.desc
                        dataDesc = data.desc;
                    }
                    updateRegistration(4, dataDesc);


                    if (dataDesc != null) {
                        // read data.desc.get()
                        dataDescGet = dataDesc.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (data != null) {
                        // read data.type
                        dataType = data.type;
                    }
                    updateRegistration(5, dataType);


                    if (dataType != null) {
                        // read data.type.get()
                        dataTypeGet = dataType.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xe0L) != 0) {

            // Views are written only after all reads, each under the same mask that guarded its
            // read, so a view is touched only when its value was just loaded.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, dataTypeGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, dataStatusGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, dataTimeGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSerialNumber, dataSerialNumberGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // The same desc value feeds both tvDescription and tvDesc.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, dataDescGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, dataDescGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoney, dataMoneyGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.serialNumber
        flag 1 (0x2L): data.status
        flag 2 (0x4L): data.money
        flag 3 (0x8L): data.time
        flag 4 (0x10L): data.desc
        flag 5 (0x20L): data.type
        flag 6 (0x40L): data
        flag 7 (0x80L): null
    flag mapping end*/
}
