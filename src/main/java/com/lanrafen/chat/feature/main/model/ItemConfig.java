/*
 * Holds the five tab target keys used by the main tab table as a single lazily created instance,
 * and reads the find-page switch through PreferencesUtils, which NewMainTab treats as on only when
 * it equals "1".
 */
package com.lanrafen.chat.feature.main.model;

import com.nortanex.httpclient.preferences.PreferencesUtils;

class ItemConfig {
    protected final String CHAT = "CHAT";
    protected final String FRIEND = "FRIEND";
    protected final String GROUP = "GROUP";
    protected final String USER = "USER";
    protected final String FIND = "FIND";

    public static ItemConfig getInstance() {
        return ItemConfig.SingleTon.INSTANCE;
    }

    protected String getFindEnable() {
        return PreferencesUtils.getString("app.home.explore.enable", "app_home_explore_enable");
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance() call, and JVM class
     * initialisation runs once, so only one instance exists.
     */
    private static final class SingleTon {
        private static final ItemConfig INSTANCE = new ItemConfig();
    }
}
