package com.nortanex.androidutils.page;

import android.graphics.Color;

import androidx.databinding.ViewDataBinding;

/**
 * Binding page with a white status bar and dark status-bar text.
 */
public abstract class BindingLightActivity<B extends ViewDataBinding> extends BindingActivity<B> {
    @Override
    protected Integer statusBar_color() {
        return Color.WHITE;
    }

    @Override
    protected Boolean statusBar_lightMode() {
        return true;
    }
}
