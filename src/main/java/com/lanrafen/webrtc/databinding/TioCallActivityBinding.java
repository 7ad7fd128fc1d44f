package com.lanrafen.webrtc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.webrtc.R;

public abstract class TioCallActivityBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;

    protected TioCallActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static TioCallActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<TioCallActivityBinding>inflateInternal(inflater, R.layout.tio_call_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TioCallActivityBinding bind(@NonNull View view) {
        return (TioCallActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tio_call_activity);
    }
}
