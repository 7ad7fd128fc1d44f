/*
 * Collects what a one-to-one chat needs from the IM connection and the local database, keyed by
 * chat link id. Sync, seq-gap and text-send requests go out as packets through the shared IM
 * client and return its sendPacket result. The remaining methods forward reads and writes of
 * stored messages, sync state and friend records to the table layer, many with a constant first
 * argument of 1. Insert overloads without an owner use the current uid from DB preferences.
 */
package com.lanrafen.chat.feature.session.p2p.fragment.repository

import com.nortanex.androidutils.utils.HtmlUtils
import com.nortanex.db.converter.FriendListTableConverter
import com.nortanex.db.dao.FriendListTableCrud
import com.nortanex.db.dao.MessageCurrentTableCrud
import com.nortanex.db.dao.SessionSyncStateTableCrud
import com.nortanex.db.model.FriendListEntity
import com.nortanex.db.prefernces.TioDBPreferences
import com.nortanex.db.table.SessionSyncStateTable
import com.nortanex.db.table.TP2pMsgTable
import com.nortanex.imclient.TioIMClient
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf
import com.nortanex.imclient.model.body.wx.WxFriendChatReq
import com.nortanex.imclient.model.body.wx.WxFriendMsgReq
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp
import com.nortanex.imclient.model.body.wx.WxFriendSeqSyncReq
import com.nortanex.imclient.packet.TioPacketBuilder
import java.util.UUID

class P2PMsgRepository {
    /**
     * Sent as the page size in every sync request, whatever page the caller asks for.
     */
    private val messageSyncPageSize = 180

    /**
     * action and reqId are forwarded unchanged, with defaults 1 and null; the result only says
     * whether the packet was sent, not whether a reply came.
     */
    fun requestSyncMessageList(
        chatLinkId: String,
        st: String?,
        page: Int,
        action: Int = 1,
        reqId: String? = null,
    ): Boolean {
        return TioIMClient.getInstance().sendPacket(
            TioPacketBuilder.getWxFriendMsgSyncReq(
                WxFriendMsgReq.sync(chatLinkId, st, page, messageSyncPageSize, action, reqId)
            )
        )
    }

    fun requestSeqSync(chatLinkId: String, seqList: List<Long>): Boolean {
        // An empty list returns false without sending, which a caller cannot tell apart from a
        // failed send.
        if (seqList.isEmpty()) return false
        return TioIMClient.getInstance().sendPacket(
            TioPacketBuilder.getWxFriendSeqSyncReq(
                WxFriendSeqSyncReq(chatLinkId, UUID.randomUUID().toString(), seqList)
            )
        )
    }

    fun hasLocalMessages(chatLinkId: String): Boolean {
        // Asks for the first page with size 1 and is true when at least one stored row exists.
        return MessageCurrentTableCrud.queryLatestPage(1, chatLinkId, 1).isNotEmpty()
    }

    fun sendTextMessage(
        chatLinkId: String,
        text: String,
        replyMsgId: String?,
        cmid: String,
    ): Boolean {
        // Text is HTML-escaped before sending. chatLinkId.toInt() throws NumberFormatException for
        // a non-numeric id before any packet is built.
        val req = WxFriendChatReq(
            HtmlUtils.escapeHtml(text),
            chatLinkId.toInt()
        )
        // cmid is always set, while pid is set only for a non-empty reply id, so null and "" both
        // send no reply link.
        req.cmid = cmid
        if (!replyMsgId.isNullOrEmpty()) {
            req.pid = replyMsgId
        }
        return TioIMClient.getInstance().sendPacket(TioPacketBuilder.getWxFriendChatReq(req))
    }

    fun insertOrReplaceInTx(chatLinkId: String, data: List<WxFriendMsgResp.DataBean>?) {
        // Reads the owner uid at call time from TioDBPreferences.
        insertOrReplaceInTx(chatLinkId, data, TioDBPreferences.getCurrUid())
    }

    /**
     * Lets a caller store rows under an owner uid other than the one now in preferences.
     */
    fun insertOrReplaceInTx(chatLinkId: String, data: List<WxFriendMsgResp.DataBean>?, ownerUid: Long) {
        MessageCurrentTableCrud.insertP2PMessages(chatLinkId, data, ownerUid)
    }

    fun insertOrReplaceSingle(ntf: WxFriendChatNtf) {
        insertOrReplaceSingle(ntf, TioDBPreferences.getCurrUid())
    }

    fun insertOrReplaceSingle(ntf: WxFriendChatNtf, ownerUid: Long) {
        MessageCurrentTableCrud.insertP2PNtf(ntf, ownerUid)
    }

    fun deleteByMid(chatLinkId: String, mid: String) {
        MessageCurrentTableCrud.deleteP2PByMid(chatLinkId, mid)
    }

    /**
     * Unlike the content, caption and pin updates, this one takes the mid as a Long.
     */
    fun updateReadFlagByMid(chatLinkId: String, mid: Long, readFlag: Int, readTime: String?) {
        MessageCurrentTableCrud.updateReadFlagByMid(chatLinkId, mid, readFlag, readTime)
    }

    fun updateContentByMid(chatLinkId: String, mid: String?, content: String?) {
        MessageCurrentTableCrud.updateContentByMid(1, chatLinkId, mid, content)
    }

    fun updateCaptionByMid(chatLinkId: String, mid: String?, caption: String?) {
        MessageCurrentTableCrud.updateCaptionByMid(1, chatLinkId, mid, caption)
    }

    /**
     * The mids string is passed unchanged; any splitting happens in the table layer.
     */
    fun updatePinByMid(chatLinkId: String, mids: String?, pin: Int) {
        MessageCurrentTableCrud.updatePinByMid(1, chatLinkId, mids, pin)
    }

    fun deleteByChatlinkId(chatLinkId: String) {
        MessageCurrentTableCrud.deleteBySession(1, chatLinkId)
    }

    fun queryLatestStByMaxMid(chatLinkId: String): Long {
        // Returns a non-null Long, while queryLatestMid and queryEarliestMid return null for an
        // empty chat.
        return MessageCurrentTableCrud.queryLatestStByMaxMid(1, chatLinkId)
    }

    fun queryLatestMid(chatLinkId: String): Long? {
        return MessageCurrentTableCrud.queryLatestMid(1, chatLinkId)
    }

    fun queryEarliestMid(chatLinkId: String): Long? {
        return MessageCurrentTableCrud.queryEarliestMid(1, chatLinkId)
    }

    fun queryMaxSeqByMids(chatLinkId: String, mids: Collection<Long>): Long? {
        return MessageCurrentTableCrud.queryMaxSeqByMids(1, chatLinkId, mids)
    }

    fun queryEarliestStByMinMid(chatLinkId: String): Long {
        return MessageCurrentTableCrud.queryEarliestStByMinMid(1, chatLinkId)
    }

    fun queryEarliestStByMinSt(chatLinkId: String): Long {
        return MessageCurrentTableCrud.queryEarliestStByMinSt(1, chatLinkId)
    }

    fun querySyncState(chatLinkId: String): SessionSyncStateTable? {
        return SessionSyncStateTableCrud.query(1, chatLinkId)
    }

    fun queryStBySeq(chatLinkId: String, seq: Long): Long? {
        return MessageCurrentTableCrud.queryStBySeq(1, chatLinkId, seq)
    }

    fun queryPageByChatlinkId(chatLinkId: String, page: Int, pageSize: Int): List<TP2pMsgTable> {
        return MessageCurrentTableCrud.queryP2PPage(chatLinkId, page, pageSize)
    }

    /**
     * Each query shape has a plain variant returning rows and a checked variant returning
     * MessageCurrentTableCrud.CheckedPage. Callers pick one of the pair.
     */
    fun queryCheckedPageByChatlinkId(
        chatLinkId: String,
        page: Int,
        pageSize: Int,
    ): MessageCurrentTableCrud.CheckedPage<TP2pMsgTable> {
        return MessageCurrentTableCrud.queryP2PPageChecked(chatLinkId, page, pageSize)
    }

    fun queryAroundMid(
        chatLinkId: String,
        mid: Long,
        direction: MessageCurrentTableCrud.MsgDirection,
        count: Int,
    ): List<TP2pMsgTable> {
        return MessageCurrentTableCrud.queryP2PAroundMid(chatLinkId, mid, direction, count)
    }

    fun queryAroundMidChecked(
        chatLinkId: String,
        mid: Long,
        direction: MessageCurrentTableCrud.MsgDirection,
        count: Int,
    ): MessageCurrentTableCrud.CheckedPage<TP2pMsgTable> {
        return MessageCurrentTableCrud.queryP2PAroundMidChecked(chatLinkId, mid, direction, count)
    }

    fun queryFromMid(chatLinkId: String, startMid: Long, count: Int): List<TP2pMsgTable> {
        return MessageCurrentTableCrud.queryP2PFromMid(chatLinkId, startMid, count)
    }

    fun queryFromMidChecked(
        chatLinkId: String,
        startMid: Long,
        count: Int,
    ): MessageCurrentTableCrud.CheckedPage<TP2pMsgTable> {
        return MessageCurrentTableCrud.queryP2PFromMidChecked(chatLinkId, startMid, count)
    }

    fun queryWindowAroundMid(
        chatLinkId: String,
        anchorMid: Long,
        beforeCount: Int,
        afterCount: Int,
    ): List<TP2pMsgTable> {
        return MessageCurrentTableCrud.queryP2PWindowAroundMid(chatLinkId, anchorMid, beforeCount, afterCount)
    }

    fun queryWindowAroundMidChecked(
        chatLinkId: String,
        anchorMid: Long,
        beforeCount: Int,
        afterCount: Int,
    ): MessageCurrentTableCrud.CheckedPage<TP2pMsgTable> {
        return MessageCurrentTableCrud.queryP2PWindowAroundMidChecked(chatLinkId, anchorMid, beforeCount, afterCount)
    }

    fun canJumpToReply(chatLinkId: String, mid: Long): Boolean {
        // True only when a stored row exists and its sta equals 1; a missing row gives false.
        return MessageCurrentTableCrud.queryP2PByMid(chatLinkId, mid)?.sta == 1.toShort()
    }

    fun queryFriend(uid: Int): FriendListEntity? {
        // Null when no row exists for the uid; otherwise the table row is converted to an entity.
        return FriendListTableCrud.queryByUid(uid)?.let { FriendListTableConverter.toEntity(it) }
    }

    fun queryFriends(uids: Collection<Int>): Map<Int, FriendListEntity> {
        // Empty input returns early, which P2PMessageMapper relies on when every sender is the
        // current user.
        if (uids.isEmpty()) return emptyMap()
        // Uids are copied into an ArrayList for the query. If rows repeat a uid, associateBy keeps
        // the last one.
        return FriendListTableCrud.queryByUids(ArrayList(uids))
            .map { FriendListTableConverter.toEntity(it) }
            .associateBy { it.uid }
    }
}
