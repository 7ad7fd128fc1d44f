/*
 * Decides whether the device belongs to the Tecno group, with Infinix, itel and Transsion counted
 * as well. It checks three signals in order and stops at the first match: substrings of
 * manufacturer or brand, substrings of the model, and non-empty values for specific system
 * properties read reflectively through `android.os.SystemProperties`. `getDeviceInfo` builds a
 * multi-line debug string from `Build` fields and runs the full detection again.
 */
package com.nortanex.imclient.badge;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Tecno设备检测工具 - 专门检测Tecno品牌设备
 */
public class TecnoDeviceUtils {
    public TecnoDeviceUtils() {
    }

    private static final class SingleTon {
        private static final TecnoDeviceUtils INSTANCE = new TecnoDeviceUtils();
    }

    public static TecnoDeviceUtils getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * 检测设备是否为Tecno设备
     */
    public boolean isTecnoDevice() {
        // 方法1: 通过制造商/品牌检测
        if (isTecnoByManufacturer()) return isTecnoByManufacturer();

        // 方法2: 通过型号检测
        if (isTecnoByModel()) return true;

        // 方法3: 通过系统属性检测
        if (hasTecnoFeature()) return true;

        // Reached only when all three checks fail.
        return false;
    }

    /**
     * 通过制造商检测
     */
    private boolean isTecnoByManufacturer() {
        try {
            // If either `Build` field is null, `toLowerCase` throws, the exception is caught, and
            // the method returns false.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            String brand = Build.BRAND.toLowerCase();

            // Tecno 品牌标识
            return manufacturer.contains("tecno") ||
                    brand.contains("tecno") ||
                    // 传音集团旗下品牌
                    manufacturer.contains("infinix") ||
                    brand.contains("infinix") ||
                    manufacturer.contains("itel") ||
                    brand.contains("itel") ||
                    // 传音标识
                    manufacturer.contains("transsion") ||
                    brand.contains("transsion");
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "Error reading manufacturer", e);
        }
        return false;
    }

    /**
     * 通过型号检测
     */
    private boolean isTecnoByModel() {
        try {
            String model = Build.MODEL.toLowerCase();

            // Tecno设备型号命名规律
            String[] tecnoModelPatterns = {
                    "tecno", "infinix", "itel", "camon", "spark", "pova", "pop", "hot", "note", "zero", "phantom"
            };

            // A model matches if it contains any listed pattern anywhere; for example, "tecno
            // camon 20" matches both "tecno" and "camon".
            for (String pattern : tecnoModelPatterns) {
                if (model.contains(pattern)) return true;
            }
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "Error reading model", e);
        }
        return false;
    }

    /**
     * 检查Tecno特有系统特性
     */
    private boolean hasTecnoFeature() {
        try {
            // 检查Tecno特有的系统属性
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            // Reflection is needed because `SystemProperties` is a hidden framework class not
            // present in the public SDK.
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);

            String[] tecnoPropertyKeys = {
                    "ro.tecno.version",
                    "ro.transsion.version",
                    "ro.build.tecno",
                    "ro.build.transsion"
            };

            for (String key : tecnoPropertyKeys) {
                String value = (String) getMethod.invoke(null, key);
                // An unset property comes back empty or null, and both count as absent; the first
                // key with a value decides the result.
                if (value != null && !value.isEmpty()) {
                    return true;
                }
            }

        } catch (Exception e) {
            // Any reflection failure, such as a missing class or method, is logged at debug level
            // and treated as not Tecno.
            Log.d(DeviceInfo.getInstance().tag, "Tecno property check failed: " + e.getMessage());
        }
        return false;
    }

    /**
     * 获取设备详细信息（用于调试）
     */
    public String getDeviceInfo() {
        // Each call reruns every detection step through `isTecnoDevice`.
        return "Manufacturer: " + Build.MANUFACTURER + "\n" +
                "Brand: " + Build.BRAND + "\n" +
                "Model: " + Build.MODEL + "\n" +
                "Product: " + Build.PRODUCT + "\n" +
                "Device: " + Build.DEVICE + "\n" +
                "Android Version: " + Build.VERSION.RELEASE + "\n" +
                "SDK Version: " + Build.VERSION.SDK_INT + "\n" +
                "Is Tecno Device: " + isTecnoDevice();
    }
}
