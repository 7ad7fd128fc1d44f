/*
 * Adds a small rounded text button to the top-left corner of a call screen container. Tapping the
 * button asks the hosting CallActivity to minimize the call. A view tag marks the button, so
 * calling attach again on the same container adds nothing.
 */
package com.lanrafen.webrtc.webrtc.floatwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrafen.languagelib.R;
import com.lanrafen.webrtc.webrtc.CallActivity;

/**
 * 通话最小化按钮
 */
public final class CallMiniButtonHelper {

    private static final String TAG_MINI_BUTTON = "call_mini_button";

    private CallMiniButtonHelper() {
    }

    /**
     * 设置最小化按钮
     *
     * @param activity CallActivity 容器
     * @param container 通话界面容器
     */
    public static void attach(final Activity activity, ViewGroup container) {
        if (activity == null || container == null) {
            return;
        }
        // The tag lookup makes attach idempotent: a second call on a container that already holds
        // the button returns here instead of stacking another one.
        if (container.findViewWithTag(TAG_MINI_BUTTON) != null) {
            return;
        }

        TextView miniButton = new TextView(container.getContext());
        miniButton.setTag(TAG_MINI_BUTTON);
        miniButton.setText(R.string.j1662);
        miniButton.setTextColor(Color.WHITE);
        miniButton.setTextSize(13);
        miniButton.setGravity(Gravity.CENTER);
        miniButton.setMinHeight(dp(container, 40));
        miniButton.setPadding(dp(container, 12), dp(container, 10), dp(container, 12), dp(container, 10));
        miniButton.setBackground(createBackground());
        // The cast is guarded because the listener holds a plain Activity, so a click inside any
        // Activity that is not a CallActivity does nothing.
        miniButton.setOnClickListener(v -> {
            if (activity instanceof CallActivity) {
                ((CallActivity) activity).minimizeCall();
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // These alignment rules only take effect when container is a RelativeLayout; the margins
        // then put the button 16dp from the left edge and 44dp from the top.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.setMargins(dp(container, 16), dp(container, 44), 0, 0);
        container.addView(miniButton, params);
    }

    private static GradientDrawable createBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#66000000"));
        // A radius far larger than the button's height clamps to half its height, which fully
        // rounds both ends into a pill.
        drawable.setCornerRadius(999);
        return drawable;
    }

    /**
     * Converts dp to pixels rounded to the nearest pixel, e.g. 12dp at density 3.0 is 36.0 + 0.5 =
     * 36.5, which truncates to 36.
     */
    private static int dp(ViewGroup container, int dp) {
        float density = container.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
