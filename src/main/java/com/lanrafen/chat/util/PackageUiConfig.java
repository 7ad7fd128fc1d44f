package com.lanrafen.chat.util;

/**
 * UI scheme of this app package: 0 is the standard tab bar and "me" page; 1 is the alternative
 * titles and order that NewMainTab and UserFragment apply.
 */
public final class PackageUiConfig {

    private static final int TAB_SCHEME = 0;
    private static final int MINE_PAGE_SCHEME = 0;

    private PackageUiConfig() {
    }

    public static int getTabScheme() {
        return TAB_SCHEME;
    }

    public static int getMinePageScheme() {
        return MINE_PAGE_SCHEME;
    }
}
