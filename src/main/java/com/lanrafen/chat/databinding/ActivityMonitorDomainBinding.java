/*
 * Binds the activity_monitor_domain layout, a ConstraintLayout root with nine children: an image
 * view, two text views, two nested ConstraintLayouts, a CardView and three RecyclerViews. The
 * inflate overloads produce the root and delegate to bind, which resolves the children one by one
 * in declaration order. The binding is created only if all nine resolve; the first missing child
 * stops the search and is reported in a NullPointerException. getRoot returns the root given to
 * bind, and the public fields give direct access to each child.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;

public final class ActivityMonitorDomainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView acivBack;

  @NonNull
  public final AppCompatTextView actvTips;

  @NonNull
  public final AppCompatTextView actvTitle;

  @NonNull
  public final ConstraintLayout clActionBar;

  @NonNull
  public final ConstraintLayout clTips;

  @NonNull
  public final CardView cvTips;

  @NonNull
  public final RecyclerView rvServerAddress;

  @NonNull
  public final RecyclerView rvSocketAddress;

  @NonNull
  public final RecyclerView rvSourceAddress;

  private ActivityMonitorDomainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView acivBack, @NonNull AppCompatTextView actvTips,
      @NonNull AppCompatTextView actvTitle, @NonNull ConstraintLayout clActionBar,
      @NonNull ConstraintLayout clTips, @NonNull CardView cvTips,
      @NonNull RecyclerView rvServerAddress, @NonNull RecyclerView rvSocketAddress,
      @NonNull RecyclerView rvSourceAddress) {
    this.rootView = rootView;
    this.acivBack = acivBack;
    this.actvTips = actvTips;
    this.actvTitle = actvTitle;
    this.clActionBar = clActionBar;
    this.clTips = clTips;
    this.cvTips = cvTips;
    this.rvServerAddress = rvServerAddress;
    this.rvSocketAddress = rvSocketAddress;
    this.rvSourceAddress = rvSourceAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonitorDomainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params by delegating with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonitorDomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; when attachToParent is true, addView below
    // attaches the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_monitor_domain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonitorDomainBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the resource being looked up, so after a break it identifies the missing
    // view for the message below.
    missingId: {
      id = R.id.acivBack;
      AppCompatImageView acivBack = ViewBindings.findChildViewById(rootView, id);
      if (acivBack == null) {
        break missingId;
      }

      id = R.id.actvTips;
      AppCompatTextView actvTips = ViewBindings.findChildViewById(rootView, id);
      if (actvTips == null) {
        break missingId;
      }

      id = R.id.actvTitle;
      AppCompatTextView actvTitle = ViewBindings.findChildViewById(rootView, id);
      if (actvTitle == null) {
        break missingId;
      }

      id = R.id.clActionBar;
      // findChildViewById is generic, so the declared variable type fixes the cast; a view with
      // this id but another type fails with ClassCastException rather than reaching the
      // missing-view path.
      ConstraintLayout clActionBar = ViewBindings.findChildViewById(rootView, id);
      if (clActionBar == null) {
        break missingId;
      }

      id = R.id.clTips;
      ConstraintLayout clTips = ViewBindings.findChildViewById(rootView, id);
      if (clTips == null) {
        break missingId;
      }

      id = R.id.cvTips;
      CardView cvTips = ViewBindings.findChildViewById(rootView, id);
      if (cvTips == null) {
        break missingId;
      }

      id = R.id.rvServerAddress;
      RecyclerView rvServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (rvServerAddress == null) {
        break missingId;
      }

      id = R.id.rvSocketAddress;
      RecyclerView rvSocketAddress = ViewBindings.findChildViewById(rootView, id);
      if (rvSocketAddress == null) {
        break missingId;
      }

      id = R.id.rvSourceAddress;
      RecyclerView rvSourceAddress = ViewBindings.findChildViewById(rootView, id);
      if (rvSourceAddress == null) {
        break missingId;
      }

      // All nine lookups succeeded; the root cast to ConstraintLayout matches the return type of
      // getRoot.
      return new ActivityMonitorDomainBinding((ConstraintLayout) rootView, acivBack, actvTips,
          actvTitle, clActionBar, clTips, cvTips, rvServerAddress, rvSocketAddress, rvSourceAddress);
    }
    // If rvSocketAddress were absent, the first seven lookups would pass, the ninth would not run,
    // and this message would name rvSocketAddress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
