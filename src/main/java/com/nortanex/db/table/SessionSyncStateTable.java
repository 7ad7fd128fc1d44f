/*
 * Holds the sync progress record for one conversation of one user as a mutable object, read and
 * written through SessionSyncStateTableDao, which maps each field to a column in constructor
 * order. buildIdKey derives the primary key from currUid, chatmode and chatlinkid. The class does
 * not rebuild idKey when those fields change.
 */
package com.nortanex.db.table;

/**
 * 会话同步状态表
 * 用于存储每个会话的消息同步进度信息
 */
public class SessionSyncStateTable {
    /**
     * 主键：currUid_chatmode_chatlinkid
     */
    private String idKey;
    
    /**
     * 当前用户ID
     */
    private long currUid;
    
    /**
     * 聊天模式
     */
    private int chatmode;
    
    /**
     * 聊天链接ID
     */
    private String chatlinkid;
    
    /**
     * 最后校验过的seq
     */
    private long lastCheckedSeq;
    
    /**
     * 最后连续的seq
     */
    private long lastContiguousSeq;
    
    /**
     * No default is declared, so it starts at 0; the DAO stores it in a NOT NULL column.
     */
    private long gapFromSeq;
    
    /**
     * 更新时间戳
     */
    private long updatedAt;

    /**
     * Leaves all sequence fields at 0 and idKey null, and the DAO's hasKey reports false for an
     * instance whose idKey is null.
     */
    public SessionSyncStateTable() {
    }

    /**
     * Argument order matches the DAO's column order 0 to 7, which readEntity relies on when
     * building rows.
     */
    public SessionSyncStateTable(String idKey, long currUid,
            int chatmode, String chatlinkid, long lastCheckedSeq,
            long lastContiguousSeq, long gapFromSeq, long updatedAt) {
        this.idKey = idKey;
        this.currUid = currUid;
        this.chatmode = chatmode;
        this.chatlinkid = chatlinkid;
        this.lastCheckedSeq = lastCheckedSeq;
        this.lastContiguousSeq = lastContiguousSeq;
        this.gapFromSeq = gapFromSeq;
        this.updatedAt = updatedAt;
    }
    
    /**
     * 生成idKey
     * @param currUid 当前用户ID
     * @param chatmode 聊天模式
     * @param chatlinkid 聊天链接ID
     * @return idKey
     */
    public static String buildIdKey(long currUid, int chatmode, String chatlinkid) {
        // For currUid 1001, chatmode 1 and chatlinkid "g7" this yields "1001_1_g7", the same
        // prefix MessageCurrentTable.buildIdKey produces before its mid part; a null chatlinkid
        // becomes the text "null".
        return currUid + "_" + chatmode + "_" + chatlinkid;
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

    public int getChatmode() {
        return this.chatmode;
    }

    public void setChatmode(int chatmode) {
        this.chatmode = chatmode;
    }

    public String getChatlinkid() {
        return this.chatlinkid;
    }

    public void setChatlinkid(String chatlinkid) {
        this.chatlinkid = chatlinkid;
    }

    public long getLastCheckedSeq() {
        return this.lastCheckedSeq;
    }

    public void setLastCheckedSeq(long lastCheckedSeq) {
        this.lastCheckedSeq = lastCheckedSeq;
    }

    public long getLastContiguousSeq() {
        return this.lastContiguousSeq;
    }

    public void setLastContiguousSeq(long lastContiguousSeq) {
        this.lastContiguousSeq = lastContiguousSeq;
    }

    public long getGapFromSeq() {
        return this.gapFromSeq;
    }

    public void setGapFromSeq(long gapFromSeq) {
        this.gapFromSeq = gapFromSeq;
    }

    public long getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
