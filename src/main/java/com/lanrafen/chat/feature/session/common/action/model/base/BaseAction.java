/*
 * Base of chat-panel actions: each keeps an icon and a title resource id and supplies its own
 * click behaviour. Being Serializable, non-transient subclass fields must be serializable too.
 */
package com.lanrafen.chat.feature.session.common.action.model.base;

import com.blankj.utilcode.util.Utils;

import java.io.Serializable;

/**
 * Action基类
 */
public abstract class BaseAction implements Serializable {
    public int iconResId;
    public int titleId;

    public BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    //抽象方法 点击后子类具体实现点击事件
    public abstract void onClick();

    @Override
    public String toString() {
        // Prints the resolved title text under the titleId label, so it needs Utils initialised
        // and a valid string id.
        String titleName = Utils.getApp().getResources().getString(titleId);
        return "BaseAction{" +
                "iconResId=" + iconResId +
                ", titleId=" + titleName +
                '}';
    }
}
