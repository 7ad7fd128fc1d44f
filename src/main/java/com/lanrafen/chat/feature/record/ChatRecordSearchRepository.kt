/*
 * Runs a keyword and time-range search over one chat's stored messages and returns one display
 * page of results. The chat id picks the one-to-one or the group path. Each path builds a filter
 * context, then pulls raw pages of PAGE_SIZE rows from MessageCurrentTableCrud until it holds one
 * more result than the display page, or until the rows run out. Group rows are converted to
 * TP2pMsgTable, so both paths feed the same buildSearchPageResult. That method splits the results
 * into the visible page and the overflow, and records the raw page to resume from.
 */
package com.lanrafen.chat.feature.record

import com.lanrafen.chat.feature.session.common.utils.MessageFilterUtils
import com.nortanex.db.dao.MessageCurrentTableCrud
import com.nortanex.db.prefernces.TioDBPreferences
import com.nortanex.db.table.GroupMsgTable
import com.nortanex.db.table.TP2pMsgTable
import com.nortanex.httpclient.preferences.HttpPreferences
import kotlin.math.max

class ChatRecordSearchRepository {

    fun searchPage(
        chatLinkId: String,
        keyword: String,
        startTime: Long?,
        endTime: Long?,
        tab: MessageCurrentTableCrud.SearchTab,
        rawStartPage: Int,
        pageSize: Int
    ): SearchPageResult {
        // 群聊的 chatlinkid 以 "-" 开头
        return if (chatLinkId.startsWith("-")) {
            searchGroupPage(chatLinkId, keyword, startTime, endTime, tab, rawStartPage, pageSize)
        } else {
            searchP2PPage(chatLinkId, keyword, startTime, endTime, tab, rawStartPage, pageSize)
        }
    }

    private fun searchP2PPage(
        chatlinkid: String,
        keyword: String,
        startTime: Long?,
        endTime: Long?,
        searchTab: MessageCurrentTableCrud.SearchTab,
        startPage: Int,
        pageSize: Int
    ): SearchPageResult {
        // Collecting one result beyond the page size shows whether a further page exists. For
        // example, pageSize 20 gives a target of 21, and pageSize 0 is raised to 1, giving 2.
        val fillTarget = max(pageSize, 1) + 1
        val all = mutableListOf<TP2pMsgTable>()
        val context = MessageFilterUtils.P2PFilterContext(
            currUid(),
            true
        )
        // Raw rows are fetched in fixed batches of PAGE_SIZE rather than the display size, because
        // filtering can drop many rows from each batch.
        val rawState = collectP2PPaged(
            chatlinkid = chatlinkid,
            keyword = keyword,
            startTime = startTime,
            endTime = endTime,
            searchTab = searchTab,
            initialRawPage = startPage,
            pageSize = PAGE_SIZE,
            targetFilteredSize = fillTarget,
            sink = all,
            context = context
        )
        return buildSearchPageResult(
            all = all,
            displayPageSize = pageSize,
            rawState = rawState
        )
    }

    private fun searchGroupPage(
        chatlinkid: String,
        keyword: String,
        startTime: Long?,
        endTime: Long?,
        searchTab: MessageCurrentTableCrud.SearchTab,
        startPage: Int,
        pageSize: Int
    ): SearchPageResult {
        val fillTarget = max(pageSize, 1) + 1
        val all = mutableListOf<TP2pMsgTable>()
        // The group context carries the caller's role and this group's four notice settings from
        // HttpPreferences, so the filter can use them for this chat.
        val context = MessageFilterUtils.GroupHistoryFilterContext(
            currUid(),
            isManagerOrPrivilege(chatlinkid),
            HttpPreferences.getAddMemberNotice(chatlinkid),
            HttpPreferences.getRemoveMemberNotice(chatlinkid),
            HttpPreferences.getMuteMemberNotice(chatlinkid),
            HttpPreferences.getMsgBackNotice(chatlinkid)
        )
        val rawState = collectGroupPaged(
            chatlinkid = chatlinkid,
            keyword = keyword,
            startTime = startTime,
            endTime = endTime,
            searchTab = searchTab,
            initialRawPage = startPage,
            pageSize = PAGE_SIZE,
            targetFilteredSize = fillTarget,
            sink = all,
            context = context
        )
        return buildSearchPageResult(
            all = all,
            displayPageSize = pageSize,
            rawState = rawState
        )
    }

    private fun collectP2PPaged(
        chatlinkid: String,
        keyword: String,
        startTime: Long?,
        endTime: Long?,
        searchTab: MessageCurrentTableCrud.SearchTab,
        initialRawPage: Int,
        pageSize: Int,
        targetFilteredSize: Int,
        sink: MutableList<TP2pMsgTable>,
        context: MessageFilterUtils.P2PFilterContext
    ): RawPageState {
        // Raw pages are treated as 1-based, so a start page of 0 or below is raised to 1.
        var rawPage = max(initialRawPage, 1)
        while (true) {
            val rawResult = MessageCurrentTableCrud.searchP2PMessages(
                chatlinkid,
                keyword,
                startTime,
                endTime,
                searchTab,
                rawPage,
                pageSize
            )
            // An empty batch leaves nextRawPage on the same page, so a later call asks for that
            // page again.
            if (rawResult.list.isEmpty()) {
                return RawPageState(
                    nextRawPage = rawPage,
                    hasMore = false
                )
            }
            // Whole batches are appended, so the sink can pass the target by a lot;
            // buildSearchPageResult moves the excess into overflow.
            sink.addAll(
                MessageFilterUtils.filterP2PSearchMessages(
                    rawResult.list,
                    context
                ).filter { shouldKeepSearchResult(it, searchTab) }
            )
            if (!rawResult.hasMore) {
                return RawPageState(
                    nextRawPage = rawPage + 1,
                    hasMore = false
                )
            }
            // The page counter advances before the target check, so a returned nextRawPage points
            // past the batch already read. For example, if page 1 keeps 15 rows and page 2 keeps
            // 30, the sink holds 45, which is at least 21, and the result is nextRawPage 3 with
            // hasMore true.
            rawPage++
            if (sink.size >= targetFilteredSize) {
                return RawPageState(
                    nextRawPage = rawPage,
                    hasMore = true
                )
            }
        }
    }

    private fun collectGroupPaged(
        chatlinkid: String,
        keyword: String,
        startTime: Long?,
        endTime: Long?,
        searchTab: MessageCurrentTableCrud.SearchTab,
        initialRawPage: Int,
        pageSize: Int,
        targetFilteredSize: Int,
        sink: MutableList<TP2pMsgTable>,
        context: MessageFilterUtils.GroupHistoryFilterContext
    ): RawPageState {
        var rawPage = max(initialRawPage, 1)
        while (true) {
            // Same loop as the one-to-one path, but the rows come from the group table and are
            // filtered with the group context.
            val rawResult = MessageCurrentTableCrud.searchGroupMessages(
                chatlinkid,
                keyword,
                startTime,
                endTime,
                searchTab,
                rawPage,
                pageSize
            )
            if (rawResult.list.isEmpty()) {
                return RawPageState(
                    nextRawPage = rawPage,
                    hasMore = false
                )
            }
            // Group rows are filtered first and then mapped, so the tab check in
            // shouldKeepSearchResult sees the converted record.
            val filteredList = MessageFilterUtils.filterGroupSearchMessages(
                rawResult.list,
                context
            )
                .map { mapGroupRecord(it) }
                .filter { shouldKeepSearchResult(it, searchTab) }
            sink.addAll(filteredList)
            if (!rawResult.hasMore) {
                return RawPageState(
                    nextRawPage = rawPage + 1,
                    hasMore = false
                )
            }
            rawPage++
            if (sink.size >= targetFilteredSize) {
                return RawPageState(
                    nextRawPage = rawPage,
                    hasMore = true
                )
            }
        }
    }

    private fun buildSearchPageResult(
        all: MutableList<TP2pMsgTable>,
        displayPageSize: Int,
        rawState: RawPageState
    ): SearchPageResult {
        // The same clamp to at least 1 as fillTarget, so the split size agrees with the collection
        // target.
        val pageSize = max(displayPageSize, 1)
        val list = all.take(pageSize)
        // Rows past the display page are returned rather than dropped. Their presence alone makes
        // hasMore true, even when the raw source is exhausted.
        val overflow = if (all.size > pageSize) all.drop(pageSize) else emptyList()
        return SearchPageResult(
            list = list,
            overflow = overflow,
            hasMore = overflow.isNotEmpty() || rawState.hasMore,
            rawHasMore = rawState.hasMore,
            nextRawPage = rawState.nextRawPage
        )
    }

    /**
     * Records where raw paging stopped: the next raw page to request and whether the data source
     * reported more rows.
     */
    private data class RawPageState(
        val nextRawPage: Int,
        val hasMore: Boolean
    )

    /**
     * list is the page to show and overflow holds the filtered rows already fetched beyond it.
     * hasMore combines overflow with the raw state, while rawHasMore and nextRawPage describe only
     * the raw source.
     */
    data class SearchPageResult(
        val list: List<TP2pMsgTable>,
        val overflow: List<TP2pMsgTable>,
        val hasMore: Boolean,
        val rawHasMore: Boolean,
        val nextRawPage: Int
    )

    /**
     * Copies a group message into the one-to-one table type, field by field, so both searches
     * return one element type.
     */
    private fun mapGroupRecord(item: GroupMsgTable): TP2pMsgTable {
        return TP2pMsgTable().also { table ->
            table.id = "group_${item.mid}"
            // A mid that does not parse as a number becomes null.
            table.mid = item.mid?.toLongOrNull()
            table.chatlinkid = item.chatlinkid
            table.uid = item.f
            table.avatar = item.avatar
            table.nick = item.nick
            // A missing or non-numeric value becomes 0.
            table.tt = item.getTt()?.toLongOrNull() ?: 0L
            table.t = item.t
            table.ct = item.ct
            table.c = item.c
            table.cap = item.cap
            table.sendbysys = item.sendbysys
            table.pin = item.pin
            table.cl = item.cl
            table.opernick = item.opernick
            table.sysmsgkey = item.sysmsgkey
            table.fcJson = item.fcJson
            table.icJson = item.icJson
            table.icListJson = item.icListJson
            table.vcJson = item.vcJson
            table.vcListJson = item.vcListJson
            table.acJson = item.acJson
            table.cardJson = item.cardJson
            table.callJson = item.callJson
            table.redJson = item.redJson
            table.tempJson = item.tempJson
            table.icsJson = item.icsJson
            table.gifsJson = item.gifsJson
            table.sigleflag = item.sigleflag
            table.sigleuid = item.sigleuid
            table.sta = item.sta
        }
    }

    private fun currUid(): String = TioDBPreferences.getCurrUid().toString()

    /**
     * On the MESSAGE tab only rows whose sendbysys equals 2 are kept. Every other tab keeps all
     * rows that passed the filter utilities.
     */
    private fun shouldKeepSearchResult(
        item: TP2pMsgTable,
        searchTab: MessageCurrentTableCrud.SearchTab
    ): Boolean {
        return searchTab != MessageCurrentTableCrud.SearchTab.MESSAGE ||
            item.sendbysys == 2
    }

    private fun isManagerOrPrivilege(chatlinkid: String): Boolean {
        val role = HttpPreferences.getGroupRole(chatlinkid)
        // Roles 1 and 3 both count; any other value, as HttpPreferences returns it, counts as
        // false.
        return role == 1 || role == 3
    }

    companion object {
        /**
         * Batch size for raw database queries, independent of the display page size.
         */
        private const val PAGE_SIZE = 100
    }
}
