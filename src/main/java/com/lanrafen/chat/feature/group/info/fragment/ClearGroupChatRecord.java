package com.lanrafen.chat.feature.group.info.fragment;

/**
 * A group chat whose history was cleared; open lists drop its messages.
 */
public class ClearGroupChatRecord {
    public String chatLinkId;
    public String gropFlag;
}
