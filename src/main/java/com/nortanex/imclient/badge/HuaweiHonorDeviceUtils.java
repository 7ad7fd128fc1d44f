/*
 * Decides whether the device is from one of two vendors by comparing the build manufacturer and
 * brand strings against fixed names, and exposes the check through a single shared instance.
 */
package com.nortanex.imclient.badge;

import android.os.Build;

import java.util.Locale;

/**
 * 华为/荣耀设备检测工具类
 */
public class HuaweiHonorDeviceUtils {

    /**
     * Holder class: INSTANCE is built when this class is first loaded, which happens on the first
     * getInstance call.
     */
    private static final class SingleTon {
        private static HuaweiHonorDeviceUtils INSTANCE = new HuaweiHonorDeviceUtils();
    }

    public static HuaweiHonorDeviceUtils getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * 检查是否为华为/荣耀设备
     */
    public boolean isHuaweiOrHonor() {
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.getDefault());
        String brand = Build.BRAND.toLowerCase(Locale.getDefault());

        return "huawei".equalsIgnoreCase(manufacturer) ||
                "honor".equalsIgnoreCase(manufacturer) ||
                "huawei".equalsIgnoreCase(brand) ||
                "honor".equalsIgnoreCase(brand) ||
                Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") ||
                Build.MANUFACTURER.equalsIgnoreCase("HONOR") ||
                Build.BRAND.equalsIgnoreCase("HONOR");
    }
}
