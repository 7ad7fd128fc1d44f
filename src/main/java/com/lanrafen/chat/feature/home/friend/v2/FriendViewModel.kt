/*
 * Loads a friend contact list and a pending friend-apply count from FriendRepository and exposes
 * them to the UI as state flows, with one-off messages on a toast flow. load starts both requests,
 * and calling either request again cancels its earlier Job first. Contacts are published from
 * local storage first, then from the server. Error responses and thrown exceptions become toast
 * messages instead of propagating.
 */
package com.lanrafen.chat.feature.home.friend.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanrafen.chat.feature.home.friend.adapter.model.IData
import com.lanrafen.chat.util.SendData

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FriendViewModel(
    private val repository: FriendRepository = FriendRepository()
) : ViewModel() {
    private val _contacts = MutableStateFlow<IData?>(null)
    val contacts: StateFlow<IData?> = _contacts

    private val _friendApplyNum = MutableStateFlow<Int?>(null)
    val friendApplyNum: StateFlow<Int?> = _friendApplyNum

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    /**
     * There is no replay, so messages emitted while nothing collects are lost; the buffer with
     * DROP_OLDEST lets tryEmit succeed without suspending.
     */
    private val _toast = MutableSharedFlow<String>(extraBufferCapacity = 4, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val toast: SharedFlow<String> = _toast

    private var contactsJob: Job? = null
    private var applyNumJob: Job? = null

    fun load() {
        loadContacts()
        requestApplyNum()
    }

    fun requestApplyNum() {
        applyNumJob?.cancel()
        applyNumJob = viewModelScope.launch {
            try {
                repository.getApplyNum().collect { resp ->
                    if (resp.isOk) {
                        // A successful response with no data shows as zero.
                        _friendApplyNum.value = resp.data ?: 0
                    } else {
                        emitToast(resp.msg)
                    }
                }
            } catch (e: CancellationException) {
                // This is rethrown so the catch-all below does not turn cancellation into a toast.
                throw e
            } catch (e: Throwable) {
                emitToast(e.message)
            }
        }
    }

    private fun loadContacts() {
        contactsJob?.cancel()
        contactsJob = viewModelScope.launch {
            // Show cached contacts first, then refresh from the server
            val local = repository.queryLocalContacts()
            if (local != null) {
                publishContacts(local)
            }

            // The loading flag covers only the server request; the cached read above runs before
            // it.
            _loading.value = true
            try {
                repository.getMailList().collect { resp ->
                    if (!resp.isOk) {
                        emitToast(resp.msg)
                        // This skips only this response; collection continues for later emissions.
                        return@collect
                    }

                    val data = resp.data ?: run {
                        emitToast("data null")
                        return@collect
                    }

                    val remoteFriends = data.fd ?: run {
                        emitToast("data.fd null")
                        return@collect
                    }

                    // Friends are saved before publishing, so the next cached read sees this list.
                    repository.saveRemoteFriends(remoteFriends)
                    publishContacts(repository.buildRemoteContactData(remoteFriends))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                emitToast(e.message)
            } finally {
                // This runs on success, failure and cancellation, so loading never stays true.
                _loading.value = false
            }
        }
    }

    private fun publishContacts(result: FriendContactResult) {
        _contacts.value = result.data
        // The friend count reaches SendData for both cached and server results.
        SendData.getInstance().setContactsNum(result.friendNum)
    }

    private fun emitToast(message: String?) {
        // Null or empty messages, such as from an exception without a message, are skipped.
        if (!message.isNullOrEmpty()) {
            _toast.tryEmit(message)
        }
    }
}
