/*
 * Declares the view handles and the bindable PhoneRegisterBindEmailFragment variable for the
 * phone-registration bind-email layout, plus the static factories that inflate or bind it. The
 * inflate overloads differ only in parent, attach flag and component. Those without a component
 * use DataBindingUtil's default, and all of them resolve to
 * account_phone_register_bind_email_fragment. A concrete subclass implements setData and the
 * binding logic, and the constructor only stores views already looked up from the inflated tree.
 */
package com.lanrafen.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanrafen.account.R;
import com.lanrafen.account.feature.register.PhoneRegisterBindEmailFragment;
import com.lanrafen.account.widget.ProtocolView;
import com.lanrafen.account.widget.ThirdPartyLoginView;
import com.nortanex.androidutils.widget.edittext.TioEditText;

public abstract class AccountPhoneRegisterBindEmailFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CardView cvLogo;
    @NonNull
    public final TioEditText etCode;
    @NonNull
    public final TioEditText etNick;
    @NonNull
    public final TioEditText etPhone;
    @NonNull
    public final TioEditText etPwd;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final ImageView ivTopBg;
    @NonNull
    public final QMUIRoundButton llOk;
    @NonNull
    public final ProtocolView protocolView;
    @NonNull
    public final RelativeLayout rlCode;
    @NonNull
    public final FrameLayout statusBar;
    @NonNull
    public final ThirdPartyLoginView thirdPartyLoginView;
    @NonNull
    public final TextView tvBindEmail;
    @NonNull
    public final TextView tvCodeLogin;
    @NonNull
    public final TextView tvReqPhoneCode;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTopRight;
    /**
     * Holds the fragment last passed to the subclass's setData. getData returns it, or null before
     * any call.
     */
    @Bindable
    protected PhoneRegisterBindEmailFragment mData;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass may register.
     * Each view argument is stored unchanged in its public final field.
     */
    protected AccountPhoneRegisterBindEmailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cvLogo, TioEditText etCode, TioEditText etNick, TioEditText etPhone
        , TioEditText etPwd, ImageView ivLogo, ImageView ivTopBg, QMUIRoundButton llOk
        , ProtocolView protocolView, RelativeLayout rlCode, FrameLayout statusBar
        , ThirdPartyLoginView thirdPartyLoginView, TextView tvBindEmail, TextView tvCodeLogin
        , TextView tvReqPhoneCode, TextView tvTitle, TextView tvTopRight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvLogo = cvLogo;
        this.etCode = etCode;
        this.etNick = etNick;
        this.etPhone = etPhone;
        this.etPwd = etPwd;
        this.ivLogo = ivLogo;
        this.ivTopBg = ivTopBg;
        this.llOk = llOk;
        this.protocolView = protocolView;
        this.rlCode = rlCode;
        this.statusBar = statusBar;
        this.thirdPartyLoginView = thirdPartyLoginView;
        this.tvBindEmail = tvBindEmail;
        this.tvCodeLogin = tvCodeLogin;
        this.tvReqPhoneCode = tvReqPhoneCode;
        this.tvTitle = tvTitle;
        this.tvTopRight = tvTopRight;
    }

    /**
     * Implemented by the concrete binding for this layout, which is expected to store the fragment
     * and schedule a rebind.
     */
    public abstract void setData(@Nullable PhoneRegisterBindEmailFragment Data);

    @Nullable
    public PhoneRegisterBindEmailFragment getData() {
        return mData;
    }

    @NonNull
    public static AccountPhoneRegisterBindEmailFragmentBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot true, the inflated root is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountPhoneRegisterBindEmailFragmentBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // Deprecated, like each overload that takes an explicit component.
        return ViewDataBinding.<AccountPhoneRegisterBindEmailFragmentBinding>inflateInternal(inflater, R.layout.account_phone_register_bind_email_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static AccountPhoneRegisterBindEmailFragmentBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the layout params declared on the root element are not
        // applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountPhoneRegisterBindEmailFragmentBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false for attaching, the caller must add the returned root view
        // itself.
        return ViewDataBinding.<AccountPhoneRegisterBindEmailFragmentBinding>inflateInternal(inflater, R.layout.account_phone_register_bind_email_fragment, null, false, component);
    }
    @NonNull
    public static AccountPhoneRegisterBindEmailFragmentBinding bind(@NonNull View view) {
        // For a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountPhoneRegisterBindEmailFragmentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Looks up or creates the binding for the given view using this layout id, then casts it
        // to this type.
        return (AccountPhoneRegisterBindEmailFragmentBinding)bind(component, view, R.layout.account_phone_register_bind_email_fragment);
    }
}
