package com.lanrafen.chat.feature.session.group.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text that scrolls sideways (the group notice). Scrolling can be paused and stopped.
 */
public class MarqueeTextView extends AppCompatTextView {
    private boolean pauseScroll;
    private boolean stopScroll;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /** Clears the text. */
    public void setText() {
        setText("");
    }

    public boolean isPauseScroll() {
        return pauseScroll;
    }

    public void setPauseScroll(boolean pauseScroll) {
        this.pauseScroll = pauseScroll;
        updateScroll();
    }

    public void setStopScroll(boolean stopScroll) {
        this.stopScroll = stopScroll;
        updateScroll();
    }

    private void updateScroll() {
        setSelected(!pauseScroll && !stopScroll);
    }

    @Override
    public boolean isFocused() {
        return !pauseScroll && !stopScroll;
    }
}
