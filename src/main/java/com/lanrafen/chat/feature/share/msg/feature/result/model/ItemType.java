/*
 * Enumerates two item kinds, each pairing a numeric code with a string resource id; getText
 * resolves that resource to localized text each time it is called.
 */
package com.lanrafen.chat.feature.share.msg.feature.result.model;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.chat.R;

public enum  ItemType {
    FRIEND(1, R.string.j502),
    GROUP(2, R.string.j787),
    ;

    public final int value;
    public final int textRes;

    ItemType(int value, int textRes) {
        this.value = value;
        this.textRes = textRes;
    }

    public String getText() {
        return StringUtils.getString(textRes);
    }
}
