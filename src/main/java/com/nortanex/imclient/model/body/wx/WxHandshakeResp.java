package com.nortanex.imclient.model.body.wx;

import com.nortanex.imclient.model.body.BaseResp;

/**
 * Reply 600 to the handshake; login is true when the token was accepted.
 */
public class WxHandshakeResp extends BaseResp {
    public boolean login;
    public long uid;
    public String nick;
    public String msg;
}
