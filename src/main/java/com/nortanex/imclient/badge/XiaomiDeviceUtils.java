package com.nortanex.imclient.badge;

import android.os.Build;

import java.util.Locale;

/**
 * 小米/红米设备检测工具类
 */
public class XiaomiDeviceUtils {

    private static final class SingleTon {
        private static final XiaomiDeviceUtils INSTANCE = new XiaomiDeviceUtils();
    }

    public static XiaomiDeviceUtils getInstance() {
        return SingleTon.INSTANCE;
    }

    public boolean isXiaomiDevice() {
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND.toLowerCase(Locale.ROOT);
        return manufacturer.contains("xiaomi") || brand.contains("xiaomi")
                || brand.contains("redmi") || brand.contains("poco");
    }
}
