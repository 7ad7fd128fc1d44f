/*
 * Holds typed references to every view in the red-packet rank dialog layout, plus one bindable
 * variable, mView, holding the RedPaperRankDialog. The static inflate and bind methods are the
 * only entry points. They create or attach the concrete binding through the data binding library,
 * which calls the protected constructor to fill the view fields. Callers must then pass the dialog
 * through setView. Once that change is applied, clicks on ivCancel and tvViewAll reach that
 * dialog's clickCancel and clickViewAll methods.
 */
package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.dialog.RedPaperRankDialog;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

public abstract class WalletRedpaperRankDialogBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor. The concrete subclass picks each
   * one from a bindings array by slot index, so its argument order must follow this constructor's
   * parameter order exactly.
   */
  @NonNull
  public final TioGlideImageView ivAvatar1;

  @NonNull
  public final TioGlideImageView ivAvatar2;

  @NonNull
  public final TioGlideImageView ivAvatar3;

  @NonNull
  public final ImageView ivBg;

  /**
   * Once the pending bindings run with a non-null dialog, this view's click listener calls
   * RedPaperRankDialog.clickCancel. When the bound dialog is null the listener is cleared instead.
   */
  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivRank1;

  @NonNull
  public final ImageView ivRank2;

  @NonNull
  public final ImageView ivRank3;

  @NonNull
  public final ImageView ivRankShine;

  @NonNull
  public final ImageView ivRankShineStarBottom;

  @NonNull
  public final ImageView ivRankShineStarTop;

  @NonNull
  public final ImageView ivStarLeft2;

  @NonNull
  public final ImageView ivStarLeft3;

  @NonNull
  public final ImageView ivStarRight2;

  @NonNull
  public final ImageView ivStarRight3;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivTitleLine;

  @NonNull
  public final ImageView ivWingLeft1;

  @NonNull
  public final ImageView ivWingRight1;

  @NonNull
  public final ConstraintLayout rowRank1;

  @NonNull
  public final ConstraintLayout rowRank2;

  @NonNull
  public final ConstraintLayout rowRank3;

  @NonNull
  public final TextView tvAmount1;

  @NonNull
  public final TextView tvAmount2;

  @NonNull
  public final TextView tvAmount3;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  /**
   * Its click listener forwards to RedPaperRankDialog.clickViewAll under the same rule as
   * ivCancel: it is installed only while a non-null dialog is bound.
   */
  @NonNull
  public final TextView tvViewAll;

  /**
   * Stays null until setView runs. The subclass's setView writes this field before it marks the
   * binding dirty, so a rebind always reads the latest value.
   */
  @Bindable
  protected RedPaperRankDialog mView;

  /**
   * The first three arguments go straight to ViewDataBinding. _localFieldCount is the number of
   * observable fields watched, and the concrete subclass passes 0. The view arguments are
   * positional, so swapping two views of the same type would compile but bind the wrong widget.
   */
  protected WalletRedpaperRankDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TioGlideImageView ivAvatar1, TioGlideImageView ivAvatar2, TioGlideImageView ivAvatar3,
      ImageView ivBg, ImageView ivCancel, ImageView ivRank1, ImageView ivRank2,
      ImageView ivRank3, ImageView ivRankShine, ImageView ivRankShineStarBottom,
      ImageView ivRankShineStarTop, ImageView ivStarLeft2, ImageView ivStarLeft3,
      ImageView ivStarRight2, ImageView ivStarRight3, ImageView ivTitle, ImageView ivTitleLine,
      ImageView ivWingLeft1, ImageView ivWingRight1, ConstraintLayout rowRank1,
      ConstraintLayout rowRank2, ConstraintLayout rowRank3, TextView tvAmount1, TextView tvAmount2,
      TextView tvAmount3, TextView tvEmpty, TextView tvName1, TextView tvName2, TextView tvName3,
      TextView tvViewAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivBg = ivBg;
    this.ivCancel = ivCancel;
    this.ivRank1 = ivRank1;
    this.ivRank2 = ivRank2;
    this.ivRank3 = ivRank3;
    this.ivRankShine = ivRankShine;
    this.ivRankShineStarBottom = ivRankShineStarBottom;
    this.ivRankShineStarTop = ivRankShineStarTop;
    this.ivStarLeft2 = ivStarLeft2;
    this.ivStarLeft3 = ivStarLeft3;
    this.ivStarRight2 = ivStarRight2;
    this.ivStarRight3 = ivStarRight3;
    this.ivTitle = ivTitle;
    this.ivTitleLine = ivTitleLine;
    this.ivWingLeft1 = ivWingLeft1;
    this.ivWingRight1 = ivWingRight1;
    this.rowRank1 = rowRank1;
    this.rowRank2 = rowRank2;
    this.rowRank3 = rowRank3;
    this.tvAmount1 = tvAmount1;
    this.tvAmount2 = tvAmount2;
    this.tvAmount3 = tvAmount3;
    this.tvEmpty = tvEmpty;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvViewAll = tvViewAll;
  }

  /**
   * Implemented by the concrete subclass. It stores the dialog, flags it dirty, notifies the view
   * property and asks for a rebind.
   */
  public abstract void setView(@Nullable RedPaperRankDialog view);

  @Nullable
  public RedPaperRankDialog getView() {
    return mView;
  }

  /**
   * Delegates to the four-argument overload, passing the default component from DataBindingUtil.
   */
  @NonNull
  public static WalletRedpaperRankDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WalletRedpaperRankDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this class's layout under root, attaching only when attachToRoot is true, and
    // returns the binding the library builds for it.
    return ViewDataBinding.<WalletRedpaperRankDialogBinding>inflateInternal(inflater, R.layout.wallet_redpaper_rank_dialog, root, attachToRoot, component);
  }

  /**
   * No parent is supplied, so the inflated root is left unattached, and layout parameters that
   * would come from a parent are not applied.
   */
  @NonNull
  public static WalletRedpaperRankDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WalletRedpaperRankDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WalletRedpaperRankDialogBinding>inflateInternal(inflater, R.layout.wallet_redpaper_rank_dialog, null, false, component);
  }

  /**
   * For a view already inflated from this layout. It binds it using the default component.
   */
  public static WalletRedpaperRankDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletRedpaperRankDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind looks up or creates the binding for this layout id; the cast relies on
    // the view really coming from this layout.
    return (WalletRedpaperRankDialogBinding)bind(component, view, R.layout.wallet_redpaper_rank_dialog);
  }
}
