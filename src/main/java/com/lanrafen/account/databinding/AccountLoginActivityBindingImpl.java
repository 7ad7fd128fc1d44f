/*
 * Keeps the login screen's account, password and safe-code boxes in two-way sync with three
 * ObservableField<String> members of a LoginActivity, and enables the round button at index 4 only
 * when account and password are both non-empty. Changes come in through setData and onFieldChange,
 * which OR bits into mDirtyFlags and request a rebind; executeBindings then takes and clears those
 * bits under the lock and pushes only the affected values into the views. Edits typed into the
 * boxes go back through the three InverseBindingListener fields into the matching field. Bits: 0x1
 * password, 0x2 account, 0x4 safe code, 0x8 data variable, 0x10 full refresh; 0x20 and 0x40 exist
 * only in the local copy during one pass.
 */
package com.lanrafen.account.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.BR;
import com.lanrafen.account.R;

public class AccountLoginActivityBindingImpl extends AccountLoginActivityBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that only need a reference to their slot in the bindings array (5 to 18);
     * slots 0 to 4 hold the root and the four views this class binds.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 5);
        sViewsWithIds.put(R.id.iv_top_bg, 6);
        sViewsWithIds.put(R.id.video_player, 7);
        sViewsWithIds.put(R.id.gif_view2, 8);
        sViewsWithIds.put(R.id.ivLogo, 9);
        sViewsWithIds.put(R.id.tv_logo, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.ll_account, 12);
        sViewsWithIds.put(R.id.ll_pwd, 13);
        sViewsWithIds.put(R.id.ll_safecode, 14);
        sViewsWithIds.put(R.id.ll_ok, 15);
        sViewsWithIds.put(R.id.tv_codeLogin, 16);
        sViewsWithIds.put(R.id.tvForgetPwd, 17);
        sViewsWithIds.put(R.id.thirdPartyLoginView, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Only its enabled state is bound, so it has no public field in the base class.
     */
    @NonNull
    private final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mboundView4;
    // Inverse Binding Event Handlers
    private InverseBindingListener etAccountandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change in etAccount once executeBindings has attached it, copying the
        // text into data.txt_account.
        @Override
        public void onChange() {
            // Inverse of data.txt_account.get()
            //         is data.txt_account.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAccount);
            // localize variables for thread safety
            // data.txt_account != null
            boolean dataTxtAccountJavaLangObjectNull = false;
            // data.txt_account
            androidx.databinding.ObservableField<java.lang.String> dataTxtAccount = null;
            // data
            com.lanrafen.account.feature.login.LoginActivity data = mData;

            // The same boolean is reused for both null checks; if the LoginActivity or its field
            // is null, the typed text is not stored anywhere.
            dataTxtAccountJavaLangObjectNull = (data) != (null);
            if (dataTxtAccountJavaLangObjectNull) {

                dataTxtAccount = data.txt_account;

                dataTxtAccountJavaLangObjectNull = (dataTxtAccount) != (null);
                if (dataTxtAccountJavaLangObjectNull) {

                    dataTxtAccount.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener etPwdandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern as the account listener, writing etPwd's text into data.txt_pwd.
        @Override
        public void onChange() {
            // Inverse of data.txt_pwd.get()
            //         is data.txt_pwd.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPwd);
            // localize variables for thread safety
            // data.txt_pwd
            androidx.databinding.ObservableField<java.lang.String> dataTxtPwd = null;
            // data
            com.lanrafen.account.feature.login.LoginActivity data = mData;
            // data.txt_pwd != null
            boolean dataTxtPwdJavaLangObjectNull = false;

            dataTxtPwdJavaLangObjectNull = (data) != (null);
            if (dataTxtPwdJavaLangObjectNull) {

                dataTxtPwd = data.txt_pwd;

                dataTxtPwdJavaLangObjectNull = (dataTxtPwd) != (null);
                if (dataTxtPwdJavaLangObjectNull) {

                    dataTxtPwd.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener etSafecodeandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern again, writing etSafecode's text into data.txt_safecode.
        @Override
        public void onChange() {
            // Inverse of data.txt_safecode.get()
            //         is data.txt_safecode.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSafecode);
            // localize variables for thread safety
            // data.txt_safecode != null
            boolean dataTxtSafecodeJavaLangObjectNull = false;
            // data.txt_safecode
            androidx.databinding.ObservableField<java.lang.String> dataTxtSafecode = null;
            // data
            com.lanrafen.account.feature.login.LoginActivity data = mData;

            dataTxtSafecodeJavaLangObjectNull = (data) != (null);
            if (dataTxtSafecodeJavaLangObjectNull) {

                dataTxtSafecode = data.txt_safecode;

                dataTxtSafecodeJavaLangObjectNull = (dataTxtSafecode) != (null);
                if (dataTxtSafecodeJavaLangObjectNull) {

                    dataTxtSafecode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Starts with every bit set so hasPendingBindings is already true before the constructor's
     * invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public AccountLoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 19-slot array; the private constructor then casts
        // each slot to its view type in order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private AccountLoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields this binding listens to, matching registration
        // slots 0 to 2 used in executeBindings and onFieldChange.
        super(bindingComponent, root, 3
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[1]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[2]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (com.nortanex.androidutils.widget.qmui.TioShadowLayout) bindings[12]
            , (com.nortanex.androidutils.widget.qmui.TioShadowLayout) bindings[15]
            , (com.nortanex.androidutils.widget.qmui.TioShadowLayout) bindings[13]
            , (com.nortanex.androidutils.widget.qmui.TioShadowLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[5]
            , (com.lanrafen.account.widget.ThirdPartyLoginView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.lanrafen.account.widget.EmptyControlVideo) bindings[7]
            );
        // Clears the tags the layout used to mark bound views, so the views carry no leftover tag
        // after mapping.
        this.etAccount.setTag(null);
        this.etPwd.setTag(null);
        this.etSafecode.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which attaches the text watchers and pushes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone satisfies every mask tested in
                // executeBindings, so earlier bits add nothing.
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
        // Only the data variable is recognised; any other id returns false and changes nothing.
        if (BR.data == variableId) {
            setData((com.lanrafen.account.feature.login.LoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.lanrafen.account.feature.login.LoginActivity Data) {
        // mData is written before the flag so the rebind that follows reads the new object; bit
        // 0x8 makes executeBindings re-read and re-register all three fields from it.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 password, 1 account, 2 safe
        // code; other slots are ignored.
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
        // Only a whole-value change (BR._all, which ObservableField.set sends) marks the field
        // dirty; returning true lets the base class schedule the rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTxtAccount(androidx.databinding.ObservableField<java.lang.String> DataTxtAccount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTxtSafecode(androidx.databinding.ObservableField<java.lang.String> DataTxtSafecode, int fieldId) {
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
        // Copies and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTxtPwdGet = null;
        java.lang.String dataTxtAccountGet = null;
        androidx.databinding.ObservableField<java.lang.String> dataTxtPwd = null;
        com.lanrafen.account.feature.login.LoginActivity data = mData;
        androidx.databinding.ObservableField<java.lang.String> dataTxtAccount = null;
        // !isEmpty(data.txt_account.get()) && !isEmpty(data.txt_pwd.get())
        boolean isAndDataTxtPwdGet = false;
        boolean dataTxtAccountGetNotEmpty = false;
        boolean dataTxtPwdGetNotEmpty = false;
        java.lang.String dataTxtSafecodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> dataTxtSafecode = null;

        // 0x1f is any of the five input bits; the derived bits 0x20 and 0x40 are set inside this
        // block.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is full refresh, new data, or a password change.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (data != null) {
                        // read data.txt_pwd
                        dataTxtPwd = data.txt_pwd;
                    }
                    // Re-points listening slot 0 at the current field, so after data is replaced
                    // only the new object's field feeds this binding.
                    updateRegistration(0, dataTxtPwd);

                    if (dataTxtPwd != null) {
                        // read data.txt_pwd.get()
                        dataTxtPwdGet = dataTxtPwd.get();
                    }
            }
            // 0x1b includes the account bit because the account drives both etAccount and the
            // button, and the password bit because a password change must re-evaluate the button.
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (data != null) {
                        // read data.txt_account
                        dataTxtAccount = data.txt_account;
                    }
                    updateRegistration(1, dataTxtAccount);

                    if (dataTxtAccount != null) {
                        // read data.txt_account.get()
                        dataTxtAccountGet = dataTxtAccount.get();
                    }

                    // read !isEmpty(data.txt_account.get())
                    dataTxtAccountGetNotEmpty = !TextUtils.isEmpty(dataTxtAccountGet);
                    // Records the branch in the local flags so the password is only tested when
                    // the account is non-empty; an empty or null account sets 0x20 and leaves the
                    // button false.
                    if(dataTxtAccountGetNotEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
            }
            // 0x1c is full refresh, new data, or a safe-code change; the safe code affects nothing
            // else.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (data != null) {
                        // read data.txt_safecode
                        dataTxtSafecode = data.txt_safecode;
                    }
                    updateRegistration(2, dataTxtSafecode);

                    if (dataTxtSafecode != null) {
                        // read data.txt_safecode.get()
                        dataTxtSafecodeGet = dataTxtSafecode.get();
                    }
            }
        }

        // Reads the password again here because the 0x19 block may not have run, for example when
        // only the account bit 0x2 was set.
        if ((dirtyFlags & 0x40L) != 0) {

                if (data != null) {
                    // read data.txt_pwd
                    dataTxtPwd = data.txt_pwd;
                }
                updateRegistration(0, dataTxtPwd);

                if (dataTxtPwd != null) {
                    // read data.txt_pwd.get()
                    dataTxtPwdGet = dataTxtPwd.get();
                }

                // read !isEmpty(data.txt_pwd.get())
                dataTxtPwdGetNotEmpty = !TextUtils.isEmpty(dataTxtPwdGet);
        }

        if ((dirtyFlags & 0x1bL) != 0) {

                // Example: account "abc" with password "" gives true ? false, so false and the
                // button stays disabled; "abc" with "x" gives true.
                isAndDataTxtPwdGet = ((dataTxtAccountGetNotEmpty) ? (dataTxtPwdGetNotEmpty) : (false));
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // 0x1a leaves out the password bit, so typing a password does not rewrite the account
            // box.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAccount, dataTxtAccountGet);
        }
        // Text watchers are attached only on a full refresh (0x10), that is from the constructor
        // or invalidateAll, not on each data change.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAccount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAccountandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPwdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSafecode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSafecodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Uses the password value read in the 0x19 block or, when 0x40 is set, the later read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd, dataTxtPwdGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSafecode, dataTxtSafecodeGet);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // 0x1b covers every change that can flip the result, including a password edit alone.
            this.mboundView4.setEnabled(isAndDataTxtPwdGet);
        }
    }
}
