package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.lanrafen.chat.feature.record.widget.ChatRecordSearchGuideView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.chat.R;

/**
 * Binding for the session_p2p_chat_record_search_activity layout.
 */
public abstract class SessionP2pChatRecordSearchActivityBinding extends ViewDataBinding {
  @NonNull
  public final EditText EditKeyword;

  @NonNull
  public final TextView TVCancel;

  @NonNull
  public final ChatRecordSearchGuideView guideView;

  @NonNull
  public final LinearLayout resultContainer;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  protected SessionP2pChatRecordSearchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText EditKeyword, TextView TVCancel, ChatRecordSearchGuideView guideView, LinearLayout resultContainer, View statusBar, TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.EditKeyword = EditKeyword;
    this.TVCancel = TVCancel;
    this.guideView = guideView;
    this.resultContainer = resultContainer;
    this.statusBar = statusBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static SessionP2pChatRecordSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionP2pChatRecordSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SessionP2pChatRecordSearchActivityBinding>inflateInternal(inflater, R.layout.session_p2p_chat_record_search_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SessionP2pChatRecordSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionP2pChatRecordSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SessionP2pChatRecordSearchActivityBinding>inflateInternal(inflater, R.layout.session_p2p_chat_record_search_activity, null, false, component);
  }

  public static SessionP2pChatRecordSearchActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SessionP2pChatRecordSearchActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SessionP2pChatRecordSearchActivityBinding)bind(component, view, R.layout.session_p2p_chat_record_search_activity);
  }
}
