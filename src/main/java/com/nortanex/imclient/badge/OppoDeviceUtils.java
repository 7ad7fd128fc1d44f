/*
 * Decides whether the device belongs to a family of vendors by running four checks in order and
 * returning at the first hit: manufacturer and brand substrings, model name patterns, presence of
 * vendor OS classes, and non-empty system properties read through reflection. Failures are logged
 * or swallowed and count as no match. A private helper reads a version string from some of the
 * same properties.
 */
package com.nortanex.imclient.badge;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * OPPO设备检测工具类
 */
public class OppoDeviceUtils {

    private static final class SingleTon {
        private static OppoDeviceUtils INSTANCE = new OppoDeviceUtils();
    }

    public static OppoDeviceUtils getInstance() {
        return SingleTon.INSTANCE;
    }


    /**
     * 全面检测OPPO/ColorOS设备
     */
    public boolean isOppoDevice() {
        // 方法1: 检查Manufacturer和Brand
        if (isOppoByManufacturerAndBrand()) {
            return true;
        }

        // 方法2: 检查Build Model（OPPO型号特征）
        if (isOppoByModel()) {
            return true;
        }

        // 方法3: 检查ColorOS系统特征
        if (hasColorOSFeature()) {
            return true;
        }

        // 方法4: 检查系统属性
        if (hasOppoSystemProperty()) {
            return true;
        }

        return false;
    }

    private boolean isOppoByManufacturerAndBrand() {
        try {
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            String brand = Build.BRAND.toLowerCase();
            // Joining both values lets one contains call cover either field, so a listed name in
            // the manufacturer or in the brand alone is enough.
            String combined = manufacturer + ", " + brand;

            // OPPO的制造商和品牌有多个可能: OPPO, BBK, Realme, OnePlus
            return combined.contains("oppo") ||
                    combined.contains("bbk") ||
                    combined.contains("realme") ||
                    combined.contains("oneplus") ||
                    combined.contains("guangdong oppo mobile telecommunications");
        } catch (Exception e) {
            DeviceInfo.getInstance();
            Log.e("BadgeMessage", "Error reading manufacturer", e);
            return false;
        }
    }

    private boolean isOppoByModel() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String brand = Build.BRAND;
            String modelCode = Build.MODEL;  // 获取型号
            // Equality ignores case, but contains() here is case-sensitive on the raw strings, so
            // an all-caps value passes only through the equalsIgnoreCase tests.
            if ("oppo".equalsIgnoreCase(manufacturer)
                    || "oppo".equalsIgnoreCase(brand)
                    || manufacturer.contains("oppo")
                    || brand.contains("oppo")
            ) {
                return true;
            }
            // The model checks run on the uppercased name and accept by prefix alone, so any model
            // starting with P, J or CPH passes; for example, "CPH2145" returns true. A null model
            // falls through to return false.
            if (modelCode != null) {
                // OPPO型号特征
                return modelCode.toUpperCase().startsWith("P") ||
                        modelCode.toUpperCase().startsWith("J") ||
                        modelCode.toUpperCase().startsWith("CPH") ||
                        modelCode.toUpperCase().contains("PEXM") ||
                        modelCode.toUpperCase().contains("PEGM") ||
                        modelCode.toUpperCase().contains("PEEM");
            }
        } catch (Exception e) {
            DeviceInfo.getInstance();
            Log.e("BadgeMessage", "Error reading model", e);
            return false;
        }
        return false;
    }

    private boolean hasColorOSFeature() {
        // Only ClassNotFoundException is caught; loading either class counts as a match, and the
        // second is tried only if the first is missing.
        try {
            // 检查ColorOS特有的类
            Class.forName("com.coloros.backup.sdk.restore.RestoreService");
            return true;
        } catch (ClassNotFoundException e) {
            // 检查ColorOS的另一个特征类
            try {
                Class.forName("com.coloros.ocs.opencapabilityservice.IOpenCapabilityService");
                return true;
            } catch (ClassNotFoundException ex) {
                return false;
            }
        }
    }

    @SuppressLint("PrivateApi")
    private boolean hasOppoSystemProperty() {
        try {
            // SystemProperties.get(String) is reached through reflection and returns an empty
            // string for unset keys, so a non-empty value means the property exists; the first
            // such key among the five returns true.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);

            // 检查OPPO特有的系统属性
            String[] oppoProperties = {
                    "ro.oppo.version",
                    "ro.oppo.rom.version",
                    "ro.build.version.opporom",
                    "ro.rom.version",
                    "ro.oppo.theme.version"
            };

            for (String prop : oppoProperties) {
                String value = (String) getMethod.invoke(null, prop);
                if (value != null && !value.isEmpty()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Reflection failures are logged and treated as no match.
            DeviceInfo.getInstance();
            Log.e("BadgeMessage", "OPPO property check failed: " + e.getMessage());
        }

        return false;
    }

    /**
     * 获取ColorOS版本信息
     */
    @SuppressLint("PrivateApi")
    private String getColorOSVersion() {
        try {
            // Same reflective lookup as hasOppoSystemProperty over three of its keys, returning
            // the first non-empty value; no hit or any exception gives "Unknown".
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);

            String[] versionProps = {
                    "ro.oppo.version",
                    "ro.build.version.opporom",
                    "ro.rom.version"
            };

            for (String prop : versionProps) {
                String version = (String) getMethod.invoke(null, prop);
                if (version != null && !version.isEmpty()) {
                    return version;
                }
            }
        } catch (Exception e) {
            DeviceInfo.getInstance();
            Log.d("BadgeMessage", "ColorOS version check failed: " + e.getMessage());
        }

        return "Unknown";
    }
}
