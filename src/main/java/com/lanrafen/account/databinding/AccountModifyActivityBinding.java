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
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

/**
 * Binding for account_modify_activity: status bar, title bar and the container of the phone-change steps.
 */
public abstract class AccountModifyActivityBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout statusBar;
    @NonNull
    public final WtTitleBar titleBar;
    @NonNull
    public final FrameLayout flContainer;

    protected AccountModifyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout statusBar, WtTitleBar titleBar, FrameLayout flContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusBar = statusBar;
        this.titleBar = titleBar;
        this.flContainer = flContainer;
    }

    @NonNull
    public static AccountModifyActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AccountModifyActivityBinding>inflateInternal(inflater, R.layout.account_modify_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AccountModifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountModifyActivityBinding bind(@NonNull View view) {
        return (AccountModifyActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.account_modify_activity);
    }
}
