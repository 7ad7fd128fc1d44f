package com.nortanex.audiorecord;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Area of the chat page that holds the voice recording panel.
 */
public class TioAudioLayout extends FrameLayout {
    public TioAudioLayout(Context context) {
        super(context);
    }

    public TioAudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
