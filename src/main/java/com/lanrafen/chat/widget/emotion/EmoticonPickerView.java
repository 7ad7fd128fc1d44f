package com.lanrafen.chat.widget.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The container of the emoticon panel in the message input area; the panel's pages and tabs are
 * added into it by the input panel.
 */
public class EmoticonPickerView extends LinearLayout {
    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
