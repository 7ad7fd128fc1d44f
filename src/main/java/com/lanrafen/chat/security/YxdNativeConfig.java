/*
 * Loads the yxd_config native library once, when the class is initialized, and exposes an SDK key
 * read through JNI. If loading fails, the error is logged and getSdkKey returns an empty string
 * instead of calling the native method.
 */
package com.lanrafen.chat.security;

import android.util.Log;

public final class YxdNativeConfig {

    private static final String TAG = "YxdNativeConfig";
    private static final boolean LIB_LOADED;

    static {
        boolean isLoaded;
        try {
            System.loadLibrary("yxd_config");
            isLoaded = true;
        } catch (Throwable t) {
            isLoaded = false;
            Log.e(TAG, "load yxd_config failed", t);
        }
        LIB_LOADED = isLoaded;
    }

    private YxdNativeConfig() {
    }

    public static boolean isAvailable() {
        return LIB_LOADED;
    }

    public static String getSdkKey() {
        if (!LIB_LOADED) {
            return "";
        }
        return nativeGetSdkKey();
    }

    private static native String nativeGetSdkKey();
}
