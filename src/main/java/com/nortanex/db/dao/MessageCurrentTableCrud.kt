/*
 * Keeps one greenDAO table of chat messages for both one-to-one and group conversations, with
 * every row keyed by owner uid, chat mode and chatlinkid. Server pages and push notifications are
 * converted into MessageCurrentTable rows and merged by version, then seq, so older copies are
 * dropped. The converted rows are then passed to SessionSyncStateTableCrud. Reads go through
 * querySession, which adds the owner/mode/link filter, and then order by mid, seq, st or tt;
 * mode-specific wrappers convert rows to GroupMsgTable or TP2pMsgTable. Field updates find rows by
 * mid, change one field, stamp updatedAt and write back, while search and date-key indexing reuse
 * the same session filter.
 */
package com.nortanex.db.dao

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.nortanex.db.TioDBHelper
import com.nortanex.db.converter.MessageCurrentTableConverter
import com.nortanex.db.table.GroupMsgTable
import com.nortanex.db.table.MessageCurrentTable
import com.nortanex.db.table.MessageCurrentTableDao
import com.nortanex.db.table.TP2pMsgTable
import com.nortanex.db.utils.OwnerScopeUtils
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp
import com.nortanex.imclient.model.body.wx.msg.InnerMsgFile
import com.nortanex.imclient.model.body.wx.msg.InnerMsgRed
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import kotlin.jvm.JvmStatic

object MessageCurrentTableCrud {

    /**
     * Values stored in the Chatmode column. Every query in this object filters on one of them, so
     * rows of the same chatlinkid in the other mode are never mixed in.
     */
    const val CHATMODE_P2P = 1
    const val CHATMODE_GROUP = 2

    /**
     * SimpleDateFormat is not thread-safe, so each use below is wrapped in synchronized on the
     * formatter itself. It formats in the device default time zone and locale, and month and day
     * are not zero-padded.
     */
    private val dayKeyFormat = SimpleDateFormat("yyyy-M-d", Locale.getDefault())
    /**
     * Shares the same locking rule as dayKeyFormat. It yields only year and unpadded month, so
     * every day of a month collapses to one key.
     */
    private val monthKeyFormat = SimpleDateFormat("yyyy-M", Locale.getDefault())

    /**
     * Read on each call rather than cached here, so after the owner changes, the next call already
     * scopes to the new uid.
     */
    private fun currUid() = OwnerScopeUtils.getCurrUid()

    /**
     * Fetches the session on every call. Callers that need several operations on one session, such
     * as the batch path, take the dao once instead.
     */
    private fun dao() = TioDBHelper.getDaoSession().messageCurrentTableDao

    /**
     * Converts one row at a time with no filtering, so the output list has the same size and order
     * as the input.
     */
    private fun toGroupTables(list: List<MessageCurrentTable>): List<GroupMsgTable> =
        list.map { MessageCurrentTableConverter.toGroupTable(it) }

    private fun toP2PTables(list: List<MessageCurrentTable>): List<TP2pMsgTable> =
        list.map { MessageCurrentTableConverter.toP2PTable(it) }

    /**
     * 合并规则：
     * - version 更大：覆盖。
     * - 同 version：seq 不小于已有记录则覆盖。
     * - 其余情况：丢弃，不写库。
     */
    private fun shouldReplace(existing: MessageCurrentTable, incoming: MessageCurrentTable): Boolean {
        // Version wins first. Example: existing v=2/seq=10 and incoming v=3/seq=1 gives a replace;
        // incoming v=1/seq=99 is dropped however large its seq.
        if (incoming.v > existing.v) return true
        // Equal seq counts as newer, so re-delivering the same message (v=2/seq=10 twice) rewrites
        // the row instead of skipping it.
        return incoming.v == existing.v && incoming.seq >= existing.seq
    }

    private fun queryByMid(
        messageDao: MessageCurrentTableDao,
        chatmode: Int,
        chatlinkid: String,
        mid: Long,
        ownerUid: Long,
    ): MessageCurrentTable? {
        // limit(1) before unique() keeps unique() from failing when several rows share the same
        // owner/mode/link/mid, and it returns null when no row matches.
        return messageDao.queryBuilder()
            .where(
                MessageCurrentTableDao.Properties.CurrUid.eq(ownerUid),
                MessageCurrentTableDao.Properties.Chatmode.eq(chatmode),
                MessageCurrentTableDao.Properties.Chatlinkid.eq(chatlinkid),
                MessageCurrentTableDao.Properties.Mid.eq(mid)
            )
            .limit(1)
            .unique()
    }

    /**
     * Takes the dao explicitly so the batch path can reuse the one from the transaction's session.
     * It returns false only when a stored row exists and shouldReplace rejects the incoming one.
     */
    private fun upsertIfNewer(messageDao: MessageCurrentTableDao, table: MessageCurrentTable): Boolean {
        val chatmode = table.chatmode
        val chatlinkid = table.chatlinkid
        val ownerUid = table.currUid
        // The lookup uses the owner uid stored on the row, not currUid(), so rows built for
        // another owner are compared only against that owner's data.
        val existing = queryByMid(
            messageDao = messageDao,
            chatmode = chatmode,
            chatlinkid = chatlinkid,
            mid = table.mid,
            ownerUid = ownerUid
        )
        // With no stored row, the incoming row is always written, whatever its v and seq.
        if (existing != null && !shouldReplace(existing, table)) {
            return false
        }

        val nowMillis = System.currentTimeMillis()
        // A missing idKey is filled from the same owner, mode, link and mid used for the lookup
        // above.
        if (table.idKey.isNullOrEmpty()) {
            table.idKey = MessageCurrentTable.buildIdKey(table.currUid, table.chatmode, table.chatlinkid, table.mid)
        }
        // Carries createdAt over from the stored row, so a replacement keeps the first-insert time
        // and only updatedAt moves.
        table.createdAt = existing?.createdAt ?: nowMillis
        table.updatedAt = nowMillis
        // Writes the whole incoming row, so fields changed locally on the stored row (content,
        // pin, read flag, paths) are overwritten by whatever the incoming row holds.
        messageDao.insertOrReplace(table)
        return true
    }

    /**
     * A single write outside any explicit transaction, using the current session's dao.
     */
    @JvmStatic
    fun upsertIfNewer(table: MessageCurrentTable): Boolean = upsertIfNewer(dao(), table)

    /**
     * 批量版本：整批写入放在一个 DB transaction 里。
     * 注意：这里仍然是逐条调用 insertOrReplace（保持现有 upsertIfNewer 语义），只是把多条写入合并提交。
     */
    @JvmStatic
    fun upsertIfNewerInTx(tables: Iterable<MessageCurrentTable>) {
        // Takes the dao once so every row in the batch goes through the same session inside
        // runInTx.
        val daoSession = TioDBHelper.getDaoSession()
        val messageDao = daoSession.messageCurrentTableDao
        // greenDAO commits the whole batch at once. If any write throws, the transaction is not
        // marked successful and the exception reaches the caller.
        daoSession.runInTx {
            // Each row gets the same version/seq check as a single write. The Boolean results are
            // discarded, so callers cannot tell which rows were dropped.
            tables.forEach { upsertIfNewer(messageDao, it) }
        }
    }

    @JvmStatic
    fun insertGroupMessages(chatlinkid: String, data: List<WxGroupMsgResp.DataBean>?, refresh: Boolean) {
        // Overloads without ownerUid fill it from currUid() at call time.
        insertGroupMessages(chatlinkid, data, refresh, currUid())
    }

    @JvmStatic
    fun insertGroupMessages(
        chatlinkid: String,
        data: List<WxGroupMsgResp.DataBean>?,
        refresh: Boolean,
        ownerUid: Long,
    ) {
        // A null or empty page returns before the refresh branch, so refresh=true with no data
        // neither clears the session nor resets its state.
        if (data.isNullOrEmpty()) return
        // Clearing happens outside the batch transaction, so a failure during the later insert
        // leaves the session empty rather than restored.
        if (refresh) {
            // 刷新时先清空会话消息，并重置同步游标
            deleteBySession(CHATMODE_GROUP, chatlinkid, ownerUid)
            // Reset runs before updateFromSyncedMessages below, so the state is rebuilt only from
            // this page.
            SessionSyncStateTableCrud.reset(CHATMODE_GROUP, chatlinkid, ownerUid)
        }

        // Beans the converter returns null for are left out, both from the write and from the rows
        // passed on to sync state.
        val tables = data.mapNotNull { MessageCurrentTableConverter.fromGroupBean(it, chatlinkid, ownerUid) }
        // 批量写入：拦掉旧 version，以及同 version 更小 seq 的消息。
        upsertIfNewerInTx(tables)
        // Receives every converted row, including any that upsertIfNewerInTx dropped as older than
        // the stored copy.
        SessionSyncStateTableCrud.updateFromSyncedMessages(CHATMODE_GROUP, chatlinkid, tables, ownerUid)
    }

    @JvmStatic
    fun insertP2PMessages(chatlinkid: String, data: List<WxFriendMsgResp.DataBean>?) {
        insertP2PMessages(chatlinkid, data, currUid())
    }

    @JvmStatic
    fun insertP2PMessages(chatlinkid: String, data: List<WxFriendMsgResp.DataBean>?, ownerUid: Long) {
        // P2P pages have no refresh option, so existing rows are only merged into, never cleared
        // here.
        if (data.isNullOrEmpty()) return
        // The ownerUid passed in goes into each row, and upsertIfNewer then looks up existing rows
        // by that owner.
        val tables = data.mapNotNull { MessageCurrentTableConverter.fromP2PBean(it, chatlinkid, ownerUid) }
        // 批量写入：与逐条写入共用同一套 version/seq 比较。
        upsertIfNewerInTx(tables)
        SessionSyncStateTableCrud.updateFromSyncedMessages(CHATMODE_P2P, chatlinkid, tables, ownerUid)
    }

    @JvmStatic
    fun insertGroupNtf(ntf: WxGroupChatNtf) {
        insertGroupNtf(ntf, currUid())
    }

    @JvmStatic
    fun insertGroupNtf(ntf: WxGroupChatNtf, ownerUid: Long) {
        // A notification the converter cannot map writes nothing and does not touch sync state.
        val table = MessageCurrentTableConverter.fromGroupNtf(ntf, ownerUid) ?: return
        // Single upsert through dao(), not wrapped in a transaction with the sync-state update
        // that follows.
        upsertIfNewer(table)
        // The chatlinkid comes from the converted row, since the notification carries its own
        // conversation id.
        SessionSyncStateTableCrud.updateFromSyncedMessages(
            CHATMODE_GROUP,
            table.chatlinkid,
            listOf(table),
            ownerUid
        )
    }

    @JvmStatic
    fun insertP2PNtf(ntf: WxFriendChatNtf) {
        insertP2PNtf(ntf, currUid())
    }

    @JvmStatic
    fun insertP2PNtf(ntf: WxFriendChatNtf, ownerUid: Long) {
        // Same flow as insertGroupNtf but in P2P mode.
        val table = MessageCurrentTableConverter.fromP2PNtf(ntf, ownerUid) ?: return
        upsertIfNewer(table)
        SessionSyncStateTableCrud.updateFromSyncedMessages(
            CHATMODE_P2P,
            table.chatlinkid,
            listOf(table),
            ownerUid
        )
    }

    /**
     * 按会话与消息 id 查询
     */
    @JvmStatic
    fun queryByMid(chatmode: Int, chatlinkid: String, mid: Long): MessageCurrentTable? =
        queryByMid(chatmode, chatlinkid, mid, currUid())

    /**
     * 按会话与消息 id 查询
     */
    @JvmStatic
    fun queryByMid(chatmode: Int, chatlinkid: String, mid: Long, ownerUid: Long): MessageCurrentTable? =
        queryByMid(
            messageDao = dao(),
            chatmode = chatmode,
            chatlinkid = chatlinkid,
            mid = mid,
            ownerUid = ownerUid
        )

    /**
     * 按会话与消息 id 查询（群聊兼容）
     */
    @JvmStatic
    fun queryGroupByMid(chatlinkid: String, mid: Long): GroupMsgTable? =
        queryByMid(CHATMODE_GROUP, chatlinkid, mid)?.let { MessageCurrentTableConverter.toGroupTable(it) }

    /**
     * 按会话与消息 id 查询（单聊兼容）
     */
    @JvmStatic
    fun queryP2PByMid(chatlinkid: String, mid: Long): TP2pMsgTable? =
        queryByMid(CHATMODE_P2P, chatlinkid, mid)?.let { MessageCurrentTableConverter.toP2PTable(it) }

    /**
     * 移除会话全部消息
     */
    @JvmStatic
    fun deleteBySession(chatmode: Int, chatlinkid: String) {
        // Uses the current owner; the overload below lets a caller name the owner explicitly.
        deleteBySession(chatmode, chatlinkid, currUid())
    }

    /**
     * 移除会话全部消息
     */
    @JvmStatic
    fun deleteBySession(chatmode: Int, chatlinkid: String, ownerUid: Long) {
        // Loads every matching row into memory before deleting, so cost grows with the session
        // size.
        val list = dao().queryBuilder()
            .where(
                MessageCurrentTableDao.Properties.CurrUid.eq(ownerUid),
                MessageCurrentTableDao.Properties.Chatmode.eq(chatmode),
                MessageCurrentTableDao.Properties.Chatlinkid.eq(chatlinkid)
            )
            .list()
        // An empty session skips the delete. Otherwise all rows are removed in one greenDAO
        // transaction.
        if (list.isNotEmpty()) {
            dao().deleteInTx(list)
        }
    }

    /**
     * 本地删除群聊消息（按 mid）
     */
    @JvmStatic
    fun deleteGroupByMid(mid: String) {
        // A mid string that is not a whole number makes the call a no-op.
        val mid = mid.toLongOrNull() ?: return
        // There is no chatlinkid filter, so a matching mid is removed from every group
        // conversation of the current owner.
        val list = dao().queryBuilder()
            .where(
                MessageCurrentTableDao.Properties.CurrUid.eq(currUid()),
                MessageCurrentTableDao.Properties.Chatmode.eq(CHATMODE_GROUP),
                MessageCurrentTableDao.Properties.Mid.eq(mid)
            )
            .list()
        if (list.isNotEmpty()) {
            dao().deleteInTx(list)
        }
    }

    /**
     * 本地删除单聊消息：按会话 + mid 精确定位。
     */
    @JvmStatic
    fun deleteP2PByMid(chatlinkid: String, mid: String) {
        // Unlike the group variant, this is scoped to one conversation.
        val mid = mid.toLongOrNull() ?: return
        // Removes only the single row queryByMid returns; a missing row ends the call quietly.
        val table = queryByMid(CHATMODE_P2P, chatlinkid, mid) ?: return
        dao().delete(table)
    }

    /**
     * 更新消息文本内容
     */
    @JvmStatic
    fun updateContentByMid(chatmode: Int, chatlinkid: String, mid: String?, content: String?) {
        updateContentByMid(chatmode, chatlinkid, mid, content, currUid())
    }

    /**
     * 更新消息文本内容
     */
    @JvmStatic
    fun updateContentByMid(chatmode: Int, chatlinkid: String, mid: String?, content: String?, ownerUid: Long) {
        // Null, blank or non-numeric mid, or no matching row, all end the call without a write.
        val mid = mid?.toLongOrNull() ?: return
        val table = queryByMid(
            chatmode = chatmode,
            chatlinkid = chatlinkid,
            mid = mid,
            ownerUid = ownerUid
        ) ?: return
        // A null content is stored as null. v and seq are left as they are, so a later upsert with
        // a higher version, or the same version and an equal or higher seq, replaces this local
        // edit.
        table.c = content
        // Each local edit stamps updatedAt but keeps createdAt.
        table.updatedAt = System.currentTimeMillis()
        dao().update(table)
    }

    /**
     * 更新消息说明文字（caption）
     */
    @JvmStatic
    fun updateCaptionByMid(chatmode: Int, chatlinkid: String, mid: String?, caption: String?) {
        updateCaptionByMid(chatmode, chatlinkid, mid, caption, currUid())
    }

    /**
     * 更新消息说明文字（caption）
     */
    @JvmStatic
    fun updateCaptionByMid(chatmode: Int, chatlinkid: String, mid: String?, caption: String?, ownerUid: Long) {
        val mid = mid?.toLongOrNull() ?: return
        val table = queryByMid(
            chatmode = chatmode,
            chatlinkid = chatlinkid,
            mid = mid,
            ownerUid = ownerUid
        ) ?: return
        table.cap = caption
        table.updatedAt = System.currentTimeMillis()
        dao().update(table)
    }

    /**
     * 更新消息置顶状态
     */
    @JvmStatic
    fun updatePinByMid(chatmode: Int, chatlinkid: String, mids: String?, pin: Int) {
        updatePinByMid(chatmode, chatlinkid, mids, pin, currUid())
    }

    /**
     * 更新消息置顶状态
     */
    @JvmStatic
    fun updatePinByMid(chatmode: Int, chatlinkid: String, mids: String?, pin: Int, ownerUid: Long) {
        // Splits on commas and keeps entries that parse as longs. Example: "12, x ,34" gives [12,
        // 34]; if none parse, the call returns with no query.
        val mids = mids
            ?.split(",")
            ?.mapNotNull { it.trim().toLongOrNull() }
            ?.takeIf { it.isNotEmpty() }
            ?: return

        // One IN query loads every listed mid of this session, and mids stored in other sessions
        // are ignored.
        val list = dao().queryBuilder()
            .where(
                MessageCurrentTableDao.Properties.CurrUid.eq(ownerUid),
                MessageCurrentTableDao.Properties.Chatmode.eq(chatmode),
                MessageCurrentTableDao.Properties.Chatlinkid.eq(chatlinkid),
                MessageCurrentTableDao.Properties.Mid.`in`(mids)
            )
            .list()
        // No matching rows means no writes and no timestamp change.
        if (list.isEmpty()) return

        val now = System.currentTimeMillis()
        // All rows get the same timestamp but are updated one by one, not in a single transaction.
        for (row in list) {
            row.pin = pin
            row.updatedAt = now
            dao().update(row)
        }
    }

    /**
     * 更新单聊消息已读状态
     */
    @JvmStatic
    fun updateReadFlagByMid(chatlinkid: String, mid: Long, readFlag: Int, readTime: String?) {
        // Always looks in P2P mode for the current owner; a missing row ends the call.
        val table = queryByMid(CHATMODE_P2P, chatlinkid, mid) ?: return
        table.readflag = readFlag
        // A null readTime keeps the stored readtime, while readFlag is always written.
        readTime?.let { table.readtime = it }
        table.updatedAt = System.currentTimeMillis()
        dao().update(table)
    }

    /**
     * 更新文件消息本地路径（fcJson.localPath）
     */
    @JvmStatic
    fun updateFileLocalPath(chatmode: Int, chatlinkid: String, mid: String, localPath: String?) {
        // Non-numeric mid or missing row ends the call.
        val mid = mid.toLongOrNull() ?: return
        val table = queryByMid(chatmode, chatlinkid, mid) ?: return

        // Null or blank fcJson starts from an empty InnerMsgFile, so the stored JSON then holds
        // only the default fields plus localPath.
        val file = table.fcJson
            ?.takeIf { it.isNotBlank() }
            ?.let { GsonUtils.fromJson(it, InnerMsgFile::class.java) }
            ?: InnerMsgFile()
        // A null localPath is stored, so the path is cleared.
        file.localPath = localPath
        table.fcJson = GsonUtils.toJson(file)
        table.updatedAt = System.currentTimeMillis()
        dao().update(table)
    }

    /**
     * 更新消息红包状态（redJson）
     */
    @JvmStatic
    fun updateRedStatus(chatmode: Int, chatlinkid: String, mid: String?, grabstatus: String?, redstatus: String?) {
        // Null or non-numeric mid, or a missing row, ends the call.
        val mid = mid?.toLongOrNull() ?: return
        val table = queryByMid(chatmode, chatlinkid, mid) ?: return
        // Unlike updateFileLocalPath, a row without red JSON is left untouched instead of getting
        // a new object.
        val red = table.redJson
            ?.takeIf { it.isNotBlank() }
            ?.let { GsonUtils.fromJson(it, InnerMsgRed::class.java) }
            ?: return
        // Skips the write only when both stored values already equal the arguments.
        if (red.grabstatus == grabstatus && red.status == redstatus) return
        // A null argument leaves that field as it was, so a call with one null still writes when
        // the other field differs.
        grabstatus?.let { red.grabstatus = it }
        redstatus?.let { red.status = it }
        table.redJson = GsonUtils.toJson(red)
        table.updatedAt = System.currentTimeMillis()
        dao().update(table)
    }

    /**
     * 按会话 id 查询群聊消息
     */
    @JvmStatic
    fun queryGroupByChatlinkId(chatlinkid: String): List<GroupMsgTable> {
        // Loads the whole session with no limit, oldest tt first.
        val list = querySession(CHATMODE_GROUP, chatlinkid)
            .orderAsc(MessageCurrentTableDao.Properties.Tt)
            .list()
        return toGroupTables(list)
    }

    /**
     * 查询最新一页消息（按 mid 降序）
     */
    @JvmStatic
    fun queryLatestPage(chatmode: Int, chatlinkid: String, pageSize: Int): List<MessageCurrentTable> {
        // pageSize below 1 becomes 1. The result is newest mid first and stays in
        // MessageCurrentTable form.
        val size = pageSize.coerceAtLeast(1)
        return querySession(chatmode, chatlinkid)
            .orderDesc(MessageCurrentTableDao.Properties.Mid)
            .limit(size)
            .list()
    }

    /**
     * 分页查询群聊消息
     */
    @JvmStatic
    fun queryGroupPage(chatlinkid: String, page: Int, pageSize: Int): List<GroupMsgTable> {
        // Group paging falls back to a page size of 1 when pageSize is below 1, while P2P falls
        // back to 20.
        return toGroupTables(queryPage(CHATMODE_GROUP, chatlinkid, page, pageSize, defaultPageSize = 1))
    }

    /**
     * Returns the same rows as queryGroupPage; CheckedPage only wraps the list.
     */
    @JvmStatic
    fun queryGroupPageChecked(chatlinkid: String, page: Int, pageSize: Int): CheckedPage<GroupMsgTable> {
        val raw = queryPage(CHATMODE_GROUP, chatlinkid, page, pageSize, defaultPageSize = 1)
        return CheckedPage(list = toGroupTables(raw))
    }

    /**
     * 分页查询单聊消息
     */
    @JvmStatic
    fun queryP2PPage(chatlinkid: String, page: Int, pageSize: Int): List<TP2pMsgTable> {
        // Falls back to 20 rows per page when pageSize is below 1.
        return toP2PTables(queryPage(CHATMODE_P2P, chatlinkid, page, pageSize, defaultPageSize = 20))
    }

    @JvmStatic
    fun queryP2PPageChecked(chatlinkid: String, page: Int, pageSize: Int): CheckedPage<TP2pMsgTable> {
        val raw = queryPage(CHATMODE_P2P, chatlinkid, page, pageSize, defaultPageSize = 20)
        return CheckedPage(list = toP2PTables(raw))
    }

    /**
     * Both accessors parse payloadJson again on every call; use serverSeqMetaForCheck to get seq
     * and version from one parse.
     */
    @JvmStatic
    fun serverSeqForCheck(table: MessageCurrentTable): Long = serverSeqMetaForCheck(table).seq

    @JvmStatic
    fun serverVersionForCheck(table: MessageCurrentTable): Int = serverSeqMetaForCheck(table).version

    // 从 payloadJson 读取顶层 seq/v；v 缺失时回退到表字段 v（不大于 0 时取 1）。
    @JvmStatic
    fun serverSeqMetaForCheck(table: MessageCurrentTable): ServerSeqMeta {
        // seq comes only from the payload, 0 when missing. Version falls back from payload "v" to
        // table.v, and to 1 when table.v is not positive. Example: payload {"seq":"42"} with
        // table.v=0 gives seq 42, version 1.
        val payload = readPayloadObject(table.payloadJson)
        return ServerSeqMeta(
            seq = readTopLevelLong(payload, key = "seq") ?: 0L,
            version = readTopLevelLong(payload, key = "v")?.toInt() ?: table.v.takeIf { it > 0 } ?: 1,
            mid = table.mid
        )
    }

    /**
     * 查询该会话最大 seq 消息的 st（毫秒）；没有有效值时回退到最大 mid 消息的 st。
     */
    @JvmStatic
    fun queryLatestStByMaxMid(chatmode: Int, chatlinkid: String): Long {
        // Prefers the highest-seq row among rows with seq > 0. If that row has no positive st, it
        // falls back to the highest-mid row's st, returned even if it is not positive; an empty
        // session gives 0. Example: seq rows have st 0, so the max-mid row's st is returned.
        return querySession(chatmode, chatlinkid)
            .where(MessageCurrentTableDao.Properties.Seq.gt(0L))
            .orderDesc(MessageCurrentTableDao.Properties.Seq)
            .limit(1)
            .unique()
            ?.st
            ?.takeIf { it > 0L }
            ?: querySession(chatmode, chatlinkid)
                .orderDesc(MessageCurrentTableDao.Properties.Mid)
                .limit(1)
                .unique()
                ?.st
                ?: 0L
    }

    /**
     * 查询当前会话 sta 为 1 或 4 的最大 mid
     */
    @JvmStatic
    fun queryLatestMid(chatmode: Int, chatlinkid: String): Long? {
        // Only rows whose sta is 1 or 4 count. Returns null when there are none, even if the
        // session has other rows.
        return querySession(chatmode, chatlinkid)
            .where(
                MessageCurrentTableDao.Properties.Sta.`in`(
                    1.toShort(),
                    4.toShort()
                )
            )
            .orderDesc(MessageCurrentTableDao.Properties.Mid)
            .limit(1)
            .unique()
            ?.mid
    }

    /**
     * 查询当前会话最小 mid。
     */
    @JvmStatic
    fun queryEarliestMid(chatmode: Int, chatlinkid: String): Long? {
        // Null only when the session has no rows.
        return querySession(chatmode, chatlinkid)
            .orderAsc(MessageCurrentTableDao.Properties.Mid)
            .limit(1)
            .unique()
            ?.mid
    }

    /**
     * 查询当前本地存储中最小的有效 seq（seq > 0）。
     */
    @JvmStatic
    fun queryEarliestSeq(chatmode: Int, chatlinkid: String): Long? {
        // Rows with seq 0 or below are skipped, so a session of only unsequenced rows gives null.
        return querySession(chatmode, chatlinkid)
            .where(MessageCurrentTableDao.Properties.Seq.gt(0L))
            .orderAsc(MessageCurrentTableDao.Properties.Seq)
            .limit(1)
            .unique()
            ?.seq
    }

    /**
     * 查询当前本地存储中某会话消息数量。
     */
    @JvmStatic
    fun countBySession(chatmode: Int, chatlinkid: String): Long {
        // Counts rows in SQL without loading them.
        return querySession(chatmode, chatlinkid).count()
    }

    /**
     * 查询某批 mid 在会话内的最小 seq。
     */
    @JvmStatic
    fun queryMinSeqByMids(chatmode: Int, chatlinkid: String, mids: Collection<Long>): Long? {
        // An empty collection returns null before building an IN clause; mids without a positive
        // seq are ignored.
        if (mids.isEmpty()) return null
        return querySession(chatmode, chatlinkid)
            .where(
                MessageCurrentTableDao.Properties.Mid.`in`(mids),
                MessageCurrentTableDao.Properties.Seq.gt(0L)
            )
            .orderAsc(MessageCurrentTableDao.Properties.Seq)
            .limit(1)
            .unique()
            ?.seq
    }

    /**
     * 查询某批 mid 在会话内的最大 seq。
     */
    @JvmStatic
    fun queryMaxSeqByMids(chatmode: Int, chatlinkid: String, mids: Collection<Long>): Long? {
        if (mids.isEmpty()) return null
        return querySession(chatmode, chatlinkid)
            .where(
                MessageCurrentTableDao.Properties.Mid.`in`(mids),
                MessageCurrentTableDao.Properties.Seq.gt(0L)
            )
            .orderDesc(MessageCurrentTableDao.Properties.Seq)
            .limit(1)
            .unique()
            ?.seq
    }

    /**
     * 查询最小 mid 对应消息的 mid/seq/st/v/ct/sta，供调试使用。
     */
    @JvmStatic
    fun queryDebugMetaByMinMid(chatmode: Int, chatlinkid: String): DebugMessageMeta? {
        // The lowest-mid row regardless of seq or st; null for an empty session.
        return querySession(chatmode, chatlinkid)
            .orderAsc(MessageCurrentTableDao.Properties.Mid)
            .limit(1)
            .unique()
            ?.toDebugMessageMeta()
    }

    /**
     * Only rows with a positive seq are considered.
     */
    @JvmStatic
    fun queryDebugMetaByMinSeq(chatmode: Int, chatlinkid: String): DebugMessageMeta? {
        return querySession(chatmode, chatlinkid)
            .where(MessageCurrentTableDao.Properties.Seq.gt(0L))
            .orderAsc(MessageCurrentTableDao.Properties.Seq)
            .limit(1)
            .unique()
            ?.toDebugMessageMeta()
    }

    /**
     * Only rows with a positive st are considered.
     */
    @JvmStatic
    fun queryDebugMetaByMinSt(chatmode: Int, chatlinkid: String): DebugMessageMeta? {
        return querySession(chatmode, chatlinkid)
            .where(MessageCurrentTableDao.Properties.St.gt(0L))
            .orderAsc(MessageCurrentTableDao.Properties.St)
            .limit(1)
            .unique()
            ?.toDebugMessageMeta()
    }

    /**
     * Uses the current owner through the public queryByMid.
     */
    @JvmStatic
    fun queryDebugMetaByMid(chatmode: Int, chatlinkid: String, mid: Long): DebugMessageMeta? {
        return queryByMid(chatmode, chatlinkid, mid)?.toDebugMessageMeta()
    }

    @JvmStatic
    fun countExistingMids(chatmode: Int, chatlinkid: String, mids: Collection<Long>): Long {
        // An empty collection gives 0 without a query. Stored rows are counted, so duplicate mids
        // in the argument are not counted twice.
        if (mids.isEmpty()) return 0L
        return querySession(chatmode, chatlinkid)
            .where(MessageCurrentTableDao.Properties.Mid.`in`(mids))
            .count()
    }

    /**
     * 查询会话内最小 seq 消息的 st（毫秒）；没有有效值时回退到最小 mid 消息的 st。
     */
    @JvmStatic
    fun queryEarliestStByMinMid(chatmode: Int, chatlinkid: String): Long {
        // Mirror of queryLatestStByMaxMid going the other way: lowest positive seq first, then the
        // lowest mid's st as stored, then 0 for an empty session.
        return querySession(chatmode, chatlinkid)
            .where(MessageCurrentTableDao.Properties.Seq.gt(0L))
            .orderAsc(MessageCurrentTableDao.Properties.Seq)
            .limit(1)
            .unique()
            ?.st
            ?.takeIf { it > 0L }
            ?: querySession(chatmode, chatlinkid)
                .orderAsc(MessageCurrentTableDao.Properties.Mid)
                .limit(1)
                .unique()
                ?.st
            ?: 0L
    }

    /**
     * 查询会话内最小的有效 st（毫秒）。
     */
    @JvmStatic
    fun queryEarliestStByMinSt(chatmode: Int, chatlinkid: String): Long {
        // Rows with st 0 or below are ignored; 0 means none qualified.
        return querySession(chatmode, chatlinkid)
            .where(MessageCurrentTableDao.Properties.St.gt(0L))
            .orderAsc(MessageCurrentTableDao.Properties.St)
            .limit(1)
            .unique()
            ?.st
            ?: 0L
    }

    /**
     * 按 seq 查询会话内对应 st（毫秒）。
     */
    @JvmStatic
    fun queryStBySeq(chatmode: Int, chatlinkid: String, seq: Long): Long? {
        // If several rows share the seq, the one with the highest mid supplies st. Null when the
        // seq is not stored.
        return querySession(chatmode, chatlinkid)
            .where(MessageCurrentTableDao.Properties.Seq.eq(seq))
            .orderDesc(MessageCurrentTableDao.Properties.Mid)
            .limit(1)
            .unique()
            ?.st
    }

    /**
     * 查询会话内最早的消息时间 tt。
     */
    @JvmStatic
    fun queryEarliestTt(chatmode: Int, chatlinkid: String): Long {
        // Returns 0 for an empty session, the same value a row with tt 0 would give.
        return querySession(chatmode, chatlinkid)
            .orderAsc(MessageCurrentTableDao.Properties.Tt)
            .limit(1)
            .unique()
            ?.tt
            ?: 0L
    }

    /**
     * Copies just the six ordering and state fields, so debug output does not carry message
     * bodies.
     */
    private fun MessageCurrentTable.toDebugMessageMeta(): DebugMessageMeta {
        return DebugMessageMeta(
            mid = mid,
            seq = seq,
            st = st,
            v = v,
            ct = ct,
            sta = sta
        )
    }

    /**
     * 查询指定时间范围内的第一条消息 mid（按 tt/mid 递增，仅 sta 为 1 或 4）。
     */
    @JvmStatic
    fun queryFirstMidByTimeRange(chatmode: Int, chatlinkid: String, startTime: Long, endTime: Long): Long? {
        // The range includes startTime and excludes endTime, unlike search, which includes both
        // ends. Rows with equal tt are ordered by mid.
        return querySession(chatmode, chatlinkid)
            .where(
                MessageCurrentTableDao.Properties.Tt.ge(startTime),
                MessageCurrentTableDao.Properties.Tt.lt(endTime),
                MessageCurrentTableDao.Properties.Sta.`in`(
                    1.toShort(),
                    4.toShort()
                )
            )
            .orderAsc(MessageCurrentTableDao.Properties.Tt, MessageCurrentTableDao.Properties.Mid)
            .limit(1)
            .unique()
            ?.mid
    }

    /**
     * 从指定 mid 起向下拉取 count 条（mid >= startMid）
     */
    @JvmStatic
    fun queryGroupFromMid(chatlinkid: String, startMid: Long, count: Int): List<GroupMsgTable> {
        // Includes startMid itself and goes upward in mid order; count below 1 falls back to 1.
        return toGroupTables(queryFromMid(CHATMODE_GROUP, chatlinkid, startMid, count, defaultCount = 1))
    }

    @JvmStatic
    fun queryGroupFromMidChecked(chatlinkid: String, startMid: Long, count: Int): CheckedPage<GroupMsgTable> {
        val raw = queryFromMid(CHATMODE_GROUP, chatlinkid, startMid, count, defaultCount = 1)
        return CheckedPage(list = toGroupTables(raw))
    }

    /**
     * 从指定 mid 起向下拉取 count 条（mid >= startMid）
     */
    @JvmStatic
    fun queryP2PFromMid(chatlinkid: String, startMid: Long, count: Int): List<TP2pMsgTable> {
        return toP2PTables(queryFromMid(CHATMODE_P2P, chatlinkid, startMid, count, defaultCount = 20))
    }

    @JvmStatic
    fun queryP2PFromMidChecked(chatlinkid: String, startMid: Long, count: Int): CheckedPage<TP2pMsgTable> {
        val raw = queryFromMid(CHATMODE_P2P, chatlinkid, startMid, count, defaultCount = 20)
        return CheckedPage(list = toP2PTables(raw))
    }

    /**
     * 以某个 mid 为上下文，向上（早）或向下（晚）取 count 条。
     */
    @JvmStatic
    fun queryGroupAroundMid(
        chatlinkid: String,
        mid: Long,
        direction: MsgDirection,
        count: Int
    ): List<GroupMsgTable> {
        // Both directions come back in ascending mid order, and the pivot mid itself is excluded.
        return toGroupTables(
            queryAroundMid(
                chatmode = CHATMODE_GROUP,
                chatlinkid = chatlinkid,
                mid = mid,
                direction = direction,
                count = count,
                defaultCount = 1
            )
        )
    }

    /**
     * Same rows as queryGroupAroundMid, wrapped in CheckedPage.
     */
    @JvmStatic
    fun queryGroupAroundMidChecked(
        chatlinkid: String,
        mid: Long,
        direction: MsgDirection,
        count: Int
    ): CheckedPage<GroupMsgTable> {
        val checked = queryAroundMidChecked(
            chatmode = CHATMODE_GROUP,
            chatlinkid = chatlinkid,
            mid = mid,
            direction = direction,
            count = count,
            defaultCount = 1
        )
        return CheckedPage(list = toGroupTables(checked.list))
    }

    /**
     * 以某个 mid 为上下文，向上（早）或向下（晚）取 count 条。
     */
    @JvmStatic
    fun queryP2PAroundMid(
        chatlinkid: String,
        mid: Long,
        direction: MsgDirection,
        count: Int
    ): List<TP2pMsgTable> {
        // Count below 1 falls back to 20 for P2P.
        return toP2PTables(
            queryAroundMid(
                chatmode = CHATMODE_P2P,
                chatlinkid = chatlinkid,
                mid = mid,
                direction = direction,
                count = count,
                defaultCount = 20
            )
        )
    }

    @JvmStatic
    fun queryP2PAroundMidChecked(
        chatlinkid: String,
        mid: Long,
        direction: MsgDirection,
        count: Int
    ): CheckedPage<TP2pMsgTable> {
        val checked = queryAroundMidChecked(
            chatmode = CHATMODE_P2P,
            chatlinkid = chatlinkid,
            mid = mid,
            direction = direction,
            count = count,
            defaultCount = 20
        )
        return CheckedPage(list = toP2PTables(checked.list))
    }

    /**
     * 以 anchorMid 为中心，向上取 beforeCount 条 + anchor 自己 + 向下取 afterCount 条。
     */
    @JvmStatic
    fun queryGroupWindowAroundMid(
        chatlinkid: String,
        anchorMid: Long,
        beforeCount: Int,
        afterCount: Int
    ): List<GroupMsgTable> {
        // The list is ascending by mid: earlier rows, the anchor if stored, then later rows, with
        // one side topping up the other when short.
        return toGroupTables(
            queryWindowAroundMid(
                chatmode = CHATMODE_GROUP,
                chatlinkid = chatlinkid,
                anchorMid = anchorMid,
                beforeCount = beforeCount,
                afterCount = afterCount,
                defaultAnchorCount = 1
            )
        )
    }

    @JvmStatic
    fun queryGroupWindowAroundMidChecked(
        chatlinkid: String,
        anchorMid: Long,
        beforeCount: Int,
        afterCount: Int
    ): CheckedPage<GroupMsgTable> {
        // Same rows as queryGroupWindowAroundMid, wrapped in CheckedPage.
        val raw = queryWindowAroundMid(
            chatmode = CHATMODE_GROUP,
            chatlinkid = chatlinkid,
            anchorMid = anchorMid,
            beforeCount = beforeCount,
            afterCount = afterCount,
            defaultAnchorCount = 1
        )
        return CheckedPage(list = toGroupTables(raw))
    }

    /**
     * 以 anchorMid 为中心，向上取 beforeCount 条 + anchor 自己 + 向下取 afterCount 条。
     */
    @JvmStatic
    fun queryP2PWindowAroundMid(
        chatlinkid: String,
        anchorMid: Long,
        beforeCount: Int,
        afterCount: Int
    ): List<TP2pMsgTable> {
        return toP2PTables(
            queryWindowAroundMid(
                chatmode = CHATMODE_P2P,
                chatlinkid = chatlinkid,
                anchorMid = anchorMid,
                beforeCount = beforeCount,
                afterCount = afterCount,
                defaultAnchorCount = 20
            )
        )
    }

    @JvmStatic
    fun queryP2PWindowAroundMidChecked(
        chatlinkid: String,
        anchorMid: Long,
        beforeCount: Int,
        afterCount: Int
    ): CheckedPage<TP2pMsgTable> {
        val raw = queryWindowAroundMid(
            chatmode = CHATMODE_P2P,
            chatlinkid = chatlinkid,
            anchorMid = anchorMid,
            beforeCount = beforeCount,
            afterCount = afterCount,
            defaultAnchorCount = 20
        )
        return CheckedPage(list = toP2PTables(raw))
    }

    /**
     * 群聊消息搜索：关键词/tab/时间条件均为可选。
     * - page 从 1 开始
     */
    @JvmStatic
    fun searchGroupMessages(
        chatlinkid: String,
        keyword: String?,
        startTime: Long?,
        endTime: Long?,
        tab: SearchTab?,
        page: Int,
        pageSize: Int
    ): GroupSearchPageResult {
        // Delegates to searchMessages and only converts the rows; hasMore and total pass through
        // unchanged.
        val raw = searchMessages(
            chatmode = CHATMODE_GROUP,
            chatlinkid = chatlinkid,
            keyword = keyword,
            startTime = startTime,
            endTime = endTime,
            tab = tab,
            page = page,
            pageSize = pageSize
        )
        return GroupSearchPageResult(
            list = toGroupTables(raw.list),
            hasMore = raw.hasMore,
            total = raw.total
        )
    }

    /**
     * 单聊消息搜索：关键词/tab/时间条件均为可选。
     * - page 从 1 开始
     */
    @JvmStatic
    fun searchP2PMessages(
        chatlinkid: String,
        keyword: String?,
        startTime: Long?,
        endTime: Long?,
        tab: SearchTab?,
        page: Int,
        pageSize: Int
    ): P2PSearchPageResult {
        // Same search path as the group variant, with P2P mode and conversion.
        val raw = searchMessages(
            chatmode = CHATMODE_P2P,
            chatlinkid = chatlinkid,
            keyword = keyword,
            startTime = startTime,
            endTime = endTime,
            tab = tab,
            page = page,
            pageSize = pageSize
        )
        return P2PSearchPageResult(
            list = toP2PTables(raw.list),
            hasMore = raw.hasMore,
            total = raw.total
        )
    }

    /**
     * 记录日期/月份索引：返回会话内所有有数据的“日期 key / 月份 key”集合。
     * 日期 key：yyyy-M-d，月份 key：yyyy-M
     */
    @JvmStatic
    fun queryRecordDayKeySet(chatmode: Int, chatlinkid: String): Set<String> {
        // Loads every row of the session and formats each tt, so cost grows with the session size.
        val sessionQuery = querySession(chatmode, chatlinkid)
        return sessionQuery.list()
            .map { synchronized(dayKeyFormat) { dayKeyFormat.format(Date(it.tt)) } }
            .toSet()
    }

    /**
     * 记录日期/月份索引：返回会话内所有有数据的“日期 key / 月份 key”集合。
     * 日期 key：yyyy-M-d，月份 key：yyyy-M
     */
    @JvmStatic
    fun queryRecordMonthKeySet(chatmode: Int, chatlinkid: String): Set<String> {
        val sessionQuery = querySession(chatmode, chatlinkid)
        return sessionQuery.list()
            .map { synchronized(monthKeyFormat) { monthKeyFormat.format(Date(it.tt)) } }
            .toSet()
    }

    /**
     * 记录日期/月份索引（一次查询同时返回日索引 + 月索引）。
     */
    @JvmStatic
    fun queryRecordDateKeySets(chatmode: Int, chatlinkid: String): RecordDateKeySets {
        // One pass fills both sets from the same Date, instead of the two full loads the separate
        // day and month queries need.
        val sessionQuery = querySession(chatmode, chatlinkid)
        // Insertion-ordered sets, but the underlying query has no ORDER BY, so key order follows
        // whatever order the database returns.
        val days = LinkedHashSet<String>()
        val months = LinkedHashSet<String>()
        sessionQuery.list().forEach { row ->
            val date = Date(row.tt)
            days.add(synchronized(dayKeyFormat) { dayKeyFormat.format(date) })
            months.add(synchronized(monthKeyFormat) { monthKeyFormat.format(date) })
        }
        return RecordDateKeySets(days = days, months = months)
    }

    /**
     * Base of every read here. It always uses currUid() at call time, so reads have no
     * explicit-owner overload.
     */
    private fun querySession(chatmode: Int, chatlinkid: String): QueryBuilder<MessageCurrentTable> {
        return dao().queryBuilder()
            .where(
                MessageCurrentTableDao.Properties.CurrUid.eq(currUid()),
                MessageCurrentTableDao.Properties.Chatmode.eq(chatmode),
                MessageCurrentTableDao.Properties.Chatlinkid.eq(chatlinkid)
            )
    }

    private fun queryPage(
        chatmode: Int,
        chatlinkid: String,
        page: Int,
        pageSize: Int,
        defaultPageSize: Int
    ): List<MessageCurrentTable> {
        // page below 1 becomes 1. Example: page=3, pageSize=20 gives offset 40, the 41st to 60th
        // newest rows by mid.
        val safePage = page.coerceAtLeast(1)
        val limit = if (pageSize < 1) defaultPageSize else pageSize
        val offset = (safePage - 1) * limit
        return querySession(chatmode, chatlinkid)
            .orderDesc(MessageCurrentTableDao.Properties.Mid)
            .offset(offset)
            .limit(limit)
            .list()
    }

    private fun queryFromMid(
        chatmode: Int,
        chatlinkid: String,
        startMid: Long,
        count: Int,
        defaultCount: Int
    ): List<MessageCurrentTable> {
        // Only count below 1 uses the default; any positive count is taken as is.
        val limit = if (count < 1) defaultCount else count
        return querySession(chatmode, chatlinkid)
            .where(MessageCurrentTableDao.Properties.Mid.ge(startMid))
            .orderAsc(MessageCurrentTableDao.Properties.Mid)
            .limit(limit)
            .list()
    }

    private fun queryAroundMid(
        chatmode: Int,
        chatlinkid: String,
        mid: Long,
        direction: MsgDirection,
        count: Int,
        defaultCount: Int
    ): List<MessageCurrentTable> {
        // lt/gt are strict, so the pivot row is never part of the result.
        val limit = if (count < 1) defaultCount else count
        // greenDAO builds the SQL when list() runs, so the order chosen below still applies before
        // the limit.
        val query = querySession(chatmode, chatlinkid)
            .where(
                if (direction == MsgDirection.BEFORE) {
                    MessageCurrentTableDao.Properties.Mid.lt(mid)
                } else {
                    MessageCurrentTableDao.Properties.Mid.gt(mid)
                }
            )
            .limit(limit)
        // BEFORE sorts descending so the limit keeps the nearest earlier rows, then reverses to
        // ascending. Example: mids 1..10, pivot 6, count 2 gives 5,4 and then 4,5.
        return if (direction == MsgDirection.BEFORE) {
            query.orderDesc(MessageCurrentTableDao.Properties.Mid).list().reversed()
        } else {
            query.orderAsc(MessageCurrentTableDao.Properties.Mid).list()
        }
    }

    /**
     * Only wraps queryAroundMid; no extra check is applied to the rows.
     */
    private fun queryAroundMidChecked(
        chatmode: Int,
        chatlinkid: String,
        mid: Long,
        direction: MsgDirection,
        count: Int,
        defaultCount: Int
    ): CheckedPage<MessageCurrentTable> {
        val raw = queryAroundMid(
            chatmode = chatmode,
            chatlinkid = chatlinkid,
            mid = mid,
            direction = direction,
            count = count,
            defaultCount = defaultCount
        )
        return CheckedPage(list = raw)
    }

    private fun queryWindowAroundMid(
        chatmode: Int,
        chatlinkid: String,
        anchorMid: Long,
        beforeCount: Int,
        afterCount: Int,
        defaultAnchorCount: Int
    ): List<MessageCurrentTable> {
        // Negative counts become 0, so that side is skipped rather than given its default count.
        val safeBefore = beforeCount.coerceAtLeast(0)
        val safeAfter = afterCount.coerceAtLeast(0)
        // Counts the anchor even when it is not stored, so a missing anchor alone leaves the
        // result one short.
        val expected = safeBefore + safeAfter + 1
        val before = if (safeBefore == 0) {
            emptyList()
        } else {
            queryAroundMid(
                chatmode = chatmode,
                chatlinkid = chatlinkid,
                mid = anchorMid,
                direction = MsgDirection.BEFORE,
                count = safeBefore,
                defaultCount = defaultAnchorCount
            )
        }
        // Looked up separately so the anchor is included even though both side queries exclude it;
        // null when it is not stored.
        val anchor = queryByMid(chatmode, chatlinkid, anchorMid)
        val after = if (safeAfter == 0) {
            emptyList()
        } else {
            queryAroundMid(
                chatmode = chatmode,
                chatlinkid = chatlinkid,
                mid = anchorMid,
                direction = MsgDirection.AFTER,
                count = safeAfter,
                defaultCount = defaultAnchorCount
            )
        }
        // Keeps ascending mid order: earlier rows, anchor, later rows.
        val result = ArrayList<MessageCurrentTable>(before.size + 1 + after.size)
        result.addAll(before)
        if (anchor != null) result.add(anchor)
        result.addAll(after)

        // Example: before=3 and after=3, but only 1 later row exists. Result size is 3+1+1=5,
        // expected is 7, missing is 2, so 2 more earlier rows are fetched. If both sides are full
        // and only the anchor is missing, neither branch runs.
        val missing = expected - result.size
        if (missing <= 0) return result
        // 一侧条数不足时，从另一侧继续补齐到期望条数
        if (after.size < safeAfter) {
            // Pivots on the earliest row already collected, so no row is fetched twice; the anchor
            // mid is used only when the result is empty.
            val extra = queryAroundMid(
                chatmode = chatmode,
                chatlinkid = chatlinkid,
                mid = result.firstOrNull()?.mid ?: anchorMid,
                direction = MsgDirection.BEFORE,
                count = missing,
                defaultCount = defaultAnchorCount
            )
            // extra is ascending, so inserting it at index 0 keeps the whole list in ascending
            // order.
            if (extra.isNotEmpty()) result.addAll(0, extra)
        } else if (before.size < safeBefore) {
            // Runs only when the later side was full. It extends past the last collected row and
            // appends in ascending order.
            val extra = queryAroundMid(
                chatmode = chatmode,
                chatlinkid = chatlinkid,
                mid = result.lastOrNull()?.mid ?: anchorMid,
                direction = MsgDirection.AFTER,
                count = missing,
                defaultCount = defaultAnchorCount
            )
            if (extra.isNotEmpty()) result.addAll(extra)
        }
        return result
    }

    /**
     * Holds only the row list, with no paging metadata.
     */
    data class CheckedPage<T>(val list: List<T>)

    /**
     * Returned by queryRecordDateKeySets, with day keys and month keys in separate sets.
     */
    data class RecordDateKeySets(val days: Set<String>, val months: Set<String>)

    /**
     * Internal search result before conversion. total is always -1 because searchMessages runs no
     * COUNT query.
     */
    private data class CurrentSearchPageResult(
        val list: List<MessageCurrentTable>,
        val hasMore: Boolean,
        val total: Int
    )

    /**
     * Public group search result. hasMore comes from the extra-row probe and total is passed
     * through as -1.
     */
    data class GroupSearchPageResult(
        val list: List<GroupMsgTable>,
        val hasMore: Boolean,
        val total: Int
    )

    data class P2PSearchPageResult(
        val list: List<TP2pMsgTable>,
        val hasMore: Boolean,
        val total: Int
    )

    /**
     * mid defaults to 0 when a caller builds it without a row.
     */
    data class ServerSeqMeta(val seq: Long, val version: Int, val mid: Long = 0L)

    /**
     * The six fields of one row copied by toDebugMessageMeta.
     */
    data class DebugMessageMeta(
        val mid: Long,
        val seq: Long,
        val st: Long,
        val v: Int,
        val ct: Int,
        val sta: Short
    )

    /**
     * Builds its own query instead of using querySession, because the keyword, tab and time
     * conditions are collected into one list first.
     */
    private fun searchMessages(
        chatmode: Int,
        chatlinkid: String,
        keyword: String?,
        startTime: Long?,
        endTime: Long?,
        tab: SearchTab?,
        page: Int,
        pageSize: Int
    ): CurrentSearchPageResult {
        /**
         * Pages start at 1, and page values below 1 are treated as 1.
         */
        val safePage = page.coerceAtLeast(1)
        /**
         * A pageSize below 1 always falls back to 20, for group and P2P alike.
         */
        val safePageSize = if (pageSize < 1) 20 else pageSize
        val offset = (safePage - 1) * safePageSize

        val queryBuilder = dao().queryBuilder()
        val conditions = buildSearchConditions(
            queryBuilder,
            chatmode,
            chatlinkid,
            keyword,
            startTime,
            endTime,
            tab
        )
        // 拉 limit+1 判断 hasMore；total 固定为 -1，不做 COUNT 查询。
        val firstCondition = conditions.first()
        /**
         * greenDAO's where takes one condition plus varargs. The list always holds at least the
         * three session conditions, so first() has an element.
         */
        val restConditions = conditions.drop(1).toTypedArray()
        /**
         * Search results are newest tt first, while plain paging orders by mid.
         */
        val listQuery = queryBuilder.where(firstCondition, *restConditions)
            .orderDesc(MessageCurrentTableDao.Properties.Tt)
            .offset(offset)
            .limit(safePageSize + 1)

        /**
         * Loads one row beyond the page to decide hasMore without counting.
         */
        val list = listQuery.list()
        /**
         * Example: pageSize 20 and 21 rows fetched means hasMore is true and the first 20 are
         * returned; with 20 or fewer, hasMore is false.
         */
        val hasMore = list.size > safePageSize
        val pageList = if (hasMore) list.subList(0, safePageSize) else list
        return CurrentSearchPageResult(
            list = pageList,
            hasMore = hasMore,
            total = -1
        )
    }

    private fun buildSearchConditions(
        qb: QueryBuilder<MessageCurrentTable>,
        chatmode: Int,
        chatlinkid: String,
        keyword: String?,
        startTime: Long?,
        endTime: Long?,
        tab: SearchTab?
    ): ArrayList<WhereCondition> {
        // Same owner/mode/link scope as querySession, built as a list so optional conditions can
        // be appended.
        val conditions = ArrayList<WhereCondition>()
        conditions.add(MessageCurrentTableDao.Properties.CurrUid.eq(currUid()))
        conditions.add(MessageCurrentTableDao.Properties.Chatmode.eq(chatmode))
        conditions.add(MessageCurrentTableDao.Properties.Chatlinkid.eq(chatlinkid))

        // A null or whitespace-only keyword adds no text filter, leaving only the time and
        // tab-type filters.
        val query = keyword?.trim().orEmpty()
        if (query.isNotEmpty()) {
            // Substring match; any LIKE wildcard characters in the keyword are not escaped and act
            // as wildcards.
            val pattern = "%$query%"
            when (tab) {
                SearchTab.MESSAGE -> conditions.add(MessageCurrentTableDao.Properties.C.like(pattern))
                SearchTab.MEDIA -> conditions.add(MessageCurrentTableDao.Properties.Cap.like(pattern))
                SearchTab.FILE -> {
                    // Matches fcJson text where the literal "filename":" appears somewhere before
                    // the keyword. Captions are matched too, through the OR.
                    val fileName = "%\"filename\":\"%${query}%%"
                    conditions.add(
                        qb.or(
                            MessageCurrentTableDao.Properties.Cap.like(pattern),
                            MessageCurrentTableDao.Properties.FcJson.like(fileName)
                        )
                    )
                }
                SearchTab.AUDIO -> conditions.add(MessageCurrentTableDao.Properties.AcJson.like(pattern))
                // With no tab, text is searched in c, cap and fcJson, but not in acJson.
                null -> {
                    conditions.add(
                        qb.or(
                            MessageCurrentTableDao.Properties.C.like(pattern),
                            MessageCurrentTableDao.Properties.Cap.like(pattern),
                            MessageCurrentTableDao.Properties.FcJson.like(pattern)
                        )
                    )
                }
            }
        }

        // Both time bounds are inclusive and compare against tt; each bound is optional on its
        // own.
        if (startTime != null) {
            conditions.add(MessageCurrentTableDao.Properties.Tt.ge(startTime))
        }
        // Inclusive upper bound, unlike the half-open range in queryFirstMidByTimeRange.
        if (endTime != null) {
            conditions.add(MessageCurrentTableDao.Properties.Tt.le(endTime))
        }

        // Each tab also restricts ct to the codes listed, whether or not a keyword was given.
        when (tab) {
            SearchTab.MESSAGE -> conditions.add(MessageCurrentTableDao.Properties.Ct.eq(1))
            SearchTab.MEDIA -> conditions.add(
                qb.or(
                    MessageCurrentTableDao.Properties.Ct.eq(5),
                    MessageCurrentTableDao.Properties.Ct.eq(6),
                    MessageCurrentTableDao.Properties.Ct.eq(116),
                    MessageCurrentTableDao.Properties.Ct.eq(118),
                    MessageCurrentTableDao.Properties.Ct.eq(120),
                    MessageCurrentTableDao.Properties.Ct.eq(121)
                )
            )
            SearchTab.FILE -> conditions.add(MessageCurrentTableDao.Properties.Ct.eq(3))
            SearchTab.AUDIO -> conditions.add(MessageCurrentTableDao.Properties.Ct.eq(4))
            // No tab means no type filter, so all ct values can match.
            null -> {}
        }

        return conditions
    }

    /**
     * Returns null for a null or empty string, unparseable JSON, or JSON whose top level is not an
     * object.
     */
    private fun readPayloadObject(payload: String?): JsonObject? {
        // A null or empty payload returns null before any parsing is attempted.
        val raw = payload?.takeIf { it.isNotEmpty() } ?: return null
        return try {
            val element = JsonParser.parseString(raw)
            if (element != null && element.isJsonObject) element.asJsonObject else null
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Reads one top-level key. A number gives its long value, a numeric string is parsed ("42"
     * gives 42, "abc" gives null), and anything else gives null.
     */
    private fun readTopLevelLong(payload: JsonObject?, key: String): Long? {
        val raw = payload?.get(key) ?: return null
        // An explicit JSON null is handled like a missing key.
        val element = if (raw.isJsonNull) null else raw
        return try {
            if (element != null && element.isJsonPrimitive) {
                val primitive = element.asJsonPrimitive
                // Strings go through toLongOrNull, so a non-numeric string gives null rather than
                // throwing.
                if (primitive.isNumber) primitive.asLong else primitive.asString.toLongOrNull()
            } else null
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Chooses the side and sort order in queryAroundMid: BEFORE gives earlier mids, AFTER gives
     * later ones.
     */
    enum class MsgDirection {
        BEFORE,
        AFTER
    }

    /**
     * Chooses both the column the keyword is matched against and the ct filter in
     * buildSearchConditions.
     */
    enum class SearchTab {
        MESSAGE,
        MEDIA,
        FILE,
        AUDIO
    }
}
