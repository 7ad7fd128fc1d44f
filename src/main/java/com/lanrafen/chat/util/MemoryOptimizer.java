package com.lanrafen.chat.util;

import android.content.ComponentCallbacks2;
import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Frees image memory when the system asks the app to trim.
 */
public final class MemoryOptimizer {

    private MemoryOptimizer() {
    }

    public static void trimMemory(Context context, int level) {
        if (context == null) {
            return;
        }
        Glide glide = Glide.get(context.getApplicationContext());
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            glide.clearMemory();
        } else {
            glide.trimMemory(level);
        }
    }
}
