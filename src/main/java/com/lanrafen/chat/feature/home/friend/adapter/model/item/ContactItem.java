package com.lanrafen.chat.feature.home.friend.adapter.model.item;

import android.text.TextUtils;

import com.lanrafen.chat.feature.home.friend.adapter.model.IContact;
import com.lanrafen.chat.feature.home.friend.adapter.model.IData;
import com.lanrafen.chat.feature.home.friend.adapter.model.IItem;

import java.util.Locale;

/**
 * A contact row (view type 1), grouped by the first letter of its name ("#" when that is no
 * Latin letter).
 */
public class ContactItem extends IItem {
    private final IContact contact;
    private boolean lastPosition;

    public ContactItem(IContact contact) {
        this.contact = contact;
    }

    public IContact getContact() {
        return contact;
    }

    /**
     * True for the last contact of its letter group.
     */
    public boolean isLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(boolean lastPosition) {
        this.lastPosition = lastPosition;
    }

    @Override
    public String groupId() {
        String name = contact == null ? null : contact.getName();
        if (TextUtils.isEmpty(name)) {
            return IData.GROUP_OTHER;
        }
        char c = Character.toUpperCase(name.trim().isEmpty() ? '#' : name.trim().charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c).toUpperCase(Locale.ROOT) : IData.GROUP_OTHER;
    }

    @Override
    public int getType() {
        return 1;
    }
}
