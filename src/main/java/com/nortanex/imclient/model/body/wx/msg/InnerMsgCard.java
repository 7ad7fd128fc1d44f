/*
 * Shared card message holding the shared entity's bizavatar, bizid and bizname, an int cardtype,
 * the sharing user and the target bizid; toString prints all six fields.
 */
package com.nortanex.imclient.model.body.wx.msg;

public class InnerMsgCard {
    public String bizavatar;
    public String bizid;
    public String bizname;
    public int cardtype;
    public int shareFromUid;
    public String shareToBizid;

    @Override
    public String toString() {
        return "InnerMsgCard{" +
                "bizavatar='" + bizavatar +
                ", bizid='" + bizid +
                ", bizname='" + bizname +
                ", cardtype=" + cardtype +
                ", shareFromUid=" + shareFromUid +
                ", shareToBizid='" + shareToBizid +
                '}';
    }
}
