package com.nortanex.imclient.model.body.webrtc;

import com.nortanex.imclient.model.body.BaseResp;

/**
 * The call record that every call signalling notice carries.
 */
public class WxCallItem extends BaseResp {
    public String id;
    public int fromuid;
    public int touid;
    public String fromcid;
    public String tocid;
    public int fromdevice;
    public int todevice;
    public int fromipid;
    public int toipid;
    /**
     * 1 audio, 2 video.
     */
    public int type;
    public int status;
    public int hanguptype;
    public int hangupuid;
    public String calltime;
    public String resptime;
    public String respwait;
    public String streamwait;
    public String callduration;
    public String endtime;
    public String connectedtime;
    /**
     * The NERTC room both sides join once the call is accepted (in the reply, 803).
     */
    public NeteaseToken neteaseToken;
}
