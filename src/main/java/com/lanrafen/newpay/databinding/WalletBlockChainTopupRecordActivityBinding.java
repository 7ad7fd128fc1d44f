/*
 * Holds typed references to the views of the wallet_block_chain_topup_record_activity layout: a
 * list, a pull-to-refresh container, a title bar, a status bar frame and a background view. It
 * declares no bindable variable, so callers use it only to reach the views after the static
 * inflate or bind methods have created it.
 */
package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrafen.newpay.R;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

public abstract class WalletBlockChainTopupRecordActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final View vBgGray;

  /**
   * The views are stored as given, and _localFieldCount goes to ViewDataBinding for any observable
   * fields the concrete class may watch.
   */
  protected WalletBlockChainTopupRecordActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, FrameLayout statusBar,
      SwipeRefreshLayout swipeRefreshLayout, WtTitleBar titleBar, View vBgGray) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleBar = titleBar;
    this.vBgGray = vBgGray;
  }

  @NonNull
  public static WalletBlockChainTopupRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletBlockChainTopupRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout id; attachToRoot decides whether the result is added to root.
    return ViewDataBinding.<WalletBlockChainTopupRecordActivityBinding>inflateInternal(inflater, R.layout.wallet_block_chain_topup_record_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WalletBlockChainTopupRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletBlockChainTopupRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view is left detached.
    return ViewDataBinding.<WalletBlockChainTopupRecordActivityBinding>inflateInternal(inflater, R.layout.wallet_block_chain_topup_record_activity, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of creating a new one.
   */
  public static WalletBlockChainTopupRecordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletBlockChainTopupRecordActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from wallet_block_chain_topup_record_activity.
    return (WalletBlockChainTopupRecordActivityBinding)bind(component, view, R.layout.wallet_block_chain_topup_record_activity);
  }
}
