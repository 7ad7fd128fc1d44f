package com.nortanex.androidutils.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Guards against double clicks: a click counts only when the previous one is at least
 * INTERVAL_MS ago (per view, or across the app).
 */
public final class ClickUtils {
    private static final long INTERVAL_MS = 500;
    private static final Map<View, Long> LAST_VIEW_CLICK = new WeakHashMap<>();
    private static long lastGlobalClick;

    private ClickUtils() {
    }

    public static boolean isGlobalSingleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastGlobalClick != 0 && now - lastGlobalClick < INTERVAL_MS) {
            return false;
        }
        lastGlobalClick = now;
        return true;
    }

    public static boolean isViewSingleClick(View view) {
        if (view == null) {
            return isGlobalSingleClick();
        }
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_VIEW_CLICK.get(view);
        if (last != null && now - last < INTERVAL_MS) {
            return false;
        }
        LAST_VIEW_CLICK.put(view, now);
        return true;
    }
}
