/*
 * Data holder that adds result and reason to the inherited WxCallItem call fields; unlike
 * WxCall03ReplyReqNtf it has no self field.
 */
package com.nortanex.imclient.model.body.webrtc;

public class WxCall04ReplyNtf extends WxCallItem {
    public int result;
    public String reason;

    /**
     * The empty constructor leaves result at zero and reason null.
     */
    public WxCall04ReplyNtf() {
    }

    @Override
    public String toString() {
        // Builds a single line with result and reason first, then each inherited call field in a
        // fixed order; a null string value prints as the text null inside its quotes.
        return "WxCall04ReplyNtf{" +
                "result=" + result +
                ", reason='" + reason + '\'' +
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
