package com.nortanex.httpclient.preferences;

import android.text.TextUtils;

import com.nortanex.httpclient.utils.JWTTools;

/**
 * HTTP 层的设置：token、API/资源地址、socket 地址、域名池缓存和服务器配置项。
 */
public class HttpPreferences {
    private static final String KEY_BASE_URL = "tio_base_url";
    private static final String KEY_RES_URL = "tio_res_url";
    private static final String KEY_DEFGIF_BASE_URL = "tio_defgif_base_url";
    private static final String KEY_SOCKET_IP = "tio_socket_ip";
    private static final String KEY_SOCKET_PORT = "tio_socket_port";
    private static final String KEY_DEVICE_UUID = "tio_device_uuid";
    private static final String KEY_LOGIN_PROCESS = "tio_login_process";
    private static final String KEY_REQUEST_CONFIG = "tio_request_config";
    private static final String KEY_CHANNEL_CODE = "tio_channel_code";
    private static final String KEY_NICK_NAME = "tio_nick_name";
    private static final String KEY_IGNORING_BATTERY = "tio_ignoring_battery";
    private static final String KEY_ICE_IP = "tio_ice_ip";
    private static final String KEY_ICE_PORT = "tio_ice_port";
    /**
     * 域名池缓存：整个池、API 域名、资源域名、TCP 路由（均为 JSON）和 ICE 配置
     */
    private static final String KEY_DOMAIN_POOL = "app.domain.pool";
    private static final String KEY_API_POOL = "app.api.ip";
    private static final String KEY_RES_POOL = "app.res.ip";
    private static final String KEY_TCP_POOL = "app.socket.ip.port";
    private static final String KEY_ICE_CONFIG = "app.ice.config";
    private static final String PREFIX_GROUP_ROLE = "tio_group_role_";
    private static final String PREFIX_GROUP_TYPE = "tio_group_type_";
    private static final String PREFIX_ADD_MEMBER_NOTICE = "tio_add_member_notice_";
    private static final String PREFIX_REMOVE_MEMBER_NOTICE = "tio_remove_member_notice_";
    private static final String PREFIX_MUTE_MEMBER_NOTICE = "tio_mute_member_notice_";
    private static final String PREFIX_MSG_BACK_NOTICE = "tio_msg_back_notice_";
    private static final String REQUEST_CONFIG_FLAG = "1";

    private HttpPreferences() {
    }

    public static String getString(String key, String defValue) {
        return PreferencesUtils.getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        PreferencesUtils.saveString(key, value);
    }

    public static int getInt(String key, int defValue) {
        return PreferencesUtils.sp().getInt(key, defValue);
    }

    public static void saveInt(String key, int value) {
        PreferencesUtils.sp().edit().putInt(key, value).apply();
    }

    // 登录 ------------------------------------------------------------------------------------

    public static String getAuthToken() {
        return PreferencesUtils.getAuthToken();
    }

    public static void saveAuthToken(String token) {
        saveString(PreferencesUtils.KEY_AUTH_TOKEN, token);
    }

    /**
     * 当前用户 uid，取自登录 token（JWT）的 userId；没有时为 0
     */
    public static long getCurrUid() {
        String token = getAuthToken();
        if (TextUtils.isEmpty(token)) {
            return 0;
        }
        try {
            String userId = JWTTools.getUserId(token);
            return userId == null ? 0 : Long.parseLong(userId);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getLoginProcess() {
        return getString(KEY_LOGIN_PROCESS, "");
    }

    public static void saveLoginProcess() {
        saveString(KEY_LOGIN_PROCESS, "1");
    }

    public static void clearLoginProcess() {
        PreferencesUtils.sp().edit().remove(KEY_LOGIN_PROCESS).apply();
    }

    public static String getRequestConfigFlag() {
        return REQUEST_CONFIG_FLAG;
    }

    public static void saveRequestConfig(String flag) {
        saveString(KEY_REQUEST_CONFIG, flag);
    }

    public static String getNickName() {
        return getString(KEY_NICK_NAME, "");
    }

    public static void setNickName(String nickName) {
        saveString(KEY_NICK_NAME, nickName);
    }

    public static void saveChannelCode(String channelCode) {
        saveString(KEY_CHANNEL_CODE, channelCode);
    }

    public static String getDeviceUuid() {
        return getString(KEY_DEVICE_UUID, "");
    }

    public static void saveDeviceUuid(String uuid) {
        saveString(KEY_DEVICE_UUID, uuid);
    }

    public static String getIgnoringBattery() {
        return getString(KEY_IGNORING_BATTERY, "");
    }

    public static void saveIgnoringBattery(String value) {
        saveString(KEY_IGNORING_BATTERY, value);
    }

    // 地址 ------------------------------------------------------------------------------------

    public static String getBaseUrl() {
        return getString(KEY_BASE_URL, "");
    }

    public static void saveBaseUrl(String baseUrl) {
        saveString(KEY_BASE_URL, baseUrl);
    }

    public static String getResUrl() {
        return getString(KEY_RES_URL, "");
    }

    public static void saveResUrl(String resUrl) {
        saveString(KEY_RES_URL, resUrl);
    }

    public static String getDefgifBaseUrl() {
        return getString(KEY_DEFGIF_BASE_URL, "");
    }

    public static void saveDefgifBaseUrl(String baseUrl) {
        saveString(KEY_DEFGIF_BASE_URL, baseUrl);
    }

    public static String getSocketIp() {
        return getString(KEY_SOCKET_IP, "");
    }

    public static void saveSocketIp(String ip) {
        saveString(KEY_SOCKET_IP, ip);
    }

    public static int getSocketPort() {
        return getInt(KEY_SOCKET_PORT, 0);
    }

    public static void saveSocketPort(int port) {
        saveInt(KEY_SOCKET_PORT, port);
    }

    public static void saveICEIp(String ip, int port) {
        saveString(KEY_ICE_IP, ip);
        saveInt(KEY_ICE_PORT, port);
    }

    public static String getICEConfig() {
        return getString(KEY_ICE_CONFIG, "");
    }

    /**
     * 保存域名池：API、资源、TCP 三个列表分别存在 app.api.ip / app.res.ip / app.socket.ip.port
     */
    public static void saveDomainPool(String poolJson, String apiJson, String resJson, String tcpJson, String iceJson) {
        PreferencesUtils.sp().edit()
                .putString(KEY_DOMAIN_POOL, poolJson)
                .putString(KEY_API_POOL, apiJson)
                .putString(KEY_RES_POOL, resJson)
                .putString(KEY_TCP_POOL, tcpJson)
                .putString(KEY_ICE_CONFIG, iceJson)
                .apply();
    }

    // 群 ---------------------------------------------------------------------------------------

    public static int getGroupRole(String chatLinkId) {
        return getInt(PREFIX_GROUP_ROLE + chatLinkId, 0);
    }

    public static String getGroupType(String chatLinkId) {
        return getString(PREFIX_GROUP_TYPE + chatLinkId, "");
    }

    public static int getAddMemberNotice(String chatLinkId) {
        return getInt(PREFIX_ADD_MEMBER_NOTICE + chatLinkId, 0);
    }

    public static int getRemoveMemberNotice(String chatLinkId) {
        return getInt(PREFIX_REMOVE_MEMBER_NOTICE + chatLinkId, 0);
    }

    public static int getMuteMemberNotice(String chatLinkId) {
        return getInt(PREFIX_MUTE_MEMBER_NOTICE + chatLinkId, 0);
    }

    public static int getMsgBackNotice(String chatLinkId) {
        return getInt(PREFIX_MSG_BACK_NOTICE + chatLinkId, 0);
    }
}
