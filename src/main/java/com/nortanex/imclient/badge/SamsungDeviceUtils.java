/*
 * Decides whether the device is a Samsung by checking three signals in order, stopping at the
 * first match: manufacturer or brand, model-name fragments, then whether a Samsung framework class
 * can be loaded. The checks read static `Build` fields and the class loader, so they keep no
 * state; the singleton exists only for uniform access.
 */
package com.nortanex.imclient.badge;

import android.os.Build;
import android.util.Log;

/**
 * 三星设备检测工具 - 简化版，只检测三星设备
 */
public class SamsungDeviceUtils {
    public SamsungDeviceUtils() {
    }

    private static final class SingleTon {
        private static SamsungDeviceUtils INSTANCE = new SamsungDeviceUtils();
    }

    public static SamsungDeviceUtils getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * 检测设备是否为三星设备
     */
    public boolean isSamsungDevice() {
        // 方法1: 通过制造商/品牌检测
        if (isSamsungByManufacturer()) return true;

        // 方法2: 通过型号检测
        if (isSamsungByModel()) return true;

        // 方法3: 通过三星特有类检测
        if (hasSamsungFeature()) return true;

        // Reached only when all three checks fail.
        return false;
    }

    private boolean isSamsungByManufacturer() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String brand = Build.BRAND;
            // Calling `equalsIgnoreCase` on the literal keeps a null `Build` field from throwing;
            // it simply compares unequal.
            return "samsung".equalsIgnoreCase(manufacturer) ||
                    "samsung".equalsIgnoreCase(brand);
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "Error reading manufacturer", e);
        }
        return false;
    }

    private boolean isSamsungByModel() {
        try {
            // Lower-casing lets the lowercase fragments match model strings such as "SM-G991B".
            String model = Build.MODEL.toLowerCase();
            String[] samsungModels = {
                    "sm-", "sc-", "gt-", "galaxy", "sch-", "shw-", "sph-"
            };
            for (String prefix : samsungModels) {
                // Matches when the model contains any listed fragment; for example, "sm-g991b"
                // matches "sm-".
                if (model.startsWith(prefix) || model.contains(prefix) || prefix.contains(model)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "Error reading model", e);
        }
        return false;
    }

    private boolean hasSamsungFeature() {
        try {
            Class<?> floatingFeature = Class.forName("com.samsung.android.feature.FloatingFeature");
            // `Class.forName` either returns a class or throws, so reaching this line means the
            // class exists.
            return floatingFeature != null;
        } catch (ClassNotFoundException e) {
            try {
                // A second class name is tried when the first cannot be found; only when both are
                // missing is the result false.
                Class<?> semFloatingFeature = Class.forName("com.samsung.android.feature.SemFloatingFeature");
                return semFloatingFeature != null;
            } catch (ClassNotFoundException ex) {
                return false;
            }
        }
    }
}
