/*
 * Runs a full message-history sync for one P2P or group chat at a time, fetching pages from the
 * server and storing each page locally. start shows a progress dialog the user can't cancel and
 * registers the job under a "mode:id" key. The job then requests pages one after another, waiting
 * for each reply on a flow of sync responses with a 30-second timeout. After five pages that are
 * not the last, the dialog closes and syncing goes on in the background. When the job ends it
 * leaves the jobs map and a FinishEvent goes out on finishEvents.
 */
package com.lanrafen.chat.feature.session.allmessagesync

import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lanrafen.chat.R
import com.lanrafen.chat.feature.session.group.fragment.repository.GroupMsgRepository
import com.lanrafen.chat.feature.session.p2p.fragment.repository.P2PMsgRepository
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.androidutils.widget.dialog.progress.SingletonProgressDialog
import com.nortanex.imclient.TioData
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

object AllMessageSyncManager {

    /**
     * Page at which the dialog is released if more remain, e.g. for a 12-page history the dialog
     * closes after page 5 and pages 6 to 12 sync quietly.
     */
    private const val BLOCKING_PAGE_COUNT = 5

    data class FinishEvent(
        val chatMode: Int,
        val chatLinkId: String,
        val success: Boolean
    )

    private data class PageResult(
        val page: Int,
        val finished: Boolean
    )

    /**
     * Each launched body catches every Throwable itself, so a failed sync ends through finishJob
     * rather than reaching this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Read and written only inside synchronized(jobs); because start refuses while anything is in
     * it, it holds at most one entry.
     */
    private val jobs = LinkedHashMap<String, Job>()
    /**
     * The spare buffer with DROP_OLDEST lets tryEmit in finishJob succeed without suspending; with
     * no subscriber the event is simply dropped, as there is no replay.
     */
    private val _finishEvents = MutableSharedFlow<FinishEvent>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val finishEvents: SharedFlow<FinishEvent> = _finishEvents

    @JvmStatic
    fun startP2P(context: Context, chatLinkId: String?) {
        // Mode 1 makes the job run syncP2P.
        start(context, 1, chatLinkId)
    }

    @JvmStatic
    fun startGroup(context: Context, chatLinkId: String?, groupId: String?) {
        // Mode 2 makes the job run syncGroup; the job is keyed by chatLinkId alone.
        start(context, 2, chatLinkId)
    }

    @JvmStatic
    fun isActive(chatMode: Int, chatLinkId: String?): Boolean {
        // start rejects null or empty ids, so no job can exist for them.
        if (chatLinkId.isNullOrEmpty()) {
            return false
        }
        return synchronized(jobs) {
            jobs.containsKey(key(chatMode, chatLinkId))
        }
    }

    private fun start(context: Context, chatMode: Int, chatLinkId: String?) {
        if (chatLinkId.isNullOrEmpty()) {
            return
        }
        val jobKey = key(chatMode, chatLinkId)
        synchronized(jobs) {
            // A running sync for any chat blocks a new one; the user gets a toast and no dialog is
            // shown.
            if (jobs.isNotEmpty()) {
                TioToast.showShort(R.string.j1129)
                return
            }
            showBlocking(context)
            // LAZY keeps the body from running until the job is stored in jobs, so finishJob can't
            // remove the key before it is added and leave a stale entry that blocks every later
            // start.
            val job = scope.launch(start = CoroutineStart.LAZY) {
                // Shared flag so the dialog is dismissed and toasted only once across the page,
                // success and failure paths.
                val blockingReleased = Ref.BooleanRef()
                var success = false
                try {
                    // Once enough pages are synced, the blocking dialog is released and syncing goes on in the background
                    val onPage: suspend (PageResult) -> Unit = { result ->
                        if (result.page >= BLOCKING_PAGE_COUNT && !result.finished) {
                            // Later pages call this again, but releaseBlocking returns at once, so
                            // the toast appears only once.
                            releaseBlocking(blockingReleased, StringUtils.getString(R.string.j907))
                        }
                    }
                    when (chatMode) {
                        2 -> syncGroup(chatLinkId, onPage)
                        else -> syncP2P(chatLinkId, onPage)
                    }
                    success = true
                    // Shows the success toast only if the dialog is still up, e.g. a 3-page
                    // history closes it here after page 3, while a 20-page one already closed it
                    // at page 5.
                    releaseBlocking(blockingReleased, StringUtils.getString(R.string.j906))
                } catch (e: Throwable) {
                    // After a background release a failure shows nothing to the user; only the
                    // FinishEvent carries success = false.
                    if (!blockingReleased.element) {
                        releaseBlocking(blockingReleased, StringUtils.getString(R.string.j905))
                    }
                } finally {
                    // finally also runs on cancellation, so the key is always removed and later
                    // syncs are not blocked.
                    finishJob(jobKey, chatMode, chatLinkId, success)
                }
            }
            jobs[jobKey] = job
            job.start()
        }
    }

    private fun finishJob(jobKey: String, chatMode: Int, chatLinkId: String, success: Boolean) {
        synchronized(jobs) {
            jobs.remove(jobKey)
        }
        // Emitted after removal, so a collector that calls isActive sees false.
        _finishEvents.tryEmit(FinishEvent(chatMode, chatLinkId, success))
    }

    private fun showBlocking(context: Context) {
        SingletonProgressDialog.show_unCancel(context, StringUtils.getString(R.string.j1128))
    }

    /**
     * Nothing here suspends; the flag is set on the calling coroutine and the dialog work is
     * posted to the UI thread.
     */
    private suspend fun releaseBlocking(releasedRef: Ref.BooleanRef, message: String?) {
        if (releasedRef.element) {
            return
        }
        releasedRef.element = true
        ThreadUtils.runOnUiThread {
            SingletonProgressDialog.dismiss()
            if (!message.isNullOrEmpty()) {
                TioToast.showShort(message)
            }
        }
    }

    private suspend fun syncP2P(chatLinkId: String, onPage: suspend (PageResult) -> Unit) {
        val repository = P2PMsgRepository()
        // Worked out once and sent unchanged with every page request.
        val syncTime = repository.queryEarliestStByMinSt(chatLinkId).toString()
        for (page in 1..MAX_PAGE) {
            val resp = awaitP2PPage(repository, chatLinkId, syncTime, page)
            repository.insertOrReplaceInTx(chatLinkId, resp.data)
            // A server that never reports a last page is cut off at page 1000.
            val finished = resp.lastPage || page >= MAX_PAGE
            onPage(PageResult(page, finished))
            if (finished) {
                return
            }
        }
    }

    private suspend fun syncGroup(chatLinkId: String, onPage: suspend (PageResult) -> Unit) {
        val repository = GroupMsgRepository()
        val syncTime = repository.queryEarliestStByMinSt(chatLinkId).toString()
        for (page in 1..MAX_PAGE) {
            val resp = awaitGroupPage(repository, chatLinkId, syncTime, page)
            repository.insertOrReplaceInTx(chatLinkId, resp.data, false)
            val finished = resp.lastPage || page >= MAX_PAGE
            onPage(PageResult(page, finished))
            if (finished) {
                return
            }
        }
    }

    private suspend fun awaitP2PPage(
        repository: P2PMsgRepository,
        chatLinkId: String,
        syncTime: String,
        page: Int
    ): WxFriendMsgResp {
        return coroutineScope {
            // UNDISPATCHED subscribes to the reply flow before the request goes out, so a reply
            // that arrives right after sending is not missed.
            val deferred = async(start = CoroutineStart.UNDISPATCHED) {
                // A timeout throws, fails this coroutineScope and ends up in the catch in start.
                withTimeout(PAGE_TIMEOUT_MS) {
                    // Replies for other chats are skipped, and only the first matching reply is
                    // taken.
                    TioData.friendMsgSyncFlow
                        .filter { it.chatlinkid == chatLinkId }
                        .first()
                }
            }
            val sent = repository.requestSyncMessageList(
                chatLinkId,
                syncTime,
                page,
                2
            )
            if (!sent) {
                // Stops the pending wait before throwing, so the failure reaches start's catch
                // without sitting out the timeout.
                deferred.cancelAndJoin()
                throw IllegalStateException("send p2p sync request failed")
            }
            deferred.await()
        }
    }

    private suspend fun awaitGroupPage(
        repository: GroupMsgRepository,
        chatLinkId: String,
        syncTime: String,
        page: Int
    ): WxGroupMsgResp {
        return coroutineScope {
            // Same subscribe-before-send order and timeout as awaitP2PPage, reading the group
            // reply flow.
            val deferred = async(start = CoroutineStart.UNDISPATCHED) {
                withTimeout(PAGE_TIMEOUT_MS) {
                    TioData.groupMsgSyncFlow
                        .filter { it.chatlinkid == chatLinkId }
                        .first()
                }
            }
            val sent = repository.requestSyncMessageList(
                chatLinkId,
                syncTime,
                page,
                2
            )
            if (!sent) {
                deferred.cancelAndJoin()
                throw IllegalStateException("send group sync request failed")
            }
            deferred.await()
        }
    }

    private fun key(chatMode: Int, chatLinkId: String): String {
        // key(2, "abc") gives "2:abc", which keeps the P2P and group syncs of the same id apart.
        return "$chatMode:$chatLinkId"
    }

    private const val MAX_PAGE = 1000
    /**
     * Per-page wait, in milliseconds, for the matching reply.
     */
    private const val PAGE_TIMEOUT_MS = 30_000L
}
