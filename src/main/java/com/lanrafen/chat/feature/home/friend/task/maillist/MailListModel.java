package com.lanrafen.chat.feature.home.friend.task.maillist;

import android.text.TextUtils;

import com.lanrafen.chat.feature.home.friend.adapter.model.IContact;
import com.nortanex.httpclient.model.response.MailListResp;

/**
 * A friend from the server's contact list.
 */
public class MailListModel implements IContact {
    private final MailListResp.Friend friend;

    public MailListModel(MailListResp.Friend friend) {
        this.friend = friend;
    }

    @Override
    public String getAvatar() {
        return friend.avatar;
    }

    @Override
    public String getName() {
        // The remark name wins over the nickname, as for the stored friends.
        if (!TextUtils.isEmpty(friend.remarkname)) {
            return friend.remarkname;
        }
        return friend.nick;
    }

    @Override
    public String getId() {
        return String.valueOf(friend.uid);
    }
}
