package com.nortanex.db.table;

/**
 * Focus state of a chat link (table FOCUS_TABLE).
 */
public class FocusTable {
    private String chatLinkId;
    private String code;

    public FocusTable() {
    }

    public FocusTable(String chatLinkId, String code) {
        this.chatLinkId = chatLinkId;
        this.code = code;
    }

    public String getChatLinkId() {
        return this.chatLinkId;
    }

    public void setChatLinkId(String chatLinkId) {
        this.chatLinkId = chatLinkId;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
