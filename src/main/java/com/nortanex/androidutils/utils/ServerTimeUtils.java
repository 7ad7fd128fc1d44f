/*
 * Reformats server timestamps in the pattern yyyy-MM-dd HH:mm:ss from fixed GMT+8 into the
 * device's current time zone, in the same pattern. Null or blank input yields an empty string.
 */
package com.nortanex.androidutils.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ServerTimeUtils {

    private static final String SERVER_DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final TimeZone SERVER_TIME_ZONE = TimeZone.getTimeZone("GMT+08:00");

    private ServerTimeUtils() {
    }

    public static String formatGmt8ToLocal(String serverTime) {
        if (serverTime == null || serverTime.trim().isEmpty()) {
            return "";
        }

        String normalizedTime = serverTime.trim();
        SimpleDateFormat inputFormat = new SimpleDateFormat(SERVER_DATE_TIME_PATTERN, Locale.US);
        // Strict parsing rejects an out-of-range field such as month 13 instead of rolling it
        // over; any input that fails to parse is returned trimmed but otherwise unchanged.
        inputFormat.setLenient(false);
        inputFormat.setTimeZone(SERVER_TIME_ZONE);

        try {
            Date date = inputFormat.parse(normalizedTime);
            if (date == null) {
                return normalizedTime;
            }

            SimpleDateFormat outputFormat = new SimpleDateFormat(SERVER_DATE_TIME_PATTERN, Locale.US);
            // For example, 12:00:00 at GMT+8 becomes 04:00:00 on a UTC device, and an
            // early-morning time moves back to the previous day.
            outputFormat.setTimeZone(TimeZone.getDefault());
            return outputFormat.format(date);
        } catch (ParseException ignored) {
            return normalizedTime;
        }
    }
}
