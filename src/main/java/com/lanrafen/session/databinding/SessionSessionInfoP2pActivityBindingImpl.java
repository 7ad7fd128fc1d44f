/*
 * Concrete binding for the one-to-one session info screen. It maps 21 view ids plus the root
 * ConstraintLayout to slots, reads them from the inflated tree, and passes them to the abstract
 * parent. The layout has no variables or observed fields, so binding state is one dirty flag:
 * invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears it without
 * changing any view.
 */
package com.lanrafen.session.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.session.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

public class SessionSessionInfoP2pActivityBindingImpl extends SessionSessionInfoP2pActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the views' order in the layout, from 1 for statusBar to 21 for
    // report_iv_arrow; slot 0 is the root.
    sViewsWithIds.put(R.id.statusBar, 1);
    sViewsWithIds.put(R.id.titleBar, 2);
    sViewsWithIds.put(R.id.avatar_rl_container, 3);
    sViewsWithIds.put(R.id.avatar_tiv_avatar, 4);
    sViewsWithIds.put(R.id.avatar_tv_name, 5);
    sViewsWithIds.put(R.id.chat_record_rl_container, 6);
    sViewsWithIds.put(R.id.sync_data_rl_container, 7);
    sViewsWithIds.put(R.id.dnd_rl_container, 8);
    sViewsWithIds.put(R.id.dnd_tv_title, 9);
    sViewsWithIds.put(R.id.dnd_switch, 10);
    sViewsWithIds.put(R.id.topChat_rl_container, 11);
    sViewsWithIds.put(R.id.topChat_tv_title, 12);
    sViewsWithIds.put(R.id.topChat_switch, 13);
    sViewsWithIds.put(R.id.clear_rl_container, 14);
    sViewsWithIds.put(R.id.clear_tv_title, 15);
    sViewsWithIds.put(R.id.clear_tv_subtitle, 16);
    sViewsWithIds.put(R.id.clear_iv_arrow, 17);
    sViewsWithIds.put(R.id.report_rl_container, 18);
    sViewsWithIds.put(R.id.report_tv_title, 19);
    sViewsWithIds.put(R.id.report_tv_subtitle, 20);
    sViewsWithIds.put(R.id.report_iv_arrow, 21);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public SessionSessionInfoP2pActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 22 is the highest slot (21) plus one, giving every mapped view room in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private SessionSessionInfoP2pActivityBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments are picked by the parent's alphabetical parameter order, not by slot:
    // avatarRlContainer is slot 3 and comes first, while clearIvArrow, slot 17, is fifth. Changing
    // a slot above means changing the matching index here.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[3]
        , (com.nortanex.androidutils.widget.imageview.TioGlideImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (android.widget.RelativeLayout) bindings[8]
        , (androidx.appcompat.widget.SwitchCompat) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.RelativeLayout) bindings[18]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[19]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[7]
        , (com.nortanex.androidutils.widget.titlebar.WtTitleBar) bindings[2]
        , (android.widget.RelativeLayout) bindings[11]
        , (androidx.appcompat.widget.SwitchCompat) bindings[13]
        , (android.widget.TextView) bindings[12]
        );
    // The root is read back from slot 0 as a ConstraintLayout, its type in the layout.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks bindings pending so the first pass runs, even though it binds nothing.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 alone stands for the whole layout, since nothing else can change.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True only between an invalidateAll and the next executeBindings.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Every variable id is accepted with true, and the value is dropped.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero local fields were given to the base class, so no change notice can match a case and
    // each returns false.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole pass; no view is written.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
