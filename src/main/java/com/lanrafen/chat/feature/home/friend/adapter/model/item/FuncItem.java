/*
 * Contact-list entry for the new-friend function row, with a fixed icon and label and the count of
 * pending applications. Its group "*" and type 0 select FuncHolder in ContactAdapter.
 */
package com.lanrafen.chat.feature.home.friend.adapter.model.item;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.home.friend.adapter.model.IItem;

public class FuncItem extends IItem {
    public int imgResId;
    public String name;
    public int applyCount;

    public FuncItem(int applyCount) {
        this.imgResId = R.drawable.ic_new_friend;
        this.name = StringUtils.getString(R.string.j506);
        this.applyCount = applyCount;
    }

    @Override
    public String groupId() {
        // NumCountItem uses the same "*" group, so both non-contact rows share one index group.
        return "*";
    }

    @Override
    public int getType() {
        return 0;
    }
}
