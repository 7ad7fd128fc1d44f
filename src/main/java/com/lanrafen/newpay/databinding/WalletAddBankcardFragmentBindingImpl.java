/*
 * Binds the add-bank-card fragment layout to an AddBankCardFragment held as the data variable. It
 * routes taps on the four bank-name views, phoneTvReqCode and tvOk to the fragment's click
 * methods, and copies the txt_phone observable into phoneEtInput and back. It also enables and
 * fades phoneTvReqCode from the isStartTimer observable. setData, invalidateAll and the two field
 * callbacks record changes as bits in mDirtyFlags (0x1 txt_phone, 0x2 isStartTimer, 0x4 data, 0x8
 * full refresh) and request a rebind; executeBindings then takes and clears those bits and updates
 * only the views whose mask matches.
 */
package com.lanrafen.newpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.newpay.BR;
import com.lanrafen.newpay.R;

public class WalletAddBankcardFragmentBindingImpl extends WalletAddBankcardFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array built by mapBindings; slots 1 to 7 are
        // absent here because those views are found through their layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_changeCardType, 8);
        sViewsWithIds.put(R.id.cardNo_rl_container, 9);
        sViewsWithIds.put(R.id.cardNo_tv_title, 10);
        sViewsWithIds.put(R.id.cardNo_et_input, 11);
        sViewsWithIds.put(R.id.expiry_rl_container, 12);
        sViewsWithIds.put(R.id.expiry_tv_title, 13);
        sViewsWithIds.put(R.id.expiry_et_input, 14);
        sViewsWithIds.put(R.id.expiry_tv_tip, 15);
        sViewsWithIds.put(R.id.tail_rl_container, 16);
        sViewsWithIds.put(R.id.tail_tv_title, 17);
        sViewsWithIds.put(R.id.tail_et_input, 18);
        sViewsWithIds.put(R.id.tail_tv_tip, 19);
        sViewsWithIds.put(R.id.name_rl_container, 20);
        sViewsWithIds.put(R.id.name_tv_title, 21);
        sViewsWithIds.put(R.id.name_et_input, 22);
        sViewsWithIds.put(R.id.idNo_rl_container, 23);
        sViewsWithIds.put(R.id.idNo_tv_title, 24);
        sViewsWithIds.put(R.id.idNo_et_input, 25);
        sViewsWithIds.put(R.id.payPwd_rl_container, 26);
        sViewsWithIds.put(R.id.payPwd_tv_title, 27);
        sViewsWithIds.put(R.id.payPwd_et_input, 28);
        sViewsWithIds.put(R.id.phone_rl_container, 29);
        sViewsWithIds.put(R.id.phone_tv_title, 30);
        sViewsWithIds.put(R.id.code_rl_container, 31);
        sViewsWithIds.put(R.id.code_tv_title, 32);
        sViewsWithIds.put(R.id.code_et_input, 33);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mDataOnClickReqPhoneCodeAndroidViewViewOnClickListener;
    /**
     * Each listener object is created once and kept, so later rebinds reuse it and only swap the
     * fragment it calls.
     */
    private OnClickListenerImpl1 mDataOnClickNextAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mDataOnClickBankNameAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers

    private InverseBindingListener phoneEtInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.txt_phone
            //         is data.txt_phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEtInput);
            // localize variables for thread safety
            com.lanrafen.newpay.feature.bankcard_add.AddBankCardFragment data = mData;
            // data.txt_phone
            androidx.databinding.ObservableField<java.lang.String> dataTxtPhone = null;

            // With no fragment bound, or a fragment whose txt_phone is null, the typed text is
            // dropped and nothing is stored.
            if (data != null) {
                dataTxtPhone = data.txt_phone;
                if (dataTxtPhone != null) {
                    dataTxtPhone.set(callbackArg_0);
                }
            }
        }
    };

    public WalletAddBankcardFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 34 covers indexes 0 to 33, the highest index in sViewsWithIds being 33.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private WalletAddBankcardFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding watches: local id 0 is txt_phone
        // and id 1 is isStartTimer, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[33]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[25]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[22]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[28]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[18]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // These views were located by their binding tags, so the tags are cleared once each view
        // is captured and stay free for other use.
        this.bankNameEtInput.setTag(null);
        this.bankNameIvArrow.setTag(null);
        this.bankNameRlContainer.setTag(null);
        this.bankNameTvTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneEtInput.setTag(null);
        this.phoneTvReqCode.setTag(null);
        this.tvOk.setTag(null);
        setRootTag(root);
        // Schedules the first pass with the full-refresh bit so every view, including the text
        // watcher, is bound at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, because 0x8 already selects every block in
                // executeBindings and other pending bits add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data variable is known; any other id returns false and changes nothing.
        if (BR.data == variableId) {
            setData((com.lanrafen.newpay.feature.bankcard_add.AddBankCardFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.lanrafen.newpay.feature.bankcard_add.AddBankCardFragment Data) {
        // The field is written before the dirty bit so that a pass triggered by the bit always
        // sees the new fragment.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The casts match the local ids passed to updateRegistration in executeBindings: 0
                // for txt_phone, 1 for isStartTimer.
                return onChangeDataTxtPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataIsStartTimer((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataTxtPhone(androidx.databinding.ObservableField<java.lang.String> DataTxtPhone, int fieldId) {
        // ObservableField reports a set() as a change to BR._all; any other field id is ignored
        // and no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIsStartTimer(androidx.databinding.ObservableField<java.lang.Boolean> DataIsStartTimer, int fieldId) {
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
            // Flags are copied and cleared under the lock, so a change that arrives while views
            // are being updated sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTxtPhoneGet = null;
        boolean dataIsStartTimerGet = false;
        com.lanrafen.newpay.feature.bankcard_add.AddBankCardFragment data = mData;
        boolean dataIsStartTimerGetInt0 = false;
        androidx.databinding.ObservableField<java.lang.Boolean> dataIsStartTimer = null;
        android.view.View.OnClickListener dataOnClickReqPhoneCodeAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dataOnClickNextAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dataOnClickBankNameAndroidViewViewOnClickListener = null;
        float androidxDatabindingViewDataBindingSafeUnboxDataIsStartTimerGetFloat0Float10f = 0f;
        androidx.databinding.ObservableField<java.lang.String> dataTxtPhone = null;

        // Example: if only txt_phone changed, dirtyFlags is 0x1; 0x1 & 0xe and 0x1 & 0xc are 0,
        // while 0x1 & 0xd is nonzero, so only the phone text is reread.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xe combines the isStartTimer, data and full-refresh bits, the three events that can
            // change what isStartTimer.get() returns.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (data != null) {
                        // read data.isStartTimer
                        dataIsStartTimer = data.isStartTimer;
                    }
                    // Registers this binding as observer of the current isStartTimer field under
                    // local id 1, replacing any field watched before; a null field leaves nothing
                    // observed under that id.
                    updateRegistration(1, dataIsStartTimer);


                    // safeUnbox turns a null Boolean into false, so a missing field or a null
                    // value both count as "timer not running": the text is then enabled and fully
                    // opaque.
                    if (dataIsStartTimer != null) {
                        // read data.isStartTimer.get()
                        dataIsStartTimerGet = androidx.databinding.ViewDataBinding.safeUnbox(dataIsStartTimer.get());
                    }
                    // read !data.isStartTimer.get()
                    dataIsStartTimerGetInt0 = !(dataIsStartTimerGet);
                if((dirtyFlags & 0xeL) != 0) {
                    if(dataIsStartTimerGetInt0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(!data.isStartTimer.get())
                    androidxDatabindingViewDataBindingSafeUnboxDataIsStartTimerGetFloat0Float10f = androidx.databinding.ViewDataBinding.safeUnbox(dataIsStartTimerGetInt0) ? 1.0f : 0.3f;
            }
            // Click listeners only depend on which fragment is bound, so they are refreshed just
            // on a new data or a full refresh.
            if ((dirtyFlags & 0xcL) != 0) {

                    // With a null fragment the three locals stay null, and the block below then
                    // clears the click listeners on all six views.
                    if (data != null) {
                        // read data::onClick_reqPhoneCode
                        dataOnClickReqPhoneCodeAndroidViewViewOnClickListener = (((mDataOnClickReqPhoneCodeAndroidViewViewOnClickListener == null) ? (mDataOnClickReqPhoneCodeAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDataOnClickReqPhoneCodeAndroidViewViewOnClickListener).setValue(data));
                        // read data::onClick_next
                        dataOnClickNextAndroidViewViewOnClickListener = (((mDataOnClickNextAndroidViewViewOnClickListener == null) ? (mDataOnClickNextAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mDataOnClickNextAndroidViewViewOnClickListener).setValue(data));
                        // read data::onClick_bankName
                        dataOnClickBankNameAndroidViewViewOnClickListener = (((mDataOnClickBankNameAndroidViewViewOnClickListener == null) ? (mDataOnClickBankNameAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mDataOnClickBankNameAndroidViewViewOnClickListener).setValue(data));
                    }
            }
            // 0xd combines the txt_phone, data and full-refresh bits.
            if ((dirtyFlags & 0xdL) != 0) {


                    if (data != null) {
                        // read data.txt_phone
                        dataTxtPhone = data.txt_phone;
                    }
                    // Watching txt_phone under local id 0 is what makes a later set() on it call
                    // onChangeDataTxtPhone and rebind the EditText.
                    updateRegistration(0, dataTxtPhone);


                    if (dataTxtPhone != null) {
                        // read data.txt_phone.get()
                        dataTxtPhoneGet = dataTxtPhone.get();
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.bankNameEtInput.setOnClickListener(dataOnClickBankNameAndroidViewViewOnClickListener);
            this.bankNameIvArrow.setOnClickListener(dataOnClickBankNameAndroidViewViewOnClickListener);
            this.bankNameRlContainer.setOnClickListener(dataOnClickBankNameAndroidViewViewOnClickListener);
            this.bankNameTvTitle.setOnClickListener(dataOnClickBankNameAndroidViewViewOnClickListener);
            this.phoneTvReqCode.setOnClickListener(dataOnClickReqPhoneCodeAndroidViewViewOnClickListener);
            this.tvOk.setOnClickListener(dataOnClickNextAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The text set here fires the inverse listener, which writes the same string back to
            // txt_phone; TextViewBindingAdapter.setText skips the view when the text is unchanged,
            // which stops the round trip from repeating.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEtInput, dataTxtPhoneGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The inverse text watcher only needs attaching once, so it is tied to the
            // full-refresh bit alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEtInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneEtInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // View.setAlpha exists only from API level 11, so older platforms keep the default
                // opacity.
                if (getBuildSdkInt() >= 11) {
                    this.phoneTvReqCode.setAlpha(androidxDatabindingViewDataBindingSafeUnboxDataIsStartTimerGetFloat0Float10f);
                }
            // Example: with isStartTimer holding true, the negation is false, so the text is
            // disabled and drawn at 0.3 alpha; with false or null it is enabled at 1.0.
            this.phoneTvReqCode.setEnabled(dataIsStartTimerGetInt0);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.bankcard_add.AddBankCardFragment value;
        /**
         * Returns null for a null fragment, so the caller assigns no listener instead of one that
         * would fail on click.
         */
        public OnClickListenerImpl setValue(com.lanrafen.newpay.feature.bankcard_add.AddBankCardFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tap on phoneTvReqCode to the fragment; the other two classes below
            // differ only in the fragment method they call.
            this.value.onClick_reqPhoneCode(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.bankcard_add.AddBankCardFragment value;
        public OnClickListenerImpl1 setValue(com.lanrafen.newpay.feature.bankcard_add.AddBankCardFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick_next(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.bankcard_add.AddBankCardFragment value;
        public OnClickListenerImpl2 setValue(com.lanrafen.newpay.feature.bankcard_add.AddBankCardFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick_bankName(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
