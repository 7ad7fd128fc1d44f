/*
 * Holds one row of the friend list table as plain fields, one per column, with getters and
 * setters. The constructor's parameter order matches the DAO's column order, because the DAO fills
 * it positionally from a cursor.
 */
package com.nortanex.db.table;

public class FriendListTable {
    /**
     * This is the primary key of the row, and the DAO treats a null value as an entity without a
     * key.
     */
    private String idKey;
    /**
     * This field is primitive, so it can't be null and is 0 after the no-argument constructor. It
     * is stored in a NOT NULL column.
     */
    private long currUid;

    /**
     * Returns the boxed uid, which is null when the UID column was NULL.
     */
    public Long getUid() {
        return uid;
    }

    /**
     * This field is boxed so that an absent UID stays null. Together with currUid it forms a
     * unique pair in the table, although rows whose uid is null never collide under SQLite's NULL
     * handling.
     */
    private Long uid;
    private String friendId;
    private String nick;
    private String avatar;
    private String remarkName;
    private String chatIndex;
    /**
     * status and msgFreeFlag are primitives bound as integers, so an unset value is stored as 0.
     */
    private int status;
    private int msgFreeFlag;
    private String phone;
    private String createTime;
    private String updateTime;
    private String rawBizData;

    /**
     * The parameters follow column order 0 to 13, and readEntity calls this constructor
     * positionally. Reordering two parameters of the same type would silently swap their values.
     */
    public FriendListTable(String idKey, long currUid, Long uid, String friendId, String nick, String avatar, String remarkName, String chatIndex, int status, int msgFreeFlag, String phone, String createTime, String updateTime, String rawBizData) {
        this.idKey = idKey;
        this.currUid = currUid;
        this.uid = uid;
        this.friendId = friendId;
        this.nick = nick;
        this.avatar = avatar;
        this.remarkName = remarkName;
        this.chatIndex = chatIndex;
        this.status = status;
        this.msgFreeFlag = msgFreeFlag;
        this.phone = phone;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.rawBizData = rawBizData;
    }

    /**
     * Leaves every object field null and every numeric field 0.
     */
    public FriendListTable() {
    }

    public String getIdKey() {
        return this.idKey;
    }

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    public long getCurrUid() {
        return this.currUid;
    }

    public void setCurrUid(long currUid) {
        this.currUid = currUid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getFriendId() {
        return this.friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getNick() {
        return this.nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemarkName() {
        return this.remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getChatIndex() {
        return this.chatIndex;
    }

    public void setChatIndex(String chatIndex) {
        this.chatIndex = chatIndex;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMsgFreeFlag() {
        return this.msgFreeFlag;
    }

    public void setMsgFreeFlag(int msgFreeFlag) {
        this.msgFreeFlag = msgFreeFlag;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRawBizData() {
        return this.rawBizData;
    }

    public void setRawBizData(String rawBizData) {
        this.rawBizData = rawBizData;
    }
}
