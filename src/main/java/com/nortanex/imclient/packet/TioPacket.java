package com.nortanex.imclient.packet;

/**
 * One IM frame: command, body object and, once encoded or decoded, its JSON, length and gzip flag.
 */
public class TioPacket extends Packet {
    private short command;
    private Object body;
    private String bodyJson;
    private short bodyLength;
    private byte gzip;

    public TioPacket(short command, Object body) {
        this.command = command;
        this.body = body;
    }

    public short getCommand() {
        return command;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public String getBodyJson() {
        return bodyJson;
    }

    public void setBodyJson(String bodyJson) {
        this.bodyJson = bodyJson;
    }

    public short getBodyLength() {
        return bodyLength;
    }

    public void setBodyLength(short bodyLength) {
        this.bodyLength = bodyLength;
    }

    public byte getGzip() {
        return gzip;
    }

    public void setGzip(byte gzip) {
        this.gzip = gzip;
    }

    @Override
    public String toString() {
        return "TioPacket{command=" + command + ", gzip=" + gzip + ", bodyJson=" + bodyJson + '}';
    }
}
