/*
 * Decides whether the device is made by vivo from the `Build` manufacturer and brand fields.
 */
package com.nortanex.imclient.badge;

import android.os.Build;

import java.util.Locale;

/**
 * Vivo 设备检测工具类
 */
public class VivoDeviceUtils {
    public VivoDeviceUtils() {
    }

    private static final class SingleTon {
        private static VivoDeviceUtils INSTANCE = new VivoDeviceUtils();
    }

    public static VivoDeviceUtils getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * 是否是 vivo 设备
     */
    public boolean isVivoDevice() {
        // The substring test catches manufacturer values that contain "vivo" alongside other text;
        // the brand is checked only when both manufacturer tests fail.
        return Build.MANUFACTURER.equalsIgnoreCase("vivo")
                || Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("vivo")
                || Build.BRAND.equalsIgnoreCase("vivo");
    }
}
