/*
 * Data holder that adds result, reason and self fields to the call record it inherits from
 * WxCallItem, and prints them together with every inherited field in one string.
 */
package com.nortanex.imclient.model.body.webrtc;

public class WxCall03ReplyReqNtf extends WxCallItem {
    public int result;
    public String reason;
    public int self;

    /**
     * Fields start at Java defaults until assigned: zero for result and self, null for reason.
     */
    public WxCall03ReplyReqNtf() {
    }

    @Override
    public String toString() {
        // Own fields come first, then the inherited ones in a fixed order; a null string value
        // prints as the text null inside its single quotes, for example reason='null'.
        return "WxCall03ReplyReqNtf{" +
                "result=" + result +
                ", reason='" + reason + '\'' +
                ", self=" + self +
                ", callduration='" + callduration + '\'' +
                ", calltime='" + calltime + '\'' +
                ", fromcid='" + fromcid + '\'' +
                ", fromdevice=" + fromdevice +
                ", fromipid=" + fromipid +
                ", fromuid=" + fromuid +
                ", hanguptype=" + hanguptype +
                ", hangupuid=" + hangupuid +
                ", id='" + id + '\'' +
                ", resptime='" + resptime + '\'' +
                ", respwait='" + respwait + '\'' +
                ", status=" + status +
                ", streamwait='" + streamwait + '\'' +
                ", tocid='" + tocid + '\'' +
                ", todevice=" + todevice +
                ", toipid=" + toipid +
                ", touid=" + touid +
                ", type=" + type +
                ", endtime='" + endtime + '\'' +
                ", connectedtime='" + connectedtime + '\'' +
                '}';
    }
}
