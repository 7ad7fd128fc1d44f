/*
 * Holds one synced group-member record for a given current user, as a plain object with a
 * composite text key, scalar member fields and timestamps. buildIdKey derives the key from the
 * current user, the group and the member. Neither constructor nor setIdKey calls it, so whoever
 * creates or edits an instance must keep idKey consistent with currUid, groupId and uid.
 */
package com.nortanex.db.table;

public class GroupMemberSyncTable {
    /**
     * Joins the three parts with underscores in the order current user, group, member; for currUid
     * 1001, groupId "g7" and uid 42 the result is "1001_g7_42". A null groupId becomes the text
     * "null" through string concatenation.
     */
    public static String buildIdKey(long currUid, String groupId, int uid) {
        return currUid + "_" + groupId + "_" + uid;
    }

    private String idKey;        // 主键 currUid_groupId_uid
    /**
     * currUid is a long while uid is an int, matching the parameter types of buildIdKey.
     */
    private long currUid;
    private String serverId;
    private String groupId;
    private int uid;
    private String groupNick;
    private String srcNick;
    private String groupAvatar;
    private int groupRole;
    private int autoFlag;
    private int forbiddenFlag;
    private long forbiddenDuration;
    private int isAddress;
    private int msgFreeFlag;
    private int nickViewFlag;
    private int status;
    private int viewStatus;
    private long st;
    private long syncTime;       // 同步时间

    private String createTime;
    private String updateTime;
    private long updatedAt;

    /**
     * Assigns each argument to the field of the same name, with no checks and no derivation of
     * idKey. Parameters follow the field declaration order, so positional callers must match that
     * order exactly, for example not swapping syncTime with st or updatedAt.
     */
    public GroupMemberSyncTable(String idKey, long currUid, String serverId, String groupId, int uid, String groupNick, String srcNick, String groupAvatar, int groupRole, int autoFlag, int forbiddenFlag, long forbiddenDuration, int isAddress, int msgFreeFlag, int nickViewFlag, int status, int viewStatus, long st, long syncTime, String createTime, String updateTime, long updatedAt) {
        this.idKey = idKey;
        this.currUid = currUid;
        this.serverId = serverId;
        this.groupId = groupId;
        this.uid = uid;
        this.groupNick = groupNick;
        this.srcNick = srcNick;
        this.groupAvatar = groupAvatar;
        this.groupRole = groupRole;
        this.autoFlag = autoFlag;
        this.forbiddenFlag = forbiddenFlag;
        this.forbiddenDuration = forbiddenDuration;
        this.isAddress = isAddress;
        this.msgFreeFlag = msgFreeFlag;
        this.nickViewFlag = nickViewFlag;
        this.status = status;
        this.viewStatus = viewStatus;
        this.st = st;
        this.syncTime = syncTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.updatedAt = updatedAt;
    }

    /**
     * Leaves every field at its default: null for the strings and zero for the numbers, so idKey
     * starts unset.
     */
    public GroupMemberSyncTable() {
    }

    public String getIdKey() {
        return idKey;
    }

    /**
     * Replacing the key does not change currUid, groupId or uid, and changing those fields does
     * not rebuild the key.
     */
    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    public long getCurrUid() {
        return currUid;
    }

    public void setCurrUid(long currUid) {
        this.currUid = currUid;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getGroupNick() {
        return groupNick;
    }

    public void setGroupNick(String groupNick) {
        this.groupNick = groupNick;
    }

    public String getSrcNick() {
        return srcNick;
    }

    public void setSrcNick(String srcNick) {
        this.srcNick = srcNick;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public int getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(int groupRole) {
        this.groupRole = groupRole;
    }

    public int getAutoFlag() {
        return autoFlag;
    }

    public void setAutoFlag(int autoFlag) {
        this.autoFlag = autoFlag;
    }

    public int getForbiddenFlag() {
        return forbiddenFlag;
    }

    public void setForbiddenFlag(int forbiddenFlag) {
        this.forbiddenFlag = forbiddenFlag;
    }

    public long getForbiddenDuration() {
        return forbiddenDuration;
    }

    public void setForbiddenDuration(long forbiddenDuration) {
        this.forbiddenDuration = forbiddenDuration;
    }

    public int getIsAddress() {
        return isAddress;
    }

    public void setIsAddress(int isAddress) {
        this.isAddress = isAddress;
    }

    public int getMsgFreeFlag() {
        return msgFreeFlag;
    }

    public void setMsgFreeFlag(int msgFreeFlag) {
        this.msgFreeFlag = msgFreeFlag;
    }

    public int getNickViewFlag() {
        return nickViewFlag;
    }

    public void setNickViewFlag(int nickViewFlag) {
        this.nickViewFlag = nickViewFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    public long getSt() {
        return st;
    }

    public void setSt(long st) {
        this.st = st;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * updatedAt is a long kept apart from the string updateTime; nothing here converts between the
     * two or keeps them in step.
     */
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
