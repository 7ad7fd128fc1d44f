/*
 * Concrete binding for the join-group apply header. It finds the four id-bearing views plus the
 * root LinearLayout in the inflated tree and hands them to the abstract parent. The layout has no
 * variables or observed fields, so rebinding comes down to one dirty flag: invalidateAll sets it,
 * and executeBindings clears it without touching any view.
 */
package com.lanrafen.session.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.session.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

public class SessionJoinGroupApplyInfoHeaderBindingImpl extends SessionJoinGroupApplyInfoHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, read
    // back below as bindings[0].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_avatar, 1);
    sViewsWithIds.put(R.id.tv_nick, 2);
    sViewsWithIds.put(R.id.tv_explainTitle, 3);
    sViewsWithIds.put(R.id.tv_explainContent, 4);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public SessionJoinGroupApplyInfoHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 5 is the highest slot (4) plus one, so every mapped view has a place in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private SessionJoinGroupApplyInfoHeaderBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the parent's parameter order (avatar, content, title, nick), so slots 1, 4,
    // 3, 2 are passed in that order; 0 means no local fields are observed.
    super(bindingComponent, root, 0
        , (com.nortanex.androidutils.widget.imageview.TioGlideImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts with a pending binding, so the first pending-bindings pass runs once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used; it marks the whole layout dirty before requestRebind schedules a
        // pass.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for any variable id even though no variable is stored.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields registered, every change notice falls to default and is reported as
    // unhandled.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With nothing to bind, a pass only clears the flag, and hasPendingBindings then returns
      // false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
