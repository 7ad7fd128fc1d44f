/*
 * Declares the view handles and the bindable ModifyPhoneOkFragment variable for the phone-change
 * success layout, plus the static entry points that create its binding. Each inflate and bind
 * overload resolves to account_modify_phone_ok_fragment, and the overloads without a component
 * pass DataBindingUtil's default component. The concrete subclass supplies setData and the binding
 * logic. getData returns whatever setData last stored, or null.
 */
package com.lanrafen.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.R;
import com.lanrafen.account.feature.phone_modify.step3.ModifyPhoneOkFragment;
import com.nortanex.androidutils.widget.qmui.TioShadowLayout;

public abstract class AccountModifyPhoneOkFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPoint1;
    @NonNull
    public final ImageView ivPoint2;
    @NonNull
    public final ImageView ivPoint3;
    @NonNull
    public final TioShadowLayout llOk;
    @NonNull
    public final TextView tvText1;
    @NonNull
    public final TextView tvText2;
    @NonNull
    public final TextView tvText3;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final View vLine1;
    @NonNull
    public final View vLine2;
    @Bindable
    protected ModifyPhoneOkFragment mData;

    /**
     * _localFieldCount is the number of observable fields the subclass may register. The view
     * arguments arrive already looked up from the inflated layout and are stored as given.
     */
    protected AccountModifyPhoneOkFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivPoint1, ImageView ivPoint2, ImageView ivPoint3, TioShadowLayout llOk, TextView tvText1
        , TextView tvText2, TextView tvText3, TextView tvTip, View vLine1, View vLine2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPoint1 = ivPoint1;
        this.ivPoint2 = ivPoint2;
        this.ivPoint3 = ivPoint3;
        this.llOk = llOk;
        this.tvText1 = tvText1;
        this.tvText2 = tvText2;
        this.tvText3 = tvText3;
        this.tvTip = tvTip;
        this.vLine1 = vLine1;
        this.vLine2 = vLine2;
    }

    /**
     * Implemented by the concrete binding, which stores the fragment and schedules a rebind.
     */
    public abstract void setData(@Nullable ModifyPhoneOkFragment Data);

    @Nullable
    public ModifyPhoneOkFragment getData() {
        return mData;
    }

    @NonNull
    public static AccountModifyPhoneOkFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot has LayoutInflater's meaning.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountModifyPhoneOkFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by id through the binding framework, which creates
        // the concrete binding for it.
        return ViewDataBinding.<AccountModifyPhoneOkFragmentBinding>inflateInternal(inflater, R.layout.account_modify_phone_ok_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static AccountModifyPhoneOkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountModifyPhoneOkFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false for attaching, so the root view is returned unattached.
        return ViewDataBinding.<AccountModifyPhoneOkFragmentBinding>inflateInternal(inflater, R.layout.account_modify_phone_ok_fragment, null, false, component);
    }
    @NonNull
    public static AccountModifyPhoneOkFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountModifyPhoneOkFragmentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (AccountModifyPhoneOkFragmentBinding)bind(component, view, R.layout.account_modify_phone_ok_fragment);
    }
}
