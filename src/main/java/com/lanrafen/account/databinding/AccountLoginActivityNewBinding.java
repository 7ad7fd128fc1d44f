/*
 * Declares the view references and the bindable LoginActivity variable for the
 * account_login_activity_new layout, and leaves setData to a concrete subclass. The constructor
 * only stores the views it is handed and passes the observable-field count on to ViewDataBinding.
 * The static inflate and bind methods obtain an instance through ViewDataBinding using that layout
 * id, with the non-deprecated overloads supplying DataBindingUtil's default component.
 */
package com.lanrafen.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.R;
import com.lanrafen.account.feature.login.LoginActivity;
import com.lanrafen.account.widget.EmptyControlVideo;
import com.lanrafen.account.widget.ThirdPartyLoginView;
import com.nortanex.androidutils.widget.edittext.TioEditText;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

public abstract class AccountLoginActivityNewBinding extends ViewDataBinding {
    @NonNull
    public final TioEditText etAccount;
    @NonNull
    public final TioEditText etPwd;
    @NonNull
    public final TioEditText etSafecode;
    @NonNull
    public final ImageView gifView2;
    @NonNull
    public final TioGlideImageView ivLogo;
    @NonNull
    public final ImageView ivTopBg;
    @NonNull
    public final TextView llOk;
    @NonNull
    public final TextView llRegister;
    @NonNull
    public final FrameLayout statusBar;
    @NonNull
    public final ThirdPartyLoginView thirdPartyLoginView;
    @NonNull
    public final TextView tvCodeLogin;
    @NonNull
    public final TextView tvForgetPwd;
    @NonNull
    public final TextView tvLanguage;
    @NonNull
    public final TextView tvLogo;
    @NonNull
    public final TextView tvNoAccount;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final EmptyControlVideo videoPlayer;
    /**
     * Holds the bound LoginActivity, may be null; getData returns whatever a subclass has stored
     * here.
     */
    @Bindable
    protected LoginActivity mData;

    /**
     * _localFieldCount is how many observable fields the subclass will register listeners for; the
     * views arrive already cast from the mapped layout.
     */
    protected AccountLoginActivityNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TioEditText etAccount, TioEditText etPwd, TioEditText etSafecode, ImageView gifView2,
            TioGlideImageView ivLogo, ImageView ivTopBg, TextView llOk, TextView llRegister, FrameLayout statusBar,
            ThirdPartyLoginView thirdPartyLoginView, TextView tvCodeLogin, TextView tvForgetPwd, TextView tvLanguage,
            TextView tvLogo, TextView tvNoAccount, TextView tvSubtitle, TextView tvTitle,
            EmptyControlVideo videoPlayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etAccount = etAccount;
        this.etPwd = etPwd;
        this.etSafecode = etSafecode;
        this.gifView2 = gifView2;
        this.ivLogo = ivLogo;
        this.ivTopBg = ivTopBg;
        this.llOk = llOk;
        this.llRegister = llRegister;
        this.statusBar = statusBar;
        this.thirdPartyLoginView = thirdPartyLoginView;
        this.tvCodeLogin = tvCodeLogin;
        this.tvForgetPwd = tvForgetPwd;
        this.tvLanguage = tvLanguage;
        this.tvLogo = tvLogo;
        this.tvNoAccount = tvNoAccount;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.videoPlayer = videoPlayer;
    }

    /**
     * No body here; it is the only abstract method, so a subclass decides how a new value is
     * stored and rebound.
     */
    public abstract void setData(@Nullable LoginActivity data);

    @Nullable
    public LoginActivity getData() {
        return mData;
    }

    @NonNull
    public static AccountLoginActivityNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates with the process-wide default DataBindingComponent.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AccountLoginActivityNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // With attachToParent true the inflated root is added to parent; with false, parent only
        // supplies layout params.
        return ViewDataBinding.<AccountLoginActivityNewBinding>inflateInternal(inflater, R.layout.account_login_activity_new, parent, attachToParent, component);
    }

    @NonNull
    public static AccountLoginActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AccountLoginActivityNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the root is neither attached nor given a container's layout
        // params.
        return ViewDataBinding.<AccountLoginActivityNewBinding>inflateInternal(inflater, R.layout.account_login_activity_new, null, false, component);
    }

    @NonNull
    public static AccountLoginActivityNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AccountLoginActivityNewBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding ViewDataBinding returns for this layout id; view is expected to be the
        // root of an account_login_activity_new layout.
        return (AccountLoginActivityNewBinding)bind(component, view, R.layout.account_login_activity_new);
    }
}
