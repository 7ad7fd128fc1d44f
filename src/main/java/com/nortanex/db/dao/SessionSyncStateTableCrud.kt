/*
 * Keeps one sync-state row per (owner uid, chatmode, chatlinkid) that records the highest server
 * sequence seen (lastCheckedSeq), how far sequences run without a hole (lastContiguousSeq) and
 * where the first hole begins (gapFromSeq). Both update entry points turn their input into a
 * sorted list of ServerSeqMeta with no repeated seq and pass it to updateFromServerSeqMetas. That
 * method loads or creates the state, extends the contiguous run, recomputes the gap and saves the
 * row with insertOrReplace. Overloads without ownerUid use the current user's uid, read at call
 * time.
 */
package com.nortanex.db.dao

import com.nortanex.db.TioDBHelper
import com.nortanex.db.table.MessageCurrentTable
import com.nortanex.db.table.SessionSyncStateTable
import com.nortanex.db.table.SessionSyncStateTableDao
import com.nortanex.db.utils.OwnerScopeUtils

object SessionSyncStateTableCrud {

    private val currUid: Long get() = OwnerScopeUtils.getCurrUid()

    /**
     * The DAO is fetched from the session again on each access.
     */
    private val dao
        get() = TioDBHelper.getDaoSession().sessionSyncStateTableDao

    @JvmStatic
    fun query(chatmode: Int, chatlinkid: String): SessionSyncStateTable? {
        return query(chatmode, chatlinkid, currUid)
    }

    @JvmStatic
    fun query(chatmode: Int, chatlinkid: String, ownerUid: Long): SessionSyncStateTable? {
        return dao.queryBuilder().where(
            SessionSyncStateTableDao.Properties.CurrUid.eq(ownerUid),
            SessionSyncStateTableDao.Properties.Chatmode.eq(chatmode),
            SessionSyncStateTableDao.Properties.Chatlinkid.eq(chatlinkid)
        ).limit(1).unique()
    }

    @JvmStatic
    fun reset(chatmode: Int, chatlinkid: String) {
        reset(chatmode, chatlinkid, currUid)
    }

    @JvmStatic
    fun reset(chatmode: Int, chatlinkid: String, ownerUid: Long) {
        // Once the row is deleted, the next update finds no state and builds a new one through
        // newState.
        query(chatmode, chatlinkid, ownerUid)?.let(dao::delete)
    }

    /**
     * 批量更新：根据已同步消息的 serverSeq 推进会话同步状态。
     *
     * 规则：serverSeq 连续递增（delta == 1）或 version > 1 时推进 lastContiguousSeq。
     */
    @JvmStatic
    fun updateFromSyncedMessages(
        chatmode: Int,
        chatlinkid: String,
        messages: Iterable<MessageCurrentTable>
    ) {
        updateFromSyncedMessages(chatmode, chatlinkid, messages, currUid)
    }

    @JvmStatic
    fun updateFromSyncedMessages(
        chatmode: Int,
        chatlinkid: String,
        messages: Iterable<MessageCurrentTable>,
        ownerUid: Long
    ) {
        val serverSeqMetas = messages
            .asSequence()
            .filter {
                // Only messages of this owner and conversation count. Seqs of 0 or less are
                // dropped, the first meta kept for each repeated seq, and the list sorted
                // ascending, which the contiguity loops rely on.
                it.currUid == ownerUid &&
                        it.chatmode == chatmode &&
                        it.chatlinkid == chatlinkid
            }
            .map(MessageCurrentTableCrud::serverSeqMetaForCheck)
            .filter { it.seq > 0 }
            .distinctBy { it.seq }
            .sortedBy { it.seq }
            .toList()

        updateFromServerSeqMetas(chatmode, chatlinkid, serverSeqMetas, ownerUid)
    }

    /**
     * 批量更新（直接输入 serverSeq 列表）。
     * 注意：此入口无法区分 version，按 version=1 处理。
     */
    @JvmStatic
    fun updateFromServerSeqs(
        chatmode: Int,
        chatlinkid: String,
        serverSeqs: Iterable<Long>,
        ownerUid: Long
    ) {
        // Every seq gets version 1, so here only a step of exactly +1 extends the run.
        val metas = serverSeqs
            .distinct()
            .sorted()
            .map { MessageCurrentTableCrud.ServerSeqMeta(seq = it, version = 1) }
        updateFromServerSeqMetas(chatmode, chatlinkid, metas, ownerUid)
    }

    private fun updateFromServerSeqMetas(
        chatmode: Int,
        chatlinkid: String,
        serverSeqMetas: List<MessageCurrentTableCrud.ServerSeqMeta>,
        ownerUid: Long
    ) {
        // An empty batch returns without creating or saving any row.
        if (serverSeqMetas.isEmpty()) return

        // The maximum includes seqs that lie beyond a gap, so lastCheckedSeq can move ahead of
        // lastContiguousSeq.
        val batchMaxSeq = serverSeqMetas.maxOf { it.seq }

        val state = query(
            chatmode = chatmode,
            chatlinkid = chatlinkid,
            ownerUid = ownerUid
        ) ?: newState(
            chatmode = chatmode,
            chatlinkid = chatlinkid,
            ownerUid = ownerUid
        )

        var newContiguous = state.lastContiguousSeq
        if (newContiguous <= 0) {
            // 还没有任何 contiguous 基线时，以第一条（当前可见最小 seq）为起点。
            val first = serverSeqMetas.first()
            // For example, a batch 5,6,7,9 (all version 1) sets the baseline at 5, grows it to 7
            // and stops at 9.
            newContiguous = first.seq
            var lastSeq = first.seq
            var lastVersion = first.version
            for (meta in serverSeqMetas.drop(1)) {
                // Seqs at or below the run's end are skipped rather than ending the walk.
                if (meta.seq <= lastSeq) continue
                // A step where either side has a version above 1 is accepted whatever the
                // distance; for example, 7 (v1) followed by 20 (v2) moves the run to 20.
                if (
                    shouldBypassSeqGapCheck(
                        previousSeq = lastSeq,
                        previousVersion = lastVersion,
                        currentSeq = meta.seq,
                        currentVersion = meta.version
                    ) ||
                    meta.seq == lastSeq + 1
                ) {
                    newContiguous = meta.seq
                    lastSeq = meta.seq
                    lastVersion = meta.version
                } else {
                    break
                }
            }
        } else {
            var lastSeq = newContiguous
            // The stored end of the run has no known version, so it is taken as 1. For example,
            // stored 10 with batch 8,11,12,14 gives 12.
            var lastVersion = 1
            for (meta in serverSeqMetas) {
                if (meta.seq <= lastSeq) continue
                if (
                    shouldBypassSeqGapCheck(
                        previousSeq = lastSeq,
                        previousVersion = lastVersion,
                        currentSeq = meta.seq,
                        currentVersion = meta.version
                    ) ||
                    meta.seq == lastSeq + 1
                ) {
                    newContiguous = meta.seq
                    lastSeq = meta.seq
                    lastVersion = meta.version
                } else {
                    break
                }
            }
        }

        // maxOf keeps both values from moving backwards when a batch is older than the stored
        // state.
        state.lastCheckedSeq = maxOf(state.lastCheckedSeq, batchMaxSeq)
        state.lastContiguousSeq = maxOf(state.lastContiguousSeq, newContiguous)
        state.gapFromSeq = calculateGapFromSeq(
            lastContiguousSeq = state.lastContiguousSeq,
            lastCheckedSeq = state.lastCheckedSeq,
            serverSeqMetas = serverSeqMetas
        )
        state.updatedAt = System.currentTimeMillis()
        dao.insertOrReplace(state)
    }

    private fun calculateGapFromSeq(
        lastContiguousSeq: Long,
        lastCheckedSeq: Long,
        serverSeqMetas: List<MessageCurrentTableCrud.ServerSeqMeta>
    ): Long {
        // gap 检测：只有当 contiguous 大于 0 且 contiguous < checked 时才可能有缺口
        if (lastContiguousSeq <= 0 || lastCheckedSeq <= lastContiguousSeq) return 0
        // For example, contiguous 12 and checked 14 give 13, while contiguous 14 and checked 14
        // give 0 from the early return.
        val gapStart = lastContiguousSeq + 1
        // checked 已越过 contiguous，缺口从 gapStart 开始（与本批次内容无关）
        return gapStart
    }

    private fun shouldBypassSeqGapCheck(
        previousSeq: Long,
        previousVersion: Int,
        currentSeq: Long,
        currentVersion: Int
    ): Boolean {
        // A seq of 0 or less on either side counts as a bypass, so it never ends the run.
        if (previousSeq <= 0 || currentSeq <= 0) return true
        return previousVersion > 1 || currentVersion > 1
    }

    private fun newState(
        chatmode: Int,
        chatlinkid: String,
        ownerUid: Long,
    ): SessionSyncStateTable {
        val state = SessionSyncStateTable()
        // The id key is built from the same triple that query filters on, so insertOrReplace
        // overwrites this conversation's existing row.
        state.idKey = SessionSyncStateTable.buildIdKey(ownerUid, chatmode, chatlinkid)
        state.currUid = ownerUid
        state.chatmode = chatmode
        state.chatlinkid = chatlinkid
        return state
    }
}
