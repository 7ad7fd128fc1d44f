/*
 * Hands a chat session's context to its input actions and relays Android callbacks to them,
 * choosing each action's role by its runtime type. setParams puts the fragment, session activity,
 * session type and chat link id into upload, card, call and red-paper actions. onActivityResult
 * feeds card and upload actions, while permission results and release reach upload actions only.
 * Every method returns at once on a null list. Each type test is an else-if chain, so an action
 * that matches an earlier branch never reaches a later one.
 */
package com.lanrafen.chat.feature.session.common.action.util;

import android.content.Intent;
import android.util.Log;

import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.common.SessionFragment;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseCallAction;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseCardAction;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseRedPaperAction;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseUploadAction;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;

import java.util.List;

public class ActionUtil {

    /**
     * 针对音视频通话 + 文件上传 + 名片选择 + 红包
     */
    public static void setParams(List<BaseAction> actions, SessionFragment fragment, String chatLinkId) {
        if (actions == null) {
            return;
        }
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            if (action instanceof BaseUploadAction) {
                BaseUploadAction uploadAction = (BaseUploadAction) action;
                uploadAction.fragment = fragment;
            } else if (action instanceof BaseCardAction) {
                BaseCardAction cardAction = (BaseCardAction) action;
                SessionActivity sa = fragment.getSessionActivity();
                cardAction.activity = sa;
                cardAction.sessionType = sa.getSessionType();
                cardAction.chatLinkId = chatLinkId;
            } else if (action instanceof BaseCallAction) {
                BaseCallAction callAction = (BaseCallAction) action;
                // A call action gets its activity only when the fragment is hosted by a
                // P2PSessionActivity; in any other host that field is left as it was.
                if (fragment.getActivity() instanceof P2PSessionActivity) {
                    P2PSessionActivity p2PActivity = (P2PSessionActivity) fragment.getActivity();
                    callAction.setP2PActivity(p2PActivity);
                }
            } else if (action instanceof BaseRedPaperAction) {
                BaseRedPaperAction redPaperAction = (BaseRedPaperAction) action;
                redPaperAction.activity = fragment.getSessionActivity();
                redPaperAction.chatLinkId = chatLinkId;
            }
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, List<BaseAction> actions) {
        // A null Intent stops the whole dispatch after logging, so no action is told about a
        // result that came without data.
        if (data == null) {
            Log.e("TAG", "ActionUtil.onActivityResult(): data为null，后续就不再处理");
            return;
        }
        if (actions == null) {
            return;
        }
        for (BaseAction action : actions) {
            // Here card actions are tested before upload actions, so a type that is both is
            // handled as a card action only.
            if (action instanceof BaseCardAction) {
                ((BaseCardAction) action).onActivityResult(requestCode, resultCode, data);
            } else if (action instanceof BaseUploadAction) {
                ((BaseUploadAction) action).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, List<BaseAction> actions) {
        if (actions == null) {
            return;
        }
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            if (action instanceof BaseUploadAction) {
                ((BaseUploadAction) action).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Only upload actions are released; the references that setParams put on the other action
     * types stay in place.
     */
    public static void release(List<BaseAction> actions) {
        if (actions == null) {
            return;
        }
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            if (action instanceof BaseUploadAction) {
                ((BaseUploadAction) action).release();
            }
        }
    }
}
