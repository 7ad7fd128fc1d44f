package com.lanrafen.chat.feature.session.common.action.model.base;

import android.content.Intent;

import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.common.model.SessionType;

/**
 * A card action: picks a contact in another screen and sends it as a card to the chat.
 */
public abstract class BaseCardAction extends BaseAction {
    public transient SessionActivity activity;
    public SessionType sessionType;
    public String chatLinkId;

    public BaseCardAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
