/*
 * Concrete binding for account_protocol_view. Its constructor maps the layout's views into a
 * six-slot array, passes them to AccountProtocolViewBinding, clears their lookup tags and marks
 * everything dirty. setData or setVariable records the ProtocolView and sets a dirty bit. The
 * scheduled executeBindings then reads and clears the bits under a lock and attaches or removes
 * the three click listeners. Each listener class forwards a click to one ProtocolView method.
 * After construction, only setData and invalidateAll set dirty bits.
 */
package com.lanrafen.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.BR;
import com.lanrafen.account.R;
import com.lanrafen.account.widget.ProtocolView;

public class AccountProtocolViewBindingImpl extends AccountProtocolViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two views listed here are located by id into slots 4 and 5; slots 1 to 3 hold the
        // views the constructor later untags, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_and, 4);
        sViewsWithIds.put(R.id.flow_protocol, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mDataOnClickXieyiAndroidViewViewOnClickListener;
    /**
     * These caches, like the one above, start null and are filled lazily by executeBindings the
     * first time it sees non-null data.
     */
    private OnClickListenerImpl1 mDataOnClickZhengceAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mDataOnClickTvCheckBoxAndroidViewViewOnClickListener;

    public AccountProtocolViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into a 6-element array; sIncludes is null, so no
        // included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AccountProtocolViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.helper.widget.Flow) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags that mapBindings used frees each view's tag for other code; setRootTag
        // then records this binding on the root view.
        this.mboundView0.setTag(null);
        this.tvCheckBox.setTag(null);
        this.tvXieyi.setTag(null);
        this.tvZhengce.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings runs a full pass even if setData is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs because 0x2 covers every binding, which makes any
                // pending 0x1 bit redundant; the 0x3 mask in executeBindings still matches.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data variable is recognised. The cast throws ClassCastException if another type
        // is passed under that id, and any other id returns false without changing state.
        if (BR.data == variableId) {
            setData((com.lanrafen.account.widget.ProtocolView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.lanrafen.account.widget.ProtocolView Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 marks the data variable as changed; it is set under the same lock that
            // executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that data changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a setData that lands during this pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProtocolView data = mData;
        OnClickListenerImpl dataOnClickXieyiListener = null;
        OnClickListenerImpl1 dataOnClickZhengceListener = null;
        OnClickListenerImpl2 dataOnClickTvCheckBoxListener = null;

        // Example: after setData(view) the flags are 0x1, and 0x1 & 0x3 is non-zero, so the
        // listeners are retargeted to that view; when data is null they stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    // listeners are created once and reused, only their target is updated
                    if (mDataOnClickXieyiAndroidViewViewOnClickListener == null) {
                        mDataOnClickXieyiAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    dataOnClickXieyiListener = mDataOnClickXieyiAndroidViewViewOnClickListener.setValue(data);
                    if (mDataOnClickZhengceAndroidViewViewOnClickListener == null) {
                        mDataOnClickZhengceAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    dataOnClickZhengceListener = mDataOnClickZhengceAndroidViewViewOnClickListener.setValue(data);
                    if (mDataOnClickTvCheckBoxAndroidViewViewOnClickListener == null) {
                        mDataOnClickTvCheckBoxAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    dataOnClickTvCheckBoxListener = mDataOnClickTvCheckBoxAndroidViewViewOnClickListener.setValue(data);
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // With null data these calls pass null, which removes any listeners set by an earlier
            // pass.
            this.tvCheckBox.setOnClickListener(dataOnClickTvCheckBoxListener);
            this.tvXieyi.setOnClickListener(dataOnClickXieyiListener);
            this.tvZhengce.setOnClickListener(dataOnClickZhengceListener);
        }
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lanrafen.account.widget.ProtocolView value;
        public OnClickListenerImpl setValue(com.lanrafen.account.widget.ProtocolView value) {
            this.value = value;
            // Returns this only for a non-null target, so the result can be handed straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click and its view to the ProtocolView most recently set.
            this.value.onClick_xieyi(view); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanrafen.account.widget.ProtocolView value;
        public OnClickListenerImpl1 setValue(com.lanrafen.account.widget.ProtocolView value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Same forwarding pattern, calling onClick_zhengce on the current target.
            this.value.onClick_zhengce(view); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.lanrafen.account.widget.ProtocolView value;
        public OnClickListenerImpl2 setValue(com.lanrafen.account.widget.ProtocolView value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Same forwarding pattern, calling onClick_tvCheckBox on the current target.
            this.value.onClick_tvCheckBox(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
