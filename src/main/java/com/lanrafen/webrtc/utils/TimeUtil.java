package com.lanrafen.webrtc.utils;

import java.util.Locale;

public class TimeUtil {
    /**
     * 毫秒格式化为 mm:ss，一小时以上为 h:mm:ss
     */
    public static String formatMS(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
