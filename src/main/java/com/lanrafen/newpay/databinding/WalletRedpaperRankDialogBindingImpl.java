/*
 * Concrete binding for the rank dialog layout. The constructor maps the inflated view tree into 31
 * slots and hands them to the abstract parent. It then clears the marker tags on the three views
 * that carry binding expressions and schedules a first bind. Setting the dialog through setView or
 * setVariable raises a dirty bit. executeBindings later snapshots and clears the bits under a
 * lock, then installs or removes the two click listeners, which reuse one instance each and
 * forward to the bound dialog.
 */
package com.lanrafen.newpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrafen.newpay.BR;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.dialog.RedPaperRankDialog;

public class WalletRedpaperRankDialogBindingImpl extends WalletRedpaperRankDialogBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes 3 to 30. Slot 0 (the root), slot 1 (ivCancel) and slot 2
     * (tvViewAll) are absent because they are located by their binding tags rather than by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 3);
        sViewsWithIds.put(R.id.iv_title, 4);
        sViewsWithIds.put(R.id.iv_title_line, 5);
        sViewsWithIds.put(R.id.row_rank1, 6);
        sViewsWithIds.put(R.id.iv_avatar1, 7);
        sViewsWithIds.put(R.id.iv_wing_left1, 8);
        sViewsWithIds.put(R.id.tv_name1, 9);
        sViewsWithIds.put(R.id.iv_wing_right1, 10);
        sViewsWithIds.put(R.id.tv_amount1, 11);
        sViewsWithIds.put(R.id.iv_rank_shine, 12);
        sViewsWithIds.put(R.id.iv_rank_shine_star_top, 13);
        sViewsWithIds.put(R.id.iv_rank_shine_star_bottom, 14);
        sViewsWithIds.put(R.id.iv_rank1, 15);
        sViewsWithIds.put(R.id.row_rank2, 16);
        sViewsWithIds.put(R.id.iv_avatar2, 17);
        sViewsWithIds.put(R.id.tv_name2, 18);
        sViewsWithIds.put(R.id.iv_star_left2, 19);
        sViewsWithIds.put(R.id.iv_star_right2, 20);
        sViewsWithIds.put(R.id.tv_amount2, 21);
        sViewsWithIds.put(R.id.iv_rank2, 22);
        sViewsWithIds.put(R.id.row_rank3, 23);
        sViewsWithIds.put(R.id.iv_avatar3, 24);
        sViewsWithIds.put(R.id.tv_name3, 25);
        sViewsWithIds.put(R.id.iv_star_left3, 26);
        sViewsWithIds.put(R.id.iv_star_right3, 27);
        sViewsWithIds.put(R.id.tv_amount3, 28);
        sViewsWithIds.put(R.id.iv_rank3, 29);
        sViewsWithIds.put(R.id.tv_empty, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewClickCancelAndroidViewViewOnClickListener;
    /**
     * Both listener fields start null and are created on the first rebind that sees a non-null
     * dialog. Later rebinds reuse the same instance and only swap the dialog it targets.
     */
    private OnClickListenerImpl1 mViewClickViewAllAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the view tree and fills an array of 31 entries, one per slot, using the id
     * table for slots 3 to 30.
     */
    public WalletRedpaperRankDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Each array entry is cast to the type the parent constructor expects. Passing 0 as the local
     * field count means no observable fields are tracked, which is why onFieldChange never reports
     * a change.
     */
    private WalletRedpaperRankDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.nortanex.androidutils.widget.imageview.TioGlideImageView) bindings[7]
            , (com.nortanex.androidutils.widget.imageview.TioGlideImageView) bindings[17]
            , (com.nortanex.androidutils.widget.imageview.TioGlideImageView) bindings[24]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag that marked this view for binding, so the tag is free for other use once
        // mapping is done.
        this.ivCancel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvViewAll.setTag(null);
        // Links root to this binding so a later bind on the same view finds this instance instead
        // of mapping again.
        setRootTag(root);
        // Forces the first executeBindings pass even before any variable is set, so the listeners
        // start out in a defined state.
        invalidateAll();
    }

    /**
     * Overwrites all flags with bit 0x2 rather than OR-ing it in. That is enough because
     * executeBindings treats 0x1 and 0x2 alike through the 0x3 mask.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any non-zero flag means a rebind is pending. The flags start as all ones, so this is true
     * from creation until the first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.view is recognised; any other id returns false and leaves the binding untouched. A
     * value that is not a RedPaperRankDialog makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.view == variableId) {
            setView((com.lanrafen.newpay.dialog.RedPaperRankDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 under the lock before requesting the rebind, so a concurrent executeBindings
     * either sees the new field value with the bit or picks it up on the next pass.
     */
    public void setView(@Nullable com.lanrafen.newpay.dialog.RedPaperRankDialog View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }

    /**
     * Always false, because no observable fields are registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reading and zeroing the flags together under the lock means a change made during this pass
     * sets fresh bits and triggers another pass rather than being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanrafen.newpay.dialog.RedPaperRankDialog view = mView;
        android.view.View.OnClickListener viewClickCancelAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewClickViewAllAndroidViewViewOnClickListener = null;

        // Example: after setView(dialog) the flags are 0x1, and 0x1 & 0x3 is non-zero, so the
        // listeners are rebuilt. A flags value of 0 skips the whole body and leaves the current
        // listeners in place.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null dialog both locals stay null, and the setters below then remove any
                // earlier click handling.
                if (view != null) {
                    // read view::clickCancel
                    viewClickCancelAndroidViewViewOnClickListener = (((mViewClickCancelAndroidViewViewOnClickListener == null) ? (mViewClickCancelAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewClickCancelAndroidViewViewOnClickListener).setValue(view));
                    // read view::clickViewAll
                    viewClickViewAllAndroidViewViewOnClickListener = (((mViewClickViewAllAndroidViewViewOnClickListener == null) ? (mViewClickViewAllAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewClickViewAllAndroidViewViewOnClickListener).setValue(view));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both setters run whenever either bit is set, so replacing the dialog moves both
            // views to the new target in one pass.
            this.ivCancel.setOnClickListener(viewClickCancelAndroidViewViewOnClickListener);
            this.tvViewAll.setOnClickListener(viewClickViewAllAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The dialog that onClick forwards to; setValue replaces it on each rebind.
         */
        private RedPaperRankDialog value;
        /**
         * Returns this only when the dialog is non-null. A null dialog yields a null listener,
         * which removes click handling from the view.
         */
        public OnClickListenerImpl setValue(RedPaperRankDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the bound dialog's clickCancel.
            this.value.clickCancel(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but its onClick calls clickViewAll.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private RedPaperRankDialog value;
        public OnClickListenerImpl1 setValue(RedPaperRankDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickViewAll(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
}
