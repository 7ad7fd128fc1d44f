package com.nortanex.androidutils.page;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.BarUtils;

/**
 * Page whose content is the data-binding layout getContentViewId(). The status bar is drawn by
 * the page itself: statusBar_holder() gets the bar's height and statusBar_color(); null values
 * leave the defaults.
 */
public abstract class BindingActivity<B extends ViewDataBinding> extends TioActivity {
    protected B binding;

    protected abstract int getContentViewId();

    protected View statusBar_holder() {
        return null;
    }

    protected Integer statusBar_color() {
        return null;
    }

    protected Boolean statusBar_lightMode() {
        return null;
    }

    protected Integer background_color() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getContentViewId());
        binding.setLifecycleOwner(this);
        Integer background = background_color();
        if (background != null) {
            binding.getRoot().setBackgroundColor(background);
        }
        View holder = statusBar_holder();
        if (holder != null) {
            BarUtils.transparentStatusBar(this);
            ViewGroup.LayoutParams lp = holder.getLayoutParams();
            lp.height = BarUtils.getStatusBarHeight();
            holder.setLayoutParams(lp);
            Integer color = statusBar_color();
            if (color != null) {
                holder.setBackgroundColor(color);
            }
        }
        Boolean lightMode = statusBar_lightMode();
        if (lightMode != null) {
            setStatusBarLightMode(lightMode);
        }
    }

    public <T extends ViewModel> T newViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }
}
