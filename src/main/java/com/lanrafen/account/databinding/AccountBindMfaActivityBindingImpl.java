/*
 * Binds the MFA setup screen's views to a BindMfaActivity held in mData, keeping the views and
 * five observable string fields in step. Changes are recorded as bits in mDirtyFlags: observable
 * field changes set bits 0-4, setData sets 0x20 and invalidateAll sets 0x40. executeBindings
 * snapshots and clears those bits, reads only the values the bits call for, and writes them to the
 * views. Two text watchers copy typed codes back into the activity's fields, which then queue
 * another pass. The submit button is enabled only when the new code has 6 characters and, once
 * bound, the old code has 6 as well.
 */
package com.lanrafen.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrafen.account.BR;
import com.lanrafen.account.R;

public class AccountBindMfaActivityBindingImpl extends AccountBindMfaActivityBinding  {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array; these views have ids but no bound
     * expressions and take slots 8 to 13.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 8);
        sViewsWithIds.put(R.id.titleBar, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.ivMfaQr, 11);
        sViewsWithIds.put(R.id.llOldMfaCodeTitle, 12);
        sViewsWithIds.put(R.id.llOldMfaCode, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Views in slots 0 to 7 are found through their binding tags, not their ids, and are driven by
     * executeBindings.
     */
    @NonNull
    private final android.widget.TextView codeUserText;
    @NonNull
    private final android.widget.TextView codeSecretText;
    @NonNull
    private final com.nortanex.androidutils.widget.edittext.TioEditText oldMfaCodeInput;
    @NonNull
    private final android.widget.TextView mfaCodeTitle;
    @NonNull
    private final com.nortanex.androidutils.widget.edittext.TioEditText mfaCodeInput;
    @NonNull
    private final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton submitButton;
    // variables
    private OnClickListenerImpl submitClickListener;
    /**
     * Both click listener holders are created on first use in executeBindings and reused on later
     * passes, only retargeted through setValue.
     */
    private OnClickListenerImpl1 copySecretClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener oldMfaCodeChanged = new androidx.databinding.InverseBindingListener() {
        // The watcher set up under the 0x40 bit calls this after text changes; it writes the
        // input's text into data.oldMfaCode, and that field's change notice then sets bit 0x2 and
        // schedules a rebind.
        @Override
        public void onChange() {
            // Inverse of data.oldMfaCode.get()
            //         is data.oldMfaCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(oldMfaCodeInput);
            // localize variables for thread safety
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.oldMfaCode
            androidx.databinding.ObservableField<java.lang.String> dataOldMfaCode = null;
            // data
            com.lanrafen.account.feature.mfa_bind.BindMfaActivity data = mData;
            // data != null
            dataJavaLangObjectNull = (data) != (null);
            // If there is no activity or no field, typed text is kept only in the view and nothing
            // is written back.
            if (dataJavaLangObjectNull) {
                // data.oldMfaCode
                dataOldMfaCode = data.oldMfaCode;
                if (dataOldMfaCode != null) {
                    // read data.oldMfaCode
                    // invoke setter
                    dataOldMfaCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back for the new code input into data.mfaCode, which then sets bit 0x1 through
     * onFieldChange.
     */
    private androidx.databinding.InverseBindingListener mfaCodeChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.mfaCode.get()
            //         is data.mfaCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mfaCodeInput);
            // localize variables for thread safety
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.mfaCode
            androidx.databinding.ObservableField<java.lang.String> dataMfaCode = null;
            // data
            com.lanrafen.account.feature.mfa_bind.BindMfaActivity data = mData;
            // data != null
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {
                // data.mfaCode
                dataMfaCode = data.mfaCode;
                if (dataMfaCode != null) {
                    // read data.mfaCode
                    // invoke setter
                    dataMfaCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };


    public AccountBindMfaActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 14 slots: 0 to 7 for tagged views and 8 to 13 for the views
        // listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AccountBindMfaActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable fields this binding tracks, matching registration indexes
        // 0 to 4 used in executeBindings; the superclass also receives the id-mapped views and the
        // tagged view at slot 3.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.FrameLayout) bindings[8]
            , (com.nortanex.androidutils.widget.titlebar.WtTitleBar) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        // initialize views
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tag used to locate this view, so the view no longer carries binding
        // metadata.
        this.rootLayout.setTag(null);
        this.codeUserText = (android.widget.TextView) bindings[1];
        this.codeUserText.setTag(null);
        this.codeSecretText = (android.widget.TextView) bindings[2];
        this.codeSecretText.setTag(null);
        this.oldMfaCodeInput = (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[4];
        this.oldMfaCodeInput.setTag(null);
        this.mfaCodeTitle = (android.widget.TextView) bindings[5];
        this.mfaCodeTitle.setTag(null);
        this.mfaCodeInput = (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[6];
        this.mfaCodeInput.setTag(null);
        this.submitButton = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[7];
        this.submitButton.setTag(null);
        this.tvCopySecret.setTag(null);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with 0x40, so the
        // first pass runs every update branch.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is included in every mask that executeBindings tests, so this one bit
                // causes every value to be reread and every view to be written; any pending bits
                // are overwritten.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still pending, whether it came from a field, from data,
            // or from a full invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data variable is known here; any other id returns false so the caller can tell
        // it was ignored, and a value of the wrong type fails on the cast.
        if (BR.data == variableId) {
            setData((com.lanrafen.account.feature.mfa_bind.BindMfaActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.lanrafen.account.feature.mfa_bind.BindMfaActivity Data) {
        // Null is accepted; the next pass then reads every field as null, shows empty texts and
        // removes both click listeners.
        this.mData = Data;
        synchronized(this) {
            // Bit 0x20 alone refreshes every value that depends on data, because every mask
            // checked in executeBindings except 0x40 includes it.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration: 0 mfaCode, 1 oldMfaCode, 2
        // submitText, 3 codeSecret, 4 codeUser; returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDataMfaCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataOldMfaCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataSubmitText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataCodeSecret((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDataCodeUser((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataMfaCode(androidx.databinding.ObservableField<java.lang.String> DataMfaCode, int fieldId) {
        // ObservableField.set reports changes as BR._all, so only that id marks the field dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataOldMfaCode(androidx.databinding.ObservableField<java.lang.String> DataOldMfaCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataSubmitText(androidx.databinding.ObservableField<java.lang.String> DataSubmitText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCodeSecret(androidx.databinding.ObservableField<java.lang.String> DataCodeSecret, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCodeUser(androidx.databinding.ObservableField<java.lang.String> DataCodeUser, int fieldId) {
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
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // data
        com.lanrafen.account.feature.mfa_bind.BindMfaActivity data = mData;
        // data.mfaCode
        androidx.databinding.ObservableField<java.lang.String> dataMfaCode = null;
        // data.mfaCode.get()
        java.lang.String dataMfaCodeGet = null;
        // !android.text.TextUtils.isEmpty(dataMfaCodeGet)
        boolean dataMfaCodeNotEmpty = false;
        // data.oldMfaCode
        androidx.databinding.ObservableField<java.lang.String> dataOldMfaCode = null;
        // data.oldMfaCode.get()
        java.lang.String dataOldMfaCodeGet = null;
        // data.submitText
        androidx.databinding.ObservableField<java.lang.String> dataSubmitText = null;
        // data.submitText.get()
        java.lang.String dataSubmitTextGet = null;
        // data.codeSecret
        androidx.databinding.ObservableField<java.lang.String> dataCodeSecret = null;
        // data.codeSecret.get()
        java.lang.String dataCodeSecretGet = null;
        // data.codeUser
        androidx.databinding.ObservableField<java.lang.String> dataCodeUser = null;
        // data.codeUser.get()
        java.lang.String dataCodeUserGet = null;
        // data.isBound()
        boolean dataIsBound = false;
        // data::onClick_submit
        OnClickListenerImpl dataOnClickSubmit = null;
        // data::onClick_copySecret
        OnClickListenerImpl1 dataOnClickCopySecret = null;
        // dataIsBound ? @string/j1532 : @string/j1594
        java.lang.String dataIsBoundJ1532J1594 = null;
        // dataIsBound ? @string/j1531 : @string/mfa_authenticator_code_title
        java.lang.String dataIsBoundJ1531MfaAuthenticatorCodeTitle = null;

        // 0x7f covers the five field bits plus 0x20 and 0x40; derived bits are only added inside
        // this block.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x63 includes the old code bit because the submit button's enabled state depends on
            // both codes, so a change to either code recomputes it.
            if ((dirtyFlags & 0x63L) != 0) {

                    if (data != null) {
                        // read data.mfaCode
                        dataMfaCode = data.mfaCode;
                    }
                    // Moves the change listener for index 0 onto the field now held by data;
                    // passing null drops the registration.
                    updateRegistration(0, dataMfaCode);

                    if (dataMfaCode != null) {
                        // read data.mfaCode.get()
                        dataMfaCodeGet = dataMfaCode.get();
                    }

                    // read !android.text.TextUtils.isEmpty(data.mfaCode.get())
                    dataMfaCodeNotEmpty = !android.text.TextUtils.isEmpty(dataMfaCodeGet);
                // The emptiness result is kept as bit 0x400 (non-empty) or 0x200 (empty), and that
                // bit gates the length check below.
                if ((dirtyFlags & 0x63L) != 0) {
                    if (dataMfaCodeNotEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            // The old code value is read here to fill its input; it is read again further down
            // only for the enabled check.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (data != null) {
                        // read data.oldMfaCode
                        dataOldMfaCode = data.oldMfaCode;
                    }
                    updateRegistration(1, dataOldMfaCode);

                    if (dataOldMfaCode != null) {
                        // read data.oldMfaCode.get()
                        dataOldMfaCodeGet = dataOldMfaCode.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (data != null) {
                        // read data.submitText
                        dataSubmitText = data.submitText;
                    }
                    updateRegistration(2, dataSubmitText);

                    if (dataSubmitText != null) {
                        // read data.submitText.get()
                        dataSubmitTextGet = dataSubmitText.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (data != null) {
                        // read data.codeSecret
                        dataCodeSecret = data.codeSecret;
                    }
                    updateRegistration(3, dataCodeSecret);

                    if (dataCodeSecret != null) {
                        // read data.codeSecret.get()
                        dataCodeSecretGet = dataCodeSecret.get();
                    }
            }
            // These values change only when data is replaced or everything is invalidated, not
            // when a single field changes.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (data != null) {
                        // read data.isBound()
                        dataIsBound = data.isBound();
                        // read data::onClick_submit
                        if (submitClickListener == null) {
                            submitClickListener = new OnClickListenerImpl();
                        }
                        // setValue returns null when data is null, so the views later get a null
                        // listener.
                        dataOnClickSubmit = submitClickListener.setValue(data);
                        // read data::onClick_copySecret
                        if (copySecretClickListener == null) {
                            copySecretClickListener = new OnClickListenerImpl1();
                        }
                        dataOnClickCopySecret = copySecretClickListener.setValue(data);
                    }
                if ((dirtyFlags & 0x60L) != 0) {
                    // Records the bound branch as derived bits; 0x800 and 0x1000 are not set here.
                    if (dataIsBound) {
                            dirtyFlags |= 0x4100L;
                    }
                    else {
                            dirtyFlags |= 0x2080L;
                    }
                }
                    // read data.isBound() ? @string/j1532 : @string/j1594
                    dataIsBoundJ1532J1594 = mfaCodeInput.getResources().getString((dataIsBound) ? (R.string.j1532) : (R.string.j1594));
                    // read data.isBound() ? @string/j1531 : @string/mfa_authenticator_code_title
                    dataIsBoundJ1531MfaAuthenticatorCodeTitle = ((dataIsBound) ? (mfaCodeTitle.getResources().getString(R.string.j1531)) : (mfaCodeTitle.getResources().getString(R.string.mfa_authenticator_code_title)));
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (data != null) {
                        // read data.codeUser
                        dataCodeUser = data.codeUser;
                    }
                    updateRegistration(4, dataCodeUser);

                    if (dataCodeUser != null) {
                        // read data.codeUser.get()
                        dataCodeUserGet = dataCodeUser.get();
                    }
            }
        }
        // (!android.text.TextUtils.isEmpty(dataMfaCodeGet)) && (dataMfaCodeGet.length() == 6)
        boolean dataMfaCodeComplete = ((dirtyFlags & 0x400L) != 0) && (dataMfaCodeGet != null) && (dataMfaCodeGet.length() == 6);
        // After the check, "123456" counts as complete, while "12345" and null do not; the result
        // is kept as bit 0x40000 or 0x20000.
        if ((dirtyFlags & 0x63L) != 0) {
            if (!dataMfaCodeNotEmpty) {
                    dataMfaCodeComplete = false;
            }
            if ((dirtyFlags & 0x63L) != 0) {
                if (dataMfaCodeComplete) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        else {
                dataMfaCodeComplete = false;
        }
        // batch finished
        // data.isBound() == false
        boolean dataIsNotBound = false;
        // Re-reads isBound because a pass caused only by typing (bit 0x1) skips the 0x60 block and
        // would otherwise leave dataIsBound false.
        if ((dirtyFlags & 0x40000L) != 0) {

                if (data != null) {
                    // read data.isBound()
                    dataIsBound = data.isBound();
                }
            if ((dirtyFlags & 0x60L) != 0) {
                if (dataIsBound) {
                        dirtyFlags |= 0x4100L;
                }
                else {
                        dirtyFlags |= 0x2080L;
                }
            }

                // read data.isBound() == false
                dataIsNotBound = !dataIsBound;
            // Not bound sets 0x1000 and the old code is not needed; bound sets 0x800, which is the
            // only way the old code gets checked below.
            if ((dirtyFlags & 0x40000L) != 0) {
                if (dataIsNotBound) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // batch finished
        // !android.text.TextUtils.isEmpty(dataOldMfaCodeGet)
        boolean dataOldMfaCodeNotEmpty = false;
        // Runs only when the new code is complete and the account is bound; registration index 1
        // is set again for the same field as above.
        if ((dirtyFlags & 0x800L) != 0) {

                if (data != null) {
                    // read data.oldMfaCode
                    dataOldMfaCode = data.oldMfaCode;
                }
                updateRegistration(1, dataOldMfaCode);

                if (dataOldMfaCode != null) {
                    // read data.oldMfaCode.get()
                    dataOldMfaCodeGet = dataOldMfaCode.get();
                }

                // read !android.text.TextUtils.isEmpty(data.oldMfaCode.get())
                dataOldMfaCodeNotEmpty = !android.text.TextUtils.isEmpty(dataOldMfaCodeGet);
            if ((dirtyFlags & 0x800L) != 0) {
                if (dataOldMfaCodeNotEmpty) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // dataIsNotBound || ((!android.text.TextUtils.isEmpty(dataOldMfaCodeGet)) && (dataOldMfaCodeGet.length() == 6))
        boolean oldMfaCodeAccepted = ((dirtyFlags & 0x10000L) != 0) && (dataOldMfaCodeGet != null) && (dataOldMfaCodeGet.length() == 6);
        // Example: bound, new "123456", old "654321" gives true; bound with old "" gives false;
        // not bound gives true whatever the old code; new code incomplete gives false.
        if (((dirtyFlags & 0x800L) == 0) || !dataOldMfaCodeNotEmpty) {
                oldMfaCodeAccepted = false;
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            if (dataIsNotBound) {
                    oldMfaCodeAccepted = true;
            }
        }
        else {
                oldMfaCodeAccepted = false;
        }
        // submit is enabled once the new code has 6 digits and, when already bound, the old code too
        boolean submitEnabled = ((dirtyFlags & 0x63L) != 0) ? ((dataMfaCodeComplete) ? (oldMfaCodeAccepted) : (false)) : (false);
        // batch finished
        if ((dirtyFlags & 0x70L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeUserText, dataCodeUserGet);
        }
        // TextViewBindingAdapter.setText leaves the view unchanged when the text already matches,
        // so writing back typed text does not loop.
        if ((dirtyFlags & 0x68L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeSecretText, dataCodeSecretGet);
        }
        // Pushes the field's value into the old code input; typing changes the field through
        // oldMfaCodeChanged, which sets bit 0x2 and leads back here.
        if ((dirtyFlags & 0x62L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldMfaCodeInput, dataOldMfaCodeGet);
        }
        // The watchers do not depend on data, so they are attached only on a full invalidation
        // such as the one the constructor triggers.
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.oldMfaCodeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, this.oldMfaCodeChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mfaCodeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, this.mfaCodeChanged);

        }
        // A null data clears both click listeners because the setValue calls left them null.
        if ((dirtyFlags & 0x60L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mfaCodeTitle, dataIsBoundJ1531MfaAuthenticatorCodeTitle);
            this.mfaCodeInput.setHint(dataIsBoundJ1532J1594);
            this.submitButton.setOnClickListener(dataOnClickSubmit);
            this.tvCopySecret.setOnClickListener(dataOnClickCopySecret);
        }
        // 0x61 refreshes the new code input only for its own field, data or full changes, not when
        // the old code changes.
        if ((dirtyFlags & 0x61L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mfaCodeInput, dataMfaCodeGet);
        }
        // Uses the 0x63 mask because the enabled state depends on both codes as well as on data.
        if ((dirtyFlags & 0x63L) != 0) {
            // api target 1

                this.submitButton.setEnabled(submitEnabled);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitButton, dataSubmitTextGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity to call on click; it is replaced on each pass under bit 0x20 or 0x40.
         */
        private com.lanrafen.account.feature.mfa_bind.BindMfaActivity value;
        public OnClickListenerImpl setValue(com.lanrafen.account.feature.mfa_bind.BindMfaActivity value) {
            this.value = value;
            // Returns null for a null activity so setOnClickListener removes the listener instead
            // of installing one that would call through null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the activity's submit handler.
            this.value.onClick_submit(arg0); 
        }
    }
    /**
     * Same forwarding holder as above, but calling the activity's copy-secret handler.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanrafen.account.feature.mfa_bind.BindMfaActivity value;
        public OnClickListenerImpl1 setValue(com.lanrafen.account.feature.mfa_bind.BindMfaActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick_copySecret(arg0); 
        }
    }
    // dirty flag: bits 0-4 observable fields, bit 5 data, bit 6 full rebind, higher bits derived conditions
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
