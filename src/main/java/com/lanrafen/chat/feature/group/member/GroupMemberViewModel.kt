/*
 * Loads a group's member list page by page through the repository and reports each result as a
 * LoadSuccess or LoadError action on a buffered channel that the UI collects as a flow. refresh,
 * search and loadMore all go through load, which cancels any request still running so that only
 * the newest one can report. The current page and search key are shared state. The key is kept for
 * later refreshes and page requests, while the page advances only when a page actually arrives.
 */
package com.lanrafen.chat.feature.group.member

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class GroupMemberViewModel(
    private val repository: GroupMemberRepository = GroupMemberRepository(),
) : ViewModel() {

    /**
     * Buffered so send rarely suspends the load coroutine; receiveAsFlow hands each action to only
     * one collector, so two collectors would split the actions between them.
     */
    private val _actions = Channel<GroupMemberAction>(Channel.BUFFERED)
    val actions: Flow<GroupMemberAction> = _actions.receiveAsFlow()

    private var loadJob: Job? = null
    private var pageNumber = 1
    private var searchKey: String? = null
    /**
     * Set by any load, even one that later fails, so loadIfNeeded starts the initial load at most
     * once.
     */
    private var hasLoaded = false

    fun loadIfNeeded(groupId: String?) {
        if (!hasLoaded) refresh(groupId)
    }

    /**
     * Restarts at page 1 but keeps the last search key, so a refresh after a search reloads the
     * filtered list.
     */
    fun refresh(groupId: String?) = load(groupId, pageNumber = 1, searchKey = searchKey)

    /**
     * The keyword, null included, is stored and reused by later refresh and loadMore calls.
     */
    fun search(groupId: String?, keyword: String?) = load(groupId, 1, keyword)

    /**
     * Example: after page 2 has loaded, pageNumber is 2 and this asks for page 3; if page 3 fails,
     * pageNumber stays 2 and the next call asks for page 3 again.
     */
    fun loadMore(groupId: String?) = load(groupId, pageNumber + 1, searchKey)

    private fun load(groupId: String?, pageNumber: Int, searchKey: String?) {
        hasLoaded = true
        // The key is stored before the request runs; the page is recorded only once it loads, so the
        // next loadMore asks again for a page that failed or was superseded.
        this.pageNumber = pageNumber - 1
        this.searchKey = searchKey
        // The cancelled job's collect stops, so an older, slower request cannot send its result or
        // record its page after a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                // Every response the flow emits becomes exactly one action, tagged with the page
                // number that was requested.
                repository.getGroupUserList(pageNumber, groupId, searchKey)
                    .collect { resp ->
                        val data = resp.data
                        if (resp.isOk && data != null) {
                            this@GroupMemberViewModel.pageNumber = pageNumber
                            _actions.send(
                                GroupMemberAction.LoadSuccess(
                                    users = data,
                                    pageNumber = pageNumber,
                                ),
                            )
                        } else {
                            _actions.send(
                                GroupMemberAction.LoadError(
                                    message = resp.msg,
                                    pageNumber = pageNumber,
                                ),
                            )
                        }
                    }
            } catch (throwable: CancellationException) {
                // Rethrown so a cancel, from a newer load or from viewModelScope ending, finishes
                // the coroutine quietly instead of reaching the catch below as a LoadError.
                throw throwable
            } catch (throwable: Throwable) {
                _actions.send(
                    GroupMemberAction.LoadError(
                        message = throwable.message,
                        pageNumber = pageNumber,
                    ),
                )
            }
        }
    }
}
