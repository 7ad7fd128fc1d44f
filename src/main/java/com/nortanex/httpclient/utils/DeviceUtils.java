package com.nortanex.httpclient.utils;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * 厂商 + 型号，例如 "Google Pixel 7"
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
