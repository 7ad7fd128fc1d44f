/*
 * Maps each incoming packet command number to the class its JSON body should be parsed into. The
 * constructor preloads a fixed table covering handshake, group, friend, user, call signalling and
 * payment commands. setCommandBodyMap can later discard that table and install the caller's own.
 * getClazz answers lookups, returning null for commands absent from the table.
 */
package com.nortanex.imclient.packet;

import android.util.SparseArray;

import com.nortanex.imclient.model.body.GroupChatNtf;
import com.nortanex.imclient.model.body.HandshakeResp;
import com.nortanex.imclient.model.body.JoinGroupNtf;
import com.nortanex.imclient.model.body.JoinGroupResp;
import com.nortanex.imclient.model.body.LeaveGroupNtf;
import com.nortanex.imclient.model.body.MsgTip;
import com.nortanex.imclient.model.body.webrtc.WxCall02Ntf;
import com.nortanex.imclient.model.body.webrtc.WxCall02_2CancelNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall03ReplyReqNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall04ReplyNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall06OfferSdpNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall08AnswerSdpNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall10OfferIceNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall12AnswerIceNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall14EndNtf;
import com.nortanex.imclient.model.body.wx.WxChatItemInfoResp;
import com.nortanex.imclient.model.body.wx.WxFocusNtf;
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf;
import com.nortanex.imclient.model.body.wx.WxFriendErrorNtf;
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp;
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf;
import com.nortanex.imclient.model.body.wx.WxGroupMemberSyncResp;
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp;
import com.nortanex.imclient.model.body.wx.WxGroupOperNtf;
import com.nortanex.imclient.model.body.wx.WxHandshakeResp;
import com.nortanex.imclient.model.body.wx.WxPaymentApplyPwdNtf;
import com.nortanex.imclient.model.body.wx.WxPaymentFinishedNtf;
import com.nortanex.imclient.model.body.wx.WxPaymentNtf;
import com.nortanex.imclient.model.body.wx.WxReceiptNtf;
import com.nortanex.imclient.model.body.wx.WxUpdateTokenResp;
import com.nortanex.imclient.model.body.wx.WxUserOperNtf;
import com.nortanex.imclient.model.body.wx.WxUserSysNtf;

import java.util.Map;

public class TioPacketDecoder extends TioPacketDecoderAbs implements TioPacketDecoderOperation {

    /**
     * Command number to body class. SparseArray keys are ints, so short commands are widened on
     * both put and get.
     */
    private SparseArray<Class> mBodyMap;

    /**
     * Several commands share one class: 605, 625 and 633 all parse as WxFriendMsgResp, and 621,
     * 627 and 631 as WxGroupMsgResp. Insertion order does not matter because SparseArray keeps its
     * keys sorted.
     */
    public TioPacketDecoder() {
        this.mBodyMap = new SparseArray<>();

        this.mBodyMap.put(3, HandshakeResp.class);
        this.mBodyMap.put(5, JoinGroupResp.class);
        this.mBodyMap.put(11, GroupChatNtf.class);
        this.mBodyMap.put(6, JoinGroupNtf.class);
        this.mBodyMap.put(7, LeaveGroupNtf.class);
        this.mBodyMap.put(16, MsgTip.class);

        this.mBodyMap.put(600, WxHandshakeResp.class);

        this.mBodyMap.put(607, WxGroupChatNtf.class);
        this.mBodyMap.put(603, WxFriendChatNtf.class);

        this.mBodyMap.put(700, WxUserOperNtf.class);
        this.mBodyMap.put(701, WxFriendErrorNtf.class);
        this.mBodyMap.put(738, WxUserSysNtf.class);
        this.mBodyMap.put(750, WxGroupOperNtf.class);


        this.mBodyMap.put(605, WxFriendMsgResp.class);
        this.mBodyMap.put(625, WxFriendMsgResp.class);
        this.mBodyMap.put(633, WxFriendMsgResp.class);

        this.mBodyMap.put(621, WxGroupMsgResp.class);
        this.mBodyMap.put(627, WxGroupMsgResp.class);
        this.mBodyMap.put(631, WxGroupMsgResp.class);

        this.mBodyMap.put(629, WxGroupMemberSyncResp.class);
        this.mBodyMap.put(709, WxChatItemInfoResp.class);
        this.mBodyMap.put(761, WxUpdateTokenResp.class);

        this.mBodyMap.put(777, WxFocusNtf.class);

        // webrtc
        this.mBodyMap.put(801, WxCall02Ntf.class);
        this.mBodyMap.put(815, WxCall02_2CancelNtf.class);
        this.mBodyMap.put(803, WxCall04ReplyNtf.class);
        this.mBodyMap.put(805, WxCall06OfferSdpNtf.class);
        this.mBodyMap.put(807, WxCall08AnswerSdpNtf.class);

        this.mBodyMap.put(809, WxCall10OfferIceNtf.class);
        this.mBodyMap.put(811, WxCall12AnswerIceNtf.class);
        this.mBodyMap.put(813, WxCall14EndNtf.class);
        this.mBodyMap.put(888, WxCall03ReplyReqNtf.class);

        // payment
        this.mBodyMap.put(991, WxPaymentNtf.class);
        this.mBodyMap.put(992, WxReceiptNtf.class);
        this.mBodyMap.put(993, WxPaymentApplyPwdNtf.class);
        this.mBodyMap.put(994, WxPaymentFinishedNtf.class);
    }

    /**
     * Replaces rather than merges. The built-in table is cleared first, so any command not in the
     * given map stops resolving, and a null map leaves the table empty.
     */
    @Override
    public void setCommandBodyMap(Map<Short, Class> commandBodyMap) {
        mBodyMap.clear();
        if (commandBodyMap == null) {
            return;
        }
        for (Map.Entry<Short, Class> entry : commandBodyMap.entrySet()) {
            Short command = entry.getKey();
            Class clazz = entry.getValue();
            // Each Short key is unboxed to int here, so a null key throws NullPointerException. A
            // null value is stored and later handed back as null.
            this.mBodyMap.put(command, clazz);
        }
    }

    /**
     * Returns null when the command has no entry, which is SparseArray's default for a missing
     * key. For example, with the built-in table getClazz((short) 600) gives WxHandshakeResp.
     */
    @Override
    public Class getClazz(short command) {
        return mBodyMap.get(command);
    }
}
