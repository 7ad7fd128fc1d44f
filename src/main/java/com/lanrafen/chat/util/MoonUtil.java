package com.lanrafen.chat.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * Shows text with its emoji tokens ("[smile]") drawn as emoji images, sized to the text.
 */
public final class MoonUtil {

    private static final float DEFAULT_SCALE = 0.45f;
    private static final int MAX_TOKEN_LENGTH = 32;

    private MoonUtil() {
    }

    public static void identifyFaceExpression(TextView textView, CharSequence value, int align) {
        identifyFaceExpression(textView, value, null, align, DEFAULT_SCALE);
    }

    /**
     * @param name  the row's name (not part of the shown text)
     * @param align ImageSpan alignment (0 bottom, 1 baseline)
     * @param scale emoji size relative to the text size (0.45 gives an emoji as tall as the text)
     */
    public static void identifyFaceExpression(TextView textView, CharSequence value, String name, int align, float scale) {
        textView.setText(replaceEmoticons(textView, value == null ? "" : value, align, scale));
    }

    private static CharSequence replaceEmoticons(TextView textView, CharSequence value, int align, float scale) {
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        String text = value.toString();
        int size = (int) (textView.getTextSize() * scale / DEFAULT_SCALE);
        int start = text.indexOf('[');
        while (start >= 0) {
            int end = text.indexOf(']', start + 1);
            if (end < 0) {
                break;
            }
            if (end - start <= MAX_TOKEN_LENGTH) {
                Drawable drawable = EmojiManager.getDrawable(textView.getContext(), text.substring(start, end + 1));
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    builder.setSpan(new ImageSpan(drawable, align), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = text.indexOf('[', end + 1);
                    continue;
                }
            }
            start = text.indexOf('[', start + 1);
        }
        return builder;
    }
}
