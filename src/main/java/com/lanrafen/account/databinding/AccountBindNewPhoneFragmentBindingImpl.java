/*
 * Keeps the views of the bind-new-phone screen in step with the observable fields of the
 * BindNewPhoneFragment held in mData, in both directions. setData, invalidateAll and onFieldChange
 * each OR a bit into mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits and refreshes only the views whose masks match. Typing in the phone and code boxes
 * flows back through the two InverseBindingListener fields into txt_phone and txt_code. The OK
 * button and the request-code view are each enabled only when their conditions on those fields
 * hold.
 */
package com.lanrafen.account.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanrafen.account.BR;
import com.lanrafen.account.R;
import com.lanrafen.account.feature.phone_modify.step2.BindNewPhoneFragment;

/**
 * Bits of mDirtyFlags: 0x1 isCountryCodeReady, 0x2 txt_phone, 0x4 isStartTimer, 0x8
 * txt_country_code, 0x10 txt_code, 0x20 the data variable and 0x40 full invalidation. Bits from
 * 0x80 up to 0x10000 are set only on the local copy inside executeBindings, where they record
 * which side of a condition was taken.
 */
public class AccountBindNewPhoneFragmentBindingImpl extends AccountBindNewPhoneFragmentBinding {

    /**
     * Null because the layout passes no included bindings to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These views have an id but no binding expression. Each id gets a fixed slot, 6 to 16, in
        // the 17-entry array built by mapBindings, while slots 0 to 5 hold the tagged views that
        // expressions bind.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_point1, 6);
        sViewsWithIds.put(R.id.iv_point2, 7);
        sViewsWithIds.put(R.id.iv_point3, 8);
        sViewsWithIds.put(R.id.v_line1, 9);
        sViewsWithIds.put(R.id.v_line2, 10);
        sViewsWithIds.put(R.id.tv_text1, 11);
        sViewsWithIds.put(R.id.tv_text2, 12);
        sViewsWithIds.put(R.id.tv_text3, 13);
        sViewsWithIds.put(R.id.ll_phone, 14);
        sViewsWithIds.put(R.id.ll_code, 15);
        sViewsWithIds.put(R.id.ll_ok, 16);
    }


    /**
     * Runs when the text of etCode changes and copies that text into data.txt_code. It does
     * nothing when no data is set or txt_code is null. The set then reports a change on field 4,
     * so etCode is rebound from the value it just produced.
     */
    private InverseBindingListener etCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.txt_code.get()
            String etCodeandroidTextGet = TextViewBindingAdapter.getTextString(etCode);
            BindNewPhoneFragment data = mData;
            ObservableField<String> dataTxtCodeGet = null;
            if (data != null) {
                dataTxtCodeGet = data.txt_code;

                if (dataTxtCodeGet != null) {
                    // data.txt_code set
                    dataTxtCodeGet.set(etCodeandroidTextGet);
                }
            }
        }
    };
    /**
     * Same as the code listener, copying the text of etPhone into data.txt_phone, which reports a
     * change on field 1.
     */
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.txt_phone.get()
            String etPhoneandroidTextGet = TextViewBindingAdapter.getTextString(etPhone);
            BindNewPhoneFragment data = mData;
            ObservableField<String> dataTxtPhoneGet = null;
            if (data != null) {
                dataTxtPhoneGet = data.txt_phone;

                if (dataTxtPhoneGet != null) {
                    // data.txt_phone set
                    dataTxtPhoneGet.set(etPhoneandroidTextGet);
                }
            }
        }
    };
    /**
     * Root of the layout, slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * OK button, slot 5: executeBindings sets its enabled state and its click listener.
     */
    @NonNull
    private final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mboundView5;
    /**
     * Cached listener objects, created lazily in executeBindings and kept across rebinds; setValue
     * points each one at the current data instead of replacing it.
     */
    @Nullable
    private OnClickListenerImpl mDataOnClickCountryCodeAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mDataOnClickReqPhoneCodeAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mDataOnClickOkAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the root and fills a 17-slot array, placing tagged views by their tag
     * index and id-only views by sViewsWithIds, then hands the array to the private constructor.
     */
    public AccountBindNewPhoneFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    /**
     * The count of 5 passed to super matches the five ObservableField slots, 0 to 4, used by
     * updateRegistration and onFieldChange.
     */
    private AccountBindNewPhoneFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[3]
                , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[2]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[15]
                , (com.nortanex.androidutils.widget.qmui.TioShadowLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[10]
        );
        // Clears the binding tags from the bound views once they have been captured.
        this.etCode.setTag(null);
        this.etPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[5];
        this.mboundView5.setTag(null);
        this.tvCountryCode.setTag(null);
        this.tvReqPhoneCode.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns 0x40 rather than ORing it in. Every mask tested in executeBindings includes
        // 0x40, so this one bit refreshes every view, and only this bit attaches the text
        // watchers.
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the lone 0x40 left by the constructor, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the data variable is known here; any other id returns false, so the caller can tell
        // the value was not applied.
        if (BR.data == variableId) {
            setData((com.lanrafen.account.feature.phone_modify.step2.BindNewPhoneFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.lanrafen.account.feature.phone_modify.step2.BindNewPhoneFragment Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0
        // isCountryCodeReady, 1 txt_phone, 2 isStartTimer, 3 txt_country_code and 4 txt_code.
        // Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeDataIsCountryCodeReady((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeDataTxtPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeDataIsStartTimer((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeDataTxtCountryCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeDataTxtCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDataIsCountryCodeReady(androidx.databinding.ObservableField<java.lang.Boolean> DataIsCountryCodeReady, int fieldId) {
        // ObservableField.set reports its change as BR._all, so only that id marks the field
        // dirty. The four handlers below follow the same pattern with their own bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataTxtPhone(androidx.databinding.ObservableField<java.lang.String> DataTxtPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataIsStartTimer(androidx.databinding.ObservableField<java.lang.Boolean> DataIsStartTimer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataTxtCountryCode(androidx.databinding.ObservableField<java.lang.String> DataTxtCountryCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataTxtCode(androidx.databinding.ObservableField<java.lang.String> DataTxtCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that lands during this pass
        // sets fresh bits and schedules another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanrafen.account.feature.phone_modify.step2.BindNewPhoneFragment data = mData;
        boolean dataIsCountryCodeReadyGet = false;
        OnClickListenerImpl dataOnClickCountryCodeListener = null;
        OnClickListenerImpl1 dataOnClickReqPhoneCodeListener = null;
        OnClickListenerImpl2 dataOnClickOkListener = null;
        androidx.databinding.ObservableField<java.lang.String> dataTxtPhone = null;
        java.lang.String dataTxtPhoneGet = null;
        java.lang.String dataTxtCountryCodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> dataTxtCode = null;
        java.lang.String dataTxtCodeGet = null;

        // 0x7f covers all seven input bits; the derived branch bits are set only further down.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x77 is the union of the two masks that need isCountryCodeReady: 0x73 for the OK
            // button and 0x67 for the request-code view.
            if ((dirtyFlags & 0x77L) != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> dataIsCountryCodeReady = null;
                if (data != null) {
                    // data.isCountryCodeReady
                    dataIsCountryCodeReady = data.isCountryCodeReady;
                }
                // Registers slot 0 against whatever field the current data holds, so later changes
                // to that field reach onFieldChange.
                updateRegistration(0, dataIsCountryCodeReady);

                // read data.isCountryCodeReady.get()
                dataIsCountryCodeReadyGet = ViewDataBinding.safeUnbox(dataIsCountryCodeReady != null ? dataIsCountryCodeReady.get() : null);

                // Records the ready branch for the OK path: 0x4000 when ready, 0x2000 when not.
                // The next block does the same for the request-code path with 0x10000 and 0x8000.
                if ((dirtyFlags & 0x73L) != 0) {
                    if (dataIsCountryCodeReadyGet) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x67L) != 0) {
                    if (dataIsCountryCodeReadyGet) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }
            // Listeners are prepared only when there is a fragment. With null data the locals stay
            // null, and the click listeners are removed further down.
            if ((dirtyFlags & 0x60L) != 0 && data != null) {
                if (mDataOnClickCountryCodeAndroidViewViewOnClickListener == null) {
                    mDataOnClickCountryCodeAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                dataOnClickCountryCodeListener = mDataOnClickCountryCodeAndroidViewViewOnClickListener.setValue(data);
                if (mDataOnClickReqPhoneCodeAndroidViewViewOnClickListener == null) {
                    mDataOnClickReqPhoneCodeAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                dataOnClickReqPhoneCodeListener = mDataOnClickReqPhoneCodeAndroidViewViewOnClickListener.setValue(data);
                if (mDataOnClickOkAndroidViewViewOnClickListener == null) {
                    mDataOnClickOkAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                dataOnClickOkListener = mDataOnClickOkAndroidViewViewOnClickListener.setValue(data);
            }

            // 0x62 covers a change of txt_phone or of the data, plus full invalidation.
            if ((dirtyFlags & 0x62L) != 0) {
                if (data != null) {
                    // data.txt_phone
                    dataTxtPhone = data.txt_phone;
                }
                updateRegistration(1, dataTxtPhone);

                if (dataTxtPhone != null) {
                    // read data.txt_phone.get()
                    dataTxtPhoneGet = dataTxtPhone.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> dataTxtCountryCode = null;
                if (data != null) {
                    // data.txt_country_code
                    dataTxtCountryCode = data.txt_country_code;
                }
                updateRegistration(3, dataTxtCountryCode);

                if (dataTxtCountryCode != null) {
                    // read data.txt_country_code.get()
                    dataTxtCountryCodeGet = dataTxtCountryCode.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (data != null) {
                    // data.txt_code
                    dataTxtCode = data.txt_code;
                }
                updateRegistration(4, dataTxtCode);

                if (dataTxtCode != null) {
                    // read data.txt_code.get()
                    dataTxtCodeGet = dataTxtCode.get();
                }
            }
        }

        boolean dataTxtPhoneNotEmpty = false;
        // Phone emptiness is checked here only on the ready branch of the request-code path;
        // TextUtils.isEmpty treats null as empty.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (data != null) {
                dataTxtPhone = data.txt_phone;
            }
            updateRegistration(1, dataTxtPhone);
            if (dataTxtPhone != null) {
                dataTxtPhoneGet = dataTxtPhone.get();
            }
            // !android.text.TextUtils.isEmpty(data.txt_phone.get())
            dataTxtPhoneNotEmpty = !TextUtils.isEmpty(dataTxtPhoneGet);
        }
        boolean readyAndDataTxtCodeNotEmpty = false;
        // Runs only on the ready branch of the OK path, so code emptiness is never evaluated while
        // the country code is not ready.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (data != null) {
                dataTxtCode = data.txt_code;
            }
            updateRegistration(4, dataTxtCode);
            if (dataTxtCode != null) {
                dataTxtCodeGet = dataTxtCode.get();
            }
            // !android.text.TextUtils.isEmpty(data.txt_code.get())
            readyAndDataTxtCodeNotEmpty = !TextUtils.isEmpty(dataTxtCodeGet);
        }
        // Combines ready with a non-empty code and records the outcome: 0x100 when true, which
        // leads to the length test, and 0x80 when false.
        if ((dirtyFlags & 0x73L) != 0) {
            // data.isCountryCodeReady.get() && !android.text.TextUtils.isEmpty(data.txt_code.get())
            if (!dataIsCountryCodeReadyGet) {
                readyAndDataTxtCodeNotEmpty = false;
            }
            if (readyAndDataTxtCodeNotEmpty) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
        } else {
            readyAndDataTxtCodeNotEmpty = false;
        }
        boolean readyAndDataTxtPhoneNotEmpty = false;
        // Combines ready with a non-empty phone; 0x1000 sends control on to the timer read.
        if ((dirtyFlags & 0x67L) != 0) {
            // data.isCountryCodeReady.get() && !android.text.TextUtils.isEmpty(data.txt_phone.get())
            readyAndDataTxtPhoneNotEmpty = dataIsCountryCodeReadyGet ? dataTxtPhoneNotEmpty : false;
            if (readyAndDataTxtPhoneNotEmpty) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
        }
        boolean dataIsStartTimerNotStarted = false;
        // isStartTimer is read only after ready and non-empty phone have both held. A null field
        // or null value counts as not started, which gives true.
        if ((dirtyFlags & 0x1000L) != 0) {
            androidx.databinding.ObservableField<java.lang.Boolean> dataIsStartTimer = null;
            if (data != null) {
                // data.isStartTimer
                dataIsStartTimer = data.isStartTimer;
            }
            updateRegistration(2, dataIsStartTimer);
            // !data.isStartTimer.get()
            dataIsStartTimerNotStarted = !ViewDataBinding.safeUnbox(dataIsStartTimer != null ? dataIsStartTimer.get() : null);
        }
        boolean dataTxtCodeLengthAtMost6 = false;
        // Length test on the code: "123456" has length 6 and passes, while "1234567" has length 7
        // and fails. A null code passes here, but it has already failed the non-empty test.
        if ((dirtyFlags & 0x100L) != 0) {
            if (data != null) {
                dataTxtCode = data.txt_code;
            }
            updateRegistration(4, dataTxtCode);
            if (dataTxtCode != null) {
                dataTxtCodeGet = dataTxtCode.get();
            }
            // data.txt_code.get().length() <= 6
            dataTxtCodeLengthAtMost6 = dataTxtCodeGet == null || dataTxtCodeGet.length() <= 6;
        }
        // Chains the length result behind ready and non-empty code. 0x400 sends control on to the
        // phone check; 0x200 stops there, and OK stays disabled.
        if ((dirtyFlags & 0x73L) != 0) {
            if (!readyAndDataTxtCodeNotEmpty) {
                dataTxtCodeLengthAtMost6 = false;
            }
            if (dataTxtCodeLengthAtMost6) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
        } else {
            dataTxtCodeLengthAtMost6 = false;
        }
        // The timer result is kept only when the request-code path was evaluated and both ready
        // and non-empty phone held; otherwise the view will be disabled.
        if ((dirtyFlags & 0x67L) == 0 || !readyAndDataTxtPhoneNotEmpty) {
            dataIsStartTimerNotStarted = false;
        }
        // Phone emptiness for the OK button, read once the code side has passed; on the 0x10000
        // path it may already have been set above.
        if ((dirtyFlags & 0x400L) != 0) {
            if (data != null) {
                dataTxtPhone = data.txt_phone;
            }
            updateRegistration(1, dataTxtPhone);
            if (dataTxtPhone != null) {
                dataTxtPhoneGet = dataTxtPhone.get();
            }
            // !android.text.TextUtils.isEmpty(data.txt_phone.get())
            dataTxtPhoneNotEmpty = !TextUtils.isEmpty(dataTxtPhoneGet);
        }
        // ok button: country code ready, code filled with at most 6 chars, phone filled
        boolean okEnabled = (dirtyFlags & 0x73L) != 0 && dataTxtCodeLengthAtMost6 && dataTxtPhoneNotEmpty;

        // 0x70 covers a change of txt_code or of the data, plus full invalidation.
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.etCode, dataTxtCodeGet);
        }
        // The watchers are attached only on a full invalidation, which the constructor starts.
        // They feed the inverse listeners above.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etCode, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etCodeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPhone, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etPhoneandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.etPhone, dataTxtPhoneGet);
        }
        // Example: ready true, code "123456" and phone "555" enable OK, while code "1234567" or an
        // empty phone disables it.
        if ((dirtyFlags & 0x73L) != 0) {
            this.mboundView5.setEnabled(okEnabled);
        }
        // When data is null the locals here are null, which clears all three click listeners.
        if ((dirtyFlags & 0x60L) != 0) {
            this.mboundView5.setOnClickListener(dataOnClickOkListener);
            this.tvCountryCode.setOnClickListener(dataOnClickCountryCodeListener);
            this.tvReqPhoneCode.setOnClickListener(dataOnClickReqPhoneCodeListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.tvCountryCode, dataTxtCountryCodeGet);
        }
        // Example: ready true, phone "555" and isStartTimer false enable the request-code view,
        // while isStartTimer true disables it.
        if ((dirtyFlags & 0x67L) != 0) {
            this.tvReqPhoneCode.setEnabled(dataIsStartTimerNotStarted);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lanrafen.account.feature.phone_modify.step2.BindNewPhoneFragment value;
        /**
         * Points the cached listener at the fragment. It returns null for a null fragment, so the
         * view gets no listener and onClick never runs with a null value.
         */
        public OnClickListenerImpl setValue(com.lanrafen.account.feature.phone_modify.step2.BindNewPhoneFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick_countryCode(view); 
        }
    }
    /**
     * Same pattern as the country-code listener, forwarding clicks to onClick_reqPhoneCode.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanrafen.account.feature.phone_modify.step2.BindNewPhoneFragment value;
        public OnClickListenerImpl1 setValue(com.lanrafen.account.feature.phone_modify.step2.BindNewPhoneFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick_reqPhoneCode(view); 
        }
    }
    /**
     * Same pattern for the OK button, forwarding clicks to onClick_ok.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.lanrafen.account.feature.phone_modify.step2.BindNewPhoneFragment value;
        public OnClickListenerImpl2 setValue(com.lanrafen.account.feature.phone_modify.step2.BindNewPhoneFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick_ok(view); 
        }
    }
}
