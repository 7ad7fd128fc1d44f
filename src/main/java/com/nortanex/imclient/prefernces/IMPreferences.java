package com.nortanex.imclient.prefernces;

import com.blankj.utilcode.util.SPUtils;

public class IMPreferences {
    private static final String SP_NAME = "im_preferences";
    private static final String KEY_HANDSHAKE_KEY = "handshake_key";

    /**
     * The stored handshake key, or null when none is stored.
     */
    public static String getHandShakeKey() {
        return SPUtils.getInstance(SP_NAME).getString(KEY_HANDSHAKE_KEY, null);
    }
}
