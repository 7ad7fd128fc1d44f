/*
 * Caches the remote settings of the netease SDK plan (enable flag, hash and AppKey) both in
 * preferences and in volatile static fields. initFromCache loads the stored values into memory.
 * updateFromPlan and updateNetease write new values to preferences and memory under one lock and
 * report through UpdateResult whether the flag, the hash or the AppKey changed. A null or empty
 * plan list, a list with no netease item, or a non-netease item clears the settings instead.
 * getAppKey falls back to a key from SecureNativeBridge when no remote AppKey is cached.
 */
package com.nortanex.httpclient.security;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.nortanex.httpclient.model.response.SdkPlanResp;
import com.nortanex.httpclient.preferences.PreferencesUtils;
import com.nortanex.httpclient.utils.HttpLoggerUtils;

/**
 * 网易云信 SDK 远程计划配置。
 * <p>
 * 负责缓存 sdkPlan=netease 命中后的开关、hash 和 AppKey。
 */
public final class NertcPlanConfig {

    private static final String PLAN_NETEASE = "netease";

    private static final String KEY_ENABLE = "sdk_plan_netease_enable";
    private static final String KEY_PLAN = "sdk_plan_netease_plan";
    private static final String KEY_HASH = "sdk_plan_netease_hash";
    private static final String KEY_APP_KEY = "sdk_plan_netease_app_key";
    private static final String KEY_REMOTE_INITED = "sdk_plan_netease_remote_inited";

    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();

    /**
     * Written only by applyMemory while LOCK is held; the getters read these fields without the
     * lock.
     */
    private static volatile boolean remoteEnabled;
    private static volatile String plan = "";
    private static volatile String hash = "";
    private static volatile String appKey = "";

    private NertcPlanConfig() {
    }

    public static void initFromCache() {
        synchronized (LOCK) {
            applyMemory(
                    PreferencesUtils.getBoolean(KEY_ENABLE, false),
                    PreferencesUtils.getString(KEY_PLAN, ""),
                    PreferencesUtils.getString(KEY_HASH, ""),
                    PreferencesUtils.getString(KEY_APP_KEY, "")
            );
        }
    }

    public static UpdateResult updateFromPlan(SdkPlanResp sdkPlanResp) {
        if (sdkPlanResp == null || sdkPlanResp.isEmpty()) {
            return clearRemoteConfig();
        }

        // The first non-null item whose plan is netease wins, and any later netease items are
        // ignored.
        for (SdkPlanResp.PlanItem item : sdkPlanResp) {
            if (item != null && PLAN_NETEASE.equals(item.plan)) {
                return updateNetease(item);
            }
        }
        // When no item is a netease item, the cached settings are cleared rather than kept.
        return clearRemoteConfig();
    }

    public static UpdateResult updateNetease(SdkPlanResp.PlanItem item) {
        if (item == null || !PLAN_NETEASE.equals(item.plan)) {
            return clearRemoteConfig();
        }

        SdkPlanResp.NeteaseData neteaseData = parseNeteaseData(item);
        // A missing or unparseable neteaseConf gives an empty AppKey, which makes isEnabled false
        // even when item.enable is true.
        String newAppKey = neteaseData == null ? "" : safe(neteaseData.appKey);
        synchronized (LOCK) {
            // The old values are captured before anything is written, so buildUpdateResult can
            // compare them with the new ones.
            boolean oldEnabled = remoteEnabled;
            String oldHash = hash;
            String oldAppKey = appKey;

            PreferencesUtils.saveString(KEY_PLAN, PLAN_NETEASE);
            PreferencesUtils.saveBoolean(KEY_ENABLE, item.enable);
            PreferencesUtils.saveString(KEY_HASH, safe(item.hash));
            PreferencesUtils.saveString(KEY_APP_KEY, newAppKey);
            PreferencesUtils.saveBoolean(KEY_REMOTE_INITED, true);

            // applyMemory trims item.hash the same way safe did for the saved copy, so memory
            // matches preferences; for example, " ab " becomes "ab" in both.
            applyMemory(item.enable, PLAN_NETEASE, item.hash, newAppKey);
            UpdateResult result = buildUpdateResult(oldEnabled, oldHash, oldAppKey);
            if (!TextUtils.isEmpty(appKey)) {
                HttpLoggerUtils.debug("网易云信appkey已更新");
            }
            return result;
        }
    }

    public static String getAppKey() {
        String remoteAppKey = safe(appKey);
        if (!TextUtils.isEmpty(remoteAppKey)) {
            return remoteAppKey;
        }
        // Used when the remote AppKey is empty, which includes the state after a clear.
        return SecureNativeBridge.nertcAppKey();
    }

    public static String getRemoteAppKey() {
        return appKey;
    }

    public static String getHash() {
        return hash;
    }

    public static boolean hasRemoteAppKey() {
        return !TextUtils.isEmpty(appKey);
    }

    public static boolean isEnabled() {
        // Needs both the remote flag and a non-empty AppKey; for example, enable true with an
        // empty AppKey gives false.
        return remoteEnabled && !TextUtils.isEmpty(appKey);
    }

    private static UpdateResult clearRemoteConfig() {
        synchronized (LOCK) {
            boolean oldEnabled = remoteEnabled;
            String oldHash = hash;
            String oldAppKey = appKey;

            // A clear still saves the plan name and sets the remote-inited flag, so the cleared
            // state is stored like any other result.
            PreferencesUtils.saveString(KEY_PLAN, PLAN_NETEASE);
            PreferencesUtils.saveBoolean(KEY_ENABLE, false);
            PreferencesUtils.saveString(KEY_HASH, "");
            PreferencesUtils.saveString(KEY_APP_KEY, "");
            PreferencesUtils.saveBoolean(KEY_REMOTE_INITED, true);

            applyMemory(false, PLAN_NETEASE, "", "");
            return buildUpdateResult(oldEnabled, oldHash, oldAppKey);
        }
    }

    private static void applyMemory(boolean enabled, String plan, String hash, String appKey) {
        NertcPlanConfig.remoteEnabled = enabled;
        NertcPlanConfig.plan = safe(plan);
        NertcPlanConfig.hash = safe(hash);
        NertcPlanConfig.appKey = safe(appKey);
    }

    private static UpdateResult buildUpdateResult(boolean oldEnabled, String oldHash, String oldAppKey) {
        // Compares the trimmed old values with fields that applyMemory has already set, so this
        // must run after applyMemory. For example, an old hash "" and a new hash "h1" with the
        // same AppKey give changed true and appKeyChanged false.
        boolean appKeyChanged = !TextUtils.equals(safe(oldAppKey), appKey);
        boolean changed = oldEnabled != remoteEnabled
                || !TextUtils.equals(safe(oldHash), hash)
                || appKeyChanged;
        return new UpdateResult(changed, appKeyChanged);
    }

    private static SdkPlanResp.NeteaseData parseNeteaseData(SdkPlanResp.PlanItem item) {
        // neteaseConf may be a JSON object or a primitive string that holds JSON. Any other shape,
        // an empty string, or any throwable while parsing yields null.
        if (item == null || item.neteaseConf == null || item.neteaseConf.isJsonNull()) {
            return null;
        }
        try {
            JsonElement neteaseConf = item.neteaseConf;
            if (neteaseConf.isJsonObject()) {
                return GSON.fromJson(neteaseConf, SdkPlanResp.NeteaseData.class);
            }
            if (neteaseConf.isJsonPrimitive()) {
                String raw = safe(neteaseConf.getAsString());
                if (TextUtils.isEmpty(raw)) {
                    return null;
                }
                return GSON.fromJson(raw, SdkPlanResp.NeteaseData.class);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private static String safe(String value) {
        // Maps null to empty and trims, so a value made only of whitespace counts as empty.
        return value == null ? "" : value.trim();
    }

    /**
     * changed covers the enable flag, the hash and the AppKey; appKeyChanged covers the AppKey
     * alone.
     */
    public static final class UpdateResult {
        private final boolean changed;
        private final boolean appKeyChanged;

        private UpdateResult(boolean changed, boolean appKeyChanged) {
            this.changed = changed;
            this.appKeyChanged = appKeyChanged;
        }

        public boolean isChanged() {
            return changed;
        }

        public boolean isAppKeyChanged() {
            return appKeyChanged;
        }
    }
}
