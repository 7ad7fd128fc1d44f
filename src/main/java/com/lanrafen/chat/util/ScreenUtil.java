package com.lanrafen.chat.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversion.
 */
public final class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;
    public static int screenMin;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenMin = Math.min(screenWidth, screenHeight);
    }

    private ScreenUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
