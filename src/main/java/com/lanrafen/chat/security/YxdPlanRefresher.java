/*
 * Refreshes the dynamic plan configuration from three entry points. refresh runs an asynchronous
 * fetch through SdkPlanRefreshManager, applyTcpNotify applies a single plan item pushed over TCP,
 * and requestTestNotify posts an SdkPlanTestReq through TioHttpClient. Two AtomicBoolean flags
 * keep at most one refresh and one test request in flight at a time; each flag is cleared on
 * success, on error and on a synchronous exception, and a missed reset would make compareAndSet
 * fail for all later calls. A TCP push that is empty, unparseable or of an unknown plan falls back
 * to a full refresh. The private helpers react to game-shield changes and build log text that
 * masks secrets and explains why the config is disabled.
 */
package com.lanrafen.chat.security;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.lanrafen.chat.http.ApiLineManager;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.SdkPlanTestReq;
import com.nortanex.httpclient.model.response.SdkPlanResp;
import com.nortanex.httpclient.security.NertcPlanConfig;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 游戏盾动态配置刷新。
 * 负责调用 SDK 配置接口、处理 TCP 推送和手动测试通知。
 */
public final class YxdPlanRefresher {

    /**
     * Set while a refresh is outstanding. A call that finds it already set is dropped and logged,
     * not queued.
     */
    private static final AtomicBoolean REFRESHING = new AtomicBoolean(false);
    /**
     * Guards requestTestNotify in the same way but independently of REFRESHING, so a test request
     * and a refresh can run at the same time.
     */
    private static final AtomicBoolean TEST_REQUESTING = new AtomicBoolean(false);

    private YxdPlanRefresher() {
    }

    /**
     * The reason is passed unchanged to SdkPlanRefreshManager; it is replaced by unknown only in
     * the skip log line.
     */
    public static void refresh(String reason) {
        if (!REFRESHING.compareAndSet(false, true)) {
            YxdLogger.d("YxdPlanRefresher.refresh.skip: reason=" + safeReason(reason));
            return;
        }

        try {
            // The outer catch clears the flag when refreshAsync itself throws, because neither
            // callback would clear it in that case.
            SdkPlanRefreshManager.refreshAsync(reason, new SdkPlanRefreshManager.Listener() {
                @Override
                public void onSuccess(SdkPlanRefreshManager.Outcome outcome) {
                    // Cleared before the response is handled, so a failure while reading or
                    // logging the outcome cannot leave refreshes blocked.
                    REFRESHING.set(false);
                    SdkPlanResp resp = outcome.getResponse();
                    try {
                        YxdLogger.d("YxdPlanRefresher.refresh.response=" + buildSdkPlanResponseLog(resp));
                        // The outcome already carries the results of applying the response. Here
                        // the game-shield result only drives the legacy API recheck and the log.
                        SdkPlanUpdateApplier.Result applyResult = outcome.getApplyResult();
                        YxdPlanConfig.UpdateResult result = applyResult.getGameShieldResult();
                        handleLegacyApiRecheck(result);
                        NertcPlanConfig.UpdateResult neteaseResult = applyResult.getNertcResult();
                        YxdLogger.d("YxdPlanRefresher.refresh.success: enabled=" + YxdPlanConfig.isEnabled()
                                + ", changed=" + (result != null && result.isChanged())
                                + ", nertcChanged=" + (neteaseResult != null && neteaseResult.isChanged())
                                + ", api=" + YxdPlanConfig.getApiAddress()
                                + ", tcp=" + YxdPlanConfig.getTcpAddress()
                                + ", reason=" + buildYxdInvalidReason(resp));
                    } catch (Exception e) {
                        // Exceptions from reading or logging the outcome are swallowed here, after
                        // the flag has already been reset.
                        YxdLogger.d("YxdPlanRefresher.refresh.onTioSuccess.Exception: " + GsonUtils.toJson(e));
                    }
                }

                @Override
                public void onError(Throwable error) {
                    REFRESHING.set(false);
                    YxdLogger.d("YxdPlanRefresher.refresh.onError: " + GsonUtils.toJson(error));
                }
            });
        } catch (Exception e) {
            REFRESHING.set(false);
            YxdLogger.d("YxdPlanRefresher.refresh.Exception: " + GsonUtils.toJson(e));
        }
    }

    /**
     * Handles one plan item pushed over TCP under the given command id. The fallback reasons are
     * built by concatenation, so command 12 with an empty payload gives refresh("tcp12_empty").
     */
    public static void applyTcpNotify(short commandId, String msgJson) {
        if (TextUtils.isEmpty(msgJson)) {
            YxdLogger.d("YxdPlanRefresher.tcpNotify.empty: command=" + commandId);
            refresh("tcp" + commandId + "_empty");
            return;
        }

        try {
            SdkPlanResp.PlanItem item = GsonUtils.fromJson(msgJson, SdkPlanResp.PlanItem.class);
            YxdLogger.d("YxdPlanRefresher.tcpNotify.response=" + buildSdkPlanItemLog(item));

            // Items for NertcPlanConfig are applied directly and return early, so the game-shield
            // feature switch checked below does not apply to them.
            if (item != null && "netease".equals(item.plan)) {
                NertcPlanConfig.UpdateResult neteaseResult = NertcPlanConfig.updateNetease(item);
                YxdLogger.d("YxdPlanRefresher.tcpNotify.netease.success: command=" + commandId
                        + ", changed=" + (neteaseResult != null && neteaseResult.isChanged())
                        + ", appKeyChanged=" + (neteaseResult != null && neteaseResult.isAppKeyChanged()));
                return;
            }

            // Reached when GsonUtils returned null or when the plan is neither of the two handled
            // kinds; a full refresh replaces the unusable push.
            if (item == null || !"gameShield".equals(item.plan)) {
                YxdLogger.d("YxdPlanRefresher.tcpNotify.invalid: command=" + commandId
                        + ", plan=" + (item == null ? "null" : item.plan));
                refresh("tcp" + commandId + "_invalid");
                return;
            }

            // With the feature switched off, a valid gameShield push is dropped without triggering
            // a refresh.
            if (!YxdPlanConfig.isFeatureEnabled()) {
                YxdLogger.d("YxdPlanRefresher.tcpNotify.gameShield.skip: DEFAULT_YXD_ENABLE=false, command=" + commandId);
                return;
            }

            // Order matters: the config is updated first, and then the side effects and the legacy
            // recheck act on the UpdateResult it returns.
            YxdPlanConfig.UpdateResult updateResult = YxdPlanConfig.updateGameShield(item);
            SdkPlanUpdateApplier.applyGameShieldSideEffects(updateResult);
            handleLegacyApiRecheck(updateResult);
            YxdLogger.d("YxdPlanRefresher.tcpNotify.success: command=" + commandId
                    + ", enabled=" + YxdPlanConfig.isEnabled()
                    + ", changed=" + (updateResult != null && updateResult.isChanged())
                    + ", api=" + YxdPlanConfig.getApiAddress()
                    + ", tcp=" + YxdPlanConfig.getTcpAddress()
                    + ", reason=" + buildYxdInvalidReason(item));
        } catch (Exception e) {
            YxdLogger.d("YxdPlanRefresher.tcpNotify.Exception: " + GsonUtils.toJson(e));
            // Any exception in parsing or applying falls back to a full refresh. If a refresh is
            // already running, REFRESHING causes this one to be skipped.
            refresh("tcp" + commandId + "_parse_error");
        }
    }

    /**
     * The feature switch is checked before TEST_REQUESTING, so a call made while the feature is
     * disabled never sets the flag. The response data is only logged.
     */
    public static void requestTestNotify(String reason) {
        if (!YxdPlanConfig.isFeatureEnabled()) {
            YxdLogger.d("YxdPlanRefresher.test.skip: DEFAULT_YXD_ENABLE=false, reason=" + safeReason(reason));
            return;
        }

        if (!TEST_REQUESTING.compareAndSet(false, true)) {
            YxdLogger.d("YxdPlanRefresher.test.skip: reason=" + safeReason(reason));
            return;
        }

        try {
            SdkPlanTestReq req = new SdkPlanTestReq();
            YxdLogger.d("YxdPlanRefresher.test.start: reason=" + safeReason(reason) + ", path=" + req.path());
            TioHttpClient.post(req, new TioCallback<Object>() {
                @Override
                public void onTioSuccess(Object data) {
                    TEST_REQUESTING.set(false);
                    YxdLogger.d("YxdPlanRefresher.test.success: data=" + GsonUtils.toJson(data));
                }

                @Override
                public void onTioError(String msg) {
                    TEST_REQUESTING.set(false);
                    YxdLogger.d("YxdPlanRefresher.test.onTioError: " + msg);
                }
            });
        } catch (Exception e) {
            TEST_REQUESTING.set(false);
            YxdLogger.d("YxdPlanRefresher.test.Exception: " + GsonUtils.toJson(e));
        }
    }

    /**
     * Acts only on a non-null result that reports a change. When the new state is enabled,
     * ApiLineManager is asked to recheck its cached line silently; a change to disabled is only
     * logged.
     */
    private static void handleLegacyApiRecheck(YxdPlanConfig.UpdateResult result) {
        if (result == null || !result.isChanged()) {
            return;
        }

        if (result.isEnabled()) {
            ApiLineManager.checkCachedApiLineSilently();
        }
        YxdLogger.d("YxdPlanRefresher.refresh.changed: enabled=" + result.isEnabled()
                + ", keyChanged=" + result.isKeyChanged()
                + ", routeChanged=" + result.isRouteChanged()
                + ", tcpRouteChanged=" + result.isTcpRouteChanged()
                + ", enabledChanged=" + result.isEnabledChanged());
    }

    /**
     * Renders the items as a bracketed, comma-separated list, for example "[{...},null,{...}]" for
     * three entries whose middle one is null.
     */
    private static String buildSdkPlanResponseLog(SdkPlanResp resp) {
        if (resp == null) {
            return "null";
        }

        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < resp.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            SdkPlanResp.PlanItem item = resp.get(i);
            if (item == null) {
                sb.append("null");
                continue;
            }
            sb.append(buildSdkPlanItemLog(item));
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Builds one item's log text, with every key passed through maskSecret. For the plan handled
     * by NertcPlanConfig, its own conf is parsed and only the masked appKey is shown; any other
     * plan shows the game-shield api, tcp and masked key.
     */
    private static String buildSdkPlanItemLog(SdkPlanResp.PlanItem item) {
        if (item == null) {
            return "null";
        }
        SdkPlanResp.GameShieldData conf = item.getGameShieldData();
        StringBuilder sb = new StringBuilder("{")
                .append("plan=").append(item.plan)
                .append(", enable=").append(item.enable)
                .append(", hash=").append(item.hash)
                .append(", confSource=").append(item.getGameShieldDataSource());
        if ("netease".equals(item.plan)) {
            SdkPlanResp.NeteaseData neteaseData = parseNeteaseDataForLog(item);
            sb.append(", neteaseConfSource=").append(item.getNeteaseDataSource());
            if (neteaseData == null) {
                sb.append(", neteaseConf=null");
            } else {
                sb.append(", neteaseConf={")
                        .append("appKey=").append(maskSecret(neteaseData.appKey))
                        .append("}");
            }
        } else if (conf == null) {
            sb.append(", conf=null");
        } else {
            sb.append(", conf={")
                    .append("api=").append(conf.api)
                    .append(", tcp=").append(conf.tcp)
                    .append(", key=").append(maskSecret(conf.key))
                    .append("}");
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Wraps a pushed item in a one-element response, or an empty one when item is null, so the TCP
     * path can reuse the response-based diagnosis.
     */
    private static String buildYxdInvalidReason(SdkPlanResp.PlanItem item) {
        SdkPlanResp resp = new SdkPlanResp();
        if (item != null) {
            resp.add(item);
        }
        return buildYxdInvalidReason(resp);
    }

    /**
     * Explains why the game-shield config is disabled by combining the response content with the
     * stored YxdPlanConfig values. Returns none when the config is enabled, and unknown when it is
     * disabled but no cause is found. Example: a gameShield item with enable=false and an empty
     * stored key gives "response.enable=false,key empty".
     */
    private static String buildYxdInvalidReason(SdkPlanResp resp) {
        if (YxdPlanConfig.isEnabled()) {
            return "none";
        }

        StringBuilder sb = new StringBuilder();
        SdkPlanResp.PlanItem gameShieldItem = findGameShieldItem(resp);
        if (gameShieldItem == null) {
            appendReason(sb, "response no gameShield");
        } else if (!gameShieldItem.enable) {
            appendReason(sb, "response.enable=false");
        }

        if (TextUtils.isEmpty(YxdPlanConfig.getKey())) {
            appendReason(sb, "key empty");
        }

        // Each address gets one reason at most. An empty address reports empty and skips the host
        // and port check; a non-empty address with an empty host or a port of zero or less reports
        // invalid.
        if (TextUtils.isEmpty(YxdPlanConfig.getApiAddress())) {
            appendReason(sb, "api empty");
        } else if (TextUtils.isEmpty(YxdPlanConfig.getApiHost()) || YxdPlanConfig.getApiPort() <= 0) {
            appendReason(sb, "api invalid");
        }

        if (TextUtils.isEmpty(YxdPlanConfig.getTcpAddress())) {
            appendReason(sb, "tcp empty");
        } else if (TextUtils.isEmpty(YxdPlanConfig.getTcpHost()) || YxdPlanConfig.getTcpPort() <= 0) {
            appendReason(sb, "tcp invalid");
        }

        return sb.length() == 0 ? "unknown" : sb.toString();
    }

    /**
     * Returns the first gameShield item found; any later duplicates are ignored.
     */
    private static SdkPlanResp.PlanItem findGameShieldItem(SdkPlanResp resp) {
        if (resp == null) {
            return null;
        }
        for (SdkPlanResp.PlanItem item : resp) {
            if (item != null && "gameShield".equals(item.plan)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Joins reasons with a bare comma, without a space.
     */
    private static void appendReason(StringBuilder sb, String reason) {
        if (sb.length() > 0) {
            sb.append(",");
        }
        sb.append(reason);
    }

    /**
     * Null or empty input gives an empty string, and up to 8 characters gives only the length, for
     * example "***(8)". Longer values keep the first and last four characters, so "abcdefghijkl"
     * becomes "abcd***ijkl(len=12)".
     */
    private static String maskSecret(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        int len = value.length();
        if (len <= 8) {
            return "***(" + len + ")";
        }
        return value.substring(0, 4) + "***" + value.substring(len - 4) + "(len=" + len + ")";
    }

    /**
     * Accepts the conf either as a JSON object or as a JSON string that holds an object. Null,
     * JSON null, an empty string, any other element type or a parse failure yields null, which the
     * caller logs as a null conf.
     */
    private static SdkPlanResp.NeteaseData parseNeteaseDataForLog(SdkPlanResp.PlanItem item) {
        if (item == null || item.neteaseConf == null || item.neteaseConf.isJsonNull()) {
            return null;
        }
        try {
            if (item.neteaseConf.isJsonObject()) {
                return GsonUtils.fromJson(item.neteaseConf.toString(), SdkPlanResp.NeteaseData.class);
            }
            if (item.neteaseConf.isJsonPrimitive()) {
                String raw = item.neteaseConf.getAsString();
                if (TextUtils.isEmpty(raw)) {
                    return null;
                }
                return GsonUtils.fromJson(raw, SdkPlanResp.NeteaseData.class);
            }
        } catch (Throwable ignored) {
            return null;
        }
        return null;
    }

    /**
     * Used only for log text; callers still pass the raw reason on.
     */
    private static String safeReason(String reason) {
        return TextUtils.isEmpty(reason) ? "unknown" : reason;
    }
}
