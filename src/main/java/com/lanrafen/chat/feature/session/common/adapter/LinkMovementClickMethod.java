/*
 * Opens a link in a TextView only on a quick tap. Pressing on a clickable span selects its text
 * and records the time, and lifting within half a second over a span calls the first span found
 * there. Touches that land off every span clear the selection, and other actions, such as moves
 * and cancels, pass to the standard link handling. One shared instance, and so one press time,
 * serves every TextView that uses getInstance.
 */
package com.lanrafen.chat.feature.session.common.adapter;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementClickMethod extends LinkMovementMethod {

    /**
     * Longest press, in milliseconds, that still counts as a click: a down at 1000 with an up at
     * 1400 fires the link, while an up at 1600 does not.
     */
    private static final long CLICK_DELAY = 500L; //点击间隔时间

    private static LinkMovementClickMethod sInstance;
    private long lastClickTime;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable Buffer, MotionEvent event) {
        int action = event.getAction();
        // ACTION_UP == 1  ACTION_DOWN == 0
        if (action == 1 || action == 0) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Turns view coordinates into layout coordinates by removing the text padding and
            // adding the current scroll, so a tap in a scrolled view still maps to the right
            // character.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] link = Buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == 1) {
                    // ACTION_UP
                    if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY) {
                        link[0].onClick(widget);
                    }
                } else if (action == 0) {
                    // ACTION_DOWN
                    Selection.setSelection(Buffer, Buffer.getSpanStart(link[0]), Buffer.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                // Both down and up over a span are consumed here, so the parent method never
                // handles them, and a slow release is swallowed with no click.
                return true;
            } else {
                Selection.removeSelection(Buffer);
            }
        }
        return super.onTouchEvent(widget, Buffer, event);
    }

    public static LinkMovementClickMethod getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            sInstance = new LinkMovementClickMethod();
            return sInstance;
        }
    }

}
