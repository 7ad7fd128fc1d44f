/*
 * Declares the abstract data-binding class for the tio_friend_fragment layout. It exposes a
 * ListView, a ContactsCatalogView, a TioRefreshView and the nested binding of an included layout.
 * A subclass constructor fills the fields, and the static inflate and bind methods pass the layout
 * id to ViewDataBinding, which creates the concrete binding. Overloads without a component
 * argument use DataBindingUtil's default component.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.chat.R;
import com.lanrafen.chat.widget.ContactsCatalogView;
import com.lanrafen.chat.widget.TioRefreshView;

public abstract class TioFriendFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ListView contactListView;

  @NonNull
  public final ContactsCatalogView contactsCatalogView;

  /**
   * Holds a separate TioFuncContactsItemBinding rather than a plain view, so the included layout's
   * own views are reached through it.
   */
  @NonNull
  public final TioFuncContactsItemBinding layoutContacts;

  @NonNull
  public final TioRefreshView refreshView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass in this
   * package passes 0.
   */
  protected TioFriendFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView contactListView, ContactsCatalogView contactsCatalogView,
      TioFuncContactsItemBinding layoutContacts, TioRefreshView refreshView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactListView = contactListView;
    this.contactsCatalogView = contactsCatalogView;
    this.layoutContacts = layoutContacts;
    this.refreshView = refreshView;
  }

  @NonNull
  public static TioFriendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioFriendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching only when attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.<TioFriendFragmentBinding>inflateInternal(inflater, R.layout.tio_friend_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TioFriendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioFriendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<TioFriendFragmentBinding>inflateInternal(inflater, R.layout.tio_friend_fragment, null, false, component);
  }

  public static TioFriendFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TioFriendFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns a ViewDataBinding; the cast narrows it to this type for a view
    // inflated from tio_friend_fragment.
    return (TioFriendFragmentBinding)bind(component, view, R.layout.tio_friend_fragment);
  }
}
