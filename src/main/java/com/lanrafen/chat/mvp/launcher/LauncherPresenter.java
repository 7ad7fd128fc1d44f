/*
 * Decides at app launch whether to go to the main screen, the login screen or a full config
 * request. It bases that choice on the stored auth token, the login-process flag and three cached
 * connection addresses, and it reports the outcome through SingleLiveData fields that the view
 * observes. reqConfig2 fetches and caches the config and then either goes through the
 * fast-register chain (requestAccountIsRegister, then requestFastRegister, then requestUserInfo)
 * or calls openNextPage. Two background refreshes, one for config2 and one for the SDK plan, run
 * next to navigation, and a boolean per refresh keeps one request of each kind in flight per
 * presenter. The static line lists are shared by every instance, and this code only reads their
 * sizes.
 */
package com.lanrafen.chat.mvp.launcher;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.cache.CacheMode;
import com.lanrafen.account.data.AccountSP;
import com.lanrafen.account.feature.register.BroadcastIM;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.splash.LineLogsListResp;
import com.lanrafen.chat.http.ApiLineManager;
import com.lanrafen.chat.security.SdkPlanRefreshManager;
import com.lanrafen.chat.security.YxdLogger;
import com.lanrafen.chat.security.YxdPlanConfig;
import com.lanrafen.chat.util.CacheSPConfig;
import com.nortanex.appupdate.SingleLiveData;
import com.nortanex.db.dao.CurrUserTableCrud;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.callback.TioCallbackImpl;
import com.nortanex.httpclient.model.request.Config2Req;
import com.nortanex.httpclient.model.request.FastRegisterReq;
import com.nortanex.httpclient.model.request.IsAccountRegisterReq;
import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.Config2Resp;
import com.nortanex.httpclient.model.response.LoginResp;
import com.nortanex.httpclient.model.response.SdkPlanResp;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.preferences.PreferencesUtils;
import com.nortanex.httpclient.security.NertcPlanConfig;
import com.nortanex.httpclient.utils.DeviceIdManager;
import com.nortanex.imclient.utils.LoggerUtils;

import java.util.ArrayList;

public class LauncherPresenter extends LauncherContract.Presenter {
    /**
     * Each guard is set before its request starts and cleared in every callback and when the call
     * itself throws, so a repeat call made while a request is pending returns at once.
     */
    private boolean isRefreshingConfig2Silently = false;
    private boolean isRefreshingSdkPlanSilently = false;

    /**
     * Carries GO_MAIN or GO_LOGIN and is posted from network callbacks with postValue, so it can
     * be set off the main thread.
     */
    public final SingleLiveData<String> goWhereLiveData = new SingleLiveData<>();
    public static final String GO_MAIN = "GoMain";
    public static final String GO_LOGIN = "GoLogin";

    /**
     * Posted when no usable cached config exists, which asks the view to start the full config
     * request.
     */
    public final SingleLiveData<String> reqMainConfigLiveData = new SingleLiveData<>();

    /**
     * Set to true only by the cacheConfig callback in reqConfig2 and never reset here, so once
     * true it stays true for this presenter's life; isOpenFastRegister behaves the same way.
     */
    public boolean isOpenRegisterInvitecode;
    private boolean isOpenFastRegister = false;
    /**
     * Carries the message text for the code-108 failures in reqConfig2.
     */
    public final SingleLiveData<String> exitAppLiveData = new SingleLiveData<>();

    /**
     * The lists are static, so every presenter instance sees the same contents; this code only
     * reads their sizes through the getters below.
     */
    public static final ArrayList<String> linesSucArr = new ArrayList<>();
    public static final ArrayList<String> linesFailArr = new ArrayList<>();
    public static final ArrayList<String> linesSucTitleArr = new ArrayList<>();
    public static final ArrayList<String> linesFailTitleArr = new ArrayList<>();
    public static final ArrayList<LineLogsListResp> linesDataArr = new ArrayList<>();

    public static int getLinesSucTitleArrSize() {
        return linesSucTitleArr.size();
    }

    public static int getLinesFailTitleArrSize() {
        return linesFailTitleArr.size();
    }

    public static int getLinesSucArrSize() {
        return linesSucArr.size();
    }

    public static int getLinesFailArrSize() {
        return linesFailArr.size();
    }

    public LauncherPresenter(LauncherContract.View view) {
        super(new LauncherModel(), view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Example trace: when the token and login flag are both set, the plan is enabled and the
     * config is cached, a silent line check starts and GO_MAIN is posted at once. Without the
     * cache it waits for checkCachedApiLine, going main on success or posting
     * reqMainConfigLiveData on failure.
     */
    public void gotoNextPage() {
        String auth = HttpPreferences.getAuthToken();
        String loginProcess = HttpPreferences.getLoginProcess();
        boolean hasCachedConfig = hasCachedMainConfig();
        // Both values must be non-empty; if either one is empty the user is treated as logged out.
        if (!TextUtils.isEmpty(auth) && !TextUtils.isEmpty(loginProcess)) {
            if (YxdPlanConfig.isEnabled()) {
                if (hasCachedConfig) {
                    checkCachedApiLineSilently("login cached config");
                    continueToMainWithLogin();
                    return;
                }
                checkCachedApiLineBeforeContinue(
                        LauncherPresenter.this::continueToMainWithLogin,
                        () -> {
                            if (hasCachedConfig) {
                                YxdLogger.d("LauncherPresenter.gotoNextPage().waitYxdFirst.failed: continue with cached config");
                                continueToMainWithLogin();
                            } else {
                                reqMainConfigLiveData.postValue("reqMainConfigLiveData");
                            }
                        });
                return;
            }
            continueToMainWithLogin();
        } else {
            // Clears any leftover token and login flag so that openNextPage and later launches see
            // no session.
            HttpPreferences.saveAuthToken("");
            HttpPreferences.clearLoginProcess();
            // A guest with a cached config does not wait for the line check; the check only runs
            // in the background.
            if (hasCachedConfig) {
                if (YxdPlanConfig.isEnabled()) {
                    checkCachedApiLineSilently("guest cached config");
                }
                continueWithCachedConfig();
                return;
            }
            reqMainConfigLiveData.postValue("reqMainConfigLiveData");
        }
    }

    private void checkCachedApiLineSilently(@NonNull String scene) {
        YxdLogger.d("LauncherPresenter.gotoNextPage().useCachedFirst: " + scene);
        ApiLineManager.checkCachedApiLineSilently();
    }

    /**
     * Returns true only when the HTTP base URL, the gif base URL and the socket IP are all
     * non-empty; any empty one sends gotoNextPage down the config-request path.
     */
    private boolean hasCachedMainConfig() {
        String httpUrl = HttpPreferences.getBaseUrl();
        String gifUrl = HttpPreferences.getDefgifBaseUrl();
        String tcpAddress = HttpPreferences.getSocketIp();
        return !TextUtils.isEmpty(httpUrl)
                && !TextUtils.isEmpty(gifUrl)
                && !TextUtils.isEmpty(tcpAddress);
    }

    /**
     * Adapts the ApiLineManager callback to two Runnables, running the one that matches whichever
     * callback method fires.
     */
    private void checkCachedApiLineBeforeContinue(@NonNull Runnable onSuccess, @NonNull Runnable onFailed) {
        YxdLogger.d("LauncherPresenter.gotoNextPage().waitYxdFirst: enabled="
                + YxdPlanConfig.isEnabled() + ", api=" + YxdPlanConfig.getApiAddress());
        ApiLineManager.checkCachedApiLine(new ApiLineManager.Callback() {
            @Override
            public void onSuccess(@NonNull String baseUrl) {
                YxdLogger.d("LauncherPresenter.gotoNextPage().waitYxdFirst.success: baseUrl=" + baseUrl);
                onSuccess.run();
            }

            @Override
            public void onFailed() {
                YxdLogger.d("LauncherPresenter.gotoNextPage().waitYxdFirst.failed");
                onFailed.run();
            }
        });
    }

    /**
     * Saves the request-config flag again, starts both background refreshes and posts GO_MAIN
     * without waiting for either refresh.
     */
    private void continueToMainWithLogin() {
        HttpPreferences.saveRequestConfig(HttpPreferences.getRequestConfigFlag());
        refreshConfig2Silently();
        refreshSdkPlanSilently();
        goWhereLiveData.postValue(GO_MAIN);
    }

    /**
     * Same start as continueToMainWithLogin, but openNextPage chooses the destination, and it then
     * saves an empty request config, so after this method the stored value is empty.
     */
    private void continueWithCachedConfig() {
        HttpPreferences.saveRequestConfig(HttpPreferences.getRequestConfigFlag());
        refreshConfig2Silently();
        refreshSdkPlanSilently();
        openNextPage();
    }

    /**
     * Asks SdkPlanRefreshManager, under the "legacy_splash" label, for a new plan; success logs
     * the response and applies the update, while errors are only logged.
     */
    private void refreshSdkPlanSilently() {
        if (isRefreshingSdkPlanSilently) {
            return;
        }
        isRefreshingSdkPlanSilently = true;
        try {
            SdkPlanRefreshManager.refreshAsync("legacy_splash", new SdkPlanRefreshManager.Listener() {
                @Override
                public void onSuccess(@NonNull SdkPlanRefreshManager.Outcome outcome) {
                    // The flag is cleared first so that an exception in the logging below cannot
                    // leave the guard stuck.
                    isRefreshingSdkPlanSilently = false;
                    try {
                        SdkPlanResp resp = outcome.getResponse();
                        YxdLogger.d("LauncherPresenter.refreshSdkPlanSilently().response=" + buildSdkPlanResponseLog(resp));
                        // The update result can be null, and handleSdkPlanUpdate and the changed
                        // flags below treat null as unchanged.
                        YxdPlanConfig.UpdateResult yxdResult = outcome.getApplyResult().getGameShieldResult();
                        handleSdkPlanUpdate(yxdResult);
                        NertcPlanConfig.UpdateResult nertcResult = outcome.getApplyResult().getNertcResult();
                        YxdLogger.d("LauncherPresenter.refreshSdkPlanSilently().success: enabled="
                                + YxdPlanConfig.isEnabled() + ", changed=" + (yxdResult != null && yxdResult.isChanged())
                                + ", nertcChanged=" + (nertcResult != null && nertcResult.isChanged())
                                + ", api=" + YxdPlanConfig.getApiAddress() + ", tcp=" + YxdPlanConfig.getTcpAddress()
                                + ", reason=" + buildYxdInvalidReason(resp));
                    } catch (Exception e) {
                        YxdLogger.d("LauncherPresenter.refreshSdkPlanSilently().onTioSuccess.Exception: " + GsonUtils.toJson(e));
                    }
                }

                @Override
                public void onError(@NonNull Throwable error) {
                    isRefreshingSdkPlanSilently = false;
                    YxdLogger.d("LauncherPresenter.refreshSdkPlanSilently().onError: "
                            + GsonUtils.toJson(error));
                }
            });
        } catch (Exception e) {
            // Clears the flag when refreshAsync throws, so a later refresh is not blocked.
            isRefreshingSdkPlanSilently = false;
            YxdLogger.d("LauncherPresenter.refreshSdkPlanSilently().Exception: " + GsonUtils.toJson(e));
        }
    }

    /**
     * Builds one log line per plan item, for example "[{plan=…, enable=…, …},null]" when the
     * second item is null, with every key passed through maskSecret.
     */
    @NonNull
    private String buildSdkPlanResponseLog(@Nullable SdkPlanResp resp) {
        if (resp == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < resp.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            SdkPlanResp.PlanItem item = resp.get(i);
            if (item == null) {
                builder.append("null");
                continue;
            }
            SdkPlanResp.GameShieldData config = item.getGameShieldData();
            builder.append("{plan=").append(item.plan)
                    .append(", enable=").append(item.enable)
                    .append(", hash=").append(item.hash)
                    .append(", confSource=").append(item.getGameShieldDataSource());
            // For this plan name only the masked appKey from its parsed data is logged; other
            // items log the api, the tcp address and the masked key of their config.
            if ("netease".equals(item.plan)) {
                SdkPlanResp.NeteaseData neteaseConf = parseNeteaseDataForLog(item);
                builder.append(", neteaseConfSource=").append(item.getNeteaseDataSource());
                if (neteaseConf != null) {
                    builder.append(", neteaseConf={")
                            .append("appKey=").append(maskSecret(neteaseConf.appKey))
                            .append("}");
                } else {
                    builder.append(", neteaseConf=null");
                }
            } else if (config != null) {
                builder.append(", conf={")
                        .append("api=").append(config.api)
                        .append(", tcp=").append(config.tcp)
                        .append(", key=").append(maskSecret(config.key))
                        .append("}");
            } else {
                builder.append(", conf=null");
            }
            builder.append("}");
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Returns "none" when the plan is enabled. Otherwise it lists each failing check, joined by
     * commas, or returns "unknown" if none fails; for example, a missing item plus an empty key
     * gives "response无gameShield,key为空".
     */
    @NonNull
    private String buildYxdInvalidReason(@Nullable SdkPlanResp resp) {
        if (YxdPlanConfig.isEnabled()) {
            return "none";
        }
        StringBuilder reason = new StringBuilder();
        SdkPlanResp.PlanItem item = findGameShieldItem(resp);
        if (item == null) {
            appendReason(reason, "response无gameShield");
        } else if (!item.enable) {
            appendReason(reason, "response.enable=false");
        }
        if (TextUtils.isEmpty(YxdPlanConfig.getKey())) {
            appendReason(reason, "key为空");
        }
        // An empty address and an address whose parsed host is empty or whose port is 0 or less
        // are reported apart, so at most one api reason appears; the tcp check below follows the
        // same rule.
        if (TextUtils.isEmpty(YxdPlanConfig.getApiAddress())) {
            appendReason(reason, "api为空");
        } else if (TextUtils.isEmpty(YxdPlanConfig.getApiHost()) || YxdPlanConfig.getApiPort() <= 0) {
            appendReason(reason, "api格式无效");
        }
        if (TextUtils.isEmpty(YxdPlanConfig.getTcpAddress())) {
            appendReason(reason, "tcp为空");
        } else if (TextUtils.isEmpty(YxdPlanConfig.getTcpHost()) || YxdPlanConfig.getTcpPort() <= 0) {
            appendReason(reason, "tcp格式无效");
        }
        return reason.length() == 0 ? "unknown" : reason.toString();
    }

    /**
     * Returns the first non-null item whose plan equals "gameShield", or null for a null response
     * or when no item matches.
     */
    @Nullable
    private SdkPlanResp.PlanItem findGameShieldItem(@Nullable SdkPlanResp resp) {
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
     * A comma is added only when something is already present, so the result never starts with a
     * comma.
     */
    private void appendReason(@NonNull StringBuilder builder, @NonNull String reason) {
        if (builder.length() > 0) {
            builder.append(",");
        }
        builder.append(reason);
    }

    /**
     * Examples: null or "" gives ""; "abcdefgh" (length 8) gives "***(8)"; "abcdefghijkl" (length
     * 12) gives "abcd***ijkl(len=12)". Up to 8 characters nothing is shown, and above that only
     * the first 4 and last 4 characters are shown.
     */
    @NonNull
    private String maskSecret(@Nullable String value) {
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
     * neteaseConf can be a JSON object or a string that holds JSON, and both are parsed into
     * NeteaseData. Null, JSON null, an empty string, an array or any parse error all return null,
     * so building the log line never throws here.
     */
    @Nullable
    private SdkPlanResp.NeteaseData parseNeteaseDataForLog(@Nullable SdkPlanResp.PlanItem item) {
        if (item == null || item.neteaseConf == null || item.neteaseConf.isJsonNull()) {
            return null;
        }
        try {
            if (item.neteaseConf.isJsonObject()) {
                return GsonUtils.fromJson(item.neteaseConf.toString(), SdkPlanResp.NeteaseData.class);
            }
            if (item.neteaseConf.isJsonPrimitive()) {
                String json = item.neteaseConf.getAsString();
                if (TextUtils.isEmpty(json)) {
                    return null;
                }
                return GsonUtils.fromJson(json, SdkPlanResp.NeteaseData.class);
            }
        } catch (Throwable ignored) {
            return null;
        }
        return null;
    }

    /**
     * Acts only when a result exists and reports a change; when the plan is now enabled it starts
     * a silent cached line check, and in every changed case it logs which parts changed.
     */
    private void handleSdkPlanUpdate(@Nullable YxdPlanConfig.UpdateResult updateResult) {
        if (updateResult == null || !updateResult.isChanged()) {
            return;
        }
        if (updateResult.isEnabled()) {
            ApiLineManager.checkCachedApiLineSilently();
        }
        YxdLogger.d("LauncherPresenter.refreshSdkPlanSilently().changed: enabled="
                + updateResult.isEnabled() + ", keyChanged=" + updateResult.isKeyChanged()
                + ", routeChanged=" + updateResult.isRouteChanged()
                + ", enabledChanged=" + updateResult.isEnabledChanged());
    }

    /**
     * Saves each returned name/value pair into preferences under its own name and skips entries
     * whose name is null or empty. A null or empty response leaves the stored values as they are,
     * and errors are only logged.
     */
    private void refreshConfig2Silently() {
        if (isRefreshingConfig2Silently) {
            return;
        }
        isRefreshingConfig2Silently = true;
        try {
            Config2Req config2Req = new Config2Req();
            // NO_CACHE makes this refresh go to the network, and the cancel tag ties the request
            // to this presenter.
            config2Req.setCacheMode(CacheMode.NO_CACHE);
            config2Req.setCancelTag(this);
            TioHttpClient.post(config2Req, new TioCallback<Config2Resp>() {

                @Override
                public void onTioSuccess(Config2Resp obj) {
                    isRefreshingConfig2Silently = false;
                    if (null == obj || null == obj.conf || obj.conf.isEmpty()) {
                        return;
                    }
                    try {
                        for (Config2Resp.Conf2 conf2 : obj.conf) {
                            if (conf2 == null || TextUtils.isEmpty(conf2.name)) {
                                continue;
                            }
                            PreferencesUtils.saveString(conf2.name, conf2.value);
                        }
                    } catch (Exception e) {
                        LoggerUtils.debug("LauncherPresenter.refreshConfig2Silently().onTioSuccess.Exception: " + GsonUtils.toJson(e));
                    }
                }

                @Override
                public void onTioError(String msg) {
                    isRefreshingConfig2Silently = false;
                    LoggerUtils.debug("LauncherPresenter.refreshConfig2Silently().onTioError: " + msg);
                }
            });
        } catch (Exception e) {
            isRefreshingConfig2Silently = false;
            LoggerUtils.debug("LauncherPresenter.refreshConfig2Silently().Exception: " + GsonUtils.toJson(e));
        }
    }

    /**
     * Unlike the silent refresh, this sets no cache mode and treats failure as fatal by posting to
     * exitAppLiveData. After caching the config, the two flags pick the next step: fast register
     * with invite code checks the account, fast register alone registers with an empty invite
     * code, and neither calls openNextPage.
     */
    public void reqConfig2() {
        Config2Req config2Req = new Config2Req();
        config2Req.setCancelTag(this);

        TioHttpClient.post(config2Req, new TioCallback<Config2Resp>() {
            @Override
            public void onTioSuccess(Config2Resp obj) {
                // Only a null response or a null conf list fails here; an empty list still goes to
                // cacheConfig.
                if (null == obj || null == obj.conf) {
                    exitAppLiveData.postValue("初始化响应，code:108\n" + StringUtils.getString(R.string.j529));
                    return;
                }

                // The callbacks set the flags on this presenter, and they are read right after
                // cacheConfig returns.
                new CacheSPConfig().cacheConfig(obj.conf, new CacheSPConfig.CacheSPConfigInterface() {
                    @Override
                    public void isOpenFastRegisterCall() {
                        isOpenFastRegister = true;
                    }

                    @Override
                    public void isInvitecode() {
                        isOpenRegisterInvitecode = true;
                    }

                    @Override
                    public void reqTxyConfig() {

                    }

                });

                // The SDK plan refresh starts only after the config is cached and is not awaited.
                refreshSdkPlanSilently();

                Log.e("TAG", "LauncherPresenter.reqConfig2()" + "\n" +
                        "isOpenFastRegister: " + isOpenFastRegister + "\n" +
                        "isOpenRegisterInvitecode: " + isOpenRegisterInvitecode);
                if (isOpenFastRegister) {
                    if (isOpenRegisterInvitecode) {
                        requestAccountIsRegister();
                    } else {
                        requestFastRegister("");
                    }

                } else {
                    // If openNextPage throws, the exception is logged and nothing further is
                    // posted from here.
                    try {
                        openNextPage();
                    } catch (Exception e) {
                        LoggerUtils.debug("LauncherPresenter.reqConfig2().Exception: " + GsonUtils.toJson(e));
                    }
                }

            }

            @Override
            public void onTioError(String msg) {
                exitAppLiveData.postValue("初始化响应，code:108\n" + StringUtils.getString(R.string.j528) + msg);
            }
        });
    }

    /**
     * inviteCodeErrorLiveData receives error messages from registration and the account check, and
     * registerInviteCodeLiveData asks the view for an invite code.
     */
    public final SingleLiveData<String> inviteCodeErrorLiveData = new SingleLiveData<>();
    public final SingleLiveData<String> registerInviteCodeLiveData = new SingleLiveData<>();

    /**
     * Registers with the stable device id and the given invite code, which is empty when none is
     * needed. The "" + message prefix turns a null error message into the text "null".
     */
    public void requestFastRegister(String inviteCode) {
        String finalUuid = DeviceIdManager.getStableDeviceId(Utils.getApp());
        FastRegisterReq register = new FastRegisterReq(finalUuid, inviteCode);
        register.setCacheMode(CacheMode.NO_CACHE);
        register.setCancelTag(this);
        register.get(new TioCallbackImpl<String>() {
            @Override
            public void onTioSuccess(String token) {
                // Saving the token and the login-process flag here is what makes gotoNextPage
                // treat the user as logged in on later launches.
                HttpPreferences.saveAuthToken(token);
                HttpPreferences.saveLoginProcess();
                requestUserInfo();
                //账号与loginName存储。
                AccountSP.putLoginName(finalUuid);

                BroadcastIM.getInstance().setNotice("RegisterSuccess");
            }

            @Override
            public void onTioError(String message) {
                inviteCodeErrorLiveData.postValue("" + message);
                Log.e("TAG", "======================================onTioError(): " + message);
            }
        });
    }


    /**
     * Both outcomes post GO_MAIN; a failure only skips storing the user and broadcasts a notice
     * first.
     */
    private void requestUserInfo() {
        new UserCurrReq().setCancelTag(LauncherPresenter.this).get(new TioCallbackImpl<UserCurrResp>() {
            @Override
            public void onTioSuccess(UserCurrResp user) {
                //保存当前用户信息。
                CurrUserTableCrud.insert(user);
                goWhereLiveData.postValue(GO_MAIN);
            }

            @Override
            public void onTioError(String message) {
                BroadcastIM.getInstance().setNotice("SplashReqUserCurrFailed");
                goWhereLiveData.postValue(GO_MAIN);
            }
        });
    }


    /**
     * Uses the stable device id as the account. Success means the device is already registered, so
     * fast register is run to obtain a token. Only the exact error "未注册" asks the view for an
     * invite code, and any other error is posted to inviteCodeErrorLiveData.
     */
    public void requestAccountIsRegister() {
        String finalUuid = DeviceIdManager.getStableDeviceId(Utils.getApp());
        IsAccountRegisterReq request = new IsAccountRegisterReq(finalUuid);
        request.setCacheMode(CacheMode.NO_CACHE);
        request.setCancelTag(this);
        request.get(new TioCallbackImpl<LoginResp>() {
            @Override
            public void onTioSuccess(LoginResp obj) {
                requestFastRegister("");
            }

            @Override
            public void onTioError(String message) {
                if ("未注册".equals(message)) {
                    registerInviteCodeLiveData.postValue("registerInviteCodeLiveData");
                } else {
                    inviteCodeErrorLiveData.postValue("" + message);
                }
            }
        });
    }

    /**
     * Clears the request config and then reads the fast-register setting from
     * "app.open.fast.register", falling back to getFastLoginRegisterType when it is empty. Only
     * the value "1" forces login: then no token means fast register, and a token means main.
     * Otherwise a token means main and no token means login.
     */
    private void openNextPage() {
        HttpPreferences.saveRequestConfig("");

        String isFastLoginRegister = PreferencesUtils.getString("app.open.fast.register", "");
        if (TextUtils.isEmpty(isFastLoginRegister)) {
            isFastLoginRegister = PreferencesUtils.getFastLoginRegisterType();
        }
        // StringUtils.isEmpty also covers a null value from the fallback, so equals is never
        // called on null; for example, "" with a fallback of "1" and no token leads to
        // requestFastRegister("").
        boolean isOpenForceLogin = !StringUtils.isEmpty(isFastLoginRegister) && isFastLoginRegister.equals("1");
        if (isOpenForceLogin) {
            if (TextUtils.isEmpty(HttpPreferences.getAuthToken())) {
                requestFastRegister("");
            } else {
                goWhereLiveData.postValue(GO_MAIN);
            }
        } else {
            if (!TextUtils.isEmpty(HttpPreferences.getAuthToken())) {
                goWhereLiveData.postValue(GO_MAIN);
            } else {
                goWhereLiveData.postValue(GO_LOGIN);
            }
        }
    }

}
