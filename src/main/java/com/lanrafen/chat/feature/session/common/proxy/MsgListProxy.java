/*
 * Declares the operations a message list exposes to session code: adding, refreshing and deleting
 * TioMsg entries, addressed either by a long mid or by a String msgId, plus scrolling, tip display
 * and listener registration. Group and P2P session view model types appear only as patch parameter
 * types. No shared state or required call order is defined here, so those rest with each
 * implementation.
 */
package com.lanrafen.chat.feature.session.common.proxy;

import com.lanrafen.chat.feature.session.common.action.model.SendStatusUpdate;
import com.lanrafen.chat.feature.session.common.action.model.UploadPhotoFailed;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.common.panel.MsgListPanel;
import com.lanrafen.chat.feature.session.group.fragment.GroupSessionViewModel;
import com.lanrafen.chat.feature.session.p2p.fragment.P2PSessionViewModel;
import com.nortanex.androidutils.recyclerview.BaseFetchLoadAdapter;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MsgListProxy {
    void prependMessages(List<TioMsg> mMsgList);

    void refreshMessagesByMid(List<TioMsg> newMsgList);

    void appendMessages(List<TioMsg> mMsgList);

    void appendFirstMessages(List<TioMsg> newMsgList);

    void appendPageMessages(List<TioMsg> newMsgList);

    void scrollToBottom();

    void scrollToMessageMid(long messageMid);

    void smoothScrollToMessageMid(long messageMid);

    void scrollToBottomDelayed();

    void smoothScrollToBottomDelayed();

    void smartScrollToBottomDelayed();

    void smartScrollToMessageMid(long messageMid);

    /**
     * Returns a boxed Long, not long, so an implementation can return null; callers that unbox the
     * result must check for null first.
     */
    Long getFirstMessageMid();

    Long getTopMessageMid();

    Long getBottomMessageMid();

    void enqueueRealtimeMsg(TioMsg msg);

    void sendMsg(TioMsg msg);

    void deleteMsg(long messageMid);

    /**
     * Overloaded with the two-argument updateMsg below; Java picks the version by argument count
     * and types, so the two cannot be confused at a call site.
     */
    void updateMsg(UploadPhotoFailed msgStatusEvent);

    void updateCap(String msgId, String content, String objectName);

    /**
     * Overloaded with the TioMsg variant below; this one passes only an int and an id string.
     */
    void updateMsgP2PPin(int type, String deleteMsgId);

    void updateMsgP2PPin(TioMsg msg);

    void updateMsgGroupPin(TioMsg msg);

    void updateMsgGroupPin(int type, String deleteMsgId);

    void updateMsg(TioMsg msg, String msgId);

    void readAllMsg();

    void updateReadByMid(long messageMid, boolean read);

    void updateEditGroupMsg(String msgId, String newContent);

    void updateEditP2PMsg(String msgId, String newContent);

    void handleApplyMsg(String msgId);

    int getCount();

    void clearList();

    /**
     * Uses the fetch-more listener type from the BaseFetchLoadAdapter library, which ties every
     * implementation to that library.
     */
    void setOnFetchMoreListener(BaseFetchLoadAdapter.RequestFetchMoreListener listener);

    void fetchMoreComplete(List<TioMsg> mMsgList);

    void fetchMoreEnd(List<TioMsg> newMsgList);

    void updateSendStatus(SendStatusUpdate event);

    /**
     * Keyed by Integer, so each key carries at most one GroupMemberDisplayPatch.
     */
    void refreshGroupMembers(Map<Integer, GroupSessionViewModel.GroupMemberDisplayPatch> patchMap);

    void refreshP2PPeerProfile(P2PSessionViewModel.PeerDisplayPatch patch);

    /**
     * Takes a Set, so no uid can appear twice in one call.
     */
    void deleteGroupMessagesBySenderUids(Set<Integer> blockedUids);

    void setOnScrollBoundaryListener(MsgListPanel.OnScrollBoundaryListener listener);

    void setOnLatestMessageTipClickListener(Runnable listener);

    void setOnLastSeenAnchorTipClickListener(Runnable listener);

    void showNewMsgTip();

    void showIncomingNewMsgTip();

    void updateLatestMessageTip(Long unreadCount);

    void updateLastSeenAnchorTip(Long firstUnreadMid);

    void hideLastSeenAnchorTip();

    void setReadReceiptVisible(boolean visible);

    boolean containsMessageMid(long messageMid);

    boolean isMessageMidVisible(long messageMid);

    /**
     * Boxed like the other mid getters, so it too can return null.
     */
    Long getRealtimeAppendTailMid();

}
