/*
 * Builds the list of input-panel actions for a group chat, choosing which actions to include from
 * values in two preference stores. Image and shoot always come first. Role "3" receives every
 * action. Any other role receives each further action only when that action's own setting matches.
 * The image, shoot and file actions are shared static instances reused by every call, while red
 * packet and card actions are created new on each call.
 */
package com.lanrafen.chat.feature.session.group.customization;

import com.lanrafen.chat.feature.session.common.action.model.FileAction;
import com.lanrafen.chat.feature.session.common.action.model.GroupCardAction;
import com.lanrafen.chat.feature.session.common.action.model.GroupRedPaperAction;
import com.lanrafen.chat.feature.session.common.action.model.ImageAction;
import com.lanrafen.chat.feature.session.common.action.model.ShootAction;
import com.lanrafen.chat.feature.session.common.action.model.UserCardAction;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.preferences.PreferencesUtils;

import java.util.ArrayList;

public class GroupActions extends ArrayList<BaseAction> {

    public static final ImageAction groupImageAction = new ImageAction(1);                                      // 多图
    public static final ShootAction groupShootAction = new ShootAction();                                      // 拍照
    public static final FileAction fileAction = new FileAction();                                             // 发送文件

    /**
     * Each call builds a fresh list from current preferences and does not add to this ArrayList
     * itself. The order is the same in both branches: image, shoot, red packet, user card, group
     * card, file.
     */
    public ArrayList<BaseAction> get() {
        ArrayList<BaseAction> actions = new ArrayList<>();

        actions.add(groupImageAction);                                  // 多图
        actions.add(groupShootAction);                                  // 拍照

        // 角色为 "3" 时开放全部功能
        if ("3".equals(PreferencesUtils.getString("cur_user_role", "2"))) {
            actions.add(new GroupRedPaperAction());                     // 发送群红包
            actions.add(new UserCardAction());                          // 个人名片
            actions.add(new GroupCardAction());                         // 群名片
            actions.add(fileAction);                                    // 发送文件
        } else {
            // 后台红包设置
            if ("0".equals(HttpPreferences.getString("user.open.redpacket.type", "1"))) {
                actions.add(new GroupRedPaperAction());                 // 发送群红包
            }
            // 用户是否支持发送用户名片
            if ("1".equals(PreferencesUtils.getString("app.user.card.send", "0"))) {
                actions.add(new UserCardAction());                      // 个人名片
            }
            // 用户是否支持发送群名片
            if ("1".equals(PreferencesUtils.getString("app.group.card.send", "0"))) {
                actions.add(new GroupCardAction());                     // 群名片
            }
            // 后台文件设置
            if ("0".equals(HttpPreferences.getString("app.open.filesend.type", "1"))) {
                actions.add(fileAction);                                // 发送文件
            }
        }
        return actions;
    }
}
