package com.lanrafen.chat.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The emoji set: packs of emojis, each written in messages as a bracketed token such as
 * "[smile]" and drawn as a face with the token's first letter (placeholder art: the app's emoji
 * images are not part of this program).
 */
public final class EmojiManager {

    public static final class PackTab {
        public final String id;
        final String[] tokens;

        PackTab(String id, String... tokens) {
            this.id = id;
            this.tokens = tokens;
        }
    }

    private static final List<PackTab> PACKS = Collections.unmodifiableList(Arrays.asList(
            new PackTab("default", "[smile]", "[laugh]", "[wink]", "[cry]", "[angry]", "[surprise]",
                    "[love]", "[cool]", "[sleep]", "[sad]", "[thumbsup]", "[ok]", "[clap]", "[heart]",
                    "[rose]", "[gift]")
    ));

    private EmojiManager() {
    }

    public static List<PackTab> getPackTabs() {
        return PACKS;
    }

    public static int getDisplayCount(String packId) {
        PackTab tab = find(packId);
        return tab == null ? 0 : tab.tokens.length;
    }

    /**
     * The token an emoji is written as, or null for an unknown pack or index.
     */
    public static String getDisplayText(String packId, int index) {
        PackTab tab = find(packId);
        if (tab == null || index < 0 || index >= tab.tokens.length) {
            return null;
        }
        return tab.tokens[index];
    }

    public static Drawable getDisplayDrawable(Context context, String packId, int index) {
        String token = getDisplayText(packId, index);
        return token == null ? null : new FaceDrawable(token);
    }

    public static Drawable getPackPreviewDrawable(Context context, String packId) {
        return getDisplayDrawable(context, packId, 0);
    }

    /**
     * The drawable of a token such as "[smile]", or null when no pack has it.
     */
    public static Drawable getDrawable(Context context, String token) {
        for (PackTab tab : PACKS) {
            for (String t : tab.tokens) {
                if (t.equals(token)) {
                    return new FaceDrawable(token);
                }
            }
        }
        return null;
    }

    private static PackTab find(String packId) {
        for (PackTab tab : PACKS) {
            if (tab.id.equals(packId)) {
                return tab;
            }
        }
        return null;
    }

    /**
     * A yellow disc with the token's first letter.
     */
    private static final class FaceDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String letter;

        FaceDrawable(String token) {
            String name = token.replace("[", "").replace("]", "");
            letter = name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase();
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            float r = Math.min(w, h) / 2f;
            paint.setColor(Color.parseColor("#FFFFC83D"));
            canvas.drawCircle(getBounds().left + w / 2f, getBounds().top + h / 2f, r, paint);
            paint.setColor(Color.parseColor("#FF5D4037"));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(r);
            canvas.drawText(letter, getBounds().left + w / 2f,
                    getBounds().top + h / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return 64;
        }

        @Override
        public int getIntrinsicHeight() {
            return 64;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
