/*
 * Watches the activity's content view for soft keyboard changes and moves a target view above the
 * keyboard. On each global layout it compares the root height with the bottom of the visible
 * window frame. When the keyboard appears, it sets the target's bottom margin to the keyboard
 * height; when the keyboard goes, it restores the margin captured at construction. The optional
 * listener is told of each change. Detection only starts once setListener is called.
 */
package com.lanrafen.chat.feature.session.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

// 在您的Fragment或Activity中使用
public class KeyboardHelper {
    /**
     * The activity's android.R.id.content view; its height and visible frame are what keyboard
     * height is measured against.
     */
    private View rootView;
    private View targetView; // 需要调整的输入框或底部面板
    private OnKeyboardVisibilityListener listener;
    /**
     * Captured once at construction; the target's layout params must be MarginLayoutParams, or the
     * cast throws.
     */
    private int originalBottomMargin;

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow(int keyboardHeight);
        void onKeyboardHide();
    }

    public KeyboardHelper(Activity activity, View targetView) {
        this.rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        this.targetView = targetView;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        this.originalBottomMargin = params.bottomMargin;
    }

    /**
     * Each call registers another global layout listener on the root view, so calling it more than
     * once gives duplicate handling.
     */
    public void setListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
        setupKeyboardListener();
    }

    private void setupKeyboardListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at 0, so the first layouts with no keyboard (height near 0) fall inside the
            // 100px filter and report nothing.
            private int lastKeyboardHeight = 0;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getHeight();
                // For example, a root height of 2000 with a visible bottom of 1200 gives an
                // estimated keyboard height of 800.
                int keypadHeight = screenHeight - r.bottom;

                // 过滤掉微小变化
                if (Math.abs(keypadHeight - lastKeyboardHeight) > 100) {
                    // Only changes larger than 100px update the stored height; moving from 800 to
                    // 760, say, is ignored and the margin stays.
                    lastKeyboardHeight = keypadHeight;

                    // The keyboard counts as shown above 15% of the root height: with a 2000 root
                    // the threshold is 300, so 800 shows and 50 hides.
                    if (keypadHeight > screenHeight * 0.15) {
                        // 键盘显示 - 调整targetView的底部边距
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
                        params.bottomMargin = keypadHeight;
                        targetView.setLayoutParams(params);

                        if (listener != null) {
                            listener.onKeyboardShow(keypadHeight);
                        }
                    } else {
                        // 键盘隐藏 - 恢复原始底部边距
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
                        params.bottomMargin = originalBottomMargin;
                        targetView.setLayoutParams(params);

                        if (listener != null) {
                            listener.onKeyboardHide();
                        }
                    }
                }
            }
        });
    }
}
