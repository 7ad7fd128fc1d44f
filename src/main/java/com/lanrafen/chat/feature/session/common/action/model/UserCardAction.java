/*
 * Lets the user share a contact in a chat: a click opens the friend picker, and the picked uid
 * becomes a group or one-to-one request sent through the IM client. When AudioReplyData holds a
 * non-empty reply id, that id is added to the request and then cleared.
 */
package com.lanrafen.chat.feature.session.common.action.model;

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
 * 个人名片 Action
 */
public class UserCardAction extends BaseCardAction {
    public UserCardAction() {
        // Icon and title resource ids passed up to BaseAction.
        super(R.drawable.ic_user_card_session, R.string.j1717);
    }

    @Override
    public void onClick() {
        SelectFriendActivity.start(activity);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is handled. A missing Intent or a uid of 0
        // returns early, without sending anything and without resetting the reply id.
        if (requestCode == 1001
                && resultCode == 1002) {
            if (data == null) {
                return;
            }
            // 0 is the default when the extra is absent, so it also means nothing was picked.
            int uid = data.getIntExtra("extra_uid", 0);
            if (uid == 0) {
                return;
            }

            TioPacket packet = null;
            // Session types other than GROUP and P2P leave packet null, so nothing is sent.
            if (sessionType == SessionType.GROUP) {
                if (TextUtils.isEmpty(AudioReplyData.getInstance().getPid())){
                    // Integer.valueOf throws NumberFormatException if chatLinkId is not a decimal
                    // number. The third argument is the byte 1 in all four branches.
                    packet = TioPacketBuilder.getWxGroupChatReq(new WxGroupChatReq(
                            Integer.valueOf(chatLinkId),
                            uid,
                            (byte) 1));
                }else{
                    packet = TioPacketBuilder.getWxGroupChatReq(new WxGroupChatReq(
                            Integer.valueOf(chatLinkId),
                            uid,
                            (byte) 1,AudioReplyData.getInstance().getPid()));
                }

            } else if (sessionType == SessionType.P2P) {

                if (TextUtils.isEmpty(AudioReplyData.getInstance().getPid())){
                    packet = TioPacketBuilder.getWxFriendChatReq(new WxFriendChatReq(
                            Integer.valueOf(chatLinkId),
                            uid,
                            (byte) 1));
                } else {
                    packet = TioPacketBuilder.getWxFriendChatReq(new WxFriendChatReq(
                            Integer.valueOf(chatLinkId),
                            uid,
                            (byte) 1,AudioReplyData.getInstance().getPid()));
                }
            }

            if (packet != null) {
                TioIMClient.getInstance().sendPacket(packet);
            }
            // Runs whether or not a packet was built, so a reply id is used by at most one
            // request.
            AudioReplyData.getInstance().resetPid();
        }
    }
}
