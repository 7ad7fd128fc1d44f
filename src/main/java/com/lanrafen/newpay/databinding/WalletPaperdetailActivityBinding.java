/*
 * Abstract binding for the wallet_paperdetail_activity layout. It holds final references to nine
 * views and a bindable PaperDetailActivity in mVm, and leaves setVm abstract so that a subclass
 * decides how a new vm triggers a rebind. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to a view that has already been
 * inflated. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin that takes an explicit component.
 */
package com.lanrafen.newpay.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.feature.paperdetail.PaperDetailActivity;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

public abstract class WalletPaperdetailActivityBinding extends ViewDataBinding {

    @NonNull
    public final View bgRed;

    @NonNull
    public final ImageView bgRed2;

    @NonNull
    public final TioGlideImageView ivAvatar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout statusBar;

    @NonNull
    public final WtTitleBar titleBar;

    @NonNull
    public final TextView tvFromInfo;

    @NonNull
    public final TextView tvGiftInfo;

    @NonNull
    public final TextView tvPinBadge;

    /**
     * Written only by the subclass's setVm, so getVm returns null until setVm has been called.
     */
    @Bindable
    protected PaperDetailActivity mVm;

    /**
     * _localFieldCount goes to ViewDataBinding and sets how many observable fields the subclass
     * can register. The view arguments are stored exactly as passed, so the caller must supply
     * them in this order.
     */
    protected WalletPaperdetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View bgRed, ImageView bgRed2, TioGlideImageView ivAvatar, RecyclerView recyclerView,
        FrameLayout statusBar, WtTitleBar titleBar, TextView tvFromInfo, TextView tvGiftInfo,
        TextView tvPinBadge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgRed = bgRed;
        this.bgRed2 = bgRed2;
        this.ivAvatar = ivAvatar;
        this.recyclerView = recyclerView;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
        this.tvFromInfo = tvFromInfo;
        this.tvGiftInfo = tvGiftInfo;
        this.tvPinBadge = tvPinBadge;
    }

    public abstract void setVm(@Nullable PaperDetailActivity vm);

    @Nullable
    public PaperDetailActivity getVm() {
        return mVm;
    }

    @NonNull
    public static WalletPaperdetailActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root. With false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WalletPaperdetailActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WalletPaperdetailActivityBinding>inflateInternal(inflater, R.layout.wallet_paperdetail_activity, root, attachToRoot, component);
    }

    @NonNull
    public static WalletPaperdetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WalletPaperdetailActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the returned root view is neither attached nor given
        // parent layout parameters.
        return ViewDataBinding.<WalletPaperdetailActivityBinding>inflateInternal(inflater, R.layout.wallet_paperdetail_activity, null, false, component);
    }

    public static WalletPaperdetailActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WalletPaperdetailActivityBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes that the base bind, given this layout id, returns an instance of this
        // binding type.
        return (WalletPaperdetailActivityBinding)bind(component, view, R.layout.wallet_paperdetail_activity);
    }
}
