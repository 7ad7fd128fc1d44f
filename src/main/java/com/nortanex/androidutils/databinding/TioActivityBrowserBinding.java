package com.nortanex.androidutils.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for tio_activity_browser. Browser page: title bar and web view.
 */
public abstract class TioActivityBrowserBinding extends ViewDataBinding {
    @NonNull
    public final com.nortanex.androidutils.widget.titlebar.WtTitleBar titleBar;
    @NonNull
    public final android.webkit.WebView webView;

    protected TioActivityBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount, com.nortanex.androidutils.widget.titlebar.WtTitleBar titleBar, android.webkit.WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.webView = webView;
    }
}
