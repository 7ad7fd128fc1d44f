/*
 * Checks whether a user is a friend and turns the answer into one-shot UI events. load cleans up
 * the uid, cancels any earlier request and collects the repository flow. A usable answer sends a
 * route; an error response or exception sends a toast and a finish signal. Loading is kept as
 * observable state.
 */
package com.lanrafen.chat.feature.user.detail.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nortanex.httpclient.model.BaseResp
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class UserDetailViewModel(
    private val repository: UserDetailRepository = UserDetailRepository()
) : ViewModel() {
    companion object {
        /**
         * Any other non-null value routes with isFriend false.
         */
        private const val FRIEND_YES = 1
    }

    /**
     * Buffered so events sent before a collector attaches are kept and each is received once.
     */
    private val _route = Channel<UserDetailRoute>(Channel.BUFFERED)
    val route: Flow<UserDetailRoute> = _route.receiveAsFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    private val _toast = Channel<String>(Channel.BUFFERED)
    val toast: Flow<String> = _toast.receiveAsFlow()

    private val _finish = Channel<Unit>(Channel.BUFFERED)
    val finish: Flow<Unit> = _finish.receiveAsFlow()

    private var loadJob: Job? = null
    /**
     * Set by every load call, even one that finishes at once for a missing uid.
     */
    private var hasLoaded = false

    fun loadIfNeeded(uid: String?) {
        // Later calls do nothing, so repeated lifecycle calls don't fetch again; call load
        // directly to refetch.
        if (hasLoaded) return
        load(uid)
    }

    fun load(uid: String?) {
        hasLoaded = true

        // A literal "null" uid is sent to the server as "0"
        val normalizedUid = uid
            ?.takeIf { it.isNotEmpty() }
            ?.let { if (it == "null") "0" else it } ?: run {
            // Null or empty uid: the screen is asked to finish. trySend is used because this code
            // is not inside a coroutine.
            _finish.trySend(Unit)
            return
        }

        // Only the newest request may emit, so the previous one is cancelled first.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _loading.value = true
            try {
                repository.isFriend(normalizedUid).collect { resp: BaseResp<Int> ->
                    val data = resp.data
                    // With data 1 the route has isFriend true, and with 0 it has false. A failed
                    // or null-data response shows msg and finishes.
                    if (!resp.isOk || data == null) {
                        emitToast(resp.msg)
                        _finish.send(Unit)
                        return@collect
                    }
                    _route.send(UserDetailRoute(data == FRIEND_YES))
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation by a newer load is not reported as an error.
                throw e
            } catch (e: Throwable) {
                emitToast(e.message)
                _finish.send(Unit)
            } finally {
                // A cancelled job was replaced by a newer request, which owns the loading state.
                if (isActive) {
                    _loading.value = false
                }
            }
        }
    }

    private fun emitToast(message: String?) {
        if (!message.isNullOrEmpty()) {
            _toast.trySend(message)
        }
    }
}
