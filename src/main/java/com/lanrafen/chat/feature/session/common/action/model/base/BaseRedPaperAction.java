package com.lanrafen.chat.feature.session.common.action.model.base;

import com.lanrafen.chat.feature.session.common.SessionActivity;

/**
 * A red packet action of a chat.
 */
public abstract class BaseRedPaperAction extends BaseAction {
    public transient SessionActivity activity;
    public String chatLinkId;

    public BaseRedPaperAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }
}
