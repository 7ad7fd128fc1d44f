/*
 * Returns a device identifier that stays the same across calls by caching it in HttpPreferences.
 * The first call prefers a SHA-256 hex hash of the Android ID joined with the package name. If
 * that fails it falls back to a random 32-character UUID without dashes, and later calls return
 * the cached value as long as it passes isValidDeviceId.
 */
package com.nortanex.httpclient.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.nortanex.httpclient.preferences.HttpPreferences;

import java.security.MessageDigest;
import java.util.UUID;

public final class DeviceIdManager {
    private static final int MAX_DEVICE_ID_LENGTH = 64;
    /**
     * An Android ID equal to this constant, ignoring case, is treated as unusable and leads to the
     * UUID fallback.
     */
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    private DeviceIdManager() {
    }

    /**
     * Synchronized so that two concurrent first calls cannot each generate and save a different
     * random id.
     */
    public static synchronized String getStableDeviceId(Context context) {
        String deviceId = HttpPreferences.getDeviceUuid();
        if (isValidDeviceId(deviceId)) {
            return deviceId;
        }

        // An empty result from the hash step fails validation and triggers the UUID fallback.
        deviceId = createAndroidIdHash(context);
        if (!isValidDeviceId(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        HttpPreferences.saveDeviceUuid(deviceId);
        return deviceId;
    }

    private static String createAndroidIdHash(Context context) {
        try {
            if (context == null) {
                return "";
            }

            Context applicationContext = context.getApplicationContext();
            Context safeContext = applicationContext != null ? applicationContext : context;
            String androidId = Settings.Secure.getString(safeContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!isValidAndroidId(androidId)) {
                return "";
            }
            // Appending the package name makes the hash differ per app on the same device; the
            // result is 64 hex characters, which fits MAX_DEVICE_ID_LENGTH.
            return sha256(androidId + safeContext.getPackageName());
        } catch (Exception ignored) {
            return "";
        }
    }

    private static boolean isValidAndroidId(String androidId) {
        if (TextUtils.isEmpty(androidId)) {
            return false;
        }

        String value = androidId.trim();
        return !TextUtils.isEmpty(value)
                && !"null".equalsIgnoreCase(value)
                && !INVALID_ANDROID_ID.equalsIgnoreCase(value);
    }

    private static boolean isValidDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }

        String value = deviceId.trim();
        // A cached value longer than 64 characters, or the text null, is rejected and regenerated.
        return !"null".equalsIgnoreCase(value) && value.length() <= MAX_DEVICE_ID_LENGTH;
    }

    private static String sha256(String value) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = digest.digest(value.getBytes("UTF-8"));

        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns negative bytes into 0 to 255, and the zero padding makes
            // each byte exactly two hex digits, so 0x0a becomes 0a.
            String part = Integer.toHexString(b & 0xff);
            if (part.length() == 1) {
                hex.append('0');
            }
            hex.append(part);
        }
        return hex.toString();
    }
}
