/*
 * Small static string helpers handle null and empty values, joining, whitespace removal and a
 * digit-plus-letter check, alongside a shared Gson and clipboard access. getClipboardText reads
 * the first clipboard item and passes it to getChannelCode, which pulls a channelCode value out of
 * a query-style string and stores it through HttpPreferences when one is found.
 */
package com.lanrafen.chat.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.nortanex.httpclient.preferences.HttpPreferences;

import java.util.List;
import java.util.Objects;

public class StringUtil {

    /**
     * Walks from the end so each deleteCharAt only shifts characters already checked. Removes
     * spaces, newlines, tabs and carriage returns anywhere, not just at the ends: " a b\n" becomes
     * "ab", and null stays null.
     */
    static public String removeBlanks(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(s);
        for (int i = sb.length() - 1; i >= 0; i--) {
            if (' ' == sb.charAt(i) ||
                    '\n' == sb.charAt(i) ||
                    '\t' == sb.charAt(i) ||
                    '\r' == sb.charAt(i)) {
                sb.deleteCharAt(i);
            }
        }
        return sb.toString();
    }


    static public int counterLength(String s) {
        return TextUtils.isEmpty(s) ? 0 : s.length();
    }

    public static String nonNull(CharSequence charSequence) {
        return charSequence != null ? String.valueOf(charSequence) : "";
    }

    public static String emptyShow(String str, String show) {
        return TextUtils.isEmpty(str) ? show : str;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String emptyString2null(String str) {
        return TextUtils.isEmpty(str) ? null : str;
    }

    public static String list2String(List<String> list) {
        return list2String(list, ",");
    }

    /**
     * Null or empty lists give null, not an empty string. The separator goes only between items,
     * so ["a","b","c"] with "," gives "a,b,c"; a null element is appended as "null".
     */
    public static String list2String(List<String> list, String separator) {
        if (list == null || list.size() == 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            sb.append(list.get(i));
            if (i < size - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    public static void copyText(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
    }

    public static boolean contains(String str, String key) {
        if (str != null && key != null) {
            return str.contains(key);
        }
        return false;
    }

    /**
     * The lookaheads require at least one ASCII digit and one ASCII letter anywhere, and the total
     * length must be two or more: "a1" passes, while "ab" and "12" fail. Because . does not match
     * line terminators, text containing a newline fails.
     */
    public static Boolean stringFilter(String str) {
        return str.matches("^(?=.*[0-9])(?=.*[a-zA-Z])(.{2,})$");
    }

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Reads only the first item of the primary clip; with no clip, no items or no text, an empty
     * string is passed on and getChannelCode does nothing.
     */
    public static void getClipboardText(Context context) {
        String channelCode = "";
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            ClipData clipData = clipboard.getPrimaryClip();
            // Check each step instead of chaining 'clipData.getItemAt(0).getText().toString()', which may throw an NPE
            if (clipData != null && clipData.getItemCount() > 0) {
                CharSequence copy = clipData.getItemAt(0).getText();
                // 需要进行判断是否为空
                if (copy != null) {
                    channelCode = copy.toString();
                }
            }
        }

        getChannelCode(channelCode);
    }

    /**
     * Example: "p?a=1&channelCode=abc" keeps "a=1&channelCode=abc" after the first '?', splits on
     * '&', takes the first piece containing both "channelCode" and "=", and saves "abc".
     */
    private static void getChannelCode(String clip) {

        if (TextUtils.isEmpty(clip)) {
            return;
        }

        char[] chars = clip.toCharArray();
        if (chars == null) {
            return;
        }

        int index = -1;
        for (int i = 0; i < chars.length; i++) {
            if (Objects.equals(chars[i], '?')) {
                index = i;
                break;
            }
        }

        // With no '?', index stays -1 and substring(0) keeps the whole text.
        String codes = clip.substring(index + 1);

        if (TextUtils.isEmpty(codes)) {
            return;
        }

        String channelCode = "";

        if (codes.contains("&")) {
            String[] arrs = codes.split("&");
            // String.split drops trailing empty strings, so "channelCode=abc&" splits into one
            // piece and returns here without saving.
            if (arrayIsNull(arrs, 1)) {
                return;
            }
            for (String code : arrs) {
                if (code.contains("channelCode") && code.contains("=")) {
                    channelCode = code;
                    break;
                }
            }
            if (TextUtils.isEmpty(channelCode)) {
                return;
            }

            String[] channelCodes = channelCode.split("=");
            if (arrayIsNull(channelCodes, 1)) {
                return;
            }
            // Only the piece after the first '=' is kept: "channelCode=a=b" yields "a".
            channelCode = channelCodes[1];
        } else if (codes.contains("channelCode") && codes.contains("=")) {
            String[] channelCodes = codes.split("=");
            if (arrayIsNull(channelCodes, 1)) {
                return;
            }
            channelCode = channelCodes[1];
        }

        // An empty code is never saved, so the stored one stays.
        if (TextUtils.isEmpty(channelCode)) {
            return;
        }
        HttpPreferences.saveChannelCode(channelCode);
    }

    /**
     * True when the array has len or fewer elements, so with len 1 the caller needs at least two
     * pieces.
     */
    private static boolean arrayIsNull(String[] arrs, int len) {
        return arrs == null || arrs.length <= len;
    }

}
