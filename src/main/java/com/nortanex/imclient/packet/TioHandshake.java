package com.nortanex.imclient.packet;

import com.nortanex.imclient.model.body.HandshakeReq;

/**
 * The handshake the IM client sends first on every new link: the login token, signed with the
 * handshake key (see TioBodyBuilder).
 */
public class TioHandshake {
    private final String token;
    private final String key;
    private final short command;
    private final String cid;
    private final String jpushinfo;
    private TioPacket packet;

    private TioHandshake(Builder builder) {
        this.token = builder.token;
        this.key = builder.key;
        this.command = builder.command;
        this.cid = builder.cid;
        this.jpushinfo = builder.jpushinfo;
    }

    public String getToken() {
        return token;
    }

    /**
     * Built once, on first use, so the device fields are read when the packet is first sent.
     */
    public synchronized TioPacket getPacket() {
        if (packet == null) {
            HandshakeReq req = TioBodyBuilder.getHandshakeReq(cid, token, key, jpushinfo);
            packet = new TioPacket(command, req);
        }
        return packet;
    }

    public static class Builder {
        private final String token;
        private final String key;
        private final short command;
        private String cid;
        private String jpushinfo;

        public Builder(String token, String key, short command) {
            this.token = token;
            this.key = key;
            this.command = command;
        }

        public Builder setCid(String cid) {
            this.cid = cid;
            return this;
        }

        public Builder setJpushinfo(String jpushinfo) {
            this.jpushinfo = jpushinfo;
            return this;
        }

        public TioHandshake build() {
            return new TioHandshake(this);
        }
    }
}
