/*
 * Runs a paged search over one chat link's records and publishes the results as a StateFlow of
 * UiState. search resets all paging state, takes a new query id and loads the first page on the IO
 * dispatcher. loadMore appends later pages. It takes them from the overflow buffer when the buffer
 * holds a full page, and otherwise asks the repository for enough raw results to fill a page plus
 * one. Both paths share the buffer, the next raw page and the raw-has-more flag, and write them
 * only inside a state update whose query id still matches, so a superseded search cannot overwrite
 * newer results.
 */
package com.lanrafen.chat.feature.record

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nortanex.db.dao.MessageCurrentTableCrud
import com.nortanex.db.table.TP2pMsgTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class ChatRecordSearchViewModel(
    private val repository: ChatRecordSearchRepository = ChatRecordSearchRepository()
) : ViewModel() {
    companion object {
        private const val PAGE_SIZE = 20
    }

    data class UiState(
        val list: List<TP2pMsgTable> = emptyList(),
        val page: Int = 1,
        val hasMore: Boolean = false,
        val loading: Boolean = false,
        val total: Int = 0,
        val keyword: String = "",
        val startTime: Long? = null,
        val endTime: Long? = null,
        val tab: MessageCurrentTableCrud.SearchTab = MessageCurrentTableCrud.SearchTab.MESSAGE,
        val queryId: Long = 0
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState
    private var searchJob: Job? = null

    /**
     * Matches already fetched beyond the visible list; they are not shown yet but count toward
     * total.
     */
    private var bufferedResults: List<TP2pMsgTable> = emptyList()
    private var nextRawPage: Int = 1
    private var rawHasMore: Boolean = false
    private var queryIdSeed: Long = 0

    fun search(
        chatLinkId: String,
        keyword: String,
        startTime: Long?,
        endTime: Long?,
        tab: MessageCurrentTableCrud.SearchTab
    ) {
        searchJob?.cancel()
        bufferedResults = emptyList()
        nextRawPage = 1
        rawHasMore = false
        // Each search gets a fresh id, and every later state update compares against it to drop
        // results from older searches.
        val queryId = ++queryIdSeed
        _uiState.update { state ->
            state.copy(
                list = emptyList(),
                page = 1,
                hasMore = false,
                loading = true,
                total = 0,
                keyword = keyword,
                startTime = startTime,
                endTime = endTime,
                tab = tab,
                queryId = queryId
            )
        }

        searchJob = viewModelScope.launch(Dispatchers.IO) {
            val result = repository.searchPage(
                chatLinkId = chatLinkId,
                keyword = keyword,
                startTime = startTime,
                endTime = endTime,
                tab = tab,
                rawStartPage = 1,
                pageSize = PAGE_SIZE
            )
            // A newer search cancels this job, so a cancelled job must not touch state or the
            // shared paging fields.
            if (!isActive) return@launch
            _uiState.update { state ->
                if (state.queryId != queryId) return@update state
                bufferedResults = result.overflow
                nextRawPage = result.nextRawPage
                rawHasMore = result.rawHasMore
                state.copy(
                    list = result.list,
                    page = 1,
                    hasMore = result.hasMore,
                    loading = false,
                    total = result.list.size + result.overflow.size
                )
            }
        }
    }

    fun loadMore(chatLinkId: String) {
        val state = _uiState.value
        // Cheap early exit; the update below is the real guard against two loads running at once.
        if (state.loading || !state.hasMore) return
        val queryId = state.queryId

        viewModelScope.launch(Dispatchers.IO) {
            var acquired = false
            // The update works as a compare-and-set that lets only one caller flip loading to
            // true. Because update may rerun this lambda, acquired is set in both branches rather
            // than only on success.
            _uiState.update { current ->
                if (current.queryId != queryId || current.loading || !current.hasMore) {
                    acquired = false
                    current
                } else {
                    acquired = true
                    current.copy(loading = true)
                }
            }

            val latest = _uiState.value
            // Proceed only if this call set loading itself and the query has not been replaced in
            // the meantime.
            if (!acquired || latest.queryId != queryId || !latest.loading) return@launch

            var page = latest.page
            var buffered = bufferedResults
            // Serve a full page from the buffered overflow if possible, otherwise fetch enough to fill one page plus one extra
            var searchResult = if (buffered.size >= PAGE_SIZE) {
                ChatRecordSearchRepository.SearchPageResult(
                    list = buffered.take(PAGE_SIZE),
                    overflow = buffered.drop(PAGE_SIZE),
                    hasMore = buffered.size > PAGE_SIZE || rawHasMore,
                    rawHasMore = rawHasMore,
                    nextRawPage = nextRawPage
                )
            } else {
                val remoteResult = repository.searchPage(
                    chatLinkId = chatLinkId,
                    keyword = latest.keyword,
                    startTime = latest.startTime,
                    endTime = latest.endTime,
                    tab = latest.tab,
                    rawStartPage = nextRawPage,
                    pageSize = PAGE_SIZE + 1 - buffered.size
                )
                val mergedBuffer = buffered + remoteResult.list + remoteResult.overflow
                ChatRecordSearchRepository.SearchPageResult(
                    list = mergedBuffer.take(PAGE_SIZE),
                    overflow = mergedBuffer.drop(PAGE_SIZE),
                    hasMore = mergedBuffer.size > PAGE_SIZE || remoteResult.hasMore,
                    rawHasMore = remoteResult.rawHasMore,
                    nextRawPage = remoteResult.nextRawPage
                )
            }
            if (!isActive) return@launch

            // The page number is taken from the state read after acquiring the load, then
            // incremented for the appended page.
            page++
            _uiState.update { current ->
                if (current.queryId != queryId) return@update current
                bufferedResults = searchResult.overflow
                nextRawPage = searchResult.nextRawPage
                rawHasMore = searchResult.rawHasMore
                current.copy(
                    list = current.list + searchResult.list,
                    page = page,
                    hasMore = searchResult.hasMore,
                    loading = false,
                    total = current.list.size + searchResult.list.size + searchResult.overflow.size
                )
            }
        }
    }
}
