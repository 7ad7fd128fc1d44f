/*
 * Data-binding class for the add-bank-card layout. It keeps one reference per named view and one
 * bindable AddBankCardFragment variable. Every static inflate and bind factory passes
 * R.layout.wallet_add_bankcard_fragment into ViewDataBinding, so the object it returns always
 * matches this layout. The overloads without a component argument fetch DataBindingUtil's default
 * component and then call the deprecated overloads that take one. getData returns mData, which is
 * null until a subclass assigns it.
 */
package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.feature.bankcard_add.AddBankCardFragment;

public abstract class WalletAddBankcardFragmentBinding extends ViewDataBinding {
  /**
   * Views are grouped by prefix: bankName, cardNo, code, expiry, idNo, name, payPwd, phone and
   * tail. Each group has an AppCompatEditText input, a RelativeLayout container and a TextView
   * title. In addition, bankName has an arrow ImageView, expiry and tail each have a tip TextView,
   * and phone has a request-code TextView.
   */
  @NonNull
  public final AppCompatEditText bankNameEtInput;

  @NonNull
  public final ImageView bankNameIvArrow;

  @NonNull
  public final RelativeLayout bankNameRlContainer;

  @NonNull
  public final TextView bankNameTvTitle;

  @NonNull
  public final AppCompatEditText cardNoEtInput;

  @NonNull
  public final RelativeLayout cardNoRlContainer;

  @NonNull
  public final TextView cardNoTvTitle;

  @NonNull
  public final AppCompatEditText codeEtInput;

  @NonNull
  public final RelativeLayout codeRlContainer;

  @NonNull
  public final TextView codeTvTitle;

  @NonNull
  public final AppCompatEditText expiryEtInput;

  @NonNull
  public final RelativeLayout expiryRlContainer;

  @NonNull
  public final TextView expiryTvTip;

  @NonNull
  public final TextView expiryTvTitle;

  @NonNull
  public final AppCompatEditText idNoEtInput;

  @NonNull
  public final RelativeLayout idNoRlContainer;

  @NonNull
  public final TextView idNoTvTitle;

  @NonNull
  public final AppCompatEditText nameEtInput;

  @NonNull
  public final RelativeLayout nameRlContainer;

  @NonNull
  public final TextView nameTvTitle;

  @NonNull
  public final AppCompatEditText payPwdEtInput;

  @NonNull
  public final RelativeLayout payPwdRlContainer;

  @NonNull
  public final TextView payPwdTvTitle;

  @NonNull
  public final AppCompatEditText phoneEtInput;

  @NonNull
  public final RelativeLayout phoneRlContainer;

  @NonNull
  public final TextView phoneTvReqCode;

  @NonNull
  public final TextView phoneTvTitle;

  @NonNull
  public final AppCompatEditText tailEtInput;

  @NonNull
  public final RelativeLayout tailRlContainer;

  @NonNull
  public final TextView tailTvTip;

  @NonNull
  public final TextView tailTvTitle;

  /**
   * Two text views that belong to none of the prefixed groups.
   */
  @NonNull
  public final TextView tvChangeCardType;

  @NonNull
  public final TextView tvOk;

  /**
   * Bindable variable returned by getData. Being a field, it starts out null.
   */
  @Bindable
  protected AddBankCardFragment mData;

  /**
   * The subclass must pass the views in exactly this parameter order. Several neighbouring
   * parameters share a type, such as TextView, so swapping two of them would still compile but
   * would store the wrong view in a field.
   */
  protected WalletAddBankcardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText bankNameEtInput, ImageView bankNameIvArrow,
      RelativeLayout bankNameRlContainer, TextView bankNameTvTitle,
      AppCompatEditText cardNoEtInput, RelativeLayout cardNoRlContainer, TextView cardNoTvTitle,
      AppCompatEditText codeEtInput, RelativeLayout codeRlContainer, TextView codeTvTitle,
      AppCompatEditText expiryEtInput, RelativeLayout expiryRlContainer, TextView expiryTvTip,
      TextView expiryTvTitle, AppCompatEditText idNoEtInput, RelativeLayout idNoRlContainer,
      TextView idNoTvTitle, AppCompatEditText nameEtInput, RelativeLayout nameRlContainer,
      TextView nameTvTitle, AppCompatEditText payPwdEtInput, RelativeLayout payPwdRlContainer,
      TextView payPwdTvTitle, AppCompatEditText phoneEtInput, RelativeLayout phoneRlContainer,
      TextView phoneTvReqCode, TextView phoneTvTitle, AppCompatEditText tailEtInput,
      RelativeLayout tailRlContainer, TextView tailTvTip, TextView tailTvTitle,
      TextView tvChangeCardType, TextView tvOk) {
    // Java requires the super call to come first. The view fields are assigned only after
    // ViewDataBinding has been set up with the component, the root view and the local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.bankNameEtInput = bankNameEtInput;
    this.bankNameIvArrow = bankNameIvArrow;
    this.bankNameRlContainer = bankNameRlContainer;
    this.bankNameTvTitle = bankNameTvTitle;
    this.cardNoEtInput = cardNoEtInput;
    this.cardNoRlContainer = cardNoRlContainer;
    this.cardNoTvTitle = cardNoTvTitle;
    this.codeEtInput = codeEtInput;
    this.codeRlContainer = codeRlContainer;
    this.codeTvTitle = codeTvTitle;
    this.expiryEtInput = expiryEtInput;
    this.expiryRlContainer = expiryRlContainer;
    this.expiryTvTip = expiryTvTip;
    this.expiryTvTitle = expiryTvTitle;
    this.idNoEtInput = idNoEtInput;
    this.idNoRlContainer = idNoRlContainer;
    this.idNoTvTitle = idNoTvTitle;
    this.nameEtInput = nameEtInput;
    this.nameRlContainer = nameRlContainer;
    this.nameTvTitle = nameTvTitle;
    this.payPwdEtInput = payPwdEtInput;
    this.payPwdRlContainer = payPwdRlContainer;
    this.payPwdTvTitle = payPwdTvTitle;
    this.phoneEtInput = phoneEtInput;
    this.phoneRlContainer = phoneRlContainer;
    this.phoneTvReqCode = phoneTvReqCode;
    this.phoneTvTitle = phoneTvTitle;
    this.tailEtInput = tailEtInput;
    this.tailRlContainer = tailRlContainer;
    this.tailTvTip = tailTvTip;
    this.tailTvTitle = tailTvTitle;
    this.tvChangeCardType = tvChangeCardType;
    this.tvOk = tvOk;
  }

  /**
   * Implemented by the concrete subclass. The parameter is nullable, so callers may clear the
   * variable by passing null.
   */
  public abstract void setData(@Nullable AddBankCardFragment data);

  @Nullable
  public AddBankCardFragment getData() {
    return mData;
  }

  @NonNull
  public static WalletAddBankcardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and lets the four-argument overload do the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WalletAddBankcardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout against root and attaches the result to it only when attachToRoot is
    // true.
    return ViewDataBinding.<WalletAddBankcardFragmentBinding>inflateInternal(inflater, R.layout.wallet_add_bankcard_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WalletAddBankcardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent argument. It goes through the two-argument overload, which inflates with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WalletAddBankcardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view is not attached anywhere. The
    // caller must add binding.getRoot() to a parent itself.
    return ViewDataBinding.<WalletAddBankcardFragmentBinding>inflateInternal(inflater, R.layout.wallet_add_bankcard_fragment, null, false, component);
  }

  public static WalletAddBankcardFragmentBinding bind(@NonNull View view) {
    // Binds to a view that has already been inflated, using the default component like the inflate
    // overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletAddBankcardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which generated binding to create for this view, and the
    // result is then cast to this class.
    return (WalletAddBankcardFragmentBinding)bind(component, view, R.layout.wallet_add_bankcard_fragment);
  }
}
