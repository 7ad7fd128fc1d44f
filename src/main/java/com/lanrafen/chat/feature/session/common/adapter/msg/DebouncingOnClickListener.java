/*
 * Forwards a click only if 1500 ms have passed since the last forwarded one. Clicks at 10000,
 * 11000 and 11600 ms forward the first and third, because dropped clicks leave the timer alone.
 */
package com.lanrafen.chat.feature.session.common.adapter.msg;

import android.view.View;

/**
 * 防抖动单击监听器
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1500;
    /**
     * Starts at 0, so the first click always passes.
     */
    private long lastClickTime;

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = currentClickTime;
            onDebouncedClick(v);
        }
    }
}
