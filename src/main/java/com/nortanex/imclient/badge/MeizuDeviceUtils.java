/*
 * Decides whether the device belongs to one vendor by running four checks in order and stopping at
 * the first that passes: manufacturer, brand, model pattern, then presence of vendor runtime
 * classes. The string checks log and return false on any exception.
 */
package com.nortanex.imclient.badge;

import android.os.Build;
import android.util.Log;

/**
 * 魅族设备检测工具类
 */
public class MeizuDeviceUtils {

    private static final class SingleTon {
        private static MeizuDeviceUtils INSTANCE = new MeizuDeviceUtils();
    }

    public static MeizuDeviceUtils getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * 全面检测魅族设备
     */
    public boolean isMeizuDevice() {
        // 方法1: 通过Manufacturer检测
        if (isMeizuByManufacturer()) {
            return true;
        }

        // 方法2: 通过Brand检测
        if (isMeizuByBrand()) {
            return true;
        }

        // 方法3: 通过Model检测
        if (isMeizuByModel()) {
            return true;
        }

        // 方法4: 通过系统特征检测
        if (hasMeizuFeature()) {
            return true;
        }

        return false;
    }

    private boolean isMeizuByManufacturer() {
        try {
            // Substring match on the lowercased value, so any manufacturer containing either name
            // passes, not only an exact match.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            return manufacturer.contains("meizu") || manufacturer.contains("flyme");
        } catch (Exception e) {
            DeviceInfo.getInstance();
            Log.e("BadgeMessage", "Error reading manufacturer", e);
            return false;
        }
    }

    private boolean isMeizuByBrand() {
        try {
            String brand = Build.BRAND.toLowerCase();
            return brand.contains("meizu") || brand.contains("flyme");
        } catch (Exception e) {
            DeviceInfo.getInstance();
            Log.e("BadgeMessage", "Error reading brand", e);
            return false;
        }
    }

    private boolean isMeizuByModel() {
        try {
            String model = Build.MODEL.toLowerCase();
            // 魅族型号特征：以指定前缀开头，并包含"meizu"或为"m"加数字的形式
            String[] prefixes = {"m", "mx", "pro", "note", "e", "v", "x", "c", "u", "16", "17", "18"};
            for (String prefix : prefixes) {
                // && binds tighter than ||, so a model passes with a listed prefix plus either the
                // full vendor name anywhere or an "m" with a digit at index 1; "m6 note" passes
                // via 'm' and '6', while a one-character model such as "m" throws at charAt(1) and
                // the catch returns false.
                if (model.startsWith(prefix) && (model.contains("meizu") || model.contains("m") && Character.isDigit(model.charAt(1)))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            DeviceInfo.getInstance();
            Log.e("BadgeMessage", "Error reading model", e);
            return false;
        }
    }

    private boolean hasMeizuFeature() {
        try {
            // 检查是否有Flyme特有的类
            Class<?> flymeClass = Class.forName("flyme.support.v7.app.FlymeActionBarActivity");
            return flymeClass != null;
        } catch (ClassNotFoundException e) {
            // 再尝试另一个Flyme特征类
            try {
                Class<?> mzClass = Class.forName("meizu.context.MzTelephonyManager");
                return mzClass != null;
            } catch (ClassNotFoundException ex) {
                return false;
            }
        }
    }
}
