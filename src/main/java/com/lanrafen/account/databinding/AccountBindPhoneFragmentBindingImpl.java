/*
 * Keeps the bind-phone screen's views in step with the observable fields of the BindPhoneFragment
 * held in mData. Setters and field callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, rereads the fields they point to,
 * re-registers them as observed, and pushes text, enabled states and click listeners to the views.
 * Bits 0x1 to 0x10 stand for the five fields, 0x20 for mData and 0x40 for a full refresh. Higher
 * bits live only inside one executeBindings pass. Text typed into the two edit texts flows back
 * through the inverse listeners into txt_code and txt_phone, which marks those fields dirty again.
 */
package com.lanrafen.account.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanrafen.account.BR;
import com.lanrafen.account.R;
import com.lanrafen.account.feature.bind_phone.BindPhoneFragment;

public class AccountBindPhoneFragmentBindingImpl extends AccountBindPhoneFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the IDs of views that no binding writes to onto slots 6 to 13 of the 14-entry array
        // that mapBindings fills. The constructor reads the root and the five bound views from
        // slots 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 6);
        sViewsWithIds.put(R.id.titleBar, 7);
        sViewsWithIds.put(R.id.ivLogo, 8);
        sViewsWithIds.put(R.id.tv_logo, 9);
        sViewsWithIds.put(R.id.tv_tip, 10);
        sViewsWithIds.put(R.id.ll_phone, 11);
        sViewsWithIds.put(R.id.ll_code, 12);
        sViewsWithIds.put(R.id.ll_ok, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The round button at slot 5. executeBindings sets its enabled state from okEnabled and gives
     * it the listener that calls onClick_ok.
     */
    @NonNull
    private final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mboundView5;
    // listeners
    private OnClickListenerImpl mDataOnClickOkAndroidViewViewOnClickListener;
    /**
     * Each listener object is created on the first bind with a non-null mData and reused
     * afterwards; setValue points it at the current fragment.
     */
    private OnClickListenerImpl1 mDataOnClickCountryCodeAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mDataOnClickReqPhoneCodeAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when etCode's text changes and copies the text into data.txt_code, doing nothing
        // while mData or its txt_code is null. Once that field is registered, the set() reaches
        // onChangeDataTxtCode, which marks bit 0x1 and schedules a rebind.
        @Override
        public void onChange() {
            // Inverse of data.txt_code
            //         is data.txt_code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            // localize variables for thread safety
            // data
            com.lanrafen.account.feature.bind_phone.BindPhoneFragment data = mData;
            // data.txt_code
            androidx.databinding.ObservableField<java.lang.String> dataTxtCode = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.txt_code != null
            boolean dataTxtCodeJavaLangObjectNull = false;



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
    /**
     * Same as the code listener above, but for etPhone and data.txt_phone; the field change marks
     * bit 0x4.
     */
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.txt_phone
            //         is data.txt_phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // data
            com.lanrafen.account.feature.bind_phone.BindPhoneFragment data = mData;
            // data.txt_phone
            androidx.databinding.ObservableField<java.lang.String> dataTxtPhone = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.txt_phone != null
            boolean dataTxtPhoneJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataTxtPhone = data.txt_phone;

                dataTxtPhoneJavaLangObjectNull = (dataTxtPhone) != (null);
                if (dataTxtPhoneJavaLangObjectNull) {




                    dataTxtPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flags, all set until the first rebind
    private long mDirtyFlags = -1L;

    public AccountBindPhoneFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the number of view slots mapBindings fills, indices 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AccountBindPhoneFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, matching registration slots 0 to 4 used in
        // onFieldChange and executeBindings.
        super(bindingComponent, root, 5
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[3]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (com.nortanex.androidutils.widget.qmui.TioShadowLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[6]
            , (com.nortanex.androidutils.widget.titlebar.WtTitleBar) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the layout tags by which mapBindings found the bound views.
        this.etCode.setTag(null);
        this.etPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[5];
        this.mboundView5.setTag(null);
        this.tvCountryCode.setTag(null);
        this.tvReqPhoneCode.setTag(null);
        // Associates this binding with its root view; invalidateAll then schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing into them. 0x40 alone suffices because every
                // mask that writes a view includes it, and it is the only bit that installs the
                // text watchers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x40 left by the constructor, means the views are stale
            // until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data variable is known here; any other id changes nothing and returns false.
        if (BR.data == variableId) {
            setData((BindPhoneFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable BindPhoneFragment Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x20 is part of every mask executeBindings tests, so a new fragment rereads all
            // five fields and rebuilds the click listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration: 0 txt_code,
        // 1 isCountryCodeReady, 2 txt_phone, 3 isStartTimer, 4 txt_country_code. Each handler sets
        // the matching bit, 0x1 through 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeDataTxtCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataIsCountryCodeReady((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeDataTxtPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataIsStartTimer((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeDataTxtCountryCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataTxtCode(androidx.databinding.ObservableField<java.lang.String> DataTxtCode, int fieldId) {
        // ObservableField reports set() with BR._all. Any other fieldId returns false, so no
        // rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIsCountryCodeReady(androidx.databinding.ObservableField<java.lang.Boolean> DataIsCountryCodeReady, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTxtPhone(androidx.databinding.ObservableField<java.lang.String> DataTxtPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIsStartTimer(androidx.databinding.ObservableField<java.lang.Boolean> DataIsStartTimer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTxtCountryCode(androidx.databinding.ObservableField<java.lang.String> DataTxtCountryCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under the lock, so a field change that arrives
        // during this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindPhoneFragment data = mData;
        OnClickListenerImpl dataOnClickOkAndroidViewViewOnClickListener;
        OnClickListenerImpl1 dataOnClickCountryCodeAndroidViewViewOnClickListener;
        OnClickListenerImpl2 dataOnClickReqPhoneCodeAndroidViewViewOnClickListener;
        ObservableField<String> dataTxtCode;
        String dataTxtCodeGet;
        boolean dataIsCountryCodeReadyGet;
        ObservableField<String> dataTxtPhone;
        String dataTxtPhoneGet;
        String dataTxtCountryCodeGet;

        // 0x7f covers the five field bits plus 0x20 and 0x40. With none of them set, every local
        // falls back to null or false in the else branch.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Listeners are rebuilt only when mData itself changed or on a full refresh. With
            // mData null they all become null, which removes the click handlers further down.
            if ((dirtyFlags & 0x60L) != 0 && data != null) {
                // read data::onClick_ok
                if (mDataOnClickOkAndroidViewViewOnClickListener == null) {
                    mDataOnClickOkAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                dataOnClickOkAndroidViewViewOnClickListener = mDataOnClickOkAndroidViewViewOnClickListener.setValue(data);
                // read data::onClick_countryCode
                if (mDataOnClickCountryCodeAndroidViewViewOnClickListener == null) {
                    mDataOnClickCountryCodeAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                dataOnClickCountryCodeAndroidViewViewOnClickListener = mDataOnClickCountryCodeAndroidViewViewOnClickListener.setValue(data);
                // read data::onClick_reqPhoneCode
                if (mDataOnClickReqPhoneCodeAndroidViewViewOnClickListener == null) {
                    mDataOnClickReqPhoneCodeAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                dataOnClickReqPhoneCodeAndroidViewViewOnClickListener = mDataOnClickReqPhoneCodeAndroidViewViewOnClickListener.setValue(data);
            }
            else {
                dataOnClickOkAndroidViewViewOnClickListener = null;
                dataOnClickCountryCodeAndroidViewViewOnClickListener = null;
                dataOnClickReqPhoneCodeAndroidViewViewOnClickListener = null;
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (data != null) {
                    // read data.txt_code
                    dataTxtCode = data.txt_code;
                }
                else {
                    dataTxtCode = null;
                }
                // Moves the slot-0 observer to the current field object, or drops it when the
                // field or mData is null, so later set() calls on that object reach onFieldChange.
                updateRegistration(0, dataTxtCode);
                if (dataTxtCode != null) {
                    // read data.txt_code.get()
                    dataTxtCodeGet = dataTxtCode.get();
                }
                else {
                    dataTxtCodeGet = null;
                }
            }
            else {
                dataTxtCode = null;
                dataTxtCodeGet = null;
            }
            // Mask 0x6f is wider than this field's own bit 0x2 because both derived button states
            // depend on it; a change to the code, phone or timer must recompute them. The result
            // is recorded as bit 0x4000 for true or 0x2000 for false, for this pass only.
            if ((dirtyFlags & 0x6fL) != 0) {
                ObservableField<Boolean> dataIsCountryCodeReady;
                if (data != null) {
                    // read data.isCountryCodeReady
                    dataIsCountryCodeReady = data.isCountryCodeReady;
                }
                else {
                    dataIsCountryCodeReady = null;
                }
                updateRegistration(1, dataIsCountryCodeReady);
                // read safeUnbox(data.isCountryCodeReady.get())
                dataIsCountryCodeReadyGet = ViewDataBinding.safeUnbox(dataIsCountryCodeReady != null ? dataIsCountryCodeReady.get() : null);
                if (dataIsCountryCodeReadyGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            else {
                dataIsCountryCodeReadyGet = false;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (data != null) {
                    // read data.txt_phone
                    dataTxtPhone = data.txt_phone;
                }
                else {
                    dataTxtPhone = null;
                }
                updateRegistration(2, dataTxtPhone);
                if (dataTxtPhone != null) {
                    // read data.txt_phone.get()
                    dataTxtPhoneGet = dataTxtPhone.get();
                }
                else {
                    dataTxtPhoneGet = null;
                }
            }
            else {
                dataTxtPhone = null;
                dataTxtPhoneGet = null;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableField<String> dataTxtCountryCode;
                if (data != null) {
                    // read data.txt_country_code
                    dataTxtCountryCode = data.txt_country_code;
                }
                else {
                    dataTxtCountryCode = null;
                }
                updateRegistration(4, dataTxtCountryCode);
                if (dataTxtCountryCode != null) {
                    // read data.txt_country_code.get()
                    dataTxtCountryCodeGet = dataTxtCountryCode.get();
                }
                else {
                    dataTxtCountryCodeGet = null;
                }
            }
            else {
                dataTxtCountryCodeGet = null;
            }
        }
        else {
            dataOnClickOkAndroidViewViewOnClickListener = null;
            dataOnClickCountryCodeAndroidViewViewOnClickListener = null;
            dataTxtCountryCodeGet = null;
            dataIsCountryCodeReadyGet = false;
            dataTxtPhone = null;
            dataTxtPhoneGet = null;
            dataOnClickReqPhoneCodeAndroidViewViewOnClickListener = null;
            dataTxtCode = null;
            dataTxtCodeGet = null;
        }
        // country code is ready and the phone number is not empty
        boolean phoneReady;
        // phoneReady means the country code is ready and txt_phone is not empty. The phone is read
        // only when 0x4000 marked the country code ready. Example: ready and an empty phone give
        // false; ready and a non-empty phone give true.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (data != null) {
                // read data.txt_phone
                dataTxtPhone = data.txt_phone;
            }
            // Reads and registers the phone here as well, because a pass triggered only by the
            // code, country-ready or timer bit skips the txt_phone block above.
            updateRegistration(2, dataTxtPhone);
            if (dataTxtPhone != null) {
                // read data.txt_phone.get()
                dataTxtPhoneGet = dataTxtPhone.get();
            }
            phoneReady = !TextUtils.isEmpty(dataTxtPhoneGet);
        }
        else {
            phoneReady = false;
        }
        if ((dirtyFlags & 0x6fL) != 0) {
            // Forces phoneReady to false when the country code is not ready. The result is
            // recorded as 0x400 or 0x200 for the request-code button (mask 0x6e) and as 0x1000 or
            // 0x800 for the ok button (mask 0x67).
            if (!dataIsCountryCodeReadyGet) {
                phoneReady = false;
            }
            if ((dirtyFlags & 0x6eL) != 0) {
                if (phoneReady) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x67L) != 0) {
                if (phoneReady) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        else {
            phoneReady = false;
        }
        boolean codeFilled;
        // The code is tested for emptiness only when phoneReady held on the ok-button path (bit
        // 0x1000); a null or empty code gives false.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (data != null) {
                // read data.txt_code
                dataTxtCode = data.txt_code;
            }
            updateRegistration(0, dataTxtCode);
            if (dataTxtCode != null) {
                // read data.txt_code.get()
                dataTxtCodeGet = dataTxtCode.get();
            }
            codeFilled = !TextUtils.isEmpty(dataTxtCodeGet);
        }
        else {
            codeFilled = false;
        }
        boolean codeLengthValid;
        boolean reqPhoneCodeEnabled;
        // Bit 0x400 means phoneReady on the request-code path, and the link is then enabled only
        // while isStartTimer is false or null. Example: with the country ready and the phone
        // filled, timer true disables it and timer false enables it.
        if ((dirtyFlags & 0x400L) != 0) {
            ObservableField<Boolean> dataIsStartTimer;
            if (data != null) {
                // read data.isStartTimer
                dataIsStartTimer = data.isStartTimer;
            }
            else {
                dataIsStartTimer = null;
            }
            updateRegistration(3, dataIsStartTimer);
            // read safeUnbox(data.isStartTimer.get())
            boolean dataIsStartTimerGet = ViewDataBinding.safeUnbox(dataIsStartTimer != null ? dataIsStartTimer.get() : null);
            codeLengthValid = true;
            reqPhoneCodeEnabled = !dataIsStartTimerGet;
        }
        else {
            codeLengthValid = true;
            reqPhoneCodeEnabled = false;
        }
        // Clears reqPhoneCodeEnabled when the phone is not ready or none of the bits behind that
        // link changed.
        if ((dirtyFlags & 0x6eL) == 0 || !phoneReady) {
            reqPhoneCodeEnabled = false;
        }
        // codeFilled survives only when phoneReady holds. Its outcome is recorded as 0x100 or
        // 0x80, so the length check below runs only for a filled code.
        if ((dirtyFlags & 0x67L) != 0) {
            if (!phoneReady) {
                codeFilled = false;
            }
            if (codeFilled) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        else {
            codeFilled = false;
        }
        // Reached only with a ready phone and a non-empty code. A length over 6 clears
        // codeLengthValid, so 123456 keeps the ok button enabled and 1234567 disables it. Without
        // bit 0x100, codeLengthValid is false.
        if ((dirtyFlags & 0x100L) != 0) {
            if (data != null) {
                // read data.txt_code
                dataTxtCode = data.txt_code;
            }
            updateRegistration(0, dataTxtCode);
            if (dataTxtCode != null) {
                // read data.txt_code.get()
                dataTxtCodeGet = dataTxtCode.get();
            }
            // the code may have at most 6 characters
            if (dataTxtCodeGet != null && dataTxtCodeGet.length() > 6) {
                codeLengthValid = false;
            }
        }
        else {
            codeLengthValid = false;
        }
        long okEnabledFlags = dirtyFlags & 0x67L;
        // Parsed as (okEnabledFlags != 0 && codeFilled) ? codeLengthValid : false. The button is
        // enabled only with the country code ready, a non-empty phone and a code of 1 to 6
        // characters.
        boolean okEnabled = okEnabledFlags != 0 && codeFilled ? codeLengthValid : false;
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.etCode, dataTxtCodeGet);
        }
        // The inverse text listeners are installed only on a full refresh, bit 0x40.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etCode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.etPhone, dataTxtPhoneGet);
        }
        // The ok button's enabled state is written only when one of its inputs (code,
        // country-ready, phone, data or full refresh) changed.
        if (okEnabledFlags != 0) {
            this.mboundView5.setEnabled(okEnabled);
        }
        // Null listeners from a null mData remove the click handling from all three views.
        if ((dirtyFlags & 0x60L) != 0) {
            this.mboundView5.setOnClickListener(dataOnClickOkAndroidViewViewOnClickListener);
            this.tvCountryCode.setOnClickListener(dataOnClickCountryCodeAndroidViewViewOnClickListener);
            this.tvReqPhoneCode.setOnClickListener(dataOnClickReqPhoneCodeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.tvCountryCode, dataTxtCountryCodeGet);
        }
        // Covers country-ready, phone, timer, data and full refresh, the inputs of
        // reqPhoneCodeEnabled.
        if ((dirtyFlags & 0x6eL) != 0) {
            this.tvReqPhoneCode.setEnabled(reqPhoneCodeEnabled);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lanrafen.account.feature.bind_phone.BindPhoneFragment value;
        public OnClickListenerImpl setValue(com.lanrafen.account.feature.bind_phone.BindPhoneFragment value) {
            this.value = value;
            // Returns null for a null fragment, so executeBindings installs no listener rather
            // than one holding a null fragment.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the fragment stored by the last setValue.
            value.onClick_ok(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanrafen.account.feature.bind_phone.BindPhoneFragment value;
        public OnClickListenerImpl1 setValue(com.lanrafen.account.feature.bind_phone.BindPhoneFragment value) {
            this.value = value;
            // Same contract as OnClickListenerImpl.setValue; here the click goes to
            // onClick_countryCode.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onClick_countryCode(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.lanrafen.account.feature.bind_phone.BindPhoneFragment value;
        public OnClickListenerImpl2 setValue(com.lanrafen.account.feature.bind_phone.BindPhoneFragment value) {
            this.value = value;
            // Same contract as OnClickListenerImpl.setValue; here the click goes to
            // onClick_reqPhoneCode.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onClick_reqPhoneCode(arg0); 
        }
    }
}
