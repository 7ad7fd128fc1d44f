package com.lanrafen.chat.feature.home.friend.adapter.model;

/**
 * A contact as the list shows it.
 */
public interface IContact {
    String getAvatar();

    String getName();

    String getId();
}
