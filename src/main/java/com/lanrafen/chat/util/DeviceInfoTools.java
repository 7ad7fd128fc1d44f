/*
 * Reads build, hardware and telephony details through static methods and gathers them into string
 * maps. getDeviceId picks an identifier by permission and API level and falls back to the
 * Settings.Secure ANDROID_ID through getAlternativeDeviceId. getDeviceInfo builds the base map,
 * and getDetailedDeviceInfo adds SIM, phone number, IMEI/MEID and network type only when
 * READ_PHONE_STATE is granted. Most telephony readers check the permission again themselves and
 * turn exceptions into marker strings such as "unknown" or "permission_denied" instead of
 * throwing.
 */
package com.lanrafen.chat.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息工具类
 */
public class DeviceInfoTools {

    /**
     * 获取设备唯一标识（IMEI）
     */
    public static String getDeviceId(Context context) {
        // Any exception in the body, including one from a null system service, ends in the
        // ANDROID_ID fallback instead of reaching the caller.
        try {
            // 检查权限
            if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                // Without READ_PHONE_STATE the telephony calls are skipped, so the result is the
                // ANDROID_ID or "unknown_device_id".
                return getAlternativeDeviceId(context);
            }

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From Q upward the IMEI/MEID lookup in getDeviceIdForAndroid10Plus is used, and that
            // method catches SecurityException itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 限制获取IMEI
                return getDeviceIdForAndroid10Plus(context, tm);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Android 6.0-9.0
                String imei = tm.getDeviceId();
                // Only null triggers the fallback here, so an empty IMEI is returned as is; the Q+
                // path treats an empty value as missing too.
                return imei != null ? imei : getAlternativeDeviceId(context);
            } else {
                // Android 6.0以下
                String imei = tm.getDeviceId();
                return imei != null ? imei : getAlternativeDeviceId(context);
            }
        } catch (Exception e) {
            return getAlternativeDeviceId(context);
        }
    }

    /**
     * Android 10+ 获取设备ID
     */
    private static String getDeviceIdForAndroid10Plus(Context context, TelephonyManager tm) {
        // Tries IMEI, then MEID, then ANDROID_ID. Only SecurityException is caught here; other
        // exceptions propagate to the catch in getDeviceId, which also falls back.
        try {
            // 尝试获取IMEI
            String imei = tm.getImei();
            if (imei != null && !imei.isEmpty()) {
                return imei;
            }

            // 尝试获取MEID
            String meid = tm.getMeid();
            if (meid != null && !meid.isEmpty()) {
                return meid;
            }

            // 获取失败，使用 Android ID
            return getAlternativeDeviceId(context);
        } catch (SecurityException e) {
            Log.e("DeviceInfo", "权限不足，无法获取IMEI/MEID", e);
            return getAlternativeDeviceId(context);
        }
    }

    /**
     * 获取SIM卡序列号
     */
    public static String getSimSerialNumber(Context context) {
        try {
            if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                // Kept distinct from "unknown" so callers can tell a missing permission from a
                // failed lookup.
                return "permission_denied";
            }

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The platform value is returned unchanged, so a null serial reaches the caller as
                // null; only exceptions become "unknown".
                return tm.getSimSerialNumber();
            } else {
                return tm.getSimSerialNumber();
            }
        } catch (Exception e) {
            Log.e("DeviceInfo", "获取SIM卡序列号失败", e);
            return "unknown";
        }
    }

    /**
     * 获取手机号码
     */
    public static String getPhoneNumber(Context context) {
        try {
            if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return "permission_denied";
            }

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null number becomes "unknown", but an empty string is returned as is.
            String phoneNumber = tm.getLine1Number();
            return phoneNumber != null ? phoneNumber : "unknown";
        } catch (Exception e) {
            Log.e("DeviceInfo", "获取电话号码失败", e);
            return "unknown";
        }
    }

    /**
     * 获取网络运营商信息
     */
    public static String getNetworkOperatorName(Context context) {
        try {
            // Unlike the other telephony readers, this one runs without a READ_PHONE_STATE check.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operatorName = tm.getNetworkOperatorName();
            return operatorName != null ? operatorName : "unknown";
        } catch (Exception e) {
            Log.e("DeviceInfo", "获取网络运营商信息失败", e);
            return "unknown";
        }
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备制造商
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取Android系统版本
     */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取系统版本号（API等级）
     */
    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取替代设备ID（当IMEI获取失败时）
     */
    private static String getAlternativeDeviceId(Context context) {
        try {
            // 使用 Android ID 作为替代标识
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Both null and empty ANDROID_ID map to "unknown_device_id", which is why getDeviceId
            // never returns null on any of its paths.
            return androidId != null && !androidId.isEmpty() ? androidId : "unknown_device_id";
        } catch (Exception e) {
            Log.e("DeviceInfo", "获取Android ID失败", e);
            return "unknown_device_id";
        }
    }

    /**
     * 获取所有设备基本信息
     */
    public static Map<String, String> getDeviceInfo(Context context) {
        // A HashMap, so key iteration order is unspecified. The device_id entry runs the
        // permission check and telephony lookups of getDeviceId.
        Map<String, String> info = new HashMap<>();
        info.put("manufacturer", getDeviceManufacturer());
        info.put("model", getDeviceModel());
        info.put("android_version", getAndroidVersion());
        info.put("api_level", String.valueOf(getApiLevel()));
        info.put("device_id", getDeviceId(context));
        info.put("network_operator", getNetworkOperatorName(context));
        info.put("brand", Build.BRAND);
        info.put("product", Build.PRODUCT);
        info.put("device", Build.DEVICE);
        info.put("board", Build.BOARD);

        return info;
    }

    /**
     * 获取详细的设备信息（包括权限相关的）
     */
    public static Map<String, String> getDetailedDeviceInfo(Context context) {
        // Starts from the base map and adds keys only when the permission is granted; without it
        // the result holds the same ten keys as getDeviceInfo.
        Map<String, String> info = getDeviceInfo(context);

        if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED) {
            info.put("sim_serial", getSimSerialNumber(context));
            info.put("phone_number", getPhoneNumber(context));

            // The IMEI/MEID reads and the network type share one try. An exception from getImei or
            // getMeid leaves network_type absent while the sim_serial and phone_number entries
            // stay. A null from getImei is stored as a null map value.
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getImei and getMeid exist only from API 26, so older devices get no imei or meid
                // keys at all.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    info.put("imei", tm.getImei());
                    info.put("meid", tm.getMeid());
                }
                info.put("network_type", getNetworkTypeString(tm.getNetworkType()));
            } catch (Exception e) {
                Log.e("DeviceInfo", "获取详细设备信息失败", e);
            }
        }

        return info;
    }

    /**
     * 获取网络类型字符串
     */
    private static String getNetworkTypeString(int networkType) {
        // Maps a TelephonyManager network type constant to a label, for example NETWORK_TYPE_LTE
        // gives "LTE" and NETWORK_TYPE_NR gives "5G". Any constant not listed, including
        // NETWORK_TYPE_UNKNOWN, becomes "UNKNOWN".
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "EVDO_0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "EVDO_A";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "EVDO_B";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xRTT";
            case TelephonyManager.NETWORK_TYPE_NR: // Android 10+
                return "5G";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * 检查是否有电话权限
     */
    public static boolean hasPhoneStatePermission(Context context) {
        // Uses the same check against the current process pid and uid as the inline checks in the
        // other methods.
        return context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 兼容旧版本的方法（返回设备ID）
     */
    @Deprecated
    public static String getIMEI(Context context) {
        // Returns whatever getDeviceId picks, which may be an ANDROID_ID or "unknown_device_id"
        // rather than an IMEI.
        return getDeviceId(context);
    }
}
