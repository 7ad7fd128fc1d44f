package com.lanrafen.chat.feature.home.chat.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.lanrafen.chat.feature.home.chat.model.ItemComparator
import com.nortanex.db.event.ChatListTableEvent
import com.nortanex.httpclient.model.response.ChatListResp
import com.nortanex.imclient.model.body.wx.WxGroupOperNtf
import com.nortanex.imclient.model.body.wx.WxUserOperNtf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * State of the chat list: the sorted rows (local table first, then the server's list), kept up to
 * date by table events and IM notices, and published both as a snapshot ([items]) and as
 * positional updates ([listUpdates]) for the adapter. Each load, event and notice reads and applies
 * under [stateMutex], so they take effect in the order they came.
 */
class ChatListViewModel : ViewModel() {
    private val repository = ChatListRepository()
    private val mapper = ChatListMapper()

    sealed class ListUpdate {
        data class Replace(val items: List<ChatListUiModel>) : ListUpdate()
        data class Change(val position: Int, val item: ChatListUiModel, val payloads: Set<ChatListPayload>) : ListUpdate()
        data class Move(
            val fromPosition: Int,
            val toPosition: Int,
            val item: ChatListUiModel,
            val payloads: Set<ChatListPayload>,
        ) : ListUpdate()
        data class Insert(val position: Int, val item: ChatListUiModel) : ListUpdate()
        data class Remove(val position: Int) : ListUpdate()
    }

    /**
     * Incremental changes gathered while a refresh runs: the chat link ids to delete.
     */
    class PendingIncrementalEvents(val deletes: MutableSet<String> = linkedSetOf())

    /**
     * Sort key of a row, in the list's order (pinned first, then newest).
     */
    class ChatSortKey private constructor(private val item: ChatListResp.List) : Comparable<ChatSortKey> {
        override fun compareTo(other: ChatSortKey): Int = COMPARATOR.compare(item, other.item)

        companion object {
            private val COMPARATOR = ItemComparator()

            fun from(item: ChatListResp.List): ChatSortKey = ChatSortKey(item)
        }
    }

    internal val stateMutex = Mutex()
    private val rawItems = ArrayList<ChatListResp.List>()

    private val _items = MutableStateFlow<List<ChatListUiModel>>(emptyList())
    val items: StateFlow<List<ChatListUiModel>> = _items

    private val _listUpdates = MutableSharedFlow<ListUpdate>(extraBufferCapacity = 256)
    val listUpdates: Flow<ListUpdate> = _listUpdates.asSharedFlow()

    /**
     * Unread messages of the chats that are not muted (the chat tab's red dot).
     */
    val redDot: Flow<Int> = _items
        .map { list -> list.filter { !it.muted }.sumOf { it.unreadCount.coerceAtLeast(0) } }
        .distinctUntilChanged()

    fun loadLocal() {
        viewModelScope.launch {
            stateMutex.withLock {
                val local = runCatching { repository.queryLocal() }.getOrNull() ?: return@withLock
                replaceAllInternal(local, true)
            }
        }
    }

    fun refreshRemote() {
        viewModelScope.launch {
            stateMutex.withLock {
                val remote = repository.refreshRemote().getOrNull() ?: return@withLock
                replaceAllInternal(remote, true)
            }
        }
    }

    fun onExitGroup(groupId: String?) {
        if (groupId.isNullOrEmpty()) return
        viewModelScope.launch {
            stateMutex.withLock {
                val ids = rawItems.filter { it.chatmode == 2 && it.bizid == groupId }.mapNotNull { it.id }
                ids.forEach { repository.deleteLocalSession(it, false) }
                removeItemsInternal(ids)
            }
        }
    }

    fun clearSessionSummary(chatLinkId: String?) {
        if (chatLinkId.isNullOrEmpty()) return
        viewModelScope.launch {
            stateMutex.withLock {
                val updated = repository.clearSessionSummary(chatLinkId) ?: return@withLock
                upsertItemsInternal(listOf(updated))
            }
        }
    }

    /**
     * Shows the chat as read at once; the server's read state arrives with the next refresh.
     */
    fun markSessionReadLocal(chatLinkId: String) {
        viewModelScope.launch {
            stateMutex.withLock {
                val current = rawItems.firstOrNull { it.id == chatLinkId } ?: return@withLock
                if (current.notreadcount == 0) return@withLock
                val read = (current.clone() ?: return@withLock).apply { notreadcount = 0 }
                upsertItemsInternal(listOf(read))
            }
        }
    }

    fun deleteSession(item: ChatListUiModel, deleteChatRecord: Boolean) {
        viewModelScope.launch {
            repository.deleteLocalSession(item.chatLinkId, deleteChatRecord)
            repository.deleteRemoteSessionSilently(item.chatLinkId, deleteChatRecord)
            stateMutex.withLock { removeItemsInternal(listOf(item.chatLinkId)) }
        }
    }

    fun updateTopState(chatLinkId: String, topState: Int) {
        viewModelScope.launch {
            stateMutex.withLock {
                val updated = repository.updateTopFlag(chatLinkId, topState) ?: return@withLock
                upsertItemsInternal(listOf(updated))
            }
        }
    }

    fun onChatListTableEvent(event: ChatListTableEvent) {
        val item = event.item ?: return
        viewModelScope.launch {
            stateMutex.withLock {
                when (event.type) {
                    ChatListTableEvent.Type.DELETE -> removeItemsInternal(listOfNotNull(item.id))
                    else -> upsertItemsInternal(repository.prepareDisplayItems(listOf(item)))
                }
            }
        }
    }

    fun onWxGroupOperNtf(ntf: WxGroupOperNtf) {
        reloadSession(ntf.chatlinkid)
    }

    fun onWxP2POperNtf(ntf: WxUserOperNtf) {
        reloadSession(ntf.chatlinkid)
    }

    /**
     * Re-reads one chat from the table (which the IM sync has updated): shown again, or removed
     * when its row is gone.
     */
    private fun reloadSession(chatLinkId: String?) {
        if (chatLinkId.isNullOrEmpty()) return
        viewModelScope.launch {
            stateMutex.withLock {
                val item = repository.querySession(chatLinkId)
                if (item == null) removeItemsInternal(listOf(chatLinkId)) else upsertItemsInternal(listOf(item))
            }
        }
    }

    /**
     * Replaces every row; false when the rows shown are the same already.
     */
    internal fun replaceAllInternal(list: List<ChatListResp.List>, emitUpdate: Boolean): Boolean {
        val sorted = list.filterNotNull().sortedWith { a, b -> ChatSortKey.from(a).compareTo(ChatSortKey.from(b)) }
        val ui = mapper.mapList(sorted)
        rawItems.clear()
        rawItems.addAll(sorted.filter { mapper.map(it) != null })
        if (ui == _items.value) return false
        _items.value = ui
        if (emitUpdate) _listUpdates.tryEmit(ListUpdate.Replace(ui))
        return true
    }

    internal fun removeItemsInternal(chatLinkIds: Collection<String>) {
        for (id in chatLinkIds) {
            val index = rawItems.indexOfFirst { it.id == id }
            if (index < 0) continue
            rawItems.removeAt(index)
            _items.value = _items.value.toMutableList().apply { removeAt(index) }
            _listUpdates.tryEmit(ListUpdate.Remove(index))
        }
    }

    internal fun upsertItemsInternal(list: List<ChatListResp.List>) {
        for (item in list) {
            val ui = mapper.map(item) ?: continue
            val from = rawItems.indexOfFirst { it.id == item.id }
            val old = if (from >= 0) _items.value[from] else null
            val uiList = _items.value.toMutableList()
            if (from >= 0) {
                rawItems.removeAt(from)
                uiList.removeAt(from)
            }
            val key = ChatSortKey.from(item)
            var to = rawItems.indexOfFirst { ChatSortKey.from(it) > key }
            if (to < 0) to = rawItems.size
            rawItems.add(to, item)
            uiList.add(to, ui)
            _items.value = uiList
            when {
                old == null -> _listUpdates.tryEmit(ListUpdate.Insert(to, ui))
                from == to -> if (old != ui) _listUpdates.tryEmit(ListUpdate.Change(to, ui, payloadsOf(old, ui)))
                else -> _listUpdates.tryEmit(ListUpdate.Move(from, to, ui, payloadsOf(old, ui)))
            }
        }
    }

    private fun payloadsOf(old: ChatListUiModel, new: ChatListUiModel): Set<ChatListPayload> {
        val payloads = linkedSetOf<ChatListPayload>()
        if (old.avatar != new.avatar) payloads += ChatListPayload.AVATAR
        if (old.title != new.title) payloads += ChatListPayload.TITLE
        if (old.subtitle != new.subtitle || old.subtitleSpannable.toString() != new.subtitleSpannable.toString()) {
            payloads += ChatListPayload.SUBTITLE
        }
        if (old.timeText != new.timeText) payloads += ChatListPayload.TIME
        if (old.unreadCount != new.unreadCount || old.muted != new.muted) payloads += ChatListPayload.UNREAD
        if (old.top != new.top) payloads += ChatListPayload.TOP
        if (old.showGroupIcon != new.showGroupIcon || old.showChannelIcon != new.showChannelIcon) {
            payloads += ChatListPayload.ICON
        }
        if (old.favorite != new.favorite || old.isSystemNotification != new.isSystemNotification ||
            old.chatMode != new.chatMode || old.bizId != new.bizId
        ) {
            payloads += ChatListPayload.ACTIONS
        }
        return payloads
    }
}

/**
 * The fragment's view model, kept across configuration changes.
 */
internal fun ChatListFragmentV2.createViewModel(): ChatListViewModel =
    ViewModelProvider(this)[ChatListViewModel::class.java]
