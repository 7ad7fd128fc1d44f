/*
 * Binds the login screen's account, password and security-code edit fields both ways to three
 * observable string fields on the bound LoginActivity. It enables llOk only when the account and
 * password are both non-empty, and forwards tvLanguage clicks to the activity. Changes come in
 * through setData, onFieldChange or the three inverse text listeners, and each one sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock and pushes only the affected values into the views. The flag-mapping comment at the end of
 * the class names each bit.
 */
package com.lanrafen.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.BR;
import com.lanrafen.account.R;

public class AccountLoginActivityNewBindingImpl extends AccountLoginActivityNewBinding {

    /**
     * No layouts are included, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 6 to 18 are filled this way, and
     * the root sits in slot 0 with the expression-bearing views below slot 6, so the array needs
     * 19 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 6);
        sViewsWithIds.put(R.id.iv_top_bg, 7);
        sViewsWithIds.put(R.id.video_player, 8);
        sViewsWithIds.put(R.id.gif_view2, 9);
        sViewsWithIds.put(R.id.ivLogo, 10);
        sViewsWithIds.put(R.id.tv_logo, 11);
        sViewsWithIds.put(R.id.tv_title, 12);
        sViewsWithIds.put(R.id.tv_subtitle, 13);
        sViewsWithIds.put(R.id.tvNoAccount, 14);
        sViewsWithIds.put(R.id.ll_register, 15);
        sViewsWithIds.put(R.id.tv_codeLogin, 16);
        sViewsWithIds.put(R.id.tvForgetPwd, 17);
        sViewsWithIds.put(R.id.thirdPartyLoginView, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mDataOnClickLanguageAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etAccountandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the user edits etAccount and copies the current text into data.txt_account. It
        // does nothing while no LoginActivity is bound or txt_account is null. The set fires
        // onFieldChange with bit 0x2, and the rebind writes the same text back, which the text
        // adapter leaves alone when it is unchanged, so the round trip does not loop.
        @Override
        public void onChange() {
            // Inverse of data.txt_account.get()
            //         is data.txt_account.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAccount);
            // localize variables for thread safety
            // data.txt_account != null
            boolean dataTxtAccountJavaLangObjectNull = false;
            // data
            com.lanrafen.account.feature.login.LoginActivity data = mData;
            // data.txt_account
            androidx.databinding.ObservableField<java.lang.String> dataTxtAccount = null;
            // data != null
            boolean dataJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataTxtAccount = data.txt_account;

                dataTxtAccountJavaLangObjectNull = (dataTxtAccount) != (null);
                if (dataTxtAccountJavaLangObjectNull) {




                    dataTxtAccount.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same path for etPwd into data.txt_pwd; the resulting change event sets bit 0x1.
     */
    private androidx.databinding.InverseBindingListener etPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.txt_pwd.get()
            //         is data.txt_pwd.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPwd);
            // localize variables for thread safety
            // data.txt_pwd
            androidx.databinding.ObservableField<java.lang.String> dataTxtPwd = null;
            // data.txt_pwd != null
            boolean dataTxtPwdJavaLangObjectNull = false;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            com.lanrafen.account.feature.login.LoginActivity data = mData;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataTxtPwd = data.txt_pwd;

                dataTxtPwdJavaLangObjectNull = (dataTxtPwd) != (null);
                if (dataTxtPwdJavaLangObjectNull) {




                    dataTxtPwd.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same path for etSafecode into data.txt_safecode; the resulting change event sets bit 0x4.
     */
    private androidx.databinding.InverseBindingListener etSafecodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.txt_safecode.get()
            //         is data.txt_safecode.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSafecode);
            // localize variables for thread safety
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            com.lanrafen.account.feature.login.LoginActivity data = mData;
            // data.txt_safecode
            androidx.databinding.ObservableField<java.lang.String> dataTxtSafecode = null;
            // data.txt_safecode != null
            boolean dataTxtSafecodeJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataTxtSafecode = data.txt_safecode;

                dataTxtSafecodeJavaLangObjectNull = (dataTxtSafecode) != (null);
                if (dataTxtSafecodeJavaLangObjectNull) {




                    dataTxtSafecode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public AccountLoginActivityNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private AccountLoginActivityNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields this binding can register, matching registration
        // ids 0, 1 and 2 used in executeBindings and onFieldChange.
        super(bindingComponent, root, 3
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[2]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[3]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (com.nortanex.androidutils.widget.imageview.TioGlideImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.FrameLayout) bindings[6]
            , (com.lanrafen.account.widget.ThirdPartyLoginView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (com.lanrafen.account.widget.EmptyControlVideo) bindings[8]
            );
        // Tags on the bound views are cleared once the views have been mapped.
        this.etAccount.setTag(null);
        this.etPwd.setTag(null);
        this.etSafecode.setTag(null);
        this.llOk.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLanguage.setTag(null);
        setRootTag(root);
        // Schedules the first pass, in which bit 0x10 also attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the initial all-ones value. Bit 0x10 is part
                // of every view-update mask in executeBindings, so every view is refreshed and the
                // watchers are attached.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is accepted; any other id returns false and changes nothing.
        if (BR.data == variableId) {
            setData((com.lanrafen.account.feature.login.LoginActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the activity first and then sets bit 0x8, which is in every read mask. As a result
     * all three fields are re-read and re-registered and the language listener is rebuilt. With
     * null, each text is pushed as null and tvLanguage gets a null listener.
     */
    public void setData(@Nullable com.lanrafen.account.feature.login.LoginActivity Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding's data property.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id given to updateRegistration: 0 is the password, 1
        // the account and 2 the security code. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDataTxtPwd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataTxtAccount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataTxtSafecode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataTxtPwd(androidx.databinding.ObservableField<java.lang.String> DataTxtPwd, int fieldId) {
        // Only whole-object change events (BR._all, which ObservableField.set sends) mark bit 0x1.
        // Returning true lets the base class schedule a rebind, and any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTxtAccount(androidx.databinding.ObservableField<java.lang.String> DataTxtAccount, int fieldId) {
        // Same rule, marking bit 0x2 for the account field.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTxtSafecode(androidx.databinding.ObservableField<java.lang.String> DataTxtSafecode, int fieldId) {
        // Same rule, marking bit 0x4 for the security-code field.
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
        // Takes and zeroes the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTxtPwdGet = null;
        com.lanrafen.account.feature.login.LoginActivity data = mData;
        androidx.databinding.ObservableField<java.lang.String> dataTxtPwd = null;
        androidx.databinding.ObservableField<java.lang.String> dataTxtAccount = null;
        boolean dataTxtAccountNotEmptyAndDataTxtPwdNotEmpty = false;
        androidx.databinding.ObservableField<java.lang.String> dataTxtSafecode = null;
        // Holds true when the account text is non-empty; the password counterpart below works the
        // same way.
        boolean androidTextUtilsIsEmptyDataTxtAccountGet = false;
        boolean androidTextUtilsIsEmptyDataTxtPwdGet = false;
        java.lang.String dataTxtAccountGet = null;
        java.lang.String dataTxtSafecodeGet = null;
        OnClickListenerImpl dataOnClickLanguageAndroidViewViewOnClickListener = null;

        // 0x1f covers the five input bits: password, account, security code, data and invalidate
        // all. The branch bits 0x20 and 0x40 are only set further down.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is password, data or invalidate all; the password is re-read and its
            // registration in slot 0 is kept current.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read data.txt_pwd
                    dataTxtPwd = data != null ? data.txt_pwd : null;
                    // Re-registering on each read follows a swapped field: a new ObservableField
                    // moves the listener to it, and null drops it.
                    updateRegistration(0, dataTxtPwd);

                    // read data.txt_pwd.get()
                    if (dataTxtPwd != null) {
                        dataTxtPwdGet = dataTxtPwd.get();
                    }
            }
            // 0x1b is password, account, data or invalidate all. The account is re-read even on a
            // password-only change because llOk's enabled state needs both values.
            if ((dirtyFlags & 0x1bL) != 0) {

                    // read data.txt_account
                    dataTxtAccount = data != null ? data.txt_account : null;
                    updateRegistration(1, dataTxtAccount);

                    // read data.txt_account.get()
                    if (dataTxtAccount != null) {
                        dataTxtAccountGet = dataTxtAccount.get();
                    }

                    // read !android.text.TextUtils.isEmpty(data.txt_account.get())
                    androidTextUtilsIsEmptyDataTxtAccountGet = !android.text.TextUtils.isEmpty(dataTxtAccountGet);
                // read (!android.text.TextUtils.isEmpty(data.txt_account.get())) ? true : false


                if ((dirtyFlags & 0x1bL) != 0) {
                    // Picks branch 0x40 when the account is non-empty and 0x20 otherwise. Only the
                    // 0x40 branch reads the password for the enable check, so an empty account
                    // leaves the result false.
                    if(androidTextUtilsIsEmptyDataTxtAccountGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read data.txt_safecode
                    dataTxtSafecode = data != null ? data.txt_safecode : null;
                    updateRegistration(2, dataTxtSafecode);

                    // read data.txt_safecode.get()
                    if (dataTxtSafecode != null) {
                        dataTxtSafecodeGet = dataTxtSafecode.get();
                    }
            }
            // 0x18 is data or invalidate all, because the click listener depends only on the bound
            // activity.
            if ((dirtyFlags & 0x18L) != 0) {

                    // With null data the listener stays null, so tvLanguage's click listener is
                    // cleared below.
                    if (data != null) {
                        // read data::onClick_language
                        dataOnClickLanguageAndroidViewViewOnClickListener = (((mDataOnClickLanguageAndroidViewViewOnClickListener == null) ? (mDataOnClickLanguageAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDataOnClickLanguageAndroidViewViewOnClickListener).setValue(data));
                    }
            }
        }
            // For example, account "abc" with password "" gives branch 0x40, the password test is
            // false and llOk is disabled. Account "" with password "x" gives branch 0x20, the test
            // is skipped and llOk is disabled as well.
            if ((dirtyFlags & 0x40L) != 0) {

                    // read data.txt_pwd
                    if (data != null) {
                        dataTxtPwd = data.txt_pwd;
                    }
                    updateRegistration(0, dataTxtPwd);

                    // read data.txt_pwd.get()
                    if (dataTxtPwd != null) {
                        dataTxtPwdGet = dataTxtPwd.get();
                    }

                    // read !android.text.TextUtils.isEmpty(data.txt_pwd.get())
                    androidTextUtilsIsEmptyDataTxtPwdGet = !android.text.TextUtils.isEmpty(dataTxtPwdGet);
            }
        // Stays false unless the 0x40 branch ran and found a non-empty password.
        if ((dirtyFlags & 0x1bL) != 0) {
            // read (!android.text.TextUtils.isEmpty(data.txt_account.get())) && (!android.text.TextUtils.isEmpty(data.txt_pwd.get()))
            dataTxtAccountNotEmptyAndDataTxtPwdNotEmpty = androidTextUtilsIsEmptyDataTxtAccountGet && androidTextUtilsIsEmptyDataTxtPwdGet;
        }
        // 0x1a is account, data or invalidate all. A password-only change (0x1) does not rewrite
        // etAccount even though the account was re-read above.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAccount, dataTxtAccountGet);
        }
        // Watchers are attached only on an invalidate-all pass, which the constructor triggers.
        // They carry the inverse listeners above that copy typed text back into the fields.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAccount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAccountandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPwdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSafecode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSafecodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd, dataTxtPwdGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSafecode, dataTxtSafecodeGet);
        }
        // Uses 0x1b, the same mask under which the enable flag was computed, so the value applied
        // is always freshly computed.
        if ((dirtyFlags & 0x1bL) != 0) {

            this.llOk.setEnabled(dataTxtAccountNotEmptyAndDataTxtPwdNotEmpty);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.tvLanguage.setOnClickListener(dataOnClickLanguageAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private com.lanrafen.account.feature.login.LoginActivity value;
        /**
         * A single cached instance is re-pointed at the current activity on each rebind. For a
         * null activity it returns null, so no listener is installed.
         */
        public OnClickListenerImpl setValue(com.lanrafen.account.feature.login.LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards the click to the activity's onClick_language.
            this.value.onClick_language(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.txt_pwd
        flag 1 (0x2L): data.txt_account
        flag 2 (0x4L): data.txt_safecode
        flag 3 (0x8L): data
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): !android.text.TextUtils.isEmpty(data.txt_account.get()) is false
        flag 6 (0x40L): !android.text.TextUtils.isEmpty(data.txt_account.get()) is true
    flag mapping end*/
}
