package com.nortanex.imclient.model.body.webrtc;

/**
 * What the server gives a call to join its NERTC room: the token, the room, the permission key
 * and the media encryption key (hex).
 */
public class NeteaseToken {
    public String token;
    public String room;
    public String permissionKey;
    public String hex;

    public boolean isValid() {
        return token != null && !token.isEmpty() && room != null && !room.isEmpty();
    }
}
