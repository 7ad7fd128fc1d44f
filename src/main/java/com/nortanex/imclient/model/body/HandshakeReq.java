package com.nortanex.imclient.model.body;

/**
 * Body of the handshake request (command 599), filled by TioBodyBuilder.
 */
public class HandshakeReq extends BaseReq {
    public String token;
    public int devicetype;
    public String sign;
    public String jpushinfo;
    public MobileInfo mobileInfo;

    public static class MobileInfo {
        public int devicetype;
        public String deviceinfo;
        public String imei;
        public String appversion;
        public String cid;
        public String resolution;
        public String size;
        public String operator;
    }
}
