/*
 * Contact-list row that shows a total count. It is placed in group "*" and drawn by NumCountHolder
 * through type 2.
 */
package com.lanrafen.chat.feature.home.friend.adapter.model.item;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.home.friend.adapter.model.IItem;

import java.util.Locale;

public class NumCountItem extends IItem {
    private int numCount;

    public NumCountItem(int numCount) {
        this.numCount = numCount;
    }

    public CharSequence getNumCountDesc() {
        // Puts numCount into the format string from R.string.j138, using the device's default
        // locale for number formatting.
        return String.format(Locale.getDefault(), StringUtils.getString(R.string.j138), numCount);
    }

    @Override
    public String groupId() {
        return "*";
    }

    @Override
    public int getType() {
        return 2;
    }
}
