package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.chat.R;
import com.lanrafen.chat.widget.TioRefreshView;

/**
 * Data-binding base for tio_chat_fragment. It exposes the list, the refresh view and the two
 * empty-state views.
 */
public abstract class TioChatFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivNoData;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TioRefreshView refreshView;
    @NonNull
    public final TextView tvNodata;

    /**
     * The Impl subclass passes the root view itself as refreshView and passes 0 for
     * _localFieldCount.
     */
    protected TioChatFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivNoData, RecyclerView recyclerView, TioRefreshView refreshView,
            TextView tvNodata) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNoData = ivNoData;
        this.recyclerView = recyclerView;
        this.refreshView = refreshView;
        this.tvNodata = tvNodata;
    }

    @NonNull
    public static TioChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. If attachToRoot is true, root must be non-null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Deprecated.
     * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead and android.databinding
     * annotation processor will pass the default component for you.
     */
    @Deprecated
    @NonNull
    public static TioChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed, so the result is always inflated from tio_chat_fragment. The
        // component may be null.
        return ViewDataBinding.<TioChatFragmentBinding>inflateInternal(inflater, R.layout.tio_chat_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static TioChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and never attaches. The caller adds the root to a hierarchy
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Deprecated.
     * Use {@link #inflate(LayoutInflater)} instead and android.databinding
     * annotation processor will pass the default component for you.
     */
    @Deprecated
    @NonNull
    public static TioChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<TioChatFragmentBinding>inflateInternal(inflater, R.layout.tio_chat_fragment, null, false, component);
    }

    /**
     * The view must be the root of a tio_chat_fragment inflation for the cast in the deprecated
     * overload to hold.
     */
    public static TioChatFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Deprecated.
     * Use {@link #bind(View)} instead and android.databinding
     * annotation processor will pass the default component for you.
     */
    @Deprecated
    public static TioChatFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (TioChatFragmentBinding)bind(component, view, R.layout.tio_chat_fragment);
    }
}
