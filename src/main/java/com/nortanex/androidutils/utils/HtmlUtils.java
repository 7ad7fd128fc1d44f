package com.nortanex.androidutils.utils;

/**
 * Escapes the HTML special characters of message text before it is sent, and turns them back
 * when it is shown.
 */
public final class HtmlUtils {
    private static final String[][] ENTITIES = {
            {"&", "&amp;"}, {"<", "&lt;"}, {">", "&gt;"}, {"\"", "&quot;"}, {"'", "&#39;"}
    };

    private HtmlUtils() {
    }

    public static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        String result = text;
        for (String[] entity : ENTITIES) {
            result = result.replace(entity[0], entity[1]);
        }
        return result;
    }

    public static String unescapeHtml(String text) {
        if (text == null) {
            return null;
        }
        String result = text;
        // &amp; last, so "&amp;lt;" becomes "&lt;" and not "<".
        for (int i = ENTITIES.length - 1; i >= 0; i--) {
            result = result.replace(ENTITIES[i][1], ENTITIES[i][0]);
        }
        return result;
    }
}
