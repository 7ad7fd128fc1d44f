/*
 * Runs the one-to-one chat screen by turning `P2PSessionViewModel` output into changes on
 * `msgListProxy`, and user, scroll and upload events back into view-model calls. Arguments from
 * `create` decide how the screen opens: a plain open loads the latest page and starts sync, while
 * an anchor mid or date entry loads around that message. `onActivityCreated` sets the order: enter
 * the session, start the list collectors, then load. Upload, resend and pin notices come from
 * `SendData` LiveData tied to the view lifecycle. Two jobs are shared across methods: one pin
 * collector and one delayed empty-list check.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lanrafen.chat.R
import com.lanrafen.chat.feature.session.common.SessionFragmentV2
import com.lanrafen.chat.feature.session.common.action.model.UploadPhotoFailed
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper
import com.lanrafen.chat.feature.session.common.event.ReplyAnchorJumpEvent
import com.lanrafen.chat.feature.session.common.model.SendAudioRequest
import com.lanrafen.chat.feature.session.common.model.SendFileRequest
import com.lanrafen.chat.feature.session.common.model.SendImageRequest
import com.lanrafen.chat.feature.session.common.model.SendVideoRequest
import com.lanrafen.chat.feature.session.common.panel.MsgListPanel
import com.lanrafen.chat.feature.session.common.repository.SessionLifecycleRepository
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity
import com.lanrafen.chat.feature.session.p2p.fragment.P2PSessionViewModel.UiAction
import com.lanrafen.chat.feature.session.p2p.sync.P2PSessionSyncManager
import com.lanrafen.chat.util.SendData
import com.nortanex.androidutils.utils.HtmlUtils
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.db.dao.MessageCurrentTableCrud
import com.nortanex.db.sync.WxUserSysNtfBizDataParser
import com.nortanex.httpclient.callback.TioCallback
import com.nortanex.httpclient.callback.TioCallbackImpl
import com.nortanex.httpclient.model.request.ReadAckReq
import com.nortanex.httpclient.preferences.HttpPreferences
import com.nortanex.httpclient.preferences.PreferencesUtils
import com.nortanex.imclient.model.body.wx.WxUserSysNtf
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class P2PSessionFragmentV2 : SessionFragmentV2() {

    /**
     * Built on first use by the factory, which reads `chatLinkId` and `peerUid` from this
     * fragment. The first access therefore needs the arguments set and the activity attached.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, P2PSessionViewModelFactory(this))
            .get(P2PSessionViewModel::class.java)
    }

    private val sessionLifecycleRepository = SessionLifecycleRepository()
    /**
     * Holds the single live collector of `pinDataView`. `reqPinMsg` replaces it, and
     * `onDestroyView` cancels it.
     */
    private var pinMsgJob: Job? = null
    /**
     * Holds the pending delayed "list still empty" check, so at most one check is active. A new
     * check cancels the old one, and `renderPage` cancels it once real messages arrive.
     */
    private var emptyReloadCheckJob: Job? = null

    /**
     * Falls back to an empty string when the argument is missing.
     */
    override fun getChatLinkId(): String = arguments?.getString(EXTRA_CHAT_LINK_ID).orEmpty()

    /**
     * Cached after the first read, so the first read must happen while the activity is attached.
     * If the activity has no uid this is empty, and `toIntOrNull` in `onWxUserSysNtf` then ignores
     * every profile notice.
     */
    internal val peerUid: String by lazy {
        sessionActivity.uid ?: ""
    }

    /**
     * Holds -1 when absent. Every check treats any value <= 0 as "no anchor message".
     */
    private val initialMid: Long by lazy {
        arguments?.getLong(EXTRA_INITIAL_MID, -1L) ?: -1L
    }

    private val selectDateEnter: Boolean by lazy {
        arguments?.getBoolean(EXTRA_SELECT_DATE_ENTER, false) ?: false
    }

    private val openAroundMid: Boolean by lazy {
        arguments?.getBoolean(EXTRA_OPEN_AROUND_MID, false) ?: false
    }

    private val sessionActivity: P2PSessionActivity
        get() = requireActivity() as P2PSessionActivity

    /**
     * Re-read from preferences on every access rather than cached.
     */
    private val userAvatarImage: String
        get() = PreferencesUtils.getString("user_Avatar_image", "USER_AVATAR_IMAGE")

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with `exitSession` in `onDestroyView`.
        sessionLifecycleRepository.enterSession(this, chatLinkId, peerUid)
        // The collectors start UNDISPATCHED inside `initList`, so they are already subscribed when
        // `refreshMessages` triggers the first loads.
        initList()
        msgListProxy.setReadReceiptVisible(viewModel.readVisible)
        bindNotifyObservers()
        initPinView()
        refreshMessages()
        // A plain open (no date entry, no anchor) schedules a reload from local storage if the
        // list is still empty after 800 ms.
        if (!selectDateEnter && initialMid <= 0L) {
            reloadLocalIfListStillEmpty(POST_OPEN_EMPTY_CHECK_DELAY_MS)
        }
        HttpPreferences.saveString("cur_session_type", "0")
        inputPanel.visibleInputArea()
        bindUploadObservers()
    }

    /**
     * With an anchor, loads around it and passes `!selectDateEnter` as the second argument. Sync
     * starts only on a plain open. For example, initialMid=500 with date entry gives
     * `loadMessages(500, false, openAroundMid)` and `startMessageSync(false)`.
     */
    fun refreshMessages() {
        if (initialMid > 0L) {
            viewModel.loadMessages(initialMid, !selectDateEnter, openAroundMid)
        } else {
            viewModel.loadMessages()
        }
        viewModel.startMessageSync(shouldStartSync = initialMid <= 0L && !selectDateEnter)
    }

    private fun initList() {
        // If the latest known mid is already in the list, the tip just scrolls down. Otherwise the
        // latest page is fetched, because scrolling alone cannot reach it.
        msgListProxy.setOnLatestMessageTipClickListener {
            val latestMid = viewModel.latestMidState.value
            if (
                latestMid != null
                && msgListProxy.containsMessageMid(latestMid)
            ) {
                msgListProxy.scrollToBottom()
            } else {
                viewModel.loadLatestMessages()
            }
        }
        // Near the top, preloads history from the first mid. At the top, pages backward from the
        // top mid. At the bottom, pages forward through `requestBottomPage`.
        msgListProxy.setOnScrollBoundaryListener(object : MsgListPanel.OnScrollBoundaryListener {
            override fun onScrollNearTop() {
                msgListProxy.getFirstMessageMid()?.let { firstMid ->
                    viewModel.preloadHistoryIfNeeded(firstMid)
                }
            }

            override fun onScrollToTop() {
                msgListProxy.getTopMessageMid()?.let { startMid ->
                    viewModel.loadMore(startMid, MessageCurrentTableCrud.MsgDirection.BEFORE)
                }
            }

            override fun onScrollToBottom() {
                requestBottomPage()
            }
        })

        // UNDISPATCHED runs up to the first suspension right away, so `collect` is subscribed
        // before this method returns.
        viewLifecycleOwner.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            viewModel.resetListActions.collect { action ->
                renderPage(
                    messages = action.messages,
                    targetMid = action.targetMid,
                    smoothTarget = action.smoothTarget,
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            // The syncing indicator is never toggled when the screen was opened by date selection.
            viewModel.syncingState.collect { syncing ->
                if (selectDateEnter) return@collect
                if (syncing) {
                    showSessionSyncing()
                } else {
                    hideSessionSyncing()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            viewModel.latestMidState.collect { mid ->
                msgListProxy.updateLatestMessageTip(mid)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            // Single dispatcher for incremental list updates. `SyncStateChanged` and `ResetList`
            // are ignored here; full page resets arrive through `resetListActions` instead.
            viewModel.uiActions.collect { action ->
                when (action) {
                    is UiAction.Prepend ->
                        if (action.messages.isNotEmpty()) {
                            msgListProxy.prependMessages(action.messages)
                        }

                    is UiAction.Append ->
                        msgListProxy.appendPageMessages(action.messages)

                    is UiAction.SyncStateChanged -> Unit
                    is UiAction.SyncCompleted -> {
                        // Sync results are ignored entirely after a date-based entry.
                        if (selectDateEnter) return@collect
                        // After the last history page, loads older local rows before the first
                        // mid. If the list holds no mid and is empty, it reloads local data and
                        // rechecks after 300 ms.
                        if (
                            action.mode == P2PSessionSyncManager.SyncMode.SCROLL_HISTORY
                            && action.lastPage
                        ) {
                            msgListProxy.getFirstMessageMid()?.let { firstMid ->
                                viewModel.loadMore(firstMid, MessageCurrentTableCrud.MsgDirection.BEFORE)
                            } ?: run {
                                if (msgListProxy.getCount() <= 0) {
                                    viewModel.reloadLocalOnly()
                                    reloadLocalIfListStillEmpty(300L)
                                }
                            }
                            return@collect
                        }

                        // Any mode other than scroll-history and entry-latest ends here without
                        // action.
                        if (action.mode != P2PSessionSyncManager.SyncMode.ENTRY_LATEST) {
                            return@collect
                        }

                        // A first entry page that brought data while the list is still empty
                        // triggers a local reload and a 300 ms recheck.
                        if (action.isFirstPage && action.hasData && msgListProxy.getCount() <= 0) {
                            viewModel.reloadLocalOnly()
                            reloadLocalIfListStillEmpty(300L)
                        }
                    }

                    is UiAction.Send -> {
                        msgListProxy.sendMsg(action.msg)
                        action.onRendered?.invoke()
                    }

                    is UiAction.RealtimeMsg -> {
                        // Appends only when the message chains onto what is shown. For example,
                        // tail 100 with anchor 100 appends, while tail 100 with anchor 95 shows
                        // the new-message tip. An empty list appends only when the anchor is null;
                        // a non-empty list without a realtime tail always shows the tip.
                        val tailMid = msgListProxy.getRealtimeAppendTailMid()
                        val shouldAppend = when {
                            tailMid == null && msgListProxy.getCount() <= 0 -> action.appendAnchorMid == null
                            tailMid != null -> tailMid == action.appendAnchorMid
                            else -> false
                        }
                        if (shouldAppend) {
                            msgListProxy.enqueueRealtimeMsg(action.msg)
                        } else {
                            msgListProxy.showIncomingNewMsgTip()
                        }
                    }

                    is UiAction.Update ->
                        msgListProxy.updateMsg(action.msg, action.cmid)

                    is UiAction.UpdateSendStatus ->
                        msgListProxy.updateSendStatus(action.update)

                    is UiAction.RefreshMessages ->
                        if (action.messages.isNotEmpty()) {
                            // An empty list cannot be patched by mid, so a full local reload with
                            // a 300 ms recheck is used instead.
                            if (msgListProxy.getCount() <= 0) {
                                viewModel.reloadLocalOnly()
                                reloadLocalIfListStillEmpty(300L)
                            } else {
                                msgListProxy.refreshMessagesByMid(action.messages)
                            }
                        }

                    is UiAction.UpdateReadByMid ->
                        msgListProxy.updateReadByMid(action.mid, true)

                    is UiAction.RefreshPeerProfile -> {
                        msgListProxy.refreshP2PPeerProfile(action.patch)
                        // An empty display name keeps the current title.
                        if (action.patch.displayName.isNotEmpty()) {
                            sessionActivity.titleBar.setTitle(action.patch.displayName)
                        }
                    }

                    is UiAction.Delete ->
                        msgListProxy.deleteMsg(action.mid)

                    is UiAction.UpdateContent ->
                        msgListProxy.updateEditP2PMsg(action.mid, action.content)

                    is UiAction.UpdateCap ->
                        msgListProxy.updateCap(action.mid, action.cap, action.scene)

                    is UiAction.CollapseInput ->
                        inputPanel.collapse(true)

                    is UiAction.ReadAll -> {
                        msgListProxy.readAllMsg()
                        // Marks every row read locally, then sends the read ack; the response is
                        // not inspected here.
                        ReadAckReq(chatLinkId).get(TioCallbackImpl<Any?>())
                    }

                    is UiAction.RefreshPin ->
                        reqPinMsg()

                    is UiAction.ResetList -> Unit

                    is UiAction.UpdatePinState ->
                        msgListProxy.updateMsgP2PPin(action.oper, action.operbizdata)
                }
            }
        }
    }

    private fun bindUploadObservers() {
        bindPhotoStatusObserver()
        bindResendObserver()
        bindFileUploadObserver()
        bindFileStatusObserver()
        bindVideoStatusObserver()
        bindPinNotifyObserver()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxUserSysNtf(ntf: WxUserSysNtf) {
        if (ntf.code != 33) {
            return
        }
        if (ntf.bizdata.isNullOrEmpty()) {
            return
        }
        // A `bizdata` that fails to parse ends handling silently.
        val payload = WxUserSysNtfBizDataParser.parse(ntf.bizdata) ?: return
        val targetUid = payload.targetUid
        if (targetUid <= 0) {
            return
        }
        // A non-numeric `peerUid` ignores the notice. A profile refresh runs only when the target
        // is this chat's peer; for example, `peerUid` "1024" with target 1024 refreshes.
        val currentPeerUid = peerUid.toIntOrNull() ?: return
        if (targetUid != currentPeerUid) {
            return
        }
        // The profile refresh runs on the IO dispatcher, scoped to the view so it stops with the
        // view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.refreshPeerProfile(targetUid)
        }
    }

    /**
     * All four media overrides pass the same context. `isUserOnline` is read from the activity at
     * call time.
     */
    override fun onImagesSelected(request: SendImageRequest, onRendered: () -> Unit) {
        viewModel.sendImages(
            request = request,
            isUserOnline = sessionActivity.isUserOnline,
            peerUid = peerUid,
            userAvatarImage = userAvatarImage,
            onRendered = onRendered,
        )
    }

    override fun onVideosSelected(request: SendVideoRequest, onRendered: () -> Unit) {
        viewModel.sendVideos(
            request = request,
            isUserOnline = sessionActivity.isUserOnline,
            peerUid = peerUid,
            userAvatarImage = userAvatarImage,
            onRendered = onRendered,
        )
    }

    override fun onAudioSelected(request: SendAudioRequest, onRendered: () -> Unit) {
        viewModel.sendAudio(
            request = request,
            isUserOnline = sessionActivity.isUserOnline,
            peerUid = peerUid,
            userAvatarImage = userAvatarImage,
            onRendered = onRendered,
        )
    }

    override fun onFileSelected(request: SendFileRequest, onRendered: () -> Unit) {
        viewModel.sendFile(
            request = request,
            isUserOnline = sessionActivity.isUserOnline,
            peerUid = peerUid,
            userAvatarImage = userAvatarImage,
            onRendered = onRendered,
        )
    }

    private fun bindPhotoStatusObserver() {
        SendData.getInstance()
            .uploadPhotoStatusNotify
            .observe(viewLifecycleOwner) { notify ->
                if (notify == null) return@observe
                // These fields are overwritten on the shared notice object before it is forwarded.
                notify.isP2P = 2
                notify.readflag = 2
                handleUploadStatusUpdate(notify)
            }
    }

    private fun bindResendObserver() {
        SendData.getInstance()
            .reSend
            .observe(viewLifecycleOwner) { data ->
                if (data == null || TextUtils.isEmpty(data.cmid)) {
                    // A null payload or empty cmid cannot be matched to a row, so the user only
                    // gets a toast.
                    TioToast.showShort(R.string.j370)
                    return@observe
                }
                // Branches whose resend call returns false show a toast and stop. Every other
                // case, including unknown types, falls through to the row update below.
                when (data.type.toInt()) {
                    7 -> {
                        // The upload timeout is started before the image resend call. The audio
                        // branch starts it only after `resendAudio` succeeds.
                        viewModel.startImageAudioUploadTimeout(data.cmid)
                        resendImage(data.cmid)
                    }

                    13 -> {
                        if (!resendFile(data.cmid)) {
                            TioToast.showShort(R.string.j979)
                            return@observe
                        }
                    }

                    9 -> resendVideo(data.cmid)
                    15 -> resendVideo(data.cmid)
                    10 -> {
                        if (!resendAudio(data.cmid)) {
                            TioToast.showShort(R.string.j1097)
                            return@observe
                        }
                        viewModel.startImageAudioUploadTimeout(data.cmid)
                    }

                    12 -> {
                        if (!viewModel.resendText(data.cmid)) {
                            TioToast.showShort(R.string.j370)
                            return@observe
                        }
                    }

                    else -> Unit
                }
                // Refreshes the row for this cmid with flag 1 and an empty step once the resend is
                // under way.
                msgListProxy.updateMsg(
                    UploadPhotoFailed(data.cmid, "", 1),
                )
            }
    }

    private fun bindFileUploadObserver() {
        SendData.getInstance()
            .uploadFile
            .observe(viewLifecycleOwner) { requestData ->
                if (requestData == null) return@observe
                // When replying, a placeholder built by the helper is shown instead, and
                // `processUploadFile` is skipped. If the helper returns null or throws, the normal
                // upload path runs.
                requestData.replyTarget?.let { quoteTarget ->
                    try {
                        val placeholderMsg = MsgBaseDataHelper.getInstance().getReplyFileP2PMsg(
                            quoteTarget,
                            requestData,
                            viewModel.currUid(),
                            chatLinkId,
                            userAvatarImage,
                        )
                        if (placeholderMsg != null) {
                            msgListProxy.sendMsg(placeholderMsg)
                            return@observe
                        }
                    } catch (e: Exception) {
                        Log.e("TAG", "P2PSessionFragmentV2.replyFilePlaceholder error", e)
                    }
                }
                viewModel.processUploadFile(
                    requestData = requestData,
                    chatLinkId = chatLinkId,
                    isUserOnline = sessionActivity.isUserOnline,
                    peerUid = peerUid,
                    userAvatarImage = userAvatarImage,
                )
            }
    }

    private fun bindFileStatusObserver() {
        SendData.getInstance()
            .uploadFileNotify
            .observe(viewLifecycleOwner) { notify ->
                if (notify == null) return@observe
                notify.isP2P = 2
                handleUploadStatusUpdate(notify)
            }
    }

    private fun bindVideoStatusObserver() {
        SendData.getInstance()
            .uploadVideoNotify
            .observe(viewLifecycleOwner) { notify ->
                if (notify == null) return@observe
                notify.isP2P = 2
                handleUploadStatusUpdate(notify)
            }
    }

    /**
     * flag 2 cancels the upload timeout, then updates pending status and the row. flag 0 with step
     * "ChatimgAws" cancels it, starts the ack timeout and returns without touching the list. Other
     * flags, such as 1, skip the cancel and update status and the row.
     */
    private fun handleUploadStatusUpdate(notify: UploadPhotoFailed) {
        if (
            notify.flag == 2
            || (notify.flag == 0 && notify.step == "ChatimgAws")
        ) {
            viewModel.cancelImageAudioUploadTimeout(notify.cmid)
        }
        if (notify.flag == 0 && notify.step == "ChatimgAws") {
            viewModel.startMediaAckTimeout(notify.cmid)
            return
        }
        viewModel.updateLocalPendingSendStatus(notify.cmid, notify.flag)
        msgListProxy.updateMsg(notify)
    }

    private fun bindPinNotifyObserver() {
        SendData.getInstance()
            .notifyPin
            .observe(viewLifecycleOwner) { notify ->
                if (notify != null && !TextUtils.isEmpty(notify.id)) {
                    msgListProxy.updateMsgP2PPin(notify)
                }
            }
    }

    private fun initPinView() {
        // The pin bar stays hidden until pin data arrives.
        marqueeViewLayout.visibility = View.GONE
        reqPinMsg()
    }

    private fun requestBottomPage() {
        // Scroll callbacks can arrive after the view is gone; without a view or a bottom mid there
        // is no anchor to page from.
        if (view == null) return
        val proxy = msgListProxy ?: return
        val anchorMid = proxy.getBottomMessageMid() ?: return
        viewModel.loadMore(anchorMid, MessageCurrentTableCrud.MsgDirection.AFTER)
    }

    private fun reqPinMsg() {
        // Cancelling first keeps exactly one collector on `pinDataView`. The request is issued
        // only after the collector is launched.
        pinMsgJob?.cancel()
        pinMsgJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pinDataView.collect { pinList ->
                showPingData(pinList)
            }
        }
        viewModel.reqPinMsg(chatLinkId, PIN)
    }

    override fun sendMessage(msg: String, pid: TioMsg?): Boolean {
        val sent = viewModel.sendTextMessage(
            msgText = msg,
            replyTarget = pid,
            isUserOnline = sessionActivity.isUserOnline,
            peerUid = peerUid,
            userAvatarImage = userAvatarImage,
        )
        // The reply target is cleared whether or not the send succeeded.
        replyTarget = null
        return sent
    }

    override fun editMessage(msg: TioMsg, text: String, callback: TioCallback<String>) {
        // User text is HTML-escaped before the base class sends the edit.
        super.editMessage(msg, HtmlUtils.escapeHtml(text), callback)
    }

    override fun editMessageCaption(msg: TioMsg, caption: String, callback: TioCallback<String>) {
        super.editMessageCaption(msg, HtmlUtils.escapeHtml(caption), callback)
    }

    override fun onReplyClick(msg: TioMsg) {
        inputPanel.showReply(msg, true)
    }

    /**
     * Replaces the whole list. Only a non-empty page cancels the pending empty check, so an empty
     * page still gets a local-reload retry. A target mid > 0 scrolls either to the bottom (smooth)
     * or to that message. Without a target, date entry scrolls to `initialMid`.
     */
    private fun renderPage(messages: List<TioMsg>, targetMid: Long?, smoothTarget: Boolean) {
        if (messages.isNotEmpty()) {
            emptyReloadCheckJob?.cancel()
        }
        msgListProxy.clearList()
        msgListProxy.appendFirstMessages(messages)
        if (targetMid != null && targetMid > 0) {
            if (smoothTarget) {
                msgListProxy.scrollToBottom()
                msgListProxy.smartScrollToBottomDelayed()
            } else {
                msgListProxy.scrollToMessageMid(targetMid)
            }
        } else if (selectDateEnter && initialMid > 0) {
            msgListProxy.scrollToMessageMid(initialMid)
        }
    }

    override fun onDestroyView() {
        pinMsgJob?.cancel()
        pinMsgJob = null
        // Leaves the session before the base view teardown.
        sessionLifecycleRepository.exitSession(this)
        super.onDestroyView()
    }

    override fun setHandshakeCall() {
    }

    override fun onStart() {
        super.onStart()
    }

    private fun bindNotifyObservers() = Unit

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReplyAnchorJump(event: ReplyAnchorJumpEvent) {
        // Events for other chats are ignored.
        if (event.chatLinkId != chatLinkId) {
            return
        }
        // A reply already in the list is scrolled to directly. Otherwise, if the view model allows
        // the jump, a page around the target is loaded with `false` as the second flag. If it does
        // not, only a toast is shown.
        if (msgListProxy.containsMessageMid(event.targetMid)) {
            msgListProxy.scrollToMessageMid(event.targetMid)
            msgListProxy.showNewMsgTip()
            return
        }
        if (!viewModel.canJumpToReply(event.targetMid)) {
            TioToast.showShort(R.string.j1018)
            return
        }
        msgListProxy.showNewMsgTip()
        viewModel.loadMessages(event.targetMid, false)
    }

    internal fun reloadLocalIfListStillEmpty(delayMs: Long = 0L) {
        emptyReloadCheckJob?.cancel()
        // Only the latest call's delay counts, because each call cancels the previous check.
        emptyReloadCheckJob = viewLifecycleOwner.lifecycleScope.launch {
            if (delayMs > 0L) {
                delay(delayMs)
            }
            // After the delay the fragment may be detached or its view destroyed, so the list is
            // not touched then.
            if (!isAdded || view == null) return@launch
            if (msgListProxy.getCount() <= 0) {
                viewModel.reloadLocalOnly()
            }
        }
    }

    companion object {
        /**
         * Builds the fragment with the arguments that the lazy fields above read back.
         */
        @JvmStatic
        fun create(
            chatLinkId: String,
            initialMid: Long,
            selectDateEnter: Boolean,
            openAroundMid: Boolean,
        ): P2PSessionFragmentV2 {
            return P2PSessionFragmentV2().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_CHAT_LINK_ID, chatLinkId)
                    putLong(EXTRA_INITIAL_MID, initialMid)
                    putBoolean(EXTRA_SELECT_DATE_ENTER, selectDateEnter)
                    putBoolean(EXTRA_OPEN_AROUND_MID, openAroundMid)
                }
            }
        }

        private const val EXTRA_CHAT_LINK_ID = "chatLinkId"
        private const val EXTRA_INITIAL_MID = "initialMid"
        private const val EXTRA_SELECT_DATE_ENTER = "selectDateEnter"
        private const val EXTRA_OPEN_AROUND_MID = "openAroundMid"
        /**
         * Used only for the check after a plain open; checks after sync and refresh use 300 ms.
         */
        private const val POST_OPEN_EMPTY_CHECK_DELAY_MS = 800L
    }
}
