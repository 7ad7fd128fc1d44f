package com.lanrafen.chat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's pull-to-refresh container.
 */
public class TioRefreshView extends SwipeRefreshLayout {
    public TioRefreshView(Context context) {
        this(context, null);
    }

    public TioRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(0xFF4C94FF);
    }
}
