/*
 * Abstract binding for the account_protocol_view layout: it keeps a Flow helper and four
 * TextViews, plus a bindable ProtocolView variable, and offers inflate and bind factories keyed by
 * R.layout.account_protocol_view. AccountProtocolViewBindingImpl is the concrete form. It fills
 * these fields from its mapped view array and wires click listeners on tvCheckBox, tvXieyi and
 * tvZhengce to the ProtocolView held in mData.
 */
package com.lanrafen.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.R;
import com.lanrafen.account.widget.ProtocolView;

public abstract class AccountProtocolViewBinding extends ViewDataBinding {
  @NonNull
  public final Flow flowProtocol;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final TextView tvCheckBox;

  @NonNull
  public final TextView tvXieyi;

  @NonNull
  public final TextView tvZhengce;

  /**
   * Read by the concrete binding in executeBindings to build the click listeners; while it is
   * null, the three clickable views get no listeners.
   */
  @Bindable
  protected ProtocolView mData;

  /**
   * Views arrive in the order Flow, tvAnd, tvCheckBox, tvXieyi, tvZhengce, and the concrete
   * subclass passes bindings[5], [4], [1], [2], [3] to match that order.
   */
  protected AccountProtocolViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Flow flowProtocol, TextView tvAnd, TextView tvCheckBox, TextView tvXieyi, TextView tvZhengce) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowProtocol = flowProtocol;
    this.tvAnd = tvAnd;
    this.tvCheckBox = tvCheckBox;
    this.tvXieyi = tvXieyi;
    this.tvZhengce = tvZhengce;
  }

  public abstract void setData(@Nullable ProtocolView data);

  @Nullable
  public ProtocolView getData() {
    return mData;
  }

  @NonNull
  public static AccountProtocolViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountProtocolViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the no-parent variant below, and both use the same layout
    // id.
    return ViewDataBinding.<AccountProtocolViewBinding>inflateInternal(inflater, R.layout.account_protocol_view, root, attachToRoot, component);
  }

  @NonNull
  public static AccountProtocolViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountProtocolViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AccountProtocolViewBinding>inflateInternal(inflater, R.layout.account_protocol_view, null, false, component);
  }

  public static AccountProtocolViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountProtocolViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding returned for this layout id; the component argument may be null.
    return (AccountProtocolViewBinding)bind(component, view, R.layout.account_protocol_view);
  }
}
