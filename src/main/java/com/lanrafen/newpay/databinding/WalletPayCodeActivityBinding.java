/*
 * Abstract binding for the wallet_pay_code_activity layout. It holds final references to nine
 * views and a bindable PayCodeActivity in mView, and leaves setView abstract so that a subclass
 * decides how the click handlers are rewired. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to a view that has already been
 * inflated. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the deprecated form that takes one.
 */
package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.feature.paycode.PayCodeActivity;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

public abstract class WalletPayCodeActivityBinding extends ViewDataBinding {

    @NonNull
    public final TioGlideImageView ivAvatar;

    @NonNull
    public final ImageView ivPayCode;

    @NonNull
    public final LinearLayout llPayCodeCard;

    @NonNull
    public final RelativeLayout rlReceiveCode;

    @NonNull
    public final FrameLayout statusBar;

    @NonNull
    public final WtTitleBar titleBar;

    @NonNull
    public final TextView tvPayerName;

    @NonNull
    public final TextView tvRefreshQr;

    @NonNull
    public final TextView tvSave;

    /**
     * Written only by the subclass's setView, so getView returns null until setView has been
     * called.
     */
    @Bindable
    protected PayCodeActivity mView;

    /**
     * _localFieldCount sets how many observable fields the subclass may register. The views are
     * stored in the order given, so the caller must match that order.
     */
    protected WalletPayCodeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TioGlideImageView ivAvatar, ImageView ivPayCode, LinearLayout llPayCodeCard,
        RelativeLayout rlReceiveCode, FrameLayout statusBar, WtTitleBar titleBar,
        TextView tvPayerName, TextView tvRefreshQr, TextView tvSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivPayCode = ivPayCode;
        this.llPayCodeCard = llPayCodeCard;
        this.rlReceiveCode = rlReceiveCode;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
        this.tvPayerName = tvPayerName;
        this.tvRefreshQr = tvRefreshQr;
        this.tvSave = tvSave;
    }

    public abstract void setView(@Nullable PayCodeActivity view);

    @Nullable
    public PayCodeActivity getView() {
        return mView;
    }

    @NonNull
    public static WalletPayCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated tree is added to root or whether root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WalletPayCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WalletPayCodeActivityBinding>inflateInternal(inflater, R.layout.wallet_pay_code_activity, root, attachToRoot, component);
    }

    @NonNull
    public static WalletPayCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WalletPayCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the returned root is unattached.
        return ViewDataBinding.<WalletPayCodeActivityBinding>inflateInternal(inflater, R.layout.wallet_pay_code_activity, null, false, component);
    }

    public static WalletPayCodeActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WalletPayCodeActivityBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes that the base bind returns this binding type for this layout id.
        return (WalletPayCodeActivityBinding)bind(component, view, R.layout.wallet_pay_code_activity);
    }
}
