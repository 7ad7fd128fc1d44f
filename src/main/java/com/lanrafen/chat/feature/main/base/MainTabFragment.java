/*
 * Base class for main-screen tab fragments. Subclasses supply a layout id, which onCreateView
 * inflates without attaching it, and do their setup in onInit, which runs once the activity has
 * been created.
 */
package com.lanrafen.chat.feature.main.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 首页tab主页面的基类
 */
public abstract class MainTabFragment extends BaseTabFragment {
    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false because the fragment framework attaches the returned view to the container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }
    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onInit();
    }
    protected abstract void onInit();
}
