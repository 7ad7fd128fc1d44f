package com.lanrafen.chat.feature.session.common.adapter.msg;

import java.io.Serializable;

/**
 * An @mention inside the display text: the mentioned uid and its character range.
 */
public class MsgMentionSpan implements Serializable {
    public String uid;
    public int start;
    public int end;

    public MsgMentionSpan(String uid, int start, int end) {
        this.uid = uid;
        this.start = start;
        this.end = end;
    }
}
