/*
 * Binds the adapter_monitor_domain layout: a ConstraintLayout root with three AppCompatTextViews
 * and two plain Views. The inflate overloads pass the inflated root to bind. bind looks up all
 * five children in field order and builds the binding only if each is found; otherwise it throws,
 * naming the missing id.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;

public final class AdapterMonitorDomainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actvBtn;

  @NonNull
  public final AppCompatTextView actvIPPort;

  @NonNull
  public final AppCompatTextView actvTips;

  @NonNull
  public final View vDevider;

  @NonNull
  public final View vTips;

  private AdapterMonitorDomainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actvBtn, @NonNull AppCompatTextView actvIPPort,
      @NonNull AppCompatTextView actvTips, @NonNull View vDevider, @NonNull View vTips) {
    this.rootView = rootView;
    this.actvBtn = actvBtn;
    this.actvIPPort = actvIPPort;
    this.actvTips = actvTips;
    this.vDevider = vDevider;
    this.vTips = vTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMonitorDomainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root stays detached and receives no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMonitorDomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens in the next step, not in the inflater; when attachToParent is true, the
    // root is added to parent.
    View root = inflater.inflate(R.layout.adapter_monitor_domain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMonitorDomainBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to that view's resource, so breaking out leaves the first
    // absent view in id.
    missingId: {
      id = R.id.actvBtn;
      AppCompatTextView actvBtn = ViewBindings.findChildViewById(rootView, id);
      if (actvBtn == null) {
        break missingId;
      }

      id = R.id.actvIPPort;
      AppCompatTextView actvIPPort = ViewBindings.findChildViewById(rootView, id);
      if (actvIPPort == null) {
        break missingId;
      }

      id = R.id.actvTips;
      AppCompatTextView actvTips = ViewBindings.findChildViewById(rootView, id);
      if (actvTips == null) {
        break missingId;
      }

      id = R.id.vDevider;
      // Typed as plain View, so any view class with this id satisfies the lookup.
      View vDevider = ViewBindings.findChildViewById(rootView, id);
      if (vDevider == null) {
        break missingId;
      }

      id = R.id.vTips;
      View vTips = ViewBindings.findChildViewById(rootView, id);
      if (vTips == null) {
        break missingId;
      }

      // All five children were found; the cast needs the root view to be a ConstraintLayout.
      return new AdapterMonitorDomainBinding((ConstraintLayout) rootView, actvBtn, actvIPPort,
          actvTips, vDevider, vTips);
    }
    // For instance, with vDevider missing, the first three lookups succeed and the message names
    // vDevider's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
