/*
 * Decides whether a tapped avatar may open the full-size image viewer, and wires that check into a
 * view's click listener; the check runs at click time, so login or role changes after binding
 * still apply.
 */
package com.lanrafen.chat.util;

import android.text.TextUtils;
import android.view.View;

import com.nortanex.db.prefernces.TioDBPreferences;
import com.nortanex.httpclient.preferences.PreferencesUtils;

/**
 * 描述：点击头像查看大图的判断条件：
 * 1、点击的不是自己的头像，则查看是否是管理员，管理员则允许点击看到大图，否则不可点击
 * 2、点击的是自己的头像，则可以点击看大图
 */
public class AvatarClickHelper {

    private AvatarClickHelper() {
    }

    /**
     * 是否可以预览头像
     */
    public static boolean canPreviewAvatar(String uid) {
        String currUid = String.valueOf(TioDBPreferences.getCurrUid());
        // A null or empty uid never counts as self, so it falls through to the role check.
        boolean isSelf = !TextUtils.isEmpty(uid) && TextUtils.equals(currUid, uid);
        if (isSelf) {
            return true;
        }
        //缓存的user_role为3时，允许查看他人头像大图
        String curRole = PreferencesUtils.getString("cur_user_role", "2");
        boolean isManager = TextUtils.equals("3", curRole);
        return isManager;
    }

    public static void bindAvatarPreview(View avatarView, String avatarUrl, String uid) {
        if (avatarView == null) return;

        if (!avatarView.isClickable()) {
            avatarView.setClickable(true);
        }

        avatarView.setOnClickListener(v -> {
            if (AvatarClickHelper.canPreviewAvatar(uid)) {
                TioImageBrowser.getInstance().showPic(v, avatarUrl);
            }
        });
    }
}
