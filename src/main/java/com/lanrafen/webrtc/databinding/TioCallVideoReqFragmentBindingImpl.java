/*
 * Populates the request layout's binding fields from a single scan of the inflated tree and keeps
 * a dirty flag for rebinds. The static table assigns slots to the views with ids, mapBindings
 * returns a 15-element array with the root at slot 0, and the private constructor casts the slots
 * into the superclass fields. Since the layout declares no variables, the flag cycle is the only
 * binding work: invalidateAll sets the flag, executeBindings clears it, and hasPendingBindings
 * reads it.
 */
package com.lanrafen.webrtc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.webrtc.R;

public class TioCallVideoReqFragmentBindingImpl extends TioCallVideoReqFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots must agree with the constructor casts. For example, rl_call goes to 5 and
        // rl_calling to 9, and bindings[5] and bindings[9] become rlCall and rlCalling in that
        // order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.remote_video_view, 1);
        sViewsWithIds.put(R.id.local_video_view, 2);
        sViewsWithIds.put(R.id.nertc_remote_video_view, 3);
        sViewsWithIds.put(R.id.nertc_local_video_view, 4);
        sViewsWithIds.put(R.id.rl_call, 5);
        sViewsWithIds.put(R.id.iv_call_avatar, 6);
        sViewsWithIds.put(R.id.tv_call_nick, 7);
        sViewsWithIds.put(R.id.tv_call_cancel, 8);
        sViewsWithIds.put(R.id.rl_calling, 9);
        sViewsWithIds.put(R.id.tv_calling_timer, 10);
        sViewsWithIds.put(R.id.tv_calling_toggle_mic, 11);
        sViewsWithIds.put(R.id.tv_calling_hangup, 12);
        sViewsWithIds.put(R.id.tv_calling_toggle_video, 13);
        sViewsWithIds.put(R.id.tv_calling_switch_camera, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public TioCallVideoReqFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 15 is the root slot plus the 14 ids above, so adding a view with an id means
        // growing this count alongside the table and the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private TioCallVideoReqFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.nortanex.androidutils.widget.imageview.TioGlideImageView) bindings[6]
            , (org.webrtc.SurfaceViewRenderer) bindings[2]
            , (com.netease.lava.nertc.sdk.video.NERtcVideoView) bindings[4]
            , (com.netease.lava.nertc.sdk.video.NERtcVideoView) bindings[3]
            , (org.webrtc.SurfaceViewRenderer) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the layout tag from the root after mapBindings has read it, then setRootTag
        // attaches this binding to the root so it can be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding dirty so a rebind is requested once construction is done.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this one bit is set here. hasPendingBindings stays true until
                // executeBindings zeroes it.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so no id is checked and the call reports true for any
        // input.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Without observed fields there is nothing to react to, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions need evaluating, so running the bindings just resets the flag and
            // ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
