package com.nortanex.androidutils.widget.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Dialog whose content is the data-binding layout getLayoutId().
 */
public abstract class BaseBindingDialog<B extends ViewDataBinding> extends BaseDialog {
    protected B binding;

    public BaseBindingDialog(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), null, false);
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
    }
}
