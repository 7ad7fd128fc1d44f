package com.lanrafen.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.R;

/**
 * Binding for account_third_party_login_view, the third-party sign-in row.
 */
public abstract class AccountThirdPartyLoginViewBinding extends ViewDataBinding {

    protected AccountThirdPartyLoginViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static AccountThirdPartyLoginViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AccountThirdPartyLoginViewBinding>inflateInternal(inflater, R.layout.account_third_party_login_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AccountThirdPartyLoginViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountThirdPartyLoginViewBinding bind(@NonNull View view) {
        return (AccountThirdPartyLoginViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.account_third_party_login_view);
    }
}
