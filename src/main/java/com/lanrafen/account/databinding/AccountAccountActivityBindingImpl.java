/*
 * Keeps the account screen's views in step with an AccountActivity and its seven observable
 * fields, using a long dirty-flag word to redo only the work that changed. setData and the change
 * handlers OR a bit into mDirtyFlags, invalidateAll replaces the word with bit 8, and a rebind is
 * then requested. executeBindings takes and clears that word under the instance lock, reads only
 * the fields whose bit is set, re-registers listeners on them, and pushes text, visibility and
 * click handlers to the views. Four small listener classes forward clicks to AccountActivity
 * methods and are cached so that rebinding reuses them.
 */
package com.lanrafen.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.BR;
import com.lanrafen.account.R;

public class AccountAccountActivityBindingImpl extends AccountAccountActivityBinding {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids to slots in the bindings array for views reached by id. Slots 12 to 16 go to
     * statusBar, titleBar, rlUserName, tvVerifyAddFriend and tvMfaTitle, none of which
     * executeBindings updates.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 12);
        sViewsWithIds.put(R.id.titleBar, 13);
        sViewsWithIds.put(R.id.rlUserName, 14);
        sViewsWithIds.put(R.id.tv_verifyAddFriend, 15);
        sViewsWithIds.put(R.id.tv_mfa_title, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bound views that the base binding exposes no field for, so they are kept private here; each
     * number matches the view's index in the bindings array.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    // variables
    private OnClickListenerImpl3 mDataOnClickBindMfaAndroidViewViewOnClickListener;
    /**
     * Cached listener instances, created on first need and re-pointed at the current data on each
     * rebind, so views keep the same listener objects.
     */
    private OnClickListenerImpl mDataOnClickModifyPhoneAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mDataOnClickModifyPwdAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mDataOnClickUnregisterAccountAndroidViewViewOnClickListener;

    /**
     * Scans root for 17 views, filling slots 0 through 16, then hands the filled array to the
     * private constructor.
     */
    public AccountAccountActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AccountAccountActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 7 as the local field count, one per observable index 0 to 6 used in
        // onFieldChange. Each public view is picked by its bindings index; for example, rlMfa
        // comes from slot 8 and tvAccount from slot 1.
        super(bindingComponent, root, 7
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[12]
            , (com.nortanex.androidutils.widget.titlebar.WtTitleBar) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to place this view in the
        // array; the same is done for every tagged view below.
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.rlMfa.setTag(null);
        this.rlPhone.setTag(null);
        this.tvAccount.setTag(null);
        this.tvMfaAction.setTag(null);
        this.tvModifyPwd.setTag(null);
        this.tvPhoneModify.setTag(null);
        // Stores this binding on the root view so that later bind calls on that view find it
        // instead of creating a new one.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass. Even before setData, the texts are
        // therefore set to null, and rlMfa, rlPhone and mboundView3 become GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 8 is in every mask that executeBindings tests, so
                // it alone reruns every block; for example, 0x100 & 0x190 is nonzero.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one added after the last pass cleared the
            // word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the layout's single variable, data, is accepted. Any other id returns false and
        // leaves the binding untouched, so callers can tell the variable does not belong here.
        if (BR.data == variableId) {
            setData((com.lanrafen.account.feature.account.AccountActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.lanrafen.account.feature.account.AccountActivity Data) {
        // Stored before the flag is raised, so the rebind reads the new object whenever it runs.
        this.mData = Data;
        synchronized(this) {
            // Bit 7 (0x80) is in every block mask, so a new data object rereads all seven fields
            // and reattaches the click listeners.
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that its data property changed; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration: 0 curr_account, 1 mfa_action, 2
        // phone_action, 3 showMfaMenu, 4 email, 5 phone, 6 showPhoneMenu. Unknown ids report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeDataCurrAccount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataMfaAction((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataPhoneAction((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataShowMfaMenu((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeDataEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDataPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeDataShowPhoneMenu((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0 (0x1) for curr_account; the handlers below mark bits 1 to 6 for their own fields
     * in the same way.
     */
    private boolean onChangeDataCurrAccount(androidx.databinding.ObservableField<java.lang.String> DataCurrAccount, int fieldId) {
        // Only whole-object notifications (BR._all) count. Any other property id returns false and
        // leaves the flags alone, so no rebind is asked for.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataMfaAction(androidx.databinding.ObservableField<java.lang.String> DataMfaAction, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataPhoneAction(androidx.databinding.ObservableField<java.lang.String> DataPhoneAction, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 (0x8) reruns just the showMfaMenu block, which both reads the boolean and updates
     * rlMfa's visibility.
     */
    private boolean onChangeDataShowMfaMenu(androidx.databinding.ObservableBoolean DataShowMfaMenu, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10) refreshes both mboundView4's text and mboundView3's visibility, since both
     * derive from email.
     */
    private boolean onChangeDataEmail(androidx.databinding.ObservableField<java.lang.String> DataEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataPhone(androidx.databinding.ObservableField<java.lang.String> DataPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataShowPhoneMenu(androidx.databinding.ObservableBoolean DataShowPhoneMenu, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under the lock. A change that arrives while the views are being
        // updated sets a fresh bit and brings another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when data or a field is null: null text, false
        // booleans and null listeners.
        View.OnClickListener dataOnClickModifyPhoneAndroidViewViewOnClickListener = null;
        com.lanrafen.account.feature.account.AccountActivity data = mData;
        java.lang.String dataMfaActionGetString = null;
        boolean dataShowPhoneMenuGet = false;
        java.lang.String dataPhoneActionGetString = null;
        androidx.databinding.ObservableBoolean dataShowPhoneMenu = null;
        androidx.databinding.ObservableBoolean dataShowMfaMenu = null;
        java.lang.String dataPhoneGet = null;
        androidx.databinding.ObservableField<java.lang.String> dataPhoneAction = null;
        View.OnClickListener dataOnClickUnregisterAccountAndroidViewViewOnClickListener = null;
        View.OnClickListener dataOnClickModifyPwdAndroidViewViewOnClickListener = null;
        View.OnClickListener dataOnClickBindMfaAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> dataPhone = null;
        androidx.databinding.ObservableField<java.lang.String> dataMfaAction = null;
        boolean dataShowMfaMenuGet = false;
        androidx.databinding.ObservableField<java.lang.String> dataEmail = null;
        java.lang.String dataEmailGet = null;
        int dataShowPhoneMenuViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> dataCurrAccount = null;
        int dataShowMfaMenuViewVISIBLEViewGONE = 0;
        boolean dataEmailEmpty = false;
        int dataEmailEmptyViewGONEViewVISIBLE = 0;
        java.lang.String dataCurrAccountGet = null;

        // 0x1ff covers bits 0 to 8, meaning any change at all. Each inner block tests one field
        // bit together with 0x180, which stands for new data or a full reset.
        if ((dirtyFlags & 0x1ffL) != 0) {
                // For example, after only curr_account changes, dirtyFlags is 0x1: 0x1 & 0x181
                // runs this block, while 0x1 & 0x182 and every other mask give zero.
                if ((dirtyFlags & 0x181L) != 0) {
                        // read data.curr_account
                        dataCurrAccount = null;
                        if (data != null) {
                            // read data.curr_account
                            dataCurrAccount = data.curr_account;
                        }
                        // Moves the listener from the previous curr_account observable to the
                        // current one. With null data it passes null, which drops the old
                        // registration so that object no longer triggers rebinds.
                        updateRegistration(0, dataCurrAccount);


                        // A null observable leaves the text null, which clears both account
                        // TextViews.
                        if (dataCurrAccount != null) {
                            // read data.curr_account.get()
                            dataCurrAccountGet = dataCurrAccount.get();
                        }
                }
                if ((dirtyFlags & 0x182L) != 0) {
                        // read data.mfa_action
                        dataMfaAction = null;
                        if (data != null) {
                            // read data.mfa_action
                            dataMfaAction = data.mfa_action;
                        }
                        // Same registration pattern as index 0, here on index 1 for mfa_action.
                        updateRegistration(1, dataMfaAction);


                        if (dataMfaAction != null) {
                            // read data.mfa_action.get()
                            dataMfaActionGetString = dataMfaAction.get();
                        }
                }
                if ((dirtyFlags & 0x184L) != 0) {
                        // read data.phone_action
                        dataPhoneAction = null;
                        if (data != null) {
                            // read data.phone_action
                            dataPhoneAction = data.phone_action;
                        }
                        updateRegistration(2, dataPhoneAction);


                        if (dataPhoneAction != null) {
                            // read data.phone_action.get()
                            dataPhoneActionGetString = dataPhoneAction.get();
                        }
                }
                // Listeners depend only on the data object itself, so this block runs just for
                // bits 7 and 8; field changes never rebuild them.
                if ((dirtyFlags & 0x180L) != 0) {

                        // With null data all four listener locals stay null, and the views below
                        // receive null click listeners, which removes their click handling.
                        if (data != null) {
                            // read data::onClick_modifyPhone
                            dataOnClickModifyPhoneAndroidViewViewOnClickListener = (((mDataOnClickModifyPhoneAndroidViewViewOnClickListener == null) ? (mDataOnClickModifyPhoneAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDataOnClickModifyPhoneAndroidViewViewOnClickListener).setValue(data));
                            // read data::onClick_unregisterAccount
                            dataOnClickUnregisterAccountAndroidViewViewOnClickListener = (((mDataOnClickUnregisterAccountAndroidViewViewOnClickListener == null) ? (mDataOnClickUnregisterAccountAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mDataOnClickUnregisterAccountAndroidViewViewOnClickListener).setValue(data));
                            // read data::onClick_modifyPwd
                            dataOnClickModifyPwdAndroidViewViewOnClickListener = (((mDataOnClickModifyPwdAndroidViewViewOnClickListener == null) ? (mDataOnClickModifyPwdAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mDataOnClickModifyPwdAndroidViewViewOnClickListener).setValue(data));
                            // read data::onClick_bindMfa
                            dataOnClickBindMfaAndroidViewViewOnClickListener = (((mDataOnClickBindMfaAndroidViewViewOnClickListener == null) ? (mDataOnClickBindMfaAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mDataOnClickBindMfaAndroidViewViewOnClickListener).setValue(data));
                        }
                }
                // Visibility is VISIBLE only when showMfaMenu reads true. Null data or a null
                // observable leaves the boolean false, so rlMfa becomes GONE.
                if ((dirtyFlags & 0x188L) != 0) {
                        // read data.showMfaMenu
                        dataShowMfaMenu = null;
                        if (data != null) {
                            // read data.showMfaMenu
                            dataShowMfaMenu = data.showMfaMenu;
                        }
                        updateRegistration(3, dataShowMfaMenu);


                        if (dataShowMfaMenu != null) {
                            // read data.showMfaMenu.get()
                            dataShowMfaMenuGet = dataShowMfaMenu.get();
                        }
                    if((dirtyFlags & 0x188L) != 0) {
                        if(dataShowMfaMenuGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read !data.showMfaMenu.get()
                        dataShowMfaMenuViewVISIBLEViewGONE = ((!dataShowMfaMenuGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // mboundView3 is hidden when the email string is null or empty per
                // TextUtils.isEmpty; for example, "" gives GONE and "x" gives VISIBLE.
                if ((dirtyFlags & 0x190L) != 0) {
                        // read data.email
                        dataEmail = null;
                        if (data != null) {
                            // read data.email
                            dataEmail = data.email;
                        }
                        updateRegistration(4, dataEmail);


                        if (dataEmail != null) {
                            // read data.email.get()
                            dataEmailGet = dataEmail.get();
                        }


                        // read TextUtils.isEmpty(data.email.get())
                        dataEmailEmpty = android.text.TextUtils.isEmpty(dataEmailGet);
                    if((dirtyFlags & 0x190L) != 0) {
                        if(dataEmailEmpty) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                        // read TextUtils.isEmpty(data.email.get()) ? View.GONE : View.VISIBLE
                        dataEmailEmptyViewGONEViewVISIBLE = ((dataEmailEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // The phone text has no derived visibility; it only feeds mboundView6.
                if ((dirtyFlags & 0x1a0L) != 0) {
                        // read data.phone
                        dataPhone = null;
                        if (data != null) {
                            // read data.phone
                            dataPhone = data.phone;
                        }
                        updateRegistration(5, dataPhone);


                        if (dataPhone != null) {
                            // read data.phone.get()
                            dataPhoneGet = dataPhone.get();
                        }
                }
                // Unlike showMfaMenu, this reads the boolean without negation, but the outcome
                // matches: true gives VISIBLE for rlPhone, while false or a missing value gives
                // GONE.
                if ((dirtyFlags & 0x1c0L) != 0) {
                        // read data.showPhoneMenu
                        dataShowPhoneMenu = null;
                        if (data != null) {
                            // read data.showPhoneMenu
                            dataShowPhoneMenu = data.showPhoneMenu;
                        }
                        updateRegistration(6, dataShowPhoneMenu);


                        if (dataShowPhoneMenu != null) {
                            // read data.showPhoneMenu.get()
                            dataShowPhoneMenuGet = dataShowPhoneMenu.get();
                        }
                    if((dirtyFlags & 0x1c0L) != 0) {
                        if(dataShowPhoneMenuGet) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                        // read data.showPhoneMenu.get() ? View.VISIBLE : View.GONE
                        dataShowPhoneMenuViewVISIBLEViewGONE = ((dataShowPhoneMenuGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Apply phase: each view is touched only when its own mask hits, so a change to one field
        // leaves the other views alone.
        if ((dirtyFlags & 0x180L) != 0) {
            this.mboundView10.setOnClickListener(dataOnClickUnregisterAccountAndroidViewViewOnClickListener);
            // rlMfa and tvMfaAction share one listener, as do rlPhone and tvPhoneModify, so a tap
            // on either view of a pair runs the same AccountActivity method.
            this.rlMfa.setOnClickListener(dataOnClickBindMfaAndroidViewViewOnClickListener);
            this.rlPhone.setOnClickListener(dataOnClickModifyPhoneAndroidViewViewOnClickListener);
            this.tvMfaAction.setOnClickListener(dataOnClickBindMfaAndroidViewViewOnClickListener);
            this.tvModifyPwd.setOnClickListener(dataOnClickModifyPwdAndroidViewViewOnClickListener);
            this.tvPhoneModify.setOnClickListener(dataOnClickModifyPhoneAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The same account string goes to mboundView2 and tvAccount;
            // TextViewBindingAdapter.setText skips the update when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataCurrAccountGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccount, dataCurrAccountGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            this.mboundView3.setVisibility(dataEmailEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataEmailGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, dataPhoneGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.rlMfa.setVisibility(dataShowMfaMenuViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.rlPhone.setVisibility(dataShowPhoneMenuViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMfaAction, dataMfaActionGetString);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneModify, dataPhoneActionGetString);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        /**
         * Holds the AccountActivity whose onClick_modifyPhone runs on click; it is reassigned on
         * each rebind that has non-null data.
         */
        private com.lanrafen.account.feature.account.AccountActivity value;
        /**
         * Returns null for a null value, so the caller attaches no listener rather than one with
         * nothing to call.
         */
        public OnClickListenerImpl setValue(com.lanrafen.account.feature.account.AccountActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because this instance is attached only when setValue
            // returned this.
            this.value.onClick_modifyPhone(arg0); 
        }
    }
    /**
     * Same shape as OnClickListenerImpl, forwarding to onClick_unregisterAccount; it is attached
     * to mboundView10.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private com.lanrafen.account.feature.account.AccountActivity value;
        public OnClickListenerImpl1 setValue(com.lanrafen.account.feature.account.AccountActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick_unregisterAccount(arg0); 
        }
    }
    /**
     * Forwards to onClick_modifyPwd; attached only to tvModifyPwd.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private com.lanrafen.account.feature.account.AccountActivity value;
        public OnClickListenerImpl2 setValue(com.lanrafen.account.feature.account.AccountActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick_modifyPwd(arg0); 
        }
    }
    /**
     * Forwards to onClick_bindMfa; attached to both rlMfa and tvMfaAction.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private com.lanrafen.account.feature.account.AccountActivity value;
        public OnClickListenerImpl3 setValue(com.lanrafen.account.feature.account.AccountActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick_bindMfa(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.curr_account
        flag 1 (0x2L): data.mfa_action
        flag 2 (0x4L): data.phone_action
        flag 3 (0x8L): data.showMfaMenu
        flag 4 (0x10L): data.email
        flag 5 (0x20L): data.phone
        flag 6 (0x40L): data.showPhoneMenu
        flag 7 (0x80L): data
        flag 8 (0x100L): null
        flag 9 (0x200L): !data.showMfaMenu.get() ? View.GONE : View.VISIBLE
        flag 10 (0x400L): !data.showMfaMenu.get() ? View.GONE : View.VISIBLE
        flag 11 (0x800L): data.showPhoneMenu.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): data.showPhoneMenu.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): TextUtils.isEmpty(data.email.get()) ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): TextUtils.isEmpty(data.email.get()) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
