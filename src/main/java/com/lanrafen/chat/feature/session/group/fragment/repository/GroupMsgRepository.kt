/*
 * Stores and reads group chat data for one group session at a time. It does this by forwarding
 * calls to table helpers for messages, session sync state, chat list, group members and friends,
 * and by sending sync and chat packets through the IM client. Where a table helper takes a leading
 * numeric argument, the fixed value 2 is passed. Each overload without ownerUid reads the current
 * uid from TioDBPreferences and then calls the overload that takes it. The request methods only
 * hand a packet to the IM client and return its Boolean result. The insert methods take the
 * matching response beans, WxGroupMsgResp and WxGroupMemberSyncResp, for storage.
 */
package com.lanrafen.chat.feature.session.group.fragment.repository

import com.nortanex.db.converter.FriendListTableConverter
import com.nortanex.db.converter.GroupMemberSyncTableConverter
import com.nortanex.db.dao.ChatListTableCrud
import com.nortanex.db.dao.FriendListTableCrud
import com.nortanex.db.dao.GroupMemberSyncTableCrud
import com.nortanex.db.dao.MessageCurrentTableCrud
import com.nortanex.db.dao.SessionSyncStateTableCrud
import com.nortanex.db.event.ChatListTableEvent
import com.nortanex.db.event.DBEventBus
import com.nortanex.db.model.FriendListEntity
import com.nortanex.db.model.GroupMemberSyncEntity
import com.nortanex.db.prefernces.TioDBPreferences
import com.nortanex.db.table.GroupMsgTable
import com.nortanex.db.table.SessionSyncStateTable
import com.nortanex.httpclient.flow.getRespFlow
import com.nortanex.httpclient.model.BaseResp
import com.nortanex.httpclient.model.request.GroupKickedReq
import com.nortanex.httpclient.model.response.GroupKickedResp
import com.nortanex.imclient.TioIMClient
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf
import com.nortanex.imclient.model.body.wx.WxGroupChatReq
import com.nortanex.imclient.model.body.wx.WxGroupMemberSyncReq
import com.nortanex.imclient.model.body.wx.WxGroupMemberSyncResp
import com.nortanex.imclient.model.body.wx.WxGroupMsgReq
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp
import com.nortanex.imclient.model.body.wx.WxGroupSeqSyncReq
import com.nortanex.imclient.packet.TioPacketBuilder
import kotlinx.coroutines.flow.Flow

class GroupMsgRepository {
    /**
     * Page size placed in every message sync request built by requestSyncMessageList; it cannot be
     * changed per call.
     */
    private val messageSyncPageSize = 180
    /**
     * Page size placed in every member sync request built by requestSyncGroupMembers.
     */
    private val memberSyncPageSize = 100

    /**
     * 调用 [MessageCurrentTableCrud.insertGroupMessages]
     */
    fun insertOrReplaceInTx(
        chatLinkId: String,
        data: List<WxGroupMsgResp.DataBean>?,
        refresh: Boolean
    ) {
        // Fills ownerUid from the current logged-in uid, so this overload stores rows under
        // whoever is signed in at the moment of the call.
        insertOrReplaceInTx(
            chatLinkId = chatLinkId,
            data = data,
            refresh = refresh,
            ownerUid = TioDBPreferences.getCurrUid(),
        )
    }

    /**
     * Passes chatLinkId, the nullable list, the refresh flag and ownerUid unchanged to
     * insertGroupMessages; how refresh and a null list are treated is decided there.
     */
    fun insertOrReplaceInTx(
        chatLinkId: String,
        data: List<WxGroupMsgResp.DataBean>?,
        refresh: Boolean,
        ownerUid: Long,
    ) {
        MessageCurrentTableCrud.insertGroupMessages(chatLinkId, data, refresh, ownerUid)
        data?.forEach { }
    }

    fun insertOrReplaceSingle(ntf: WxGroupChatNtf) {
        // Uses the current uid as owner, the same way the batch insert overload does.
        insertOrReplaceSingle(ntf, TioDBPreferences.getCurrUid())
    }

    fun insertOrReplaceSingle(ntf: WxGroupChatNtf, ownerUid: Long) {
        MessageCurrentTableCrud.insertGroupNtf(ntf, ownerUid)
    }

    /**
     * Deletes by mid alone, without a chatLinkId, unlike the update methods below.
     */
    fun deleteByMid(mid: String) {
        MessageCurrentTableCrud.deleteGroupByMid(mid)
    }

    fun updateContentByMid(chatLinkId: String, mid: String?, content: String?) {
        // Content, caption and pin updates all pass 2, the chatLinkId and the mid through
        // unchanged, so null mid or value is left to the table helper.
        MessageCurrentTableCrud.updateContentByMid(2, chatLinkId, mid, content)
    }

    fun updateCaptionByMid(chatLinkId: String, mid: String?, caption: String?) {
        MessageCurrentTableCrud.updateCaptionByMid(2, chatLinkId, mid, caption)
    }

    /**
     * The parameter is named mids but is passed as one nullable String.
     */
    fun updatePinByMid(chatLinkId: String, mids: String?, pin: Int) {
        MessageCurrentTableCrud.updatePinByMid(2, chatLinkId, mids, pin)
    }

    /**
     * 根据chatLinkId删除所有消息（保留会话）
     */
    fun deleteByChatlinkId(chatLinkId: String) {
        // Removes messages but leaves the chat list row, unlike deleteSession.
        MessageCurrentTableCrud.deleteBySession(2, chatLinkId)
    }

    /**
     * Removes the session's messages and its chat list row, then notifies listeners of the
     * removal.
     */
    fun deleteSession(chatLinkId: String){
        // The row is read before it is deleted because the delete event needs the entity, which
        // can no longer be queried afterwards.
        val chatlist = ChatListTableCrud.query_chatLinkId(chatLinkId)
        MessageCurrentTableCrud.deleteBySession(2, chatLinkId)
        ChatListTableCrud.delete_chatLinkId(chatLinkId)
        // No event is posted when no chat list row existed, even though the message delete still
        // ran.
        if (chatlist != null) {
            // Posted through the UI-thread variant of the event bus, so observers receive it on
            // the main thread.
            DBEventBus.post_UIThread(ChatListTableEvent.getInstance_delete(chatlist))
        }
    }

    /**
     * The mid/seq/st lookups below add only the fixed 2 to the table helper call; the nullable
     * return types come straight from the helpers.
     */
    fun queryLatestStByMaxMid(chatLinkId: String): Long {
        return MessageCurrentTableCrud.queryLatestStByMaxMid(2, chatLinkId)
    }

    fun queryLatestMid(chatLinkId: String): Long? {
        return MessageCurrentTableCrud.queryLatestMid(2, chatLinkId)
    }

    fun queryEarliestMid(chatLinkId: String): Long? {
        return MessageCurrentTableCrud.queryEarliestMid(2, chatLinkId)
    }

    fun queryEarliestSeq(chatLinkId: String): Long? {
        return MessageCurrentTableCrud.queryEarliestSeq(2, chatLinkId)
    }

    fun countMessages(chatLinkId: String): Long {
        return MessageCurrentTableCrud.countBySession(2, chatLinkId)
    }

    fun queryEarliestStByMinMid(chatLinkId: String): Long {
        return MessageCurrentTableCrud.queryEarliestStByMinMid(2, chatLinkId)
    }

    fun queryEarliestStByMinSt(chatLinkId: String): Long {
        return MessageCurrentTableCrud.queryEarliestStByMinSt(2, chatLinkId)
    }

    /**
     * Reads the stored sync state row for this session, or null as the helper returns it.
     */
    fun querySyncState(chatLinkId: String): SessionSyncStateTable? {
        return SessionSyncStateTableCrud.query(2, chatLinkId)
    }

    fun queryStBySeq(chatLinkId: String, seq: Long): Long? {
        return MessageCurrentTableCrud.queryStBySeq(2, chatLinkId, seq)
    }

    /**
     * 分页查询
     */
    fun queryPageByChatlinkId(chatLinkId: String, page: Int, pageSize: Int): List<GroupMsgTable> {
        // Unlike most queries here, the page and window lookups call group-specific helpers that
        // take no leading numeric argument.
        return MessageCurrentTableCrud.queryGroupPage(chatLinkId, page, pageSize)
    }

    /**
     * The Checked variants return the helper's CheckedPage wrapper instead of a bare list, for the
     * same query arguments.
     */
    fun queryCheckedPageByChatlinkId(
        chatLinkId: String,
        page: Int,
        pageSize: Int
    ): MessageCurrentTableCrud.CheckedPage<GroupMsgTable> {
        return MessageCurrentTableCrud.queryGroupPageChecked(chatLinkId, page, pageSize)
    }

    fun queryAroundMid(
        chatLinkId: String,
        mid: Long,
        direction: MessageCurrentTableCrud.MsgDirection,
        count: Int
    ): List<GroupMsgTable> {
        return MessageCurrentTableCrud.queryGroupAroundMid(chatLinkId, mid, direction, count)
    }

    fun queryAroundMidChecked(
        chatLinkId: String,
        mid: Long,
        direction: MessageCurrentTableCrud.MsgDirection,
        count: Int
    ): MessageCurrentTableCrud.CheckedPage<GroupMsgTable> {
        return MessageCurrentTableCrud.queryGroupAroundMidChecked(chatLinkId, mid, direction, count)
    }

    fun queryFromMid(chatLinkId: String, startMid: Long, count: Int): List<GroupMsgTable> {
        return MessageCurrentTableCrud.queryGroupFromMid(chatLinkId, startMid, count)
    }

    fun queryFromMidChecked(
        chatLinkId: String,
        startMid: Long,
        count: Int
    ): MessageCurrentTableCrud.CheckedPage<GroupMsgTable> {
        return MessageCurrentTableCrud.queryGroupFromMidChecked(chatLinkId, startMid, count)
    }

    fun queryWindowAroundMid(
        chatLinkId: String,
        anchorMid: Long,
        beforeCount: Int,
        afterCount: Int
    ): List<GroupMsgTable> {
        return MessageCurrentTableCrud.queryGroupWindowAroundMid(chatLinkId, anchorMid, beforeCount, afterCount)
    }

    fun queryWindowAroundMidChecked(
        chatLinkId: String,
        anchorMid: Long,
        beforeCount: Int,
        afterCount: Int
    ): MessageCurrentTableCrud.CheckedPage<GroupMsgTable> {
        return MessageCurrentTableCrud.queryGroupWindowAroundMidChecked(
            chatLinkId,
            anchorMid,
            beforeCount,
            afterCount
        )
    }

    /**
     * Min and max seq are computed only over the given mids that the helper finds for this
     * session.
     */
    fun queryMinSeqByMids(chatLinkId: String, mids: Collection<Long>): Long? {
        return MessageCurrentTableCrud.queryMinSeqByMids(2, chatLinkId, mids)
    }

    fun queryMaxSeqByMids(chatLinkId: String, mids: Collection<Long>): Long? {
        return MessageCurrentTableCrud.queryMaxSeqByMids(2, chatLinkId, mids)
    }

    /**
     * The DebugMeta lookups return the message metadata selected by minimum mid, minimum seq,
     * minimum st or an exact mid.
     */
    fun queryDebugMetaByMinMid(chatLinkId: String): MessageCurrentTableCrud.DebugMessageMeta? {
        return MessageCurrentTableCrud.queryDebugMetaByMinMid(2, chatLinkId)
    }

    fun queryDebugMetaByMinSeq(chatLinkId: String): MessageCurrentTableCrud.DebugMessageMeta? {
        return MessageCurrentTableCrud.queryDebugMetaByMinSeq(2, chatLinkId)
    }

    fun queryDebugMetaByMinSt(chatLinkId: String): MessageCurrentTableCrud.DebugMessageMeta? {
        return MessageCurrentTableCrud.queryDebugMetaByMinSt(2, chatLinkId)
    }

    fun queryDebugMetaByMid(chatLinkId: String, mid: Long): MessageCurrentTableCrud.DebugMessageMeta? {
        return MessageCurrentTableCrud.queryDebugMetaByMid(2, chatLinkId, mid)
    }

    fun countExistingMids(chatLinkId: String, mids: Collection<Long>): Long {
        return MessageCurrentTableCrud.countExistingMids(2, chatLinkId, mids)
    }

    /**
     * Returns false when the mid is not stored locally; otherwise it returns true only when the
     * stored sta equals 1.
     */
    fun canJumpToReply(chatLinkId: String, mid: Long): Boolean {
        val msg = MessageCurrentTableCrud.queryGroupByMid(chatLinkId, mid) ?: return false
        return msg.sta.toInt() == 1
    }

    fun queryGroupMembers(groupId: String): List<GroupMemberSyncEntity> {
        return GroupMemberSyncTableCrud.queryByGroupId(groupId)
            .map { GroupMemberSyncTableConverter.toEntity(it) }
    }

    fun queryGroupMember(groupId: String, uid: Int): GroupMemberSyncEntity? {
        return GroupMemberSyncTableCrud.queryByGroupIdAndUid(groupId, uid)?.let {
            GroupMemberSyncTableConverter.toEntity(it)
        }
    }

    /**
     * An empty uid set returns at once without a table query. Rows are keyed by uid, so if two
     * rows share a uid the later one wins.
     */
    fun queryGroupMembers(groupId: String, uids: Collection<Int>): Map<Int, GroupMemberSyncEntity> {
        if (uids.isEmpty()) return emptyMap()
        return GroupMemberSyncTableCrud.queryByGroupIdAndUids(groupId, uids)
            .map { GroupMemberSyncTableConverter.toEntity(it) }
            .associateBy { it.uid }
    }

    fun queryFriend(uid: Int): FriendListEntity? {
        return FriendListTableCrud.queryByUid(uid)?.let {
            FriendListTableConverter.toEntity(it)
        }
    }

    /**
     * Same empty-input shortcut and uid keying as the member lookup; the collection is copied to a
     * List because queryByUids takes one.
     */
    fun queryFriends(uids: Collection<Int>): Map<Int, FriendListEntity> {
        if (uids.isEmpty()) return emptyMap()
        return FriendListTableCrud.queryByUids(uids.toList())
            .map { FriendListTableConverter.toEntity(it) }
            .associateBy { it.uid }
    }

    /**
     * Returns the latest member st stored for the group.
     */
    fun queryLatestGroupMemberSt(groupId: String): Long {
        return GroupMemberSyncTableCrud.queryLatestSt(groupId)
    }

    fun insertOrReplaceGroupMembers(data: List<WxGroupMemberSyncResp.DataBean>?) {
        insertOrReplaceGroupMembers(data, TioDBPreferences.getCurrUid())
    }

    fun insertOrReplaceGroupMembers(data: List<WxGroupMemberSyncResp.DataBean>?, ownerUid: Long) {
        GroupMemberSyncTableCrud.insertOrReplaceInTx(data, ownerUid)
    }

    /**
     * Builds a GroupKickedReq from groupId and the optional id and returns the response Flow from
     * getRespFlow.
     */
    fun getGroupKicked(groupId: String, id: String?): Flow<BaseResp<List<GroupKickedResp>>?> {
        return getRespFlow(GroupKickedReq(groupId, id))
    }

    /**
     * page defaults to 1 and st goes out as a nullable String. The result only says whether
     * sendPacket accepted the packet, not that a reply arrived.
     */
    fun requestSyncGroupMembers(groupId: String, st: String?, page: Int = 1): Boolean {
        return TioIMClient.getInstance().sendPacket(
            TioPacketBuilder.getWxGroupMemberSyncReq(
                WxGroupMemberSyncReq.sync(groupId, st, page, memberSyncPageSize)
            )
        )
    }

    /**
     * asc defaults to 1 and reqId to null. Each request asks for 180 messages starting from st on
     * the given page.
     */
    fun requestSyncMessageList(
        chatLinkId: String,
        st: String?,
        page: Int,
        asc: Int = 1,
        reqId: String? = null
    ): Boolean {
        return TioIMClient.getInstance().sendPacket(
            TioPacketBuilder.getWxGroupMsgSyncReq(
                WxGroupMsgReq.sync(chatLinkId, st, page, messageSyncPageSize, asc, reqId)
            )
        )
    }

    fun requestSeqSync(chatLinkId: String, seqs: List<Long>, reqId: String): Boolean {
        // An empty seq list sends nothing and returns false, so the caller cannot tell it apart
        // from a failed send.
        if (seqs.isEmpty()) return false
        return TioIMClient.getInstance().sendPacket(
            TioPacketBuilder.getWxGroupSeqSyncReq(WxGroupSeqSyncReq(chatLinkId, reqId, seqs))
        )
    }

    fun hasLocalMessages(chatLinkId: String): Boolean {
        // Fetches a latest page of size 1 and reports whether it holds any row.
        return MessageCurrentTableCrud.queryLatestPage(2, chatLinkId, 1).isNotEmpty()
    }

    fun sendTextMessage(chatLinkId: String, text: String, aitStr: String, replyMsgId: String?, cmid: String): Boolean {
        // chatLinkId.toInt() throws NumberFormatException when the id is not a decimal Int, so a
        // non-numeric id fails before any packet is sent.
        val req = WxGroupChatReq(text, chatLinkId.toInt(), aitStr).apply {
            // cmid is always set; pid is set only for a non-null, non-empty replyMsgId, so an
            // empty string sends a plain message.
            this.cmid = cmid
            if (!replyMsgId.isNullOrEmpty()) {
                this.pid = replyMsgId
            }
        }
        return TioIMClient.getInstance().sendPacket(TioPacketBuilder.getWxGroupChatReq(req))
    }
}
