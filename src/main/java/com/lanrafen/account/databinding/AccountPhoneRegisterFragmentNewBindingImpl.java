/*
 * Binds the phone registration screen's views to a PhoneRegisterFragment held as mData. Five edit
 * texts show the fragment's ObservableField strings, inverse listeners write typed text back, and
 * five views forward clicks to the fragment. setData and onFieldChange set bits in mDirtyFlags and
 * request a rebind; executeBindings then takes and clears those bits and updates only the views
 * they touch. The register button's enabled state comes from a chain of checks (phone, SMS code,
 * nickname, password, invite code, agreement), where each later observable is read only after the
 * earlier checks pass.
 */
package com.lanrafen.account.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanrafen.account.BR;
import com.lanrafen.account.R;
import com.lanrafen.account.feature.register.PhoneRegisterFragment;

/**
 * Bits 0x1 to 0x100 of mDirtyFlags match local field ids 0 to 8 in onFieldChange order (txt_pwd,
 * isInviteCodeRequired, isAgreeProtocol, txt_yqm, txt_phone, isStartTimer, isSmsCodeRequired,
 * txt_nick, txt_code), 0x200 marks a new data variable and 0x400 a full invalidation. Bits from
 * 0x800 up are never stored in the field; executeBindings sets them only in its local copy, to
 * record which side of each condition was taken so that later steps can test it.
 */
public class AccountPhoneRegisterFragmentNewBindingImpl extends AccountPhoneRegisterFragmentNewBinding {

    /**
     * This layout has no included layouts, so mapBindings is given null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that carry an id but no binding expression are placed at slots 11 to 25 of the
        // bindings array, which the private constructor hands to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootView, 11);
        sViewsWithIds.put(R.id.statusBar, 12);
        sViewsWithIds.put(R.id.iv_top_bg, 13);
        sViewsWithIds.put(R.id.clVideoGif, 14);
        sViewsWithIds.put(R.id.video_player, 15);
        sViewsWithIds.put(R.id.gif_view, 16);
        sViewsWithIds.put(R.id.ivLogo, 17);
        sViewsWithIds.put(R.id.tv_title, 18);
        sViewsWithIds.put(R.id.tv_subtitle, 19);
        sViewsWithIds.put(R.id.rlCode, 20);
        sViewsWithIds.put(R.id.tv_bindEmail, 21);
        sViewsWithIds.put(R.id.protocolView, 22);
        sViewsWithIds.put(R.id.tvHoldAccount, 23);
        sViewsWithIds.put(R.id.thirdPartyLoginView, 24);
        sViewsWithIds.put(R.id.bottomSpace, 25);
    }

    // cached click listeners, reused across rebinds
    private OnClickListenerImpl reqPhoneCodeListener;
    private OnClickListenerImpl1 okListener;
    private OnClickListenerImpl2 codeLoginListener;
    private OnClickListenerImpl3 topRightListener;
    private OnClickListenerImpl4 languageListener;

    /**
     * The 9 given to the base constructor is the number of observable local field ids, 0 to 8,
     * used by updateRegistration and onFieldChange. The bindings array comes from mapBindings, and
     * slot 0 is cast to NestedScrollView.
     */
    private AccountPhoneRegisterFragmentNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 9,
                (android.widget.Space) bindings[25],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[14],
                (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[3],
                (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[5],
                (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[2],
                (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[6],
                (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[7],
                (android.widget.ImageView) bindings[16],
                (com.nortanex.androidutils.widget.imageview.TioGlideImageView) bindings[17],
                (android.widget.ImageView) bindings[13],
                (android.widget.TextView) bindings[9],
                (com.lanrafen.account.widget.ProtocolView) bindings[22],
                (android.widget.TextView) bindings[8],
                (android.widget.RelativeLayout) bindings[20],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[11],
                (androidx.core.widget.NestedScrollView) bindings[0],
                (android.widget.FrameLayout) bindings[12],
                (com.lanrafen.account.widget.ThirdPartyLoginView) bindings[24],
                (android.widget.TextView) bindings[21],
                (android.widget.TextView) bindings[10],
                (android.widget.TextView) bindings[23],
                (android.widget.TextView) bindings[1],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[19],
                (android.widget.TextView) bindings[18],
                (com.lanrafen.account.widget.EmptyControlVideo) bindings[15]);
        // mapBindings has already used these tags to find each view's slot; they are cleared once
        // the views are captured.
        this.etCode.setTag(null);
        this.etNick.setTag(null);
        this.etPhone.setTag(null);
        this.etPwd.setTag(null);
        this.etYqm.setTag(null);
        this.llLogin.setTag(null);
        this.registerBtn.setTag(null);
        this.scrollView.setTag(null);
        this.tvCodeLogin.setTag(null);
        this.tvLanguage.setTag(null);
        this.tvReqPhoneCode.setTag(null);
        // invalidateAll comes last so the first pass sees every view field assigned; it sets the
        // full-invalidation bit and schedules that pass.
        setRootTag(root);
        invalidateAll();
    }

    public AccountPhoneRegisterFragmentNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree under root and fills an array of 26 slots, one per
        // bound or id-carrying view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough because 0x400 is part of every mask that
            // executeBindings tests against the stored bits, so one pass recomputes everything. It
            // is also the only bit that attaches the text watchers.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any stored bit counts as pending, including one set by setData or by a field change
            // that has not yet been executed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the data variable is known to this layout; any other id leaves the binding
        // untouched and returns false so the caller can tell it was not applied.
        if (BR.data == variableId) {
            setData((PhoneRegisterFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable PhoneRegisterFragment Data) {
        // mData is stored before bit 0x200 is raised, so the next executeBindings reads the new
        // fragment. 0x200 is in every mask except the text-watcher one, so all values and
        // listeners are re-read from it.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration for that observable in
        // executeBindings, so each case must stay in step with those ids and with the bit its
        // handler sets.
        switch (localFieldId) {
            case 0 :
                return onChangeDataTxtPwd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataIsInviteCodeRequired((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeDataIsAgreeProtocol((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeDataTxtYqm((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDataTxtPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDataIsStartTimer((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeDataIsSmsCodeRequired((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeDataTxtNick((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeDataTxtCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataTxtPwd(androidx.databinding.ObservableField<java.lang.String> DataTxtPwd, int fieldId) {
        // ObservableField.set notifies with BR._all, so a new value passes this check. Returning
        // true tells the base class that the change matters, which leads to a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIsInviteCodeRequired(androidx.databinding.ObservableField<java.lang.Boolean> DataIsInviteCodeRequired, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIsAgreeProtocol(androidx.databinding.ObservableField<java.lang.Boolean> DataIsAgreeProtocol, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTxtYqm(androidx.databinding.ObservableField<java.lang.String> DataTxtYqm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTxtPhone(androidx.databinding.ObservableField<java.lang.String> DataTxtPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIsStartTimer(androidx.databinding.ObservableField<java.lang.Boolean> DataIsStartTimer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIsSmsCodeRequired(androidx.databinding.ObservableField<java.lang.Boolean> DataIsSmsCodeRequired, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTxtNick(androidx.databinding.ObservableField<java.lang.String> DataTxtNick, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTxtCode(androidx.databinding.ObservableField<java.lang.String> DataTxtCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a field change that arrives while
        // this pass runs sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhoneRegisterFragment data = mData;
        String dataTxtPhoneGet = null;
        OnClickListenerImpl1 dataOnClickOk = null;
        OnClickListenerImpl3 dataOnClickTopRight = null;
        OnClickListenerImpl4 dataOnClickLanguage = null;
        OnClickListenerImpl2 dataOnClickCodeLogin = null;
        OnClickListenerImpl dataOnClickReqPhoneCode = null;
        boolean phoneNotEmpty = false;
        ObservableField<String> dataTxtPwd = null;
        String dataTxtPwdGet = null;
        ObservableField<String> dataTxtYqm = null;
        String dataTxtYqmGet = null;
        ObservableField<String> dataTxtNick = null;
        String dataTxtNickGet = null;
        ObservableField<String> dataTxtCode = null;
        String dataTxtCodeGet = null;

        // 0x7ff covers every stored bit; the local branch bits are set only inside this block and
        // the blocks after it.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // 0x601 means full invalidation, new data or a txt_pwd change. The field is
            // re-registered under id 0 so that later sets on the current observable reach
            // onFieldChange.
            if ((dirtyFlags & 0x601L) != 0) {
                if (data != null) {
                    // read data.txt_pwd
                    dataTxtPwd = data.txt_pwd;
                }
                updateRegistration(0, dataTxtPwd);

                if (dataTxtPwd != null) {
                    // read data.txt_pwd.get()
                    dataTxtPwdGet = dataTxtPwd.get();
                }
            }
            // This block repeats the txt_pwd pattern for the invite code text, under local id 3
            // and bit 0x8.
            if ((dirtyFlags & 0x608L) != 0) {
                if (data != null) {
                    // read data.txt_yqm
                    dataTxtYqm = data.txt_yqm;
                }
                updateRegistration(3, dataTxtYqm);

                if (dataTxtYqm != null) {
                    // read data.txt_yqm.get()
                    dataTxtYqmGet = dataTxtYqm.get();
                }
            }
            // The click listeners depend only on data, so they are refreshed on full invalidation
            // or setData (0x600); with data null they all stay null.
            if ((dirtyFlags & 0x600L) != 0) {
                if (data != null) {
                    // Each listener object is created once and reused, and setValue points it at
                    // the current fragment.
                    dataOnClickReqPhoneCode = (((reqPhoneCodeListener == null) ? (reqPhoneCodeListener = new OnClickListenerImpl()) : reqPhoneCodeListener).setValue(data));
                    dataOnClickOk = (((okListener == null) ? (okListener = new OnClickListenerImpl1()) : okListener).setValue(data));
                    dataOnClickCodeLogin = (((codeLoginListener == null) ? (codeLoginListener = new OnClickListenerImpl2()) : codeLoginListener).setValue(data));
                    dataOnClickTopRight = (((topRightListener == null) ? (topRightListener = new OnClickListenerImpl3()) : topRightListener).setValue(data));
                    dataOnClickLanguage = (((languageListener == null) ? (languageListener = new OnClickListenerImpl4()) : languageListener).setValue(data));
                }
            }

            // The phone text is read whenever any stored bit is set, because both the code-button
            // state and the register chain depend on it.
            ObservableField<String> dataTxtPhone = null;
            if (data != null) {
                // read data.txt_phone
                dataTxtPhone = data.txt_phone;
            }
            updateRegistration(4, dataTxtPhone);

            if (dataTxtPhone != null) {
                // read data.txt_phone.get()
                dataTxtPhoneGet = dataTxtPhone.get();
            }

            // read !TextUtils.isEmpty(data.txt_phone.get())
            phoneNotEmpty = !TextUtils.isEmpty(dataTxtPhoneGet);
            // 0x630 covers the bits the code button depends on. Bit 0x100000 records a non-empty
            // phone, so the timer flag is read below, and 0x80000 records an empty one.
            if ((dirtyFlags & 0x630L) != 0) {
                if (phoneNotEmpty) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            // 0x7df is every stored bit except 0x20, so a change to isStartTimer alone never
            // re-runs the register chain. Bit 0x4000000 marks a non-empty phone, which lets the
            // SMS-code step run.
            if ((dirtyFlags & 0x7dfL) != 0) {
                if (phoneNotEmpty) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            // The nickname and code read here only feed the edit text updates; the register chain
            // reads them again through its own branch bits.
            if ((dirtyFlags & 0x680L) != 0) {
                if (data != null) {
                    // read data.txt_nick
                    dataTxtNick = data.txt_nick;
                }
                updateRegistration(7, dataTxtNick);

                if (dataTxtNick != null) {
                    // read data.txt_nick.get()
                    dataTxtNickGet = dataTxtNick.get();
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                if (data != null) {
                    // read data.txt_code
                    dataTxtCode = data.txt_code;
                }
                updateRegistration(8, dataTxtCode);

                if (dataTxtCode != null) {
                    // read data.txt_code.get()
                    dataTxtCodeGet = dataTxtCode.get();
                }
            }
        }

        boolean smsCodeNotRequired = false;
        boolean timerStopped = false;

        // Both inner blocks run only when the phone is non-empty: 0x100000 leads to the timer read
        // and 0x4000000 to the SMS requirement read.
        if ((dirtyFlags & 0x4100000L) != 0) {

            if ((dirtyFlags & 0x100000L) != 0) {
                ObservableField<Boolean> dataIsStartTimer = null;
                if (data != null) {
                    // read data.isStartTimer
                    dataIsStartTimer = data.isStartTimer;
                }
                // safeUnbox turns a null Boolean into false, so a missing or null isStartTimer
                // counts as a stopped timer and leaves the button enabled.
                updateRegistration(5, dataIsStartTimer);

                // read !ViewDataBinding.safeUnbox(data.isStartTimer.get())
                timerStopped = !ViewDataBinding.safeUnbox(dataIsStartTimer != null ? dataIsStartTimer.get() : null);
            }
            if ((dirtyFlags & 0x4000000L) != 0) {
                ObservableField<Boolean> dataIsSmsCodeRequired = null;
                if (data != null) {
                    // read data.isSmsCodeRequired
                    dataIsSmsCodeRequired = data.isSmsCodeRequired;
                }
                // As with the timer, null unboxes to false, so an unset isSmsCodeRequired is
                // treated as not required.
                updateRegistration(6, dataIsSmsCodeRequired);

                // read !ViewDataBinding.safeUnbox(data.isSmsCodeRequired.get())
                smsCodeNotRequired = !ViewDataBinding.safeUnbox(dataIsSmsCodeRequired != null ? dataIsSmsCodeRequired.get() : null);
                // Bit 0x4000 records that no code is required and 0x2000 that one is, which
                // decides whether txt_code is read below.
                if ((dirtyFlags & 0x4000000L) != 0) {
                    if (smsCodeNotRequired) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }
        }

        // the code button is enabled only with a phone number and no running timer
        if ((dirtyFlags & 0x630L) == 0 || !phoneNotEmpty) {
            // Example: phone "5551234" with isStartTimer false gives timerStopped true and an
            // enabled button. An empty phone forces false here even though the timer was never
            // read.
            timerStopped = false;
        }

        // sms code step: satisfied if not required or entered
        boolean codeOk = false;
        // 0x2000 is set only when an SMS code is required, so txt_code is read here only then, and
        // codeOk becomes whether it is non-empty.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (data != null) {
                // read data.txt_code
                dataTxtCode = data.txt_code;
            }
            updateRegistration(8, dataTxtCode);

            if (dataTxtCode != null) {
                // read data.txt_code.get()
                dataTxtCodeGet = dataTxtCode.get();
            }

            // read !TextUtils.isEmpty(data.txt_code.get())
            codeOk = !TextUtils.isEmpty(dataTxtCodeGet);
        }
        // When the phone is non-empty and no code is required, the step passes whatever txt_code
        // holds. With the phone empty, 0x4000000 is clear and codeOk becomes false.
        if ((dirtyFlags & 0x4000000L) != 0) {
            if (smsCodeNotRequired) {
                codeOk = true;
            }
        } else {
            codeOk = false;
        }
        // Bit 0x400000 records a passed code step and allows the nickname to be read; 0x200000
        // records a failed one.
        if ((dirtyFlags & 0x7dfL) != 0) {
            if (!phoneNotEmpty) {
                codeOk = false;
            }
            if (codeOk) {
                dirtyFlags |= 0x400000L;
            } else {
                dirtyFlags |= 0x200000L;
            }
        } else {
            codeOk = false;
        }

        // nick step
        boolean nickOk = false;
        // The nickname observable is read and registered only after the code step passed.
        if ((dirtyFlags & 0x400000L) != 0) {
            if (data != null) {
                // read data.txt_nick
                dataTxtNick = data.txt_nick;
            }
            updateRegistration(7, dataTxtNick);

            if (dataTxtNick != null) {
                // read data.txt_nick.get()
                dataTxtNickGet = dataTxtNick.get();
            }

            // read !TextUtils.isEmpty(data.txt_nick.get())
            nickOk = !TextUtils.isEmpty(dataTxtNickGet);
        }
        // A failed earlier step overrides the nickname result. 0x1000 lets the password step run,
        // and 0x800 records failure.
        if ((dirtyFlags & 0x7dfL) != 0) {
            if (!codeOk) {
                nickOk = false;
            }
            if (nickOk) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
        } else {
            nickOk = false;
        }

        // password step
        boolean pwdOk = false;
        // The password is read and registered only after the nickname step passed, and pwdOk
        // becomes whether it is non-empty.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (data != null) {
                // read data.txt_pwd
                dataTxtPwd = data.txt_pwd;
            }
            updateRegistration(0, dataTxtPwd);

            if (dataTxtPwd != null) {
                // read data.txt_pwd.get()
                dataTxtPwdGet = dataTxtPwd.get();
            }

            // read !TextUtils.isEmpty(data.txt_pwd.get())
            pwdOk = !TextUtils.isEmpty(dataTxtPwdGet);
        }
        // 0x10000 passes control to the invite-code step, and 0x8000 records failure.
        if ((dirtyFlags & 0x7dfL) != 0) {
            if (!nickOk) {
                pwdOk = false;
            }
            if (pwdOk) {
                dirtyFlags |= 0x10000L;
            } else {
                dirtyFlags |= 0x8000L;
            }
        } else {
            pwdOk = false;
        }

        // invite code step: satisfied if not required or entered
        boolean inviteCodeNotRequired = false;
        // The invite requirement is read only after the password step passed. A null value unboxes
        // to false and counts as not required.
        if ((dirtyFlags & 0x10000L) != 0) {
            ObservableField<Boolean> dataIsInviteCodeRequired = null;
            if (data != null) {
                // read data.isInviteCodeRequired
                dataIsInviteCodeRequired = data.isInviteCodeRequired;
            }
            updateRegistration(1, dataIsInviteCodeRequired);

            // read !ViewDataBinding.safeUnbox(data.isInviteCodeRequired.get())
            inviteCodeNotRequired = !ViewDataBinding.safeUnbox(dataIsInviteCodeRequired != null ? dataIsInviteCodeRequired.get() : null);
            // 0x1000000 marks the invite code as not required; 0x800000 marks it as required and
            // causes txt_yqm to be read.
            if (inviteCodeNotRequired) {
                dirtyFlags |= 0x1000000L;
            } else {
                dirtyFlags |= 0x800000L;
            }
        }

        boolean yqmOk = false;
        // txt_yqm is read here only when an invite code is required, and it must then be
        // non-empty.
        if ((dirtyFlags & 0x800000L) != 0) {
            if (data != null) {
                // read data.txt_yqm
                dataTxtYqm = data.txt_yqm;
            }
            updateRegistration(3, dataTxtYqm);

            if (dataTxtYqm != null) {
                // read data.txt_yqm.get()
                dataTxtYqmGet = dataTxtYqm.get();
            }

            // read !TextUtils.isEmpty(data.txt_yqm.get())
            yqmOk = !TextUtils.isEmpty(dataTxtYqmGet);
        }
        // Without the 0x10000 branch the step fails outright. With it, an invite code that is not
        // required passes whatever txt_yqm holds.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (inviteCodeNotRequired) {
                yqmOk = true;
            }
        } else {
            yqmOk = false;
        }
        // 0x40000 lets the agreement flag be read, and 0x20000 records failure.
        if ((dirtyFlags & 0x7dfL) != 0) {
            if (!pwdOk) {
                yqmOk = false;
            }
            if (yqmOk) {
                dirtyFlags |= 0x40000L;
            } else {
                dirtyFlags |= 0x20000L;
            }
        } else {
            yqmOk = false;
        }

        // protocol must be agreed as the last step
        boolean registerEnabled = false;
        // Agreement is the last check, and its unboxed value becomes the button state directly;
        // null means not agreed.
        if ((dirtyFlags & 0x40000L) != 0) {
            ObservableField<Boolean> dataIsAgreeProtocol = null;
            if (data != null) {
                // read data.isAgreeProtocol
                dataIsAgreeProtocol = data.isAgreeProtocol;
            }
            updateRegistration(2, dataIsAgreeProtocol);

            // read ViewDataBinding.safeUnbox(data.isAgreeProtocol.get())
            registerEnabled = ViewDataBinding.safeUnbox(dataIsAgreeProtocol != null ? dataIsAgreeProtocol.get() : null);
        }
        // Masking with 0x7df keeps only stored bits, so the local branch bits set above do not
        // count. Example: phone "5551234", SMS code not required, nick "a", password "b", and an
        // invite code required but txt_yqm empty give yqmOk false, so the button is disabled even
        // if the protocol is agreed.
        long registerEnabledFlags = dirtyFlags & 0x7dfL;
        if (registerEnabledFlags == 0 || !yqmOk) {
            registerEnabled = false;
        }
        // batch finished

        if ((dirtyFlags & 0x700L) != 0) {
            // Text is pushed into the edit text only when txt_code, data or full invalidation is
            // dirty. The library setter skips text that has not changed, so echoes from the
            // inverse listener do not reset the field.
            TextViewBindingAdapter.setText(this.etCode, dataTxtCodeGet);
        }
        // Text watchers are attached only on a full invalidation, which the constructor triggers,
        // so each edit text gets its inverse listener once.
        if ((dirtyFlags & 0x400L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, codeTextChanged);
            TextViewBindingAdapter.setTextWatcher(this.etNick, null, null, null, nickTextChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, phoneTextChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPwd, null, null, null, pwdTextChanged);
            TextViewBindingAdapter.setTextWatcher(this.etYqm, null, null, null, yqmTextChanged);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            TextViewBindingAdapter.setText(this.etNick, dataTxtNickGet);
        }
        // The phone text is pushed only when txt_phone, data or full invalidation is dirty, even
        // though it is read on every pass.
        if ((dirtyFlags & 0x610L) != 0) {
            TextViewBindingAdapter.setText(this.etPhone, dataTxtPhoneGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.etPwd, dataTxtPwdGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.etYqm, dataTxtYqmGet);
        }
        // The listeners are null when data is null, which removes click handling from these views.
        if ((dirtyFlags & 0x600L) != 0) {
            this.llLogin.setOnClickListener(dataOnClickTopRight);
            this.registerBtn.setOnClickListener(dataOnClickOk);
            this.tvCodeLogin.setOnClickListener(dataOnClickCodeLogin);
            this.tvLanguage.setOnClickListener(dataOnClickLanguage);
            this.tvReqPhoneCode.setOnClickListener(dataOnClickReqPhoneCode);
        }
        // The register button is touched only when some input to the chain changed, so a
        // timer-only change leaves it as it was.
        if (registerEnabledFlags != 0) {
            this.registerBtn.setEnabled(registerEnabled);
        }
        // tvReqPhoneCode is updated on phone, timer, data or full-invalidation changes.
        if ((dirtyFlags & 0x630L) != 0) {
            this.tvReqPhoneCode.setEnabled(timerStopped);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * This is the fragment that receives the click. It is replaced on each setValue, so one
         * listener object follows successive setData calls.
         */
        private com.lanrafen.account.feature.register.PhoneRegisterFragment value;
        public OnClickListenerImpl setValue(com.lanrafen.account.feature.register.PhoneRegisterFragment value) {
            this.value = value;
            // Returning null for a null fragment gives the caller null to install instead of this
            // listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // executeBindings calls setValue only with a non-null fragment, so value is set by the
            // time this listener is on tvReqPhoneCode.
            this.value.onClick_reqPhoneCode(view);
        }
    }
    /**
     * Follows the same pattern as OnClickListenerImpl but forwards to onClick_ok; it is installed
     * on registerBtn.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanrafen.account.feature.register.PhoneRegisterFragment value;
        public OnClickListenerImpl1 setValue(com.lanrafen.account.feature.register.PhoneRegisterFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick_ok(view);
        }
    }
    /**
     * Follows the same pattern but forwards to onClick_codeLogin; it is installed on tvCodeLogin.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.lanrafen.account.feature.register.PhoneRegisterFragment value;
        public OnClickListenerImpl2 setValue(com.lanrafen.account.feature.register.PhoneRegisterFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick_codeLogin(view);
        }
    }
    /**
     * Follows the same pattern but forwards to onClick_topRight; it is installed on llLogin.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.lanrafen.account.feature.register.PhoneRegisterFragment value;
        public OnClickListenerImpl3 setValue(com.lanrafen.account.feature.register.PhoneRegisterFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick_topRight(view);
        }
    }
    /**
     * Follows the same pattern but forwards to onClick_language; it is installed on tvLanguage.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.lanrafen.account.feature.register.PhoneRegisterFragment value;
        public OnClickListenerImpl4 setValue(com.lanrafen.account.feature.register.PhoneRegisterFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick_language(view);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener nickTextChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when etNick's text changes. The current string is written into data.txt_nick when
        // both exist, which sets bit 0x80 through onFieldChange and leads to another pass.
        @Override
        public void onChange() {
            // Inverse of data.txt_nick.get()
            //         is data.txt_nick.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNick);
            // localize variables for thread safety
            com.lanrafen.account.feature.register.PhoneRegisterFragment data = mData;
            androidx.databinding.ObservableField<java.lang.String> dataTxtNick = null;
            boolean dataJavaLangObjectNull = false;
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {
                boolean dataTxtNickJavaLangObjectNull = false;
                dataTxtNick = data.txt_nick;
                dataTxtNickJavaLangObjectNull = (dataTxtNick) != (null);
                if (dataTxtNickJavaLangObjectNull) {
                    dataTxtNick.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes etPwd's text into data.txt_pwd when both exist. The resulting notification sets bit
     * 0x1 and re-runs the password step of the register chain.
     */
    private androidx.databinding.InverseBindingListener pwdTextChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.txt_pwd.get()
            //         is data.txt_pwd.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPwd);
            // localize variables for thread safety
            com.lanrafen.account.feature.register.PhoneRegisterFragment data = mData;
            androidx.databinding.ObservableField<java.lang.String> dataTxtPwd = null;
            boolean dataJavaLangObjectNull = false;
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {
                boolean dataTxtPwdJavaLangObjectNull = false;
                dataTxtPwd = data.txt_pwd;
                dataTxtPwdJavaLangObjectNull = (dataTxtPwd) != (null);
                if (dataTxtPwdJavaLangObjectNull) {
                    dataTxtPwd.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes etYqm's text into data.txt_yqm when both exist. The resulting notification sets bit
     * 0x8, which affects the button only when an invite code is required.
     */
    private androidx.databinding.InverseBindingListener yqmTextChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.txt_yqm.get()
            //         is data.txt_yqm.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etYqm);
            // localize variables for thread safety
            com.lanrafen.account.feature.register.PhoneRegisterFragment data = mData;
            androidx.databinding.ObservableField<java.lang.String> dataTxtYqm = null;
            boolean dataTxtYqmJavaLangObjectNull = false;
            boolean dataJavaLangObjectNull = false;
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {
                dataTxtYqm = data.txt_yqm;
                dataTxtYqmJavaLangObjectNull = (dataTxtYqm) != (null);
                if (dataTxtYqmJavaLangObjectNull) {
                    dataTxtYqm.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes etCode's text into data.txt_code when both exist. The resulting notification sets bit
     * 0x100, which affects the button only when an SMS code is required.
     */
    private androidx.databinding.InverseBindingListener codeTextChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.txt_code.get()
            //         is data.txt_code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            // localize variables for thread safety
            com.lanrafen.account.feature.register.PhoneRegisterFragment data = mData;
            androidx.databinding.ObservableField<java.lang.String> dataTxtCode = null;
            boolean dataJavaLangObjectNull = false;
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {
                boolean dataTxtCodeJavaLangObjectNull = false;
                dataTxtCode = data.txt_code;
                dataTxtCodeJavaLangObjectNull = (dataTxtCode) != (null);
                if (dataTxtCodeJavaLangObjectNull) {
                    dataTxtCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes etPhone's text into data.txt_phone when both exist. The resulting bit 0x10
     * re-evaluates both the code button and the register chain.
     */
    private androidx.databinding.InverseBindingListener phoneTextChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.txt_phone.get()
            //         is data.txt_phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            com.lanrafen.account.feature.register.PhoneRegisterFragment data = mData;
            boolean dataJavaLangObjectNull = false;
            androidx.databinding.ObservableField<java.lang.String> dataTxtPhone = null;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
