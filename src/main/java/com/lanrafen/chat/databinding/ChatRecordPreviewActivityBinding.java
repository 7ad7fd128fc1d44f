/*
 * Exposes the four views of the chat_record_preview_activity layout (a close ImageView, a
 * ViewPager2 for media, a plain status bar View and a page indicator TextView) as public final
 * fields of an abstract data binding. Every static factory ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind keyed by R.layout.chat_record_preview_activity, and the concrete binding
 * for that layout fills the fields through the protected constructor. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lanrafen.chat.R;

public abstract class ChatRecordPreviewActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ViewPager2 mediaPager;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvPageIndicator;

  /**
   * Subclasses hand in the views they have already located; _localFieldCount is the number of
   * observable fields the subclass tracks and goes straight to ViewDataBinding.
   */
  protected ChatRecordPreviewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ViewPager2 mediaPager, View statusBar, TextView tvPageIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.mediaPager = mediaPager;
    this.statusBar = statusBar;
    this.tvPageIndicator = tvPageIndicator;
  }

  @NonNull
  public static ChatRecordPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatRecordPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatRecordPreviewActivityBinding>inflateInternal(inflater, R.layout.chat_record_preview_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ChatRecordPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatRecordPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no layout parameters from a
    // container here.
    return ViewDataBinding.<ChatRecordPreviewActivityBinding>inflateInternal(inflater, R.layout.chat_record_preview_activity, null, false, component);
  }

  public static ChatRecordPreviewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatRecordPreviewActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects view to come from chat_record_preview_activity, since the library picks the
    // binding class by that layout id.
    return (ChatRecordPreviewActivityBinding)bind(component, view, R.layout.chat_record_preview_activity);
  }
}
