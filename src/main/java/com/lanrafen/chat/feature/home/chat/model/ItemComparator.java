/*
 * Orders chat list entries for sorting. Null entries go last, pinned entries (topflag 1) go before
 * unpinned ones, and then newer sendtime, newer chatuptime, reversed name order and larger numeric
 * id break ties in that order. getTime reads a time string in a dash or slash date format or as a
 * plain number, and returns -1 on any failure so that the key is skipped when either side is
 * unreadable. getId turns ids into numbers in the same way.
 */
package com.lanrafen.chat.feature.home.chat.model;

import android.text.TextUtils;
import android.util.Log;

import com.nortanex.httpclient.model.response.ChatListResp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class ItemComparator implements Comparator<ChatListResp.List> {

    @Override
    public int compare(ChatListResp.List left, ChatListResp.List right) {
        if (left == null && right == null)
            return 0;
        else if (left != null && right == null)
            return -1;
        else if (left == null && right != null)
            return 1;

        // sticky 置顶
        boolean leftSticky = left.topflag == 1;
        boolean rightSticky = right.topflag == 1;
        if (leftSticky && !rightSticky)
            return -1;
        if (!leftSticky && rightSticky)
            return 1;

        //sendtime 最新消息时间戳
        long l1 = getTime(left.sendtime);
        long l2 = getTime(right.sendtime);
        // Skipped when either time is -1. Otherwise the arguments are swapped so newer sorts
        // first: left 1000 and right 2000 gives Long.compare(2000, 1000) = 1, which puts the right
        // item ahead.
        if (l1 != -1 && l2 != -1) {
            int compare = Long.compare(l2, l1);
            if (compare != 0) return compare;
        }

        //chatuptime
        long l3 = getTime(left.chatuptime);
        long l4 = getTime(right.chatuptime);
        if (l3 != -1 && l4 != -1) {
            int compare = Long.compare(l4, l3);
            if (compare != 0) return compare;
        }

        //name
        String leftStr = left.name;
        String rightStr = right.name;
        if (leftStr != null && rightStr != null) {
            // Reversed compareTo, so "b" sorts before "a". A null name on either side skips this
            // key.
            int compare = rightStr.compareTo(leftStr);
            if (compare != 0) return compare;
        }

        //id
        long id1 = getId(left.id);
        long id2 = getId(right.id);
        // The larger id comes first, and empty or unparseable ids become -1, so they sort after
        // positive ids and tie with each other.
        return Long.compare(id2, id1);
    }

    private long getTime(String time) {
        try {
            if (TextUtils.isEmpty(time)) {
                // An empty time counts as the newest possible time, so such an item sorts ahead of
                // any dated one.
                return Long.MAX_VALUE;
            } else if (time.contains("-") && time.contains(":")) {
                return timeStampConverter(time, "yyyy-MM-dd HH:mm:ss");
            } else if (time.contains("/") && time.contains(":")) {
                return timeStampConverter(time, "yyyy/MM/dd HH:mm:ss");
            } else {
                // Any other text must be a plain number such as "12345". Non-numeric text throws
                // and falls through to -1.
                return Long.parseLong(time);
            }
        } catch (Exception e) {
            Log.e("ItemComparator", "ItemComparator.getTime().Exception: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 时间字符串转时间戳
     */
    private long timeStampConverter(String createdTime, String pattern) {
        // Stays 0 when parsing fails, so a malformed date sorts as the oldest time instead of
        // being skipped like -1.
        long time = 0;
        try {
            // SimpleDateFormat parses in the default time zone and locale of the device.
            Date date = new SimpleDateFormat(pattern).parse(createdTime);
            time = date.getTime();
        } catch (ParseException e) {
            Log.e("ItemComparator", "ItemComparator.timeStampConverter().ParseException: " + e.getMessage());
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 字符串id转数字id
     */
    private long getId(String id) {
        try {
            if (TextUtils.isEmpty(id)) {
                return -1;
            } else {
                return Long.parseLong(id);
            }
        } catch (Exception e) {
            Log.e("ItemComparator", "ItemComparator.getId().Exception: " + e.getMessage());
        }
        return -1;
    }
}
