/*
 * Binds the confirm-old-phone screen's views to a ConfirmOldPhoneFragment held in mData. It keeps
 * etCode and data.txt_code in step both ways, sends clicks to the fragment's onClick_ok and
 * onClick_reqPhoneCode, and computes when the OK button and tvReqPhoneCode are enabled. setData
 * and changes to the observed fields only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, reads only what they call for, and writes the
 * results into the views.
 */
package com.lanrafen.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrafen.account.BR;
import com.lanrafen.account.R;

/**
 * The three local observable slots handed to the superclass are ids 0 to 2, as used in
 * onFieldChange and updateRegistration: txt_code, txt_phone and isStartTimer.
 */
public class AccountConfirmOldPhoneFragmentBindingImpl extends AccountConfirmOldPhoneFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expressions to their slot in the bindings
        // array. Slots 0 to 3 are the bound views, whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_point1, 4);
        sViewsWithIds.put(R.id.iv_point2, 5);
        sViewsWithIds.put(R.id.iv_point3, 6);
        sViewsWithIds.put(R.id.v_line1, 7);
        sViewsWithIds.put(R.id.v_line2, 8);
        sViewsWithIds.put(R.id.tv_text1, 9);
        sViewsWithIds.put(R.id.tv_text2, 10);
        sViewsWithIds.put(R.id.tv_text3, 11);
        sViewsWithIds.put(R.id.tv_tip, 12);
        sViewsWithIds.put(R.id.ll_code, 13);
        sViewsWithIds.put(R.id.ll_ok, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mboundView3;
    // listeners
    private com.lanrafen.account.databinding.AccountConfirmOldPhoneFragmentBindingImpl.OnClickListenerImpl mDataOnClickOkAndroidViewViewOnClickListener;
    /**
     * Each click listener is created on first use and then reused. executeBindings only points it
     * at the current fragment through setValue.
     */
    private com.lanrafen.account.databinding.AccountConfirmOldPhoneFragmentBindingImpl.OnClickListenerImpl1 mDataOnClickReqPhoneCodeAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Carries edits the other way, from etCode into data.txt_code. If data or txt_code is
        // null, the typed text is dropped. The set() call fires onChangeDataTxtCode, which marks
        // bit 0x1 and so leads to a rebind pass.
        @Override
        public void onChange() {
            // Inverse of data.txt_code.get()
            //         is data.txt_code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            // localize variables for thread safety
            // data.txt_code != null
            boolean dataTxtCodeJavaLangObjectNull = false;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.txt_code
            androidx.databinding.ObservableField<java.lang.String> dataTxtCode = null;
            // data
            com.lanrafen.account.feature.phone_modify.step1.ConfirmOldPhoneFragment data = mData;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataTxtCode = data.txt_code;

                dataTxtCodeJavaLangObjectNull = (dataTxtCode) != (null);
                if (dataTxtCodeJavaLangObjectNull) {




                    dataTxtCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // General
    private long mDirtyFlags = -1L;
    public AccountConfirmOldPhoneFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, covering indexes 0 to 14: the four bound views
        // plus the eleven ids in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AccountConfirmOldPhoneFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view arguments are picked out of the bindings array by the index each view got in
        // mapBindings.
        super(bindingComponent, root, 3
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (com.nortanex.androidutils.widget.qmui.TioShadowLayout) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            );
        // Clears the tags so the bound views no longer carry layout markers once they are located.
        this.etCode.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[3];
        this.mboundView3.setTag(null);
        this.tvReqPhoneCode.setTag(null);
        setRootTag(root);
        // Schedules a first pass in which every branch of executeBindings runs, because there is
        // no earlier state to compare against.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is included in every mask that executeBindings tests (0x1f, 0x18, 0x1b,
                // 0x1e, 0x19, 0x10). Assigning it therefore forces all branches, even though this
                // replaces any pending bits.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit, including one set after the last pass started, counts as unbound
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data belongs to this layout. For any other id the method returns false and
        // changes nothing.
        if (BR.data == variableId) {
            setData((com.lanrafen.account.feature.phone_modify.step1.ConfirmOldPhoneFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.lanrafen.account.feature.phone_modify.step1.ConfirmOldPhoneFragment Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x8 means the fragment was replaced. It forces the listeners to be rebuilt (mask
            // 0x18) and all three observable fields to be read again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings. An
        // unknown slot is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataTxtCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataTxtPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataIsStartTimer((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataTxtCode(androidx.databinding.ObservableField<java.lang.String> DataTxtCode, int fieldId) {
        // Only a whole-value change (BR._all) marks the field dirty. Any other fieldId returns
        // false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as onChangeDataTxtCode, using bit 0x2 for txt_phone.
     */
    private boolean onChangeDataTxtPhone(androidx.databinding.ObservableField<java.lang.String> DataTxtPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, using bit 0x4 for isStartTimer.
     */
    private boolean onChangeDataIsStartTimer(androidx.databinding.ObservableField<java.lang.Boolean> DataIsStartTimer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and resets them under the lock. A change that arrives during this pass
        // sets fresh bits and is handled in the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataGetLength762CharSequenceDataTxtCodeFlag = 0;
        boolean dataTxtPhoneIncludes = false;
        java.lang.String dataTxtPhoneGetJavaLangObjectNull = null;
        java.lang.Boolean dataIsStartTimerGet = null;
        boolean dataIsStartTimerGetInvert = false;
        boolean dataTxtPhoneGetJavaLangObjectNull1 = false;
        java.lang.String dataTxtCodeGet = null;
        java.lang.String dataTxtPhoneGet = null;
        com.lanrafen.account.feature.phone_modify.step1.ConfirmOldPhoneFragment data = mData;
        com.lanrafen.account.databinding.AccountConfirmOldPhoneFragmentBindingImpl.OnClickListenerImpl dataOnClickOkAndroidViewViewOnClickListener = null;
        com.lanrafen.account.databinding.AccountConfirmOldPhoneFragmentBindingImpl.OnClickListenerImpl1 dataOnClickReqPhoneCodeAndroidViewViewOnClickListener1 = null;
        androidx.databinding.ObservableField<java.lang.String> dataTxtCode = null;
        boolean dataGetLength762CharSequenceDataTxtCodeFlagDataTxtPhoneIncludes = false;
        androidx.databinding.ObservableField<java.lang.String> dataTxtPhone = null;
        androidx.databinding.ObservableField<java.lang.Boolean> dataIsStartTimer = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // Listeners depend only on which fragment is bound, so they are refreshed only on a
            // fragment change or a full rebind. If data is null, both locals stay null and the
            // views lose their click listeners below.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (data != null) {
                        // read data::onClick_ok
                        dataOnClickOkAndroidViewViewOnClickListener = (((mDataOnClickOkAndroidViewViewOnClickListener == null) ? (mDataOnClickOkAndroidViewViewOnClickListener = new com.lanrafen.account.databinding.AccountConfirmOldPhoneFragmentBindingImpl.OnClickListenerImpl()) : mDataOnClickOkAndroidViewViewOnClickListener).setValue(data));
                        // read data::onClick_reqPhoneCode
                        dataOnClickReqPhoneCodeAndroidViewViewOnClickListener1 = (((mDataOnClickReqPhoneCodeAndroidViewViewOnClickListener == null) ? (mDataOnClickReqPhoneCodeAndroidViewViewOnClickListener = new com.lanrafen.account.databinding.AccountConfirmOldPhoneFragmentBindingImpl.OnClickListenerImpl1()) : mDataOnClickReqPhoneCodeAndroidViewViewOnClickListener).setValue(data));
                    }
            }
            // Mask 0x1b covers code, phone, data and full. The code is read again even when only
            // the phone changed, because the OK state combines both.
            if ((dirtyFlags & 0x1bL) != 0) {


                    // read data.txt_code
                    dataTxtCode = data != null ? data.txt_code : null;

                    // Registering the current txt_code object in slot 0 is what routes its later
                    // set() calls to onChangeDataTxtCode.
                    updateRegistration(0, dataTxtCode);


                    if (dataTxtCode != null) {
                        // read data.txt_code.get()
                        dataTxtCodeGet = dataTxtCode.get();
                    }


                    // read !TextUtils.isEmpty(data.txt_code.get())
                    dataGetLength762CharSequenceDataTxtCodeFlagDataTxtPhoneIncludes = !android.text.TextUtils.isEmpty(dataTxtCodeGet);
                // These are local bits that exist only during this pass and steer the later
                // branches. 0x100 means the code is non-empty, 0x80 means it is empty.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(dataGetLength762CharSequenceDataTxtCodeFlagDataTxtPhoneIncludes) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            else {

                    // read !TextUtils.isEmpty(data.txt_code.get())
                    dataGetLength762CharSequenceDataTxtCodeFlagDataTxtPhoneIncludes = false;
            }
            // Mask 0x1e covers phone, timer, data and full. These are the inputs to the enabled
            // state of tvReqPhoneCode.
            if ((dirtyFlags & 0x1eL) != 0) {


                    // read data.txt_phone
                    dataTxtPhone = data != null ? data.txt_phone : null;

                    updateRegistration(1, dataTxtPhone);


                    if (dataTxtPhone != null) {
                        // read data.txt_phone.get()
                        dataTxtPhoneGet = dataTxtPhone.get();
                    }


                    // read !TextUtils.isEmpty(data.txt_phone.get())
                    dataTxtPhoneIncludes = !android.text.TextUtils.isEmpty(dataTxtPhoneGet);
                // 0x40 (phone non-empty) is what causes isStartTimer to be read further down. 0x20
                // means the phone is empty.
                if((dirtyFlags & 0x1eL) != 0) {
                    if(dataTxtPhoneIncludes) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
        }
        int dataGetLength762CharSequenceDataTxtCodeFlag2 = 0;
        int roomGen5 = 0;
        // The length check runs only when the code is non-empty. For example, "1234" has length 4,
        // 4 <= 6 holds, so roomGen5 becomes 1.
        if ((dirtyFlags & 0x100L) != 0) {
                if (dataTxtCodeGet != null) {
                    // read data.txt_code.get().length()
                    dataGetLength762CharSequenceDataTxtCodeFlag2 = dataTxtCodeGet.length();
                    // read data.txt_code.get().length() <= 6
                    roomGen5 = ((dataGetLength762CharSequenceDataTxtCodeFlag2) <= (6)) ? 1 : 0;
                }

            // From here on the variable holds a 1 or 0 flag, not the length. It stays 0 if the
            // text was null.
            dataGetLength762CharSequenceDataTxtCodeFlag2 = roomGen5;
        }

        // The combined result is nonzero only when the code is non-empty and at most 6 characters.
        // "123456" gives 1, while "1234567" and "" give 0.
        if ((dirtyFlags & 0x1bL) != 0) {

                // read !TextUtils.isEmpty(data.txt_code.get()) && data.txt_code.get().length() <= 6
                dataGetLength762CharSequenceDataTxtCodeFlag = (((dataGetLength762CharSequenceDataTxtCodeFlagDataTxtPhoneIncludes)) ? (dataGetLength762CharSequenceDataTxtCodeFlag2) : 0);
            // 0x400 means the code is acceptable, 0x200 means it is not.
            if((dirtyFlags & 0x1bL) != 0) {
                if(dataGetLength762CharSequenceDataTxtCodeFlag != 0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // Holds the OK button's enabled state: code acceptable and phone non-empty.
        boolean dataTxtPhoneIncludes1 = false;
        // The phone matters for the OK button only once the code is acceptable, so it is read
        // again only in that case.
        if ((dirtyFlags & 0x400L) != 0) {
                if(data != null) {
                    // read data.txt_phone
                    dataTxtPhone = data.txt_phone;
                }
                updateRegistration(1, dataTxtPhone);


                if (dataTxtPhone != null) {
                    // read data.txt_phone.get()
                    dataTxtPhoneGetJavaLangObjectNull = dataTxtPhone.get();
                }


                // read !TextUtils.isEmpty(data.txt_phone.get())
                dataTxtPhoneGetJavaLangObjectNull1 = !android.text.TextUtils.isEmpty(dataTxtPhoneGetJavaLangObjectNull);
            // Can add 0x40 so the timer is still read when the phone was reached through this
            // path.
            if((dirtyFlags & 0x1eL) != 0) {
                if(dataTxtPhoneGetJavaLangObjectNull1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

            // read !TextUtils.isEmpty(data.txt_code.get()) && data.txt_code.get().length() <= 6 ? !TextUtils.isEmpty(data.txt_phone.get()) : false
            dataTxtPhoneIncludes1 = ((dataGetLength762CharSequenceDataTxtCodeFlag != 0)) ? (dataTxtPhoneGetJavaLangObjectNull1) : false;
        // The timer is read only when the phone is non-empty. An empty phone keeps tvReqPhoneCode
        // disabled whatever the timer holds.
        if ((dirtyFlags & 0x40L) != 0) {

                if(data != null) {
                    // read data.isStartTimer
                    dataIsStartTimer = data.isStartTimer;
                }
                updateRegistration(2, dataIsStartTimer);


                // safeUnbox turns a null Boolean into false, so a missing timer value counts as
                // not started and the inverted value is true.
                if (dataIsStartTimer != null) {
                    // read data.isStartTimer.get()
                    dataIsStartTimerGet = dataIsStartTimer.get();
                }


                // read !data.isStartTimer.get()
                dataIsStartTimerGetInvert = !androidx.databinding.ViewDataBinding.safeUnbox(dataIsStartTimerGet);
        }
        boolean dataIsStartTimerGetInvert2 = false;
        // For example, with a non-empty phone and isStartTimer true the result is false, so the
        // request button stays disabled while the timer runs.
        if ((dirtyFlags & 0x1eL) != 0) {
                // read !TextUtils.isEmpty(data.txt_phone.get()) && !data.isStartTimer.get()
                dataIsStartTimerGetInvert2 = ((dataTxtPhoneIncludes)) ? (dataIsStartTimerGetInvert) : false;
        }
        if ((dirtyFlags & 0x19L) != 0) {

                // Pushes the model text into etCode when the code, the fragment, or everything
                // changed (mask 0x19).
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, dataTxtCodeGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

                // The watcher object is the same for the binding's whole life, so it is installed
                // only on a full rebind.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

                // Enables OK only for a non-empty code of at most 6 characters together with a
                // non-empty phone.
                this.mboundView3.setEnabled(dataTxtPhoneIncludes1);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                this.mboundView3.setOnClickListener(dataOnClickOkAndroidViewViewOnClickListener);
                this.tvReqPhoneCode.setOnClickListener(dataOnClickReqPhoneCodeAndroidViewViewOnClickListener1);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

                // Enables the code request only for a non-empty phone while the timer is not
                // started.
                this.tvReqPhoneCode.setEnabled(dataIsStartTimerGetInvert2);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lanrafen.account.feature.phone_modify.step1.ConfirmOldPhoneFragment value;
        /**
         * Returns null for a null fragment, so the view is given no listener instead of one whose
         * onClick would reach a null value.
         */
        public OnClickListenerImpl setValue(com.lanrafen.account.feature.phone_modify.step1.ConfirmOldPhoneFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment that was set last.
            this.value.onClick_ok(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanrafen.account.feature.phone_modify.step1.ConfirmOldPhoneFragment value;
        public OnClickListenerImpl1 setValue(com.lanrafen.account.feature.phone_modify.step1.ConfirmOldPhoneFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same forwarding as OnClickListenerImpl, but to onClick_reqPhoneCode.
            this.value.onClick_reqPhoneCode(arg0); 
        }
    }
}
