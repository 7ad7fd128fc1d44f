package com.lanrafen.chat.feature.home.friend.adapter.model;

/**
 * One row of the contact list: its group (index letter, "*" for the rows above the letters) and
 * its view type in ContactAdapter.
 */
public abstract class IItem {
    public abstract String groupId();

    public abstract int getType();
}
