/*
 * Adapts a stored FriendListEntity to the IContact interface used by the contact list. The display
 * name is the remark name when one is set, and the nickname otherwise.
 */
package com.lanrafen.chat.feature.home.friend.task.maillist;

import android.text.TextUtils;

import com.lanrafen.chat.feature.home.friend.adapter.model.IContact;
import com.nortanex.db.model.FriendListEntity;

public class LocalFriendListModel implements IContact {
    private final FriendListEntity friend;

    public LocalFriendListModel(FriendListEntity friend) {
        this.friend = friend;
    }

    @Override
    public String getAvatar() {
        return friend.getAvatar();
    }

    @Override
    public String getName() {
        // TextUtils.isEmpty treats both null and "" as no remark, and falls back to the nickname
        // in either case.
        if (!TextUtils.isEmpty(friend.getRemarkName())) {
            return friend.getRemarkName();
        }
        return friend.getNick();
    }

    @Override
    public String getId() {
        // The numeric uid is returned as a string to fit the IContact id type.
        return String.valueOf(friend.getUid());
    }
}
