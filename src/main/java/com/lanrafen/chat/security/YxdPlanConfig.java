/*
 * Holds the gameShield plan settings (enable flag, hash, SDK key, API and TCP addresses) in
 * volatile statics and persists them through PreferencesUtils. initFromCache loads the saved
 * values at startup, falling back to built-in defaults when nothing has ever been saved.
 * updateFromPlan and updateGameShield persist a server plan, and disableGameShield persists a
 * cleared one. Every writer goes through applyMemory, which splits addresses into host and port
 * and derives enabled; buildUpdateResult then compares before and after snapshots so callers learn
 * what changed.
 */
package com.lanrafen.chat.security;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.nortanex.httpclient.model.response.SdkPlanResp;
import com.nortanex.httpclient.preferences.PreferencesUtils;

import java.net.URI;

public final class YxdPlanConfig {

    /**
     * Preference keys for the persisted plan. KEY_DATA stores the whole GameShieldData as JSON but
     * is not read in this class; KEY_REMOTE_INITED records that a plan or a disable has been saved
     * at least once.
     */
    private static final String KEY_PLAN = "sdk_plan_gameShield_plan";
    private static final String KEY_ENABLE = "sdk_plan_gameShield_enable";
    private static final String KEY_HASH = "sdk_plan_gameShield_hash";
    private static final String KEY_SDK_KEY = "sdk_plan_gameShield_key";
    private static final String KEY_API = "sdk_plan_gameShield_api";
    private static final String KEY_TCP = "sdk_plan_gameShield_tcp";
    private static final String KEY_DATA = "sdk_plan_gameShield_data";
    private static final String KEY_REMOTE_INITED = "sdk_plan_gameShield_remote_inited";

    private static final String PLAN_GAME_SHIELD = "gameShield";

    /**
     * Held by every write path so that preferences and the in-memory fields are updated together.
     */
    private static final Object LOCK = new Object();

    /**
     * Raw enable flag from the plan or the cache, before the key and address checks that are
     * folded into enabled.
     */
    private static volatile boolean remoteEnabled;
    /**
     * Derived in applyMemory: true only when remoteEnabled is set, the key is non-empty, and both
     * addresses parse to a host with a positive port.
     */
    private static volatile boolean enabled;
    private static volatile String plan = "";
    private static volatile String hash = "";
    private static volatile String sdkKey = "";
    /**
     * Trimmed raw address strings as stored; apiHost/apiPort and tcpHost/tcpPort hold their parsed
     * parts, or an empty host and 0 when parsing fails.
     */
    private static volatile String apiAddress = "";
    private static volatile String tcpAddress = "";
    private static volatile String apiHost = "";
    private static volatile int apiPort;
    private static volatile String tcpHost = "";
    private static volatile int tcpPort;

    private YxdPlanConfig() {
    }

    /**
     * Until this runs, every field keeps its empty or 0 initial value and enabled is false.
     */
    public static void initFromCache() {
        synchronized (LOCK) {
            if (!isFeatureEnabled()) {
                applyMemory(false, PLAN_GAME_SHIELD, "", "", "", "");
                YxdLogger.d("YXD disabled by BuildConfig.DEFAULT_YXD_ENABLE=false");
                return;
            }

            boolean cachedEnable = PreferencesUtils.getBoolean(KEY_ENABLE, false);
            String cachedPlan = PreferencesUtils.getString(KEY_PLAN, "");
            String cachedHash = PreferencesUtils.getString(KEY_HASH, "");
            String cachedKey = PreferencesUtils.getString(KEY_SDK_KEY, "");
            String cachedApi = PreferencesUtils.getString(KEY_API, "");
            String cachedTcp = PreferencesUtils.getString(KEY_TCP, "");
            boolean cacheInitialized = PreferencesUtils.getBoolean(KEY_REMOTE_INITED, false);

            // Defaults apply only when no plan was ever saved and the cached plan, key, API and
            // TCP values are all blank. Once a remote plan or a disable is stored, the cached
            // values win even if empty, so a server-side disable persists across restarts.
            if (!cacheInitialized && shouldUseDefaultConfig(cachedPlan, cachedKey, cachedApi, cachedTcp)) {
                applyDefaultConfig();
                return;
            }

            applyMemory(cachedEnable, cachedPlan, cachedHash, cachedKey, cachedApi, cachedTcp);
        }
    }

    private static boolean shouldUseDefaultConfig(String plan, String key, String api, String tcp) {
        return TextUtils.isEmpty(safe(plan))
                && TextUtils.isEmpty(safe(key))
                && TextUtils.isEmpty(safe(api))
                && TextUtils.isEmpty(safe(tcp));
    }

    /**
     * Built-in fallback: the key comes from the native library (empty if it failed to load, which
     * leaves enabled false), the host and two fixed ports become host:port strings, remote enable
     * is true and the hash is "default". Nothing is saved, so the defaults are reapplied on every
     * start until a plan arrives.
     */
    private static void applyDefaultConfig() {
        String defaultSdkKey = safe(YxdNativeConfig.getSdkKey());

        String defaultHost = safe("127.0.0.1");
        int defaultApiPort = 22395;
        int defaultTcpPort = 22391;

        String defaultApi = buildDefaultAddress(defaultHost, defaultApiPort);
        String defaultTcp = buildDefaultAddress(defaultHost, defaultTcpPort);

        applyMemory(true, PLAN_GAME_SHIELD, "default", defaultSdkKey, defaultApi, defaultTcp);

        YxdLogger.d("游戏盾：使用本地默认配置" +
                "，enabled=" + enabled +
                ", api=" + defaultApi +
                ", tcp=" + defaultTcp +
                ", keyEmpty=" + TextUtils.isEmpty(defaultSdkKey));
    }

    /**
     * Returns an empty string for a blank host or a non-positive port, which parseAddress later
     * turns into an invalid address.
     */
    private static String buildDefaultAddress(String host, int port) {
        if (TextUtils.isEmpty(host) || port <= 0) {
            return "";
        }
        return host + ":" + port;
    }

    /**
     * Uses the first non-null item whose plan is exactly "gameShield" and ignores any later
     * matches. A null or empty response, or one without such an item, disables the feature and
     * persists that state.
     */
    public static UpdateResult updateFromPlan(SdkPlanResp planResp) {
        if (!isFeatureEnabled()) {
            return disableByBuildConfig();
        }
        if (planResp == null || planResp.isEmpty()) {
            return disableGameShield();
        }

        for (SdkPlanResp.PlanItem item : planResp) {
            if (item == null || !PLAN_GAME_SHIELD.equals(item.plan)) {
                continue;
            }
            return updateGameShield(item);
        }
        return disableGameShield();
    }

    public static UpdateResult updateGameShield(SdkPlanResp.PlanItem item) {
        if (!isFeatureEnabled()) {
            return disableByBuildConfig();
        }
        if (item == null || !PLAN_GAME_SHIELD.equals(item.plan)) {
            return disableGameShield();
        }

        // A missing data block yields an empty key and empty addresses, so enabled ends up false
        // even if item.enable is true.
        SdkPlanResp.GameShieldData gameShieldData = item.getGameShieldData();
        String newKey = gameShieldData == null ? "" : safe(gameShieldData.key);
        String newApi = gameShieldData == null ? "" : safe(gameShieldData.api);
        String newTcp = gameShieldData == null ? "" : safe(gameShieldData.tcp);
        String newData = gameShieldData == null ? "" : safe(GsonUtils.toJson(gameShieldData));

        // Snapshots the current values before overwriting them so buildUpdateResult can report the
        // differences.
        synchronized (LOCK) {
            boolean oldRemoteEnabled = remoteEnabled;
            boolean oldEnabled = enabled;
            String oldHash = hash;
            String oldKey = sdkKey;
            String oldApi = apiAddress;
            String oldTcp = tcpAddress;

            PreferencesUtils.saveString(KEY_PLAN, safe(item.plan));
            PreferencesUtils.saveBoolean(KEY_ENABLE, item.enable);
            PreferencesUtils.saveString(KEY_HASH, safe(item.hash));
            PreferencesUtils.saveString(KEY_SDK_KEY, newKey);
            PreferencesUtils.saveString(KEY_API, newApi);
            PreferencesUtils.saveString(KEY_TCP, newTcp);
            PreferencesUtils.saveString(KEY_DATA, newData);
            // Marks the cache as remotely initialized, which stops initFromCache from falling back
            // to defaults on later starts.
            PreferencesUtils.saveBoolean(KEY_REMOTE_INITED, true);

            // item.plan and item.hash are passed raw; applyMemory trims them and turns null into
            // an empty string.
            applyMemory(item.enable, item.plan, item.hash, newKey, newApi, newTcp);
            return buildUpdateResult(oldRemoteEnabled, oldEnabled, oldHash, oldKey, oldApi, oldTcp);
        }
    }

    /**
     * Saves a disabled, blank plan with the remote-initialized mark, so later starts stay disabled
     * until a new plan arrives, then clears memory the same way.
     */
    public static UpdateResult disableGameShield() {
        synchronized (LOCK) {
            boolean oldRemoteEnabled = remoteEnabled;
            boolean oldEnabled = enabled;
            String oldHash = hash;
            String oldKey = sdkKey;
            String oldApi = apiAddress;
            String oldTcp = tcpAddress;

            PreferencesUtils.saveString(KEY_PLAN, PLAN_GAME_SHIELD);
            PreferencesUtils.saveBoolean(KEY_ENABLE, false);
            PreferencesUtils.saveString(KEY_HASH, "");
            PreferencesUtils.saveString(KEY_SDK_KEY, "");
            PreferencesUtils.saveString(KEY_API, "");
            PreferencesUtils.saveString(KEY_TCP, "");
            PreferencesUtils.saveString(KEY_DATA, "");
            PreferencesUtils.saveBoolean(KEY_REMOTE_INITED, true);

            applyMemory(false, PLAN_GAME_SHIELD, "", "", "", "");
            return buildUpdateResult(oldRemoteEnabled, oldEnabled, oldHash, oldKey, oldApi, oldTcp);
        }
    }

    /**
     * Combines the feature switch with the derived enabled flag.
     */
    public static boolean isEnabled() {
        return isFeatureEnabled() && enabled;
    }

    public static String getPlan() {
        return plan;
    }

    public static String getHash() {
        return hash;
    }

    public static String getKey() {
        return sdkKey;
    }

    public static String getApiAddress() {
        return apiAddress;
    }

    public static String getTcpAddress() {
        return tcpAddress;
    }

    public static String getApiHost() {
        return apiHost;
    }

    public static int getApiPort() {
        return apiPort;
    }

    public static String getTcpHost() {
        return tcpHost;
    }

    public static int getTcpPort() {
        return tcpPort;
    }

    /**
     * The single place that updates memory. Local names shadow the static address fields, hence
     * the class-qualified assignments, and enabled is computed last from the fields just set.
     * Example: newApi "h:22395" with newTcp "h" gives tcpPort 0 and enabled false.
     */
    private static void applyMemory(boolean remoteEnable, String newPlan, String newHash,
                                    String newKey, String newApi, String newTcp) {
        Address apiAddress = parseAddress(newApi);
        Address tcpAddress = parseAddress(newTcp);

        remoteEnabled = remoteEnable;
        plan = safe(newPlan);
        hash = safe(newHash);
        sdkKey = safe(newKey);
        YxdPlanConfig.apiAddress = safe(newApi);
        YxdPlanConfig.tcpAddress = safe(newTcp);

        apiHost = apiAddress.host;
        apiPort = apiAddress.port;
        tcpHost = tcpAddress.host;
        tcpPort = tcpAddress.port;

        enabled = remoteEnable
                && !TextUtils.isEmpty(sdkKey)
                && apiAddress.isValid()
                && tcpAddress.isValid();
    }

    /**
     * Compares the trimmed old values with the new in-memory ones. routeChanged covers either the
     * API or the TCP address, and changed also counts remoteEnabled, enabled and the hash.
     * Example: if only the hash differs, changed is true and every other flag is false.
     */
    private static UpdateResult buildUpdateResult(boolean oldRemoteEnabled, boolean oldEnabled, String oldHash,
                                                  String oldKey, String oldApi, String oldTcp) {
        boolean keyChanged = !TextUtils.equals(safe(oldKey), sdkKey);
        boolean tcpRouteChanged = !TextUtils.equals(safe(oldTcp), tcpAddress);
        boolean routeChanged = !TextUtils.equals(safe(oldApi), apiAddress) || tcpRouteChanged;
        boolean enabledChanged = oldEnabled != enabled;
        boolean changed = oldRemoteEnabled != remoteEnabled
                || enabledChanged
                || !TextUtils.equals(safe(oldHash), hash)
                || keyChanged
                || routeChanged;
        return new UpdateResult(changed, keyChanged, routeChanged, tcpRouteChanged, enabledChanged, enabled);
    }

    /**
     * Clears memory without touching preferences, so the saved plan remains in storage.
     */
    private static UpdateResult disableByBuildConfig() {
        synchronized (LOCK) {
            boolean oldRemoteEnabled = remoteEnabled;
            boolean oldEnabled = enabled;
            String oldHash = hash;
            String oldKey = sdkKey;
            String oldApi = apiAddress;
            String oldTcp = tcpAddress;

            applyMemory(false, PLAN_GAME_SHIELD, "", "", "", "");
            return buildUpdateResult(oldRemoteEnabled, oldEnabled, oldHash, oldKey, oldApi, oldTcp);
        }
    }

    private static Address parseAddress(String rawAddress) {
        String value = safe(rawAddress);
        if (TextUtils.isEmpty(value)) {
            return Address.empty();
        }

        String uriValue = value.contains("://") ? value : "http://" + value;
        try {
            URI uri = URI.create(uriValue);
            String host = safe(uri.getHost());
            int port = uri.getPort();
            if (TextUtils.isEmpty(host) || port <= 0) {
                return Address.empty();
            }
            return new Address(host, port);
        } catch (Throwable t) {
            return Address.empty();
        }
    }

    /**
     * Null-safe trim applied to every stored string, so null and whitespace-only values become an
     * empty string.
     */
    private static String safe(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Returns a constant true, so every check of it in this class passes.
     */
    public static boolean isFeatureEnabled() {
        return true;
    }

    /**
     * Immutable summary built by buildUpdateResult; enabled is the derived flag after the update.
     */
    public static final class UpdateResult {
        private final boolean changed;
        private final boolean keyChanged;
        private final boolean routeChanged;
        private final boolean tcpRouteChanged;
        private final boolean enabledChanged;
        private final boolean enabled;

        private UpdateResult(boolean changed, boolean keyChanged, boolean routeChanged, boolean tcpRouteChanged,
                             boolean enabledChanged, boolean enabled) {
            this.changed = changed;
            this.keyChanged = keyChanged;
            this.routeChanged = routeChanged;
            this.tcpRouteChanged = tcpRouteChanged;
            this.enabledChanged = enabledChanged;
            this.enabled = enabled;
        }

        public boolean isChanged() {
            return changed;
        }

        public boolean isKeyChanged() {
            return keyChanged;
        }

        public boolean isRouteChanged() {
            return routeChanged;
        }

        public boolean isTcpRouteChanged() {
            return tcpRouteChanged;
        }

        public boolean isEnabledChanged() {
            return enabledChanged;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Parsed host and port; empty() uses an empty host and port 0, which isValid rejects.
     */
    private static final class Address {
        private final String host;
        private final int port;

        private Address(String host, int port) {
            this.host = host;
            this.port = port;
        }

        private boolean isValid() {
            return !TextUtils.isEmpty(host) && port > 0;
        }

        private static Address empty() {
            return new Address("", 0);
        }
    }
}
