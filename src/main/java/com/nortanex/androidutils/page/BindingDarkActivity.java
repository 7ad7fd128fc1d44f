package com.nortanex.androidutils.page;

import androidx.databinding.ViewDataBinding;

/**
 * Binding page with light status-bar text over a dark or coloured bar.
 */
public abstract class BindingDarkActivity<B extends ViewDataBinding> extends BindingActivity<B> {
    @Override
    protected Boolean statusBar_lightMode() {
        return false;
    }
}
