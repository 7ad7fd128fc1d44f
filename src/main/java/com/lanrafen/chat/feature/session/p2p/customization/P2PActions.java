/*
 * Builds the ordered list of "more" actions for a one-to-one chat page. The get method always
 * starts with the image and shoot actions. It then adds call, red packet, card and file actions,
 * chosen by a stored user role or by preference switches. Call-type and red packet actions are
 * left out whenever isOpenCall is true.
 */
package com.lanrafen.chat.feature.session.p2p.customization;

import com.lanrafen.chat.feature.session.common.action.model.CallAction;
import com.lanrafen.chat.feature.session.common.action.model.FaceTimeAction;
import com.lanrafen.chat.feature.session.common.action.model.FileAction;
import com.lanrafen.chat.feature.session.common.action.model.GroupCardAction;
import com.lanrafen.chat.feature.session.common.action.model.ImageAction;
import com.lanrafen.chat.feature.session.common.action.model.P2PRedPaperAction;
import com.lanrafen.chat.feature.session.common.action.model.ShootAction;
import com.lanrafen.chat.feature.session.common.action.model.UserCardAction;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.preferences.PreferencesUtils;

import java.util.ArrayList;

/**
 * P2P 页面的 P2P 对象的 “更多” 功能动作
 */
public class P2PActions extends ArrayList<BaseAction> {

    /**
     * These three actions are shared static instances, so the same objects appear in every
     * returned list; all other actions are created fresh on each call.
     */
    public static final ImageAction p2pImageAction = new ImageAction(1);        // 图片
    public static final ShootAction p2pSshootAction = new ShootAction();        // 拍摄
    public static final FileAction fileAction = new FileAction();        // 文件

    /**
     * Each call returns a new list and never adds to this ArrayList itself; synchronized locks on
     * this instance.
     */
    public synchronized ArrayList<BaseAction> get(boolean isOpenCall) {

        ArrayList<BaseAction> customizationP2PActions = new ArrayList<BaseAction>();
        customizationP2PActions.add(p2pImageAction); // 相册图片
        customizationP2PActions.add(p2pSshootAction); // 拍摄

        // The role defaults to "2" when unset, so only a stored "3" takes the unconditional
        // branch.
        String value = PreferencesUtils.getString("cur_user_role", "2");
        if ("3".equals(value)) {

            // With isOpenCall true, role "3" gets five entries: image, shoot, user card, group
            // card and file.
            if (!isOpenCall) {
                customizationP2PActions.add(new FaceTimeAction());      //  视频通话
                customizationP2PActions.add(new CallAction());          //  语音通话
                customizationP2PActions.add(new P2PRedPaperAction());   //  个人红包
            }

            customizationP2PActions.add(new UserCardAction());  //  用户名片
            customizationP2PActions.add(new GroupCardAction()); //  群名片

            customizationP2PActions.add(fileAction);  //  文件
        } else {

            // 根据开关判断是否显示视频通话
            if ("0".equals(HttpPreferences.getString("app.open.videocall.type", "1"))) {
                // A switch value of "0" enables the action; a missing key reads as "1", so the
                // action stays hidden.
                if (!isOpenCall)
                    customizationP2PActions.add(new FaceTimeAction());      //  视频通话
            }

            // 根据开关判断是否显示语音通话
            if ("0".equals(HttpPreferences.getString("app.open.audiocall.type", "1"))) {
                if (!isOpenCall)
                    customizationP2PActions.add(new CallAction());          //  语音通话
            }


            // 根据开关判断是否显示个人红包
            if ("0".equals(HttpPreferences.getString("user.open.redpacket.type", "1"))) {
                if (!isOpenCall)
                    customizationP2PActions.add(new P2PRedPaperAction());   //  个人红包
            }

            // The card switches invert that convention: "1" enables, and a missing key reads as
            // "0".
            if ("1".equals(PreferencesUtils.getString("app.user.card.send", "0"))) {
                customizationP2PActions.add(new UserCardAction());  //  用户名片
            }
            if ("1".equals(PreferencesUtils.getString("app.group.card.send", "0"))) {
                customizationP2PActions.add(new GroupCardAction()); //  群名片
            }
            // 根据开关判断是否显示文件
            if ("0".equals(HttpPreferences.getString("app.open.filesend.type", "1"))) {
                // The file action follows the "0" convention but is not gated by isOpenCall.
                customizationP2PActions.add(fileAction);  //  文件
            }
        }
        // The list keeps insertion order; with every switch on and isOpenCall false it holds
        // image, shoot, video, voice, red packet, user card, group card and file.
        return customizationP2PActions;
    }
}
