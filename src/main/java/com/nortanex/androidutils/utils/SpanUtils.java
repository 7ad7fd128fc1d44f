package com.nortanex.androidutils.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: getBuilder(text) starts the first piece, append(text) the
 * next; the setters style the piece being built.
 */
public final class SpanUtils {
    private SpanUtils() {
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static final class Builder {
        private final SpannableStringBuilder result = new SpannableStringBuilder();
        private CharSequence text;
        private int textSizePx = -1;
        private Integer foregroundColor;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setTexSize(int px) {
            this.textSizePx = px;
            return this;
        }

        public Builder setForegroundColor(int color) {
            this.foregroundColor = color;
            return this;
        }

        public Builder append(CharSequence text) {
            flush();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            flush();
            return result;
        }

        private void flush() {
            if (text == null) {
                return;
            }
            int start = result.length();
            result.append(text);
            int end = result.length();
            if (textSizePx >= 0) {
                result.setSpan(new AbsoluteSizeSpan(textSizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (foregroundColor != null) {
                result.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = null;
            textSizePx = -1;
            foregroundColor = null;
        }
    }
}
