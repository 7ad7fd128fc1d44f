package com.nortanex.androidutils.page;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nortanex.androidutils.mvp.BasePresenter;

/**
 * Light binding page with a presenter made by newPresenter() and detached on destroy.
 */
public abstract class MvpLightActivity<P extends BasePresenter<?, ?>, B extends ViewDataBinding> extends BindingLightActivity<B> {
    protected P presenter;

    public abstract P newPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = newPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
