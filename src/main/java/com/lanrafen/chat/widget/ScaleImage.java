package com.lanrafen.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The resize handle of a floating window: dragging it reports how far the finger moved since the
 * last report.
 */
public class ScaleImage extends AppCompatImageView {

    public interface OnScaledListener {
        void onScaled(float scrollX, float scrollY, MotionEvent event);
    }

    private OnScaledListener onScaledListener;
    private float lastX;
    private float lastY;

    public ScaleImage(Context context) {
        this(context, null);
    }

    public ScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScaledListener(OnScaledListener listener) {
        this.onScaledListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (onScaledListener != null) {
                    onScaledListener.onScaled(dx, dy, event);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
