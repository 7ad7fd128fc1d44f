package com.lanrafen.chat.util;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picker's image loader (pictures load through Glide).
 */
public final class GlideEngine implements ImageEngine {

    private static final GlideEngine INSTANCE = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }
}
