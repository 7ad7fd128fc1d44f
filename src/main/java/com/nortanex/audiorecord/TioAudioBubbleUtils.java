package com.nortanex.audiorecord;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Width of a voice-message bubble: grows with the length of the audio, between a minimum and a
 * maximum.
 */
public final class TioAudioBubbleUtils {
    private static final int MIN_WIDTH_DP = 70;
    private static final int MAX_WIDTH_DP = 200;
    private static final int MAX_SECONDS = 60;

    private TioAudioBubbleUtils() {
    }

    public static int calculateBubbleWidth(int seconds) {
        int clamped = Math.max(0, Math.min(seconds, MAX_SECONDS));
        int dp = MIN_WIDTH_DP + (MAX_WIDTH_DP - MIN_WIDTH_DP) * clamped / MAX_SECONDS;
        return SizeUtils.dp2px(dp);
    }

    public static void setAudioBubbleWidth(View bubble, int seconds) {
        ViewGroup.LayoutParams lp = bubble.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = calculateBubbleWidth(seconds);
        bubble.setLayoutParams(lp);
    }
}
