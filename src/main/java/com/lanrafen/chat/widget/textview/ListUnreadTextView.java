package com.lanrafen.chat.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unread badge of a chat-list row: the count ("99+" above 99) on red, grey when the chat is muted;
 * hidden at 0.
 */
public class ListUnreadTextView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public ListUnreadTextView(Context context) {
        this(context, null);
    }

    public ListUnreadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        background.setCornerRadius(100f);
        setBackground(background);
    }

    /**
     * @param showNumber false shows a dot without the count
     * @param muted      a muted chat gets the grey badge
     */
    public void setUnread(int count, boolean showNumber, boolean muted) {
        if (count <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        background.setColor(muted ? Color.parseColor("#FFC4C4C4") : Color.parseColor("#FFFF4A4A"));
        setText(showNumber ? (count > 99 ? "99+" : String.valueOf(count)) : "");
    }
}
