package com.nortanex.httpclient.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * 键值存储（SharedPreferences）。HttpPreferences 与这里共用同一个文件，
 * 所以服务器配置项用哪个类存、用哪个类读都一样。
 */
public class PreferencesUtils {
    static final String FILE_NAME = "tio_http_preferences";
    static final String KEY_AUTH_TOKEN = "tio_auth_token";
    private static final String KEY_FAST_LOGIN_REGISTER_TYPE = "fast_login_register_type";

    private PreferencesUtils() {
    }

    static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getAuthToken() {
        return getString(KEY_AUTH_TOKEN, "");
    }

    /**
     * 本地保存的快速注册类型，服务器配置 app.open.fast.register 为空时使用
     */
    public static String getFastLoginRegisterType() {
        return getString(KEY_FAST_LOGIN_REGISTER_TYPE, "");
    }
}
