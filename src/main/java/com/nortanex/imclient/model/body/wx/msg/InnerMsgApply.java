/*
 * Data holder for a group application: group id, applicant message, record id, operating user and
 * a numeric status, with a toString listing all five fields.
 */
package com.nortanex.imclient.model.body.wx.msg;

public class InnerMsgApply {
    public long groupid;
    public String applymsg;
    public long id;
    public long operuid;
    public int status;

    @Override
    public String toString() {
        return "InnerMsgApply{" +
                "applymsg='" + applymsg +
                ", groupid=" + groupid +
                ", id=" + id +
                ", operuid=" + operuid +
                ", status=" + status +
                '}';
    }
}
