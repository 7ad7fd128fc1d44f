package com.nortanex.audiorecord;

/**
 * The message a voice reply answers (its id), until the reply is sent or dropped.
 */
public final class AudioReplyData {
    private static final AudioReplyData INSTANCE = new AudioReplyData();
    private String pid;

    private AudioReplyData() {
    }

    public static AudioReplyData getInstance() {
        return INSTANCE;
    }

    public String getPid() {
        return pid;
    }

    public void resetPid() {
        pid = null;
    }
}
