/*
 * Masks four digits of a phone number with asterisks for display.
 */
package com.nortanex.androidutils.tools;

import android.text.TextUtils;

/**
 * 手机号脱敏
 */
public final class PhoneMaskUtils {

    private static final int LOCAL_PHONE_LENGTH = 11;

    private PhoneMaskUtils() {
    }

    /**
     * 中间四位替换为 4 个 *
     */
    public static String maskPhoneMiddleFour(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String p = phone.trim();
        // Anything shorter than seven characters after trimming is returned unmasked.
        if (p.length() < 7) {
            return p;
        }
        //对手机号中间4位脱敏
        if (p.length() >= LOCAL_PHONE_LENGTH) {
            // The last 11 characters are treated as the number, and anything before them is kept
            // as a prefix. For example, "+0012345678901" keeps "+00" and yields "+00123****8901".
            int local = LOCAL_PHONE_LENGTH;
            int offset = p.length() - local;
            String region = p.substring(0, offset);
            String digits = p.substring(offset);
            return region + digits.substring(0, 3) + "****" + digits.substring(7);
        }
        // Shorter numbers mask a centered run of four: 8 characters give start 2, so "12345678"
        // becomes "12****78".
        int start = Math.max(0, (p.length() - 4) / 2);
        int end = Math.min(p.length(), start + 4);
        return p.substring(0, start) + "****" + p.substring(end);
    }
}
