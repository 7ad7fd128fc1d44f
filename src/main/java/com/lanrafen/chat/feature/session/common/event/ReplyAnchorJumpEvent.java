/*
 * Immutable event value that carries a chatLinkId and a targetMid, both fixed when it is
 * constructed.
 */
package com.lanrafen.chat.feature.session.common.event;

public class ReplyAnchorJumpEvent {
    public final String chatLinkId;
    public final long targetMid;

    public ReplyAnchorJumpEvent(String chatLinkId, long targetMid) {
        this.chatLinkId = chatLinkId;
        this.targetMid = targetMid;
    }
}
