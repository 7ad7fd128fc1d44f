package com.lanrafen.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.R;

/**
 * Binding for account_bind_phone_activity: the container the bind-phone fragment is put in.
 */
public abstract class AccountBindPhoneActivityBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flContainer;

    protected AccountBindPhoneActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
    }

    @NonNull
    public static AccountBindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AccountBindPhoneActivityBinding>inflateInternal(inflater, R.layout.account_bind_phone_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AccountBindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountBindPhoneActivityBinding bind(@NonNull View view) {
        return (AccountBindPhoneActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.account_bind_phone_activity);
    }
}
