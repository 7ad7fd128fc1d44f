package com.nortanex.androidutils.listener;

import android.view.View;

import com.nortanex.androidutils.utils.ClickUtils;

/**
 * Click listener that drops repeated clicks on the same view within ClickUtils' interval.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        if (ClickUtils.isViewSingleClick(v)) {
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View view);
}
