/*
 * Supplies the concrete binding for tio_group_mgr_activity by mapping view IDs to fixed slots,
 * collecting the views found into an array, and passing each slot to the superclass constructor.
 * The constructor then marks the root, records the binding on it and requests a first rebind.
 * Because this layout binds no variables or observable fields, the rebind cycle only sets and
 * clears mDirtyFlags; executeBindings never touches a view. All access to mDirtyFlags is
 * synchronized on this, since the flags can be set from invalidateAll and cleared in
 * executeBindings.
 */
package com.lanrafen.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.chat.R;

public class TioGroupMgrActivityBindingImpl extends TioGroupMgrActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID to its index in the bindings array; slot 0 is left for the root, so the 28
     * IDs fill slots 1 to 28.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 1);
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.v_groupMgrBottom, 3);
        sViewsWithIds.put(R.id.rl_toggleAddFriend, 4);
        sViewsWithIds.put(R.id.tvToggleAddFriend, 5);
        sViewsWithIds.put(R.id.switch_toggleAddFriend, 6);
        sViewsWithIds.put(R.id.rl_toggleInviteMember, 7);
        sViewsWithIds.put(R.id.switch_toggleInviteMember, 8);
        sViewsWithIds.put(R.id.rl_toggleInviteApply, 9);
        sViewsWithIds.put(R.id.switch_toggleInviteApply, 10);
        sViewsWithIds.put(R.id.rl_toggleShowGMember, 11);
        sViewsWithIds.put(R.id.tvToggleShowGMember, 12);
        sViewsWithIds.put(R.id.switch_toggleShowGMember, 13);
        sViewsWithIds.put(R.id.rl_toggleProhibitExit, 14);
        sViewsWithIds.put(R.id.tvToggleProhibitExit, 15);
        sViewsWithIds.put(R.id.switch_toggleProhibitExit, 16);
        sViewsWithIds.put(R.id.rl_toggleShowGroupQrcodde, 17);
        sViewsWithIds.put(R.id.tvToggleShowGroupQrcodde, 18);
        sViewsWithIds.put(R.id.switch_toggleShowGroupQrcodde, 19);
        sViewsWithIds.put(R.id.rl_toggleGroupMemberChat, 20);
        sViewsWithIds.put(R.id.tvToggleGroupMemberChat, 21);
        sViewsWithIds.put(R.id.switch_toggleGroupMemberChat, 22);
        sViewsWithIds.put(R.id.rl_banAll, 23);
        sViewsWithIds.put(R.id.switch_banAll, 24);
        sViewsWithIds.put(R.id.rl_banList, 25);
        sViewsWithIds.put(R.id.tv_banList_title, 26);
        sViewsWithIds.put(R.id.tv_banList_subtitle, 27);
        sViewsWithIds.put(R.id.iv_banList_arrow, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TioGroupMgrActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 slots are the root plus the 28 mapped IDs; sIncludes is null because the layout has
        // no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private TioGroupMgrActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot that sViewsWithIds gave its ID: R.id.iv_banList_arrow was
        // put at 28, so bindings[28] becomes ivBanListArrow, and R.id.statusBar at 1 becomes
        // statusBar; a change in one table must be mirrored in the other. The 0 declares no
        // observable fields to watch.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[28]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[1]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[24]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[6]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[22]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[10]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[8]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[16]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[13]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[19]
            , (com.nortanex.androidutils.widget.titlebar.WtTitleBar) bindings[2]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[3]
            );
        // Slot 0 holds the layout root, the LinearLayout the layout starts with.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root view itself.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending, and 0x1 is the only bit this class
                // uses; the field's initial value of all ones also counts as pending until the
                // first executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Any variable ID is accepted and its value ignored, as there is nothing to store it
            // in.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole rebind: no view is updated, and hasPendingBindings
        // returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
