/*
 * Converts dip to px by multiplying by the screen density and px to dip by dividing, adding 0.5
 * before the int cast to round; 10 dip at density 2.75 gives 28.
 */
package com.nortanex.androidutils.utils;

import android.content.Context;

public class DisplayUtil {
    /**
     * dip 转 px
     */
    public static int dip2px(Context ctx, Float dipVal) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dipVal * scale + 0.5);
    }

    /**
     * px 转 dip
     */
    public static int px2dip(Context ctx, Float pxVal) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (pxVal / scale + 0.5);
    }
}
