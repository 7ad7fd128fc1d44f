package com.nortanex.androidutils.utils;

import android.app.Application;

/**
 * Pinyin support; holds the application its lookups load their data from.
 */
public final class PinYin {
    private static Application application;

    private PinYin() {
    }

    public static void init(Application app) {
        application = app;
    }
}
