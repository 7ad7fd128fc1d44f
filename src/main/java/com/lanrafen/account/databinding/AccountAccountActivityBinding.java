/*
 * Declares the typed view references and the data variable for the account_account_activity
 * layout, plus static factories that inflate or bind it. The constructor receives views that a
 * concrete subclass has already resolved. The bound variable is an AccountActivity kept in mData,
 * read back by getData and written only through the abstract setData. Every inflate and bind
 * overload ends at the same layout id, and the shorter ones fill in DataBindingUtil's default
 * component.
 */
package com.lanrafen.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.R;
import com.lanrafen.account.feature.account.AccountActivity;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

public abstract class AccountAccountActivityBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlMfa;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final RelativeLayout rlUserName;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvMfaAction;

  @NonNull
  public final TextView tvMfaTitle;

  @NonNull
  public final TextView tvModifyPwd;

  @NonNull
  public final TextView tvPhoneModify;

  @NonNull
  public final TextView tvVerifyAddFriend;

  /**
   * Set by the subclass's setData and returned as is by getData.
   */
  @Bindable
  protected AccountActivity mData;

  /**
   * The third argument tells ViewDataBinding how many observable fields the subclass tracks. The
   * view arguments are assigned in the same order as the parameters.
   */
  protected AccountAccountActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlMfa, RelativeLayout rlPhone, RelativeLayout rlUserName,
      FrameLayout statusBar, WtTitleBar titleBar, TextView tvAccount, TextView tvMfaAction,
      TextView tvMfaTitle, TextView tvModifyPwd, TextView tvPhoneModify, TextView tvVerifyAddFriend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlMfa = rlMfa;
    this.rlPhone = rlPhone;
    this.rlUserName = rlUserName;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvAccount = tvAccount;
    this.tvMfaAction = tvMfaAction;
    this.tvMfaTitle = tvMfaTitle;
    this.tvModifyPwd = tvModifyPwd;
    this.tvPhoneModify = tvPhoneModify;
    this.tvVerifyAddFriend = tvVerifyAddFriend;
  }

  public abstract void setData(@Nullable AccountActivity data);

  @Nullable
  public AccountActivity getData() {
    return mData;
  }

  @NonNull
  public static AccountAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload, so every path inflates through inflateInternal with the
    // same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountAccountActivityBinding>inflateInternal(inflater, R.layout.account_account_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AccountAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the inflated root comes back unattached and
    // without layout params from a parent.
    return ViewDataBinding.<AccountAccountActivityBinding>inflateInternal(inflater, R.layout.account_account_activity, null, false, component);
  }

  public static AccountAccountActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountAccountActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from account_account_activity, looking it up by that layout
    // id.
    return (AccountAccountActivityBinding)bind(component, view, R.layout.account_account_activity);
  }
}
