package com.nortanex.db.converter;

import com.blankj.utilcode.util.GsonUtils;
import com.nortanex.db.model.FriendListEntity;
import com.nortanex.db.table.FriendListTable;
import com.nortanex.db.utils.OwnerScopeUtils;
import com.nortanex.httpclient.model.response.MailListResp;

/**
 * Friend list rows from the mail list reply; idKey is ownerUid_uid.
 */
public class FriendListTableConverter {

    public static FriendListTable getInstance(MailListResp.Friend friend, long ownerUid) {
        FriendListTable table = new FriendListTable();
        table.setIdKey(OwnerScopeUtils.buildKey(ownerUid, String.valueOf(friend.uid)));
        table.setCurrUid(ownerUid);
        table.setUid((long) friend.uid);
        table.setFriendId(String.valueOf(friend.uid));
        table.setNick(friend.nick);
        table.setAvatar(friend.avatar);
        table.setRemarkName(friend.remarkname);
        table.setChatIndex(friend.chatindex);
        table.setMsgFreeFlag(friend.msgfreeflag);
        table.setRawBizData(GsonUtils.toJson(friend));
        return table;
    }

    public static FriendListEntity toEntity(FriendListTable t) {
        return new FriendListEntity(
                t.getUid() == null ? 0 : t.getUid().intValue(),
                nonNull(t.getFriendId()),
                nonNull(t.getNick()),
                nonNull(t.getAvatar()),
                nonNull(t.getRemarkName()),
                nonNull(t.getChatIndex()),
                t.getStatus(),
                t.getMsgFreeFlag(),
                nonNull(t.getPhone()),
                nonNull(t.getCreateTime()),
                nonNull(t.getUpdateTime()),
                nonNull(t.getRawBizData()));
    }

    /**
     * Applies the profile fields that the notice carries; a null one stays as stored.
     */
    public static void patch(FriendListTable t, String nick, String avatar, String remarkName) {
        if (nick != null) {
            t.setNick(nick);
        }
        if (avatar != null) {
            t.setAvatar(avatar);
        }
        if (remarkName != null) {
            t.setRemarkName(remarkName);
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
