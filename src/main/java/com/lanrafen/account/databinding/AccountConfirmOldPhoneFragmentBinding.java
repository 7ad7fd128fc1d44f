/*
 * Declares the view handles and the bindable ConfirmOldPhoneFragment slot for the
 * account_confirm_old_phone_fragment layout, and leaves setData to a concrete subclass. The static
 * inflate and bind methods go through ViewDataBinding.inflateInternal or bind with that layout id.
 * When the caller passes no component, they use DataBindingUtil's default component. The
 * constructor takes views a subclass has already located and keeps them in public final fields for
 * the binding's whole life.
 */
package com.lanrafen.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.R;
import com.lanrafen.account.feature.phone_modify.step1.ConfirmOldPhoneFragment;
import com.nortanex.androidutils.widget.edittext.TioEditText;
import com.nortanex.androidutils.widget.qmui.TioShadowLayout;

public abstract class AccountConfirmOldPhoneFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TioEditText etCode;

  @NonNull
  public final ImageView ivPoint1;

  @NonNull
  public final ImageView ivPoint2;

  @NonNull
  public final ImageView ivPoint3;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final TioShadowLayout llOk;

  @NonNull
  public final TextView tvReqPhoneCode;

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

  /**
   * Holds the fragment given to setData. getData returns it, and it is null until a subclass sets
   * it.
   */
  @Bindable
  protected ConfirmOldPhoneFragment mData;

  protected AccountConfirmOldPhoneFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TioEditText etCode, ImageView ivPoint1, ImageView ivPoint2,
      ImageView ivPoint3, LinearLayout llCode, TioShadowLayout llOk, TextView tvReqPhoneCode,
      TextView tvText1, TextView tvText2, TextView tvText3, TextView tvTip, View vLine1,
      View vLine2) {
    // _localFieldCount tells ViewDataBinding how many observable slots a subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.ivPoint1 = ivPoint1;
    this.ivPoint2 = ivPoint2;
    this.ivPoint3 = ivPoint3;
    this.llCode = llCode;
    this.llOk = llOk;
    this.tvReqPhoneCode = tvReqPhoneCode;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvTip = tvTip;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  /**
   * Implementations store the fragment in mData and schedule a rebind of the views that read it.
   */
  public abstract void setData(@Nullable ConfirmOldPhoneFragment data);

  @Nullable
  public ConfirmOldPhoneFragment getData() {
    return mData;
  }

  @NonNull
  public static AccountConfirmOldPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountConfirmOldPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountConfirmOldPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding's type comes from the layout id, so this cast matches only when the
    // inflated layout is account_confirm_old_phone_fragment.
    return ViewDataBinding.<AccountConfirmOldPhoneFragmentBinding>inflateInternal(inflater, R.layout.account_confirm_old_phone_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AccountConfirmOldPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AccountConfirmOldPhoneFragmentBinding>inflateInternal(inflater, R.layout.account_confirm_old_phone_fragment, null, false, component);
  }

  /**
   * Binds a view that is already inflated from this layout instead of inflating a new one.
   */
  public static AccountConfirmOldPhoneFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountConfirmOldPhoneFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AccountConfirmOldPhoneFragmentBinding)bind(component, view, R.layout.account_confirm_old_phone_fragment);
  }
}
