package com.lanrafen.chat.feature.group.info.fragment.mvp;

/**
 * A group the user left or dissolved; the chat list drops its row.
 */
public class ExitGroupData {
    public String groupId;
    public String name;
    /** "DelGroup" when the group was dissolved. */
    public String operate;
}
