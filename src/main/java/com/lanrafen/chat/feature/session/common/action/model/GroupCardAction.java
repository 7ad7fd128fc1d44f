package com.lanrafen.chat.feature.session.common.action.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseCardAction;
import com.lanrafen.chat.feature.session.common.model.SessionType;
import com.lanrafen.chat.feature.user.selectfriend.SelectFriendActivity;
import com.nortanex.audiorecord.AudioReplyData;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.model.body.wx.WxFriendChatReq;
import com.nortanex.imclient.model.body.wx.WxGroupChatReq;
import com.nortanex.imclient.packet.TioPacket;
import com.nortanex.imclient.packet.TioPacketBuilder;

/**
 * 群名片: picks one of the user's groups and sends it as a card (card type 2).
 */
public class GroupCardAction extends BaseCardAction {
    public static final int REQUEST_CODE = 1003;

    public GroupCardAction() {
        super(R.drawable.session_action_group_card, R.string.session_action_group_card);
    }

    @Override
    public void onClick() {
        SelectFriendActivity.startForGroup(activity, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        int groupId = data.getIntExtra(SelectFriendActivity.EXTRA_GROUP_ID, 0);
        if (groupId == 0 || TextUtils.isEmpty(chatLinkId)) {
            return;
        }
        String pid = AudioReplyData.getInstance().getPid();
        TioPacket packet = null;
        if (sessionType == SessionType.GROUP) {
            packet = TioPacketBuilder.getWxGroupChatReq(TextUtils.isEmpty(pid)
                    ? new WxGroupChatReq(Integer.valueOf(chatLinkId), groupId, (byte) 2)
                    : new WxGroupChatReq(Integer.valueOf(chatLinkId), groupId, (byte) 2, pid));
        } else if (sessionType == SessionType.P2P) {
            packet = TioPacketBuilder.getWxFriendChatReq(TextUtils.isEmpty(pid)
                    ? new WxFriendChatReq(Integer.valueOf(chatLinkId), groupId, (byte) 2)
                    : new WxFriendChatReq(Integer.valueOf(chatLinkId), groupId, (byte) 2, pid));
        }
        if (packet != null) {
            TioIMClient.getInstance().sendPacket(packet);
        }
        AudioReplyData.getInstance().resetPid();
    }
}
