package com.nortanex.androidutils.engine;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The image loader the photo album is given.
 */
public final class EasyPhotosEngine implements ImageEngine {
    private static final EasyPhotosEngine INSTANCE = new EasyPhotosEngine();

    private EasyPhotosEngine() {
    }

    public static EasyPhotosEngine getInstance() {
        return INSTANCE;
    }
}
