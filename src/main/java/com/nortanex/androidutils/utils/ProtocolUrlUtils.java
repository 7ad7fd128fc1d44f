/*
 * Joins a base URL with a path whose {lang} placeholder becomes cn when LanguageManager reports
 * zh_CN and en otherwise, so /terms_{lang}.html turns into /terms_cn.html under Chinese. A null
 * base or path counts as empty, and paths without the placeholder pass through unchanged.
 */
package com.nortanex.androidutils.utils;

import android.text.TextUtils;

public final class ProtocolUrlUtils {

    private static final String LANG_PLACEHOLDER = "{lang}";

    private ProtocolUrlUtils() {
    }

    public static String buildProtocolUrl(String baseUrl, String protocolPath) {
        final String safeBaseUrl = baseUrl == null ? "" : baseUrl;
        final String resolvedPath = resolveLocalizedProtocolPath(protocolPath);
        return safeBaseUrl + (resolvedPath == null ? "" : resolvedPath);
    }

    public static String resolveLocalizedProtocolPath(String protocolPath) {
        if (TextUtils.isEmpty(protocolPath) || !protocolPath.contains(LANG_PLACEHOLDER)) {
            return protocolPath;
        }

        final String lang = "zh_CN".equals(LanguageManager.getAcceptLang()) ? "cn" : "en";
        return protocolPath.replace(LANG_PLACEHOLDER, lang);
    }
}
