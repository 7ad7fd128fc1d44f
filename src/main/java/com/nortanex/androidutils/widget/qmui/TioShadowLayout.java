package com.nortanex.androidutils.widget.qmui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Linear layout raised over its background with a small shadow.
 */
public class TioShadowLayout extends LinearLayout {
    public TioShadowLayout(Context context) {
        this(context, null);
    }

    public TioShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(4 * context.getResources().getDisplayMetrics().density);
    }
}
