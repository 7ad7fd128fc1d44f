/*
 * Keeps the app's UI language in AppCompat's per-app locale list and maps it onto three picker
 * entries: follow system, Chinese and English. setLanguage writes the list, getCurrentLanguageTag
 * reads it back, and display names, picker index and the request language are derived from that
 * tag by prefix. A shared volatile flag can lock the app to zh-CN: turning it off applies zh-CN at
 * once, and while it is off, setLanguage and getAcceptLang ignore the caller's choice.
 */
package com.nortanex.androidutils.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.lanrafen.languagelib.R;

import java.util.Locale;

public final class LanguageManager {
    /**
     * The empty tag means follow the system; setLanguage clears the locale list for it, and
     * getCurrentLanguageTag returns it when the list is empty.
     */
    public static final String TAG_FOLLOW_SYSTEM = "";
    public static final String TAG_ZH_CN = "zh-CN";
    public static final String TAG_EN = "en";

    private static volatile boolean languageSwitchEnabled = true;

    /**
     * Order matters: positions 0, 1 and 2 must line up with getLanguageNames and with the indexes
     * from getCurrentSelectionIndex.
     */
    private static final String[] LANGUAGE_TAGS = new String[]{TAG_FOLLOW_SYSTEM, TAG_ZH_CN, TAG_EN};

    private LanguageManager() {
    }

    public static void configureLanguageSwitch(boolean enabled) {
        languageSwitchEnabled = enabled;
        if (!enabled) {
            setLanguage(TAG_ZH_CN);
        }
    }

    public static boolean isLanguageSwitchEnabled() {
        return languageSwitchEnabled;
    }

    public static void setLanguage(String languageTag) {
        if (!languageSwitchEnabled) {
            languageTag = TAG_ZH_CN;
        }
        if (TextUtils.isEmpty(languageTag)) {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
        } else {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageTag));
        }
    }

    public static String getCurrentLanguageTag() {
        LocaleListCompat locales = AppCompatDelegate.getApplicationLocales();
        if (locales.isEmpty()) {
            return TAG_FOLLOW_SYSTEM;
        }
        return locales.toLanguageTags();
    }

    public static String getCurrentDisplayName(Context context) {
        return getDisplayName(context, getCurrentLanguageTag());
    }

    public static String getDisplayName(Context context, String languageTag) {
        if (TextUtils.isEmpty(languageTag)) {
            return context.getString(R.string.j1226);
        }

        // Lower-casing with Locale.ROOT keeps the prefix test independent of the device locale;
        // tags that match neither prefix are returned unchanged.
        String normalizedTag = languageTag.toLowerCase(Locale.ROOT);
        if (normalizedTag.startsWith("zh")) {
            return context.getString(R.string.j1227);
        }
        if (normalizedTag.startsWith("en")) {
            return context.getString(R.string.j1228);
        }
        return languageTag;
    }

    public static String[] getLanguageNames(Context context) {
        String[] names = new String[LANGUAGE_TAGS.length];
        for (int i = 0; i < LANGUAGE_TAGS.length; i++) {
            names[i] = getDisplayName(context, LANGUAGE_TAGS[i]);
        }
        return names;
    }

    public static String[] getLanguageTags() {
        return LANGUAGE_TAGS.clone();
    }

    public static int getCurrentSelectionIndex() {
        String currentTag = getCurrentLanguageTag();
        if (TextUtils.isEmpty(currentTag)) {
            return 0;
        }

        // Matching by prefix means a stored zh-TW or zh-Hans-CN still selects index 1, while any
        // other language falls back to 0, the follow-system entry.
        String normalizedTag = currentTag.toLowerCase(Locale.ROOT);
        if (normalizedTag.startsWith("zh")) {
            return 1;
        }
        if (normalizedTag.startsWith("en")) {
            return 2;
        }

        return 0;
    }

    public static String getAcceptLang() {
        if (!languageSwitchEnabled) {
            return "zh_CN";
        }

        String languageTag = getCurrentLanguageTag();
        if (TextUtils.isEmpty(languageTag)) {
            languageTag = Locale.getDefault().toLanguageTag();
        }
        // When following the system, the device default decides, so a default of zh-Hant-TW yields
        // zh_CN and fr-FR yields en.
        return languageTag.toLowerCase(Locale.ROOT).startsWith("zh") ? "zh_CN" : "en";
    }
}
