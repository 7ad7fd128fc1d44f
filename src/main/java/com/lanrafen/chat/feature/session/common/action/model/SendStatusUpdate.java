package com.lanrafen.chat.feature.session.common.action.model;

/**
 * New send state (progress flag) for the row with the given cmid, with the reason.
 */
public class SendStatusUpdate {
    public final String cmid;
    public final int flag;
    public final String reason;

    public SendStatusUpdate(String cmid, int flag, String reason) {
        this.cmid = cmid;
        this.flag = flag;
        this.reason = reason;
    }
}
