/*
 * Saves server configuration entries as string preferences under their own names, and for some
 * keys also clears the login, rebuilds the main tabs or calls the listener so the caller can act.
 * Entries are handled in list order, and null or nameless entries are skipped.
 */
package com.lanrafen.chat.util;

import android.text.TextUtils;

import com.lanrafen.chat.feature.main.model.NewMainTab;
import com.nortanex.db.dao.CurrUserTableCrud;
import com.nortanex.httpclient.model.response.Config2Resp;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.preferences.PreferencesUtils;

import java.util.List;

public class CacheSPConfig {
    /**
     * Callbacks supplied by the caller; each fires once per matching entry, and a null listener
     * simply skips them.
     */
    public static interface CacheSPConfigInterface {
        void isOpenFastRegisterCall();

        void reqTxyConfig();

        void isInvitecode();
    }

    public void cacheConfig(List<Config2Resp.Conf2> datas, CacheSPConfigInterface listener) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // 配置直接保存在SP中
        for (Config2Resp.Conf2 config : datas) {
            if (config == null || TextUtils.isEmpty(config.name)) {
                continue;
            }
            switch (config.name) {
                case "app.open.fast.register": {
                    // 是否已开启快速注册
                    // 如果快速注册的值发生变化, 应该退出登录
                    String oldRegisterValue = PreferencesUtils.getString("app.open.fast.register", "999");
                    if (!oldRegisterValue.equals(config.value)) {
                        // Clearing both the auth token and the stored current user logs the user
                        // out.
                        HttpPreferences.saveAuthToken("");
                        CurrUserTableCrud.curr_delete();
                    }
                    PreferencesUtils.saveString("app.open.fast.register", config.value);
                    // The callback fires after the new value is saved, so the listener reads the
                    // updated preference.
                    if ("1".equals(config.value) && listener != null) {
                        listener.isOpenFastRegisterCall();
                    }
                    break;
                }
                case "app.home.explore.enable":
                    // 发现页面是否显示
                    PreferencesUtils.saveString("app.home.explore.enable", config.value);
                    NewMainTab.getInstance().initMainTab(config.value);
                    break;
                case "app.thirdoss.pic.url":
                    // An empty URL is ignored, keeping any previously saved one.
                    if (!TextUtils.isEmpty(config.value)) {
                        PreferencesUtils.saveString("app.thirdoss.pic.url", config.value);
                    }
                    break;
                case "user.open.register.invitecode.type"://用户是否需要开启邀请码
                    PreferencesUtils.saveString("user.open.register.invitecode.type", config.value);
                    // Values "1" and "2" both ask the listener to handle invite codes; other
                    // values are only saved.
                    if ("1".equals(config.value) || "2".equals(config.value)) {
                        if (listener != null) {
                            listener.isInvitecode();
                        }
                    }
                    break;
                case "user.upload.ossType":
                    PreferencesUtils.saveString("user.upload.ossType", config.value);
                    // Only upload type "4" asks the listener to request extra config.
                    if ("4".equals(config.value)) {
                        if (listener != null) {
                            listener.reqTxyConfig();
                        }
                    }
                    break;
                default:
                    // key和value都存SP
                    PreferencesUtils.saveString(config.name, config.value);
                    break;
            }
        }
    }
}
