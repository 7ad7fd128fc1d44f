/*
 * Holds a body length, gzip flag, command code and a nested body carrying a single uid.
 */
package com.nortanex.imclient.model.body.wx;

public class WxUserOnlineStatus {
    public int bodyLength;
    public int gzip;
    public short command;
    public BodyJson bodyJson;

    public class BodyJson {
        public String uid;
    }
}
