package com.lanrafen.chat.preferences;

/**
 * In-memory state of this process: the chat session on screen now.
 */
public final class TioMemory {

    private static volatile String inChatLinkId;

    private TioMemory() {
    }

    public static String getInChatLinkId() {
        return inChatLinkId;
    }

    public static void setInChatLinkId(String chatLinkId) {
        inChatLinkId = chatLinkId;
    }
}
