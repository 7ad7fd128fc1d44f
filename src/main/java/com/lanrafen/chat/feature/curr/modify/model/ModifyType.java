package com.lanrafen.chat.feature.curr.modify.model;

/**
 * The text field a modify screen edits: the current user's nick or signature, or a group's name,
 * the user's nick in a group, the group's intro or notice.
 */
public enum ModifyType {
    CURR_NICK,
    CURR_SIGN,
    GROUP_NAME,
    GROUP_NICK,
    GROUP_INTRO,
    GROUP_NOTICE
}
