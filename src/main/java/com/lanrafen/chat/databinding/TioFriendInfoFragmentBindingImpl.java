/*
 * Concrete binding for tio_friend_info_fragment, a layout with no variables or expressions. A
 * static table assigns slots 1 to 27 to the views with ids, and slot 0 is the root. mapBindings
 * fills a 28-slot array from the view tree, and the private constructor casts each slot into the
 * matching parent parameter. The constructor then tags the root with this binding and marks it
 * dirty; executeBindings has nothing to evaluate beyond clearing the flags.
 */
package com.lanrafen.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.chat.R;

public class TioFriendInfoFragmentBindingImpl extends TioFriendInfoFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order of the views in the layout; the constructor below reads
        // the parent's fields from these slots by index, so renumbering here must be matched
        // there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_topBg, 1);
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.sivAvatar, 3);
        sViewsWithIds.put(R.id.tv_remarkOrName, 4);
        sViewsWithIds.put(R.id.tvChatLevel, 5);
        sViewsWithIds.put(R.id.tv_login_name, 6);
        sViewsWithIds.put(R.id.container_remark, 7);
        sViewsWithIds.put(R.id.tv_remark_title, 8);
        sViewsWithIds.put(R.id.tv_remark_subtitle, 9);
        sViewsWithIds.put(R.id.v_divider1, 10);
        sViewsWithIds.put(R.id.container_nick, 11);
        sViewsWithIds.put(R.id.tv_nick_title, 12);
        sViewsWithIds.put(R.id.tv_nick_subtitle, 13);
        sViewsWithIds.put(R.id.v_divider2, 14);
        sViewsWithIds.put(R.id.container_address, 15);
        sViewsWithIds.put(R.id.tv_address_title, 16);
        sViewsWithIds.put(R.id.tv_address_subtitle, 17);
        sViewsWithIds.put(R.id.v_divider3, 18);
        sViewsWithIds.put(R.id.clChannel, 19);
        sViewsWithIds.put(R.id.tvChannel, 20);
        sViewsWithIds.put(R.id.tvChannelValue, 21);
        sViewsWithIds.put(R.id.v_divider, 22);
        sViewsWithIds.put(R.id.container_sign, 23);
        sViewsWithIds.put(R.id.tv_sign_title, 24);
        sViewsWithIds.put(R.id.tv_sign_subtitle, 25);
        sViewsWithIds.put(R.id.tv_deleteFriend, 26);
        sViewsWithIds.put(R.id.tv_p2pTalk, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TioFriendInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 covers slot 0 for the root plus slots 1 to 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private TioFriendInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, not slot order: clChannel
        // comes first and takes bindings[19], the slot given to R.id.clChannel, and tvChannel
        // takes bindings[20].
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.ImageView) bindings[1]
            , (com.nortanex.androidutils.widget.imageview.TioGlideImageView) bindings[3]
            , (com.nortanex.androidutils.widget.titlebar.WtTitleBar) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[18]
            );
        // Slot 0 is the root, which has no entry in the table.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then stores this binding on it, so the library
        // can later find the binding from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit; requestRebind asks for executeBindings to run, which resets
                // it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending; after executeBindings the flags are 0
            // and this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout, so nothing is stored and every id is reported as
        // set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole rebind here, since no view has a bound expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
