/*
 * Hosts a group chat's message list, passes user actions to GroupSessionViewModel and renders what
 * the view model emits. onActivityCreated enters the session, wires the list's scroll callbacks
 * and flow collectors, and applies a provisional group type. It then starts loading and syncing,
 * and schedules two delayed local re-reads in case the list is still empty. LiveData from SendData
 * reports upload progress, resend requests, new file uploads, pin changes and list clears, and
 * each is routed to the view model or to the list row by cmid or chatLinkId. Group info from the
 * view model drives the title, notice marquee, member count, sign button, door-bell bar and mute
 * state.
 */
package com.lanrafen.chat.feature.session.group.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.lanrafen.chat.R
import com.lanrafen.chat.feature.forbidden.ForbiddenMvpPresenter
import com.lanrafen.chat.feature.session.common.SessionFragmentV2
import com.lanrafen.chat.feature.session.common.action.model.UploadPhotoFailed
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper
import com.lanrafen.chat.feature.session.common.event.ReplyAnchorJumpEvent
import com.lanrafen.chat.feature.session.common.model.SendAudioRequest
import com.lanrafen.chat.feature.session.common.model.SendFileRequest
import com.lanrafen.chat.feature.session.common.model.SendImageRequest
import com.lanrafen.chat.feature.session.common.model.SendVideoRequest
import com.lanrafen.chat.feature.session.common.panel.MsgListPanel
import com.lanrafen.chat.feature.session.common.repository.SessionLifecycleRepository
import com.lanrafen.chat.feature.session.common.utils.MessageTransformUtils
import com.lanrafen.chat.feature.session.group.GroupSessionActivity
import com.lanrafen.chat.feature.session.group.fragment.ait.AitManager
import com.lanrafen.chat.feature.user.detail.mvp.UserPresenter
import com.lanrafen.chat.util.SendData
import com.nortanex.androidutils.listener.OnSingleClickListener
import com.nortanex.androidutils.utils.HtmlUtils
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.androidutils.widget.dialog.oper.EasyOperDialog
import com.nortanex.db.dao.MessageCurrentTableCrud
import com.nortanex.httpclient.callback.TioCallback
import com.nortanex.httpclient.preferences.HttpPreferences
import com.nortanex.httpclient.preferences.PreferencesUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 仅作为消息列表容器 + 打开会话入口。
 * 列表分页 / 锚点跳转 / 发送 / 上传进度 统一收口在 [GroupSessionViewModel]。
 */
class GroupSessionFragmentV2 : SessionFragmentV2() {
    /**
     * Built on first access without synchronization, so it must only be touched from the main
     * thread; the fragment is passed as both initializer arguments.
     */
    internal val viewModel: GroupSessionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        GroupSessionViewModelInitializer(this, this).invoke()
    }
    private val forbiddenPresenter = ForbiddenMvpPresenter() //禁言
    private var aitManager: AitManager? = null //@
    private var noticeInfo: String? = "" //群通知
    private var marqueeView: MarqueeTextView? = null
    private val sessionLifecycleRepository = SessionLifecycleRepository()
    private val currentSessionActivity: GroupSessionActivity?
        get() = activity as? GroupSessionActivity
    /**
     * Empty when the argument is missing, which makes groupId empty and skips saving cur_group_id
     * in onActivityCreated.
     */
    private val extraGroupId: String
        get() = arguments?.getString(EXTRA_GROUP_ID).orEmpty()
    /**
     * Read from preferences on every access, so each send uses the currently stored avatar.
     */
    private val userAvatarImage: String
        get() = PreferencesUtils.getString("user_Avatar_image", "USER_AVATAR_IMAGE")

    override fun getChatLinkId(): String {
        return arguments?.getString(EXTRA_CHAT_LINK_ID).orEmpty()
    }

    val groupId: String
        get() = extraGroupId
    /**
     * -1 when the argument is missing; only values above zero are treated as a start message, both
     * in refreshMessages and renderResetList.
     */
    private val initialMid: Long by lazy {
        arguments?.getLong(EXTRA_INITIAL_MID, -1L) ?: -1L
    }
    internal val selectDateEnter: Boolean by lazy {
        arguments?.getBoolean(EXTRA_SELECT_DATE_ENTER, false) ?: false
    }
    private val isOpenAroundMid: Boolean by lazy {
        arguments?.getBoolean(EXTRA_OPEN_AROUND_MID, false) ?: false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Entering the session comes first and is paired with exitSession in onDestroyView.
        sessionLifecycleRepository.enterSession(this, chatLinkId, groupId)

        initMarqueeView()
        // initList must run before the view model calls below: its collectors start UNDISPATCHED,
        // so they are already subscribed in this frame before the group-type init or loadMessages
        // can emit.
        initList()
        // Applied before group info arrives so the input bar or door bell shows at once;
        // renderGroupInfo may change it later.
        val initialGroupType = resolveInitialGroupType()
        viewModel.initializeGroupType(initialGroupType)
        renderInitialGroupType(initialGroupType)
        initAitManager()
        initPinView()
        viewModel.requestGroupExtraInfo()
        refreshMessages()
        // 列表仍为空时延迟重读本地，缓解首轮加载竞态。
        reloadLocalIfListStillEmpty(300)
        reloadLocalIfListStillEmpty(1000)
        if (groupId.isNotEmpty()) {
            HttpPreferences.saveString("cur_group_id", groupId)
        }
        // Written on every entry, even when groupId is empty and cur_group_id is left unchanged.
        HttpPreferences.saveString("cur_session_type", "1")
        //观察上传状态，用 cmid 对应消息
        bindUploadObservers()
    }

    private fun resolveInitialGroupType(): String {
        // Lookup order is the value cached per chatLinkId, then the hosting GroupSessionActivity's
        // groupType, then "1"; e.g. no cached value and activity type "2" returns "2".
        val localGroupType = HttpPreferences.getGroupType(chatLinkId)
        if (!TextUtils.isEmpty(localGroupType)) {
            return localGroupType
        }
        // requireActivity throws if the fragment is detached, so this must only run while
        // attached, as it does from onActivityCreated.
        val activity = requireActivity() as? GroupSessionActivity
        val activityGroupType = activity?.groupType
        if (!TextUtils.isEmpty(activityGroupType)) {
            return activityGroupType.orEmpty()
        }
        return "1"
    }

    private fun renderInitialGroupType(groupType: String) {
        // Type "2" hides the input bar and shows a disabled door-bell bar; every other value shows
        // the input bar and hides the door bell.
        if (groupType == "2") {
            messageActivityBottomLayout.visibility = View.GONE
            clDoorBell.visibility = View.VISIBLE
            clDoorBell.isEnabled = false
            tvDoorBell.text = getString(R.string.j589)
        } else {
            messageActivityBottomLayout.visibility = View.VISIBLE
            clDoorBell.visibility = View.GONE
            clDoorBell.isEnabled = false
        }
    }

    private fun initList() {
        msgListProxy.setOnLatestMessageTipClickListener {
            viewModel.loadLatestMessages()
        }
        msgListProxy.setOnLastSeenAnchorTipClickListener {
            viewModel.jumpToLastSeenAnchor()
        }
        msgListProxy.setOnScrollBoundaryListener(object : MsgListPanel.OnScrollBoundaryListener {
            // Both the preload threshold and the real top edge ask for 50 older messages before
            // the first loaded mid; with no first mid nothing is requested.
            override fun onScrollPreloadTop() {
                val firstMid = msgListProxy.firstMessageMid
                if (firstMid != null) {
                    viewModel.loadMore(firstMid, MessageCurrentTableCrud.MsgDirection.BEFORE, 50)
                }
            }

            override fun onScrollToTop() {
                // 触顶同样拉较早页
                val firstMid = msgListProxy.firstMessageMid
                if (firstMid != null) {
                    viewModel.loadMore(firstMid, MessageCurrentTableCrud.MsgDirection.BEFORE, 50)
                }
            }

            // Newer pages are requested after the bottom mid, using the view model's default page
            // size.
            override fun onScrollToBottom() {
                requestBottomPage()
            }
        })

        // UNDISPATCHED begins collecting in the current frame, and viewLifecycleOwner's scope
        // cancels all five collectors when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            viewModel.resetListActions.collect(ResetListCollector(this@GroupSessionFragmentV2))
        }

        viewLifecycleOwner.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            viewModel.syncingState.collect(SyncingStateCollector(this@GroupSessionFragmentV2))
        }

        viewLifecycleOwner.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            viewModel.latestMidState.collect(LatestMessageTipCollector(this@GroupSessionFragmentV2))
        }

        viewLifecycleOwner.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            viewModel.lastSeenAnchorMidState.collect(LastSeenAnchorTipCollector(this@GroupSessionFragmentV2))
        }

        viewLifecycleOwner.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            viewModel.uiActions.collect(UiActionCollector(this@GroupSessionFragmentV2))
        }
    }

    internal fun renderResetList(action: GroupSessionViewModel.UiAction.ResetList) {
        // The list is fully replaced, never merged, so the earlier scroll position is lost.
        msgListProxy.clearList()
        msgListProxy.appendFirstMessages(action.messages)
        val targetMid = action.targetMid
        // A positive targetMid wins: smoothTarget scrolls to the bottom at once and again after a
        // delay, otherwise the list jumps to that mid. With no target, a date-select entry falls
        // back to initialMid; e.g. targetMid null, selectDateEnter true and initialMid 800 jump to
        // 800.
        if (targetMid != null && targetMid > 0L) {
            if (action.smoothTarget) {
                msgListProxy.scrollToBottom()
                msgListProxy.smartScrollToBottomDelayed()
            } else {
                msgListProxy.scrollToMessageMid(targetMid)
            }
        } else if (selectDateEnter && initialMid > 0L) {
            msgListProxy.scrollToMessageMid(initialMid)
        }
    }

    /** 上传完成（ChatimgAws）时转入 ACK 超时等待，其余状态同步到本地记录与列表。 */
    private fun handleUploadStatusUpdate(status: UploadPhotoFailed) {
        // && binds tighter than ||, so the image/audio timeout is cancelled for flag 2 at any
        // step, or for flag 0 only at step "ChatimgAws".
        if (status.flag == 2 || status.flag == 0 && status.step == "ChatimgAws") {
            viewModel.cancelImageAudioUploadTimeout(status.cmid)
        }
        // At that step the message waits for an ACK instead: the ACK timeout starts and neither
        // the local record nor the row is touched. Example: flag 0 at "ChatimgAws" cancels, starts
        // the ACK timeout and returns; flag 2 cancels and then updates; flag 1 only updates.
        if (status.flag == 0 && status.step == "ChatimgAws") {
            viewModel.startMediaAckTimeout(status.cmid)
            return
        }
        // Every other status updates the stored pending record first and then the matching row,
        // both keyed by cmid.
        viewModel.updateLocalPendingSendStatus(status.cmid, status.flag)
        msgListProxy.updateMsg(status)
    }

    private fun initAitManager() {
        // AitManager is linked to the input panel both ways: the panel reports typed text to it
        // and it pushes text changes back. If inputPanel is null, the manager still exists but is
        // not linked.
        aitManager = AitManager(this, groupId)
        inputPanel?.apply {
            setAitTextWatcher(aitManager)
            aitManager?.setTextChangeListener(this)
        }
    }

    private fun initMarqueeView() {
        // Returns early when the layout has no marquee, leaving marqueeView null; refreshNotice
        // and the lifecycle handlers check for that.
        marqueeView = findViewById(R.id.mMarqueeView) ?: return
        marqueeView!!.setPauseScroll(true)
        marqueeView!!.setStopScroll(true)
    }

    private var pinMsgJob: Job? = null

    /**
     * Read once per fragment instance, so a later change to pin_type is not seen until the
     * fragment is recreated.
     */
    private val pinType: String by lazy {
        PreferencesUtils.getString("pin_type", "")
    }

    private fun initPinView() {
        // The pin area starts hidden; only pin_type "2" requests pinned messages.
        marqueeViewLayout.visibility = View.GONE
        if (pinType == "2") {//置顶
            reqPinMsg()
        }
    }

    private fun bindUploadObservers() {
        // Every observer here is bound to viewLifecycleOwner and removed with the view; null
        // values are ignored.
        SendData.getInstance().uploadPhotoStatusNotify.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            it.isP2P = 1
            handleUploadStatusUpdate(it)
        }
        // Resend is dispatched by type. 7 starts the upload timeout before resending the image,
        // and 10 starts it only after resendAudio succeeds. 9 and 15 both resend as video, and 12
        // resends text. A failed file, audio or text resend shows a toast and leaves the row as it
        // is. Otherwise the row is set to flag 1 by cmid, including for types not listed.
        SendData.getInstance().reSend.observe(viewLifecycleOwner) { data ->
            if (data != null && !TextUtils.isEmpty(data.cmid)) {
                val type = data.type.toInt()
                if (type == 7) {
                    viewModel.startImageAudioUploadTimeout(data.cmid)
                    resendImage(data.cmid)
                } else if (type == 13) {
                    if (!resendFile(data.cmid)) {
                        TioToast.showShort(R.string.j979)
                        return@observe
                    }
                } else if (type == 9) {
                    resendVideo(data.cmid)
                } else if (type == 15) {
                    resendVideo(data.cmid)
                } else if (type == 10) {
                    if (!resendAudio(data.cmid)) {
                        TioToast.showShort(R.string.j1097)
                        return@observe
                    }
                    viewModel.startImageAudioUploadTimeout(data.cmid)
                } else if (type == 12) {
                    if (!viewModel.resendText(data.cmid)) {
                        TioToast.showShort(R.string.j370)
                        return@observe
                    }
                }
                msgListProxy.updateMsg(UploadPhotoFailed(data.cmid, "", 1))
            }
        }
        SendData.getInstance().uploadFile.observe(viewLifecycleOwner) { sessionFile ->
            if (sessionFile == null) {
                return@observe
            }
            // A reply file first gets a placeholder built from the reply target. If one is built
            // it goes to the list's sendMsg and processUploadFile is skipped; a null result or an
            // exception falls through to the normal upload.
            val replyTarget = sessionFile.replyTarget
            if (replyTarget != null) {
                try {
                    val placeholderMsg = MsgBaseDataHelper.getInstance().getReplyFileGroupMsg(
                        replyTarget,
                        sessionFile,
                        viewModel.currUid(),
                        chatLinkId,
                        userAvatarImage,
                        viewModel.currentCl(),
                    )
                    if (placeholderMsg != null) {
                        msgListProxy.sendMsg(placeholderMsg)
                        return@observe
                    }
                } catch (e: Exception) {
                    Log.e("TAG", "GroupSessionFragmentV2.replyFilePlaceholder error", e)
                }
            }
            viewModel.processUploadFile(
                sessionFile,
                chatLinkId,
                userAvatarImage,
                viewModel.currUid(),
            )
        }
        SendData.getInstance().uploadFileNotify.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            it.isP2P = 1
            handleUploadStatusUpdate(it)
        }
        SendData.getInstance().uploadVideoNotify.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            it.isP2P = 1
            handleUploadStatusUpdate(it)
        }
        // Only messages with a non-empty id change the list's pin state.
        SendData.getInstance().notifyPin.observe(viewLifecycleOwner) { newMsg ->
            if (newMsg != null && !TextUtils.isEmpty(newMsg.id)) {
                msgListProxy.updateMsgGroupPin(newMsg)
            }
        }
        SendData.getInstance().clearGroupAdapterData.observe(viewLifecycleOwner) { record ->
            if (record != null && record.chatLinkId == chatLinkId) {
                msgListProxy.clearList()
            }
        }
    }

    /**
     * Each media send passes the same avatar and uid to the view model, and onRendered is handed
     * through unchanged.
     */
    override fun onImagesSelected(request: SendImageRequest, onRendered: () -> Unit) {
        viewModel.sendImages(request, userAvatarImage, viewModel.currUid(), onRendered)
    }

    override fun onVideosSelected(request: SendVideoRequest, onRendered: () -> Unit) {
        viewModel.sendVideos(request, userAvatarImage, viewModel.currUid(), onRendered)
    }

    override fun onAudioSelected(request: SendAudioRequest, onRendered: () -> Unit) {
        viewModel.sendAudio(request, userAvatarImage, viewModel.currUid(), onRendered)
    }

    override fun onFileSelected(request: SendFileRequest, onRendered: () -> Unit) {
        viewModel.sendFile(request, userAvatarImage, viewModel.currUid(), onRendered)
    }

    override fun getGroupInfo() {
        viewModel.requestGroupExtraInfo()
    }

    internal fun renderGroupInfo(data: GroupSessionViewModel.GroupInfoUiModel) {
        // A null groupUser is passed to the member count as role 2 and disables the mute check
        // below.
        val team = data.group
        val groupUser = data.groupUser
        currentSessionActivity?.titleBar?.setTitle(team.name)

        refreshNotice(team.notice)
        updateMemberNumber(
            team.joinnum,
            team.showmembernums == 1,
            if (groupUser == null) 2 else groupUser.grouprole,
        )
        updateSignBtn(team.groupsign)
        // A type-2 group with no groupUser keeps the disabled door-bell bar. With a groupUser the
        // bar is enabled and initGroupType decides the rest. Any other type with no groupUser
        // changes neither.
        if (team.groupType.toString() == "2" && groupUser == null) {//闭门群
            messageActivityBottomLayout.visibility = View.GONE
            clDoorBell.visibility = View.VISIBLE
            clDoorBell.isEnabled = false
            tvDoorBell.text = getString(R.string.j589)
        } else if (groupUser != null) {
            clDoorBell.isEnabled = true
            initGroupType(team.groupType.toString(), groupId, groupUser)
        }
        // Only roles 1 and 3 count here.
        val isCanForbidden = (groupUser != null && groupUser.grouprole == 1) || (groupUser != null && groupUser
                .grouprole == 3
                )
        // forbiddenflag 2 always calls muteMemberParent(1); flag 1 passes 1 for roles 1 or 3 and 0
        // otherwise; any other flag leaves the mute state untouched.
        if (team.forbiddenflag == 2) {
            muteMemberParent(1)
        } else if (team.forbiddenflag == 1) {
            muteMemberParent(if (isCanForbidden) 1 else 0)
        }
    }

    private fun refreshNotice(notice: String?) {
        // Without a marquee the notice is only cached and the bar stays hidden.
        if (marqueeView == null) {
            marqueeViewLayout.visibility = View.GONE
            noticeInfo = notice ?: ""
            return
        }
        if (notice.isNullOrEmpty()) {
            marqueeViewLayout.visibility = View.GONE
            marqueeView!!.setText()
            noticeInfo = ""
        } else {
            marqueeViewLayout.visibility = View.VISIBLE
            // An unchanged notice only resumes a paused marquee instead of setting the text again;
            // noticeInfo starts as "", so the first non-empty notice is always set.
            if (noticeInfo == notice) {
                if (marqueeView!!.isPauseScroll) {
                    marqueeView!!.isPauseScroll = false
                }
                return
            }
            marqueeView!!.setText(notice)
            noticeInfo = notice
        }
    }

    private fun updateMemberNumber(numbers: Int, showmembernums: Boolean, groupUserType: Int) {
        // Zero leaves the subtitle as it was.
        if (numbers == 0) {
            return
        }
        val titleBar = currentSessionActivity?.titleBar ?: return
        var isGone = false
        val curUserRole = PreferencesUtils.getString("cur_user_role", "2")
        // Role "3" from preferences always shows the count; otherwise groupUserType 2 with
        // showmembernums hides it. Example: 120 members, preference "2", type 2 and showmembernums
        // true give ""; type 1 gives "(120)".
        if (curUserRole == "3") {
            titleBar.setSubtitle("($numbers)")
            return
        }
        when (groupUserType) {
            2 -> {
                if (showmembernums) {
                    isGone = true
                }
            }
        }
        if (isGone) {
            titleBar.setSubtitle("")
        } else {
            titleBar.setSubtitle("($numbers)")
        }
    }

    private fun updateSignBtn(sign: Int) {
        val titleBar = currentSessionActivity?.titleBar ?: return
        if (sign == 1) {
            titleBar.isShowSignBtn(true)
            // Clicking when already signed only shows a toast; otherwise a confirm dialog asks
            // before groupSignReq.
            titleBar.signBtn.setOnClickListener {
                if (viewModel.isSign()) {
                    TioToast.showShort(R.string.j568)
                } else {
                    groupToSign()
                }
            }
        } else {
            titleBar.isShowSignBtn(false)
        }
    }

    private fun groupToSign() {
        val easyOperDialog = EasyOperDialog.Builder(getString(R.string.j773))
            .setPositiveBtnTxt(StringUtils.getString(R.string.j756))
            .setNegativeBtnTxt(StringUtils.getString(R.string.j739))
            .setOnBtnListener(object : EasyOperDialog.OnBtnListener {
                override fun onClickPositive(v: View, dialog: EasyOperDialog?) {
                    viewModel.groupSignReq()
                    dialog?.dismiss()
                }

                override fun onClickNegative(v: View, dialog: EasyOperDialog?) {
                    dialog?.dismiss()
                }
            })
            .build()
        easyOperDialog.show_unCancel(requireActivity())
    }

    internal fun reqPinMsg() {
        // Cancelling the old job keeps a single collector if this runs again; the collector is
        // launched before the request is sent.
        pinMsgJob?.cancel()
        pinMsgJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pinDataView.collect(PinMsgCollector(this@GroupSessionFragmentV2))
        }
        viewModel.reqPinMsg(chatLinkId, PIN)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onAvatarLongClick(v: View, msg: TioMsg): Boolean {
        // Own messages return false so the long click is not consumed; others go to
        // forbiddenPresenter.longClickAvatar, whose callback starts the @ activity for that
        // message.
        if (msg.isSendMsg) {
            return false
        }
        forbiddenPresenter.longClickAvatar(msg.uid, groupId, v) {
            aitManager?.startAitActivity(msg)
        }
        return true
    }

    override fun onAvatarClick(msg: TioMsg): View.OnClickListener {
        return object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // Does nothing if tioActivity is null by the time the click fires.
                val tioActivity = tioActivity ?: return
                UserPresenter.checkStart(tioActivity, groupId, msg.uid, 2)
            }
        }
    }

    override fun sendMessage(text: String, replyTarget: TioMsg?): Boolean {
        // Without an AitManager nothing is sent and false is returned. The manager is reset only
        // after a successful send, so a failed message keeps its @ state, while the reply target
        // is cleared either way.
        val manager = aitManager ?: return false
        val ait = manager.aitTeamMemberAccount
        val payload = if (MessageTransformUtils.isFormatMt) manager.buildMtFormattedContent(text) else text
        val sendSuccess = viewModel.sendTextMessage(payload, ait.orEmpty(), replyTarget, userAvatarImage)
        if (sendSuccess) {
            aitManager!!.reset()
        }
        this.replyTarget = null
        return sendSuccess
    }

    override fun editMessage(msg: TioMsg, newText: String, callback: TioCallback<String>) {
        // Same formatting as sendMessage, applied only when an AitManager exists.
        val formatted = if (aitManager != null && MessageTransformUtils.isFormatMt) {
            aitManager!!.buildMtFormattedContent(newText)
        } else {
            newText
        }
        super.editMessage(msg, formatted, callback)
    }

    override fun editMessageCaption(msg: TioMsg, newText: String, callback: TioCallback<String>) {
        // Captions are HTML-escaped before the base class handles them, unlike edited message
        // text.
        super.editMessageCaption(msg, HtmlUtils.escapeHtml(newText), callback)
    }

    override fun onReplyClick(msg: TioMsg) {
        inputPanel.showReply(msg, true)
    }

    override fun onEditClick(msg: TioMsg) {
        // Text messages in the Mt format are turned back into editable @ text before opening the
        // editor; everything else uses the base handling.
        if (aitManager != null && MessageTransformUtils.isFormatMt && msg.msgType == TioMsgType.text) {
            val raw = aitManager!!.restoreAitFromMtContent(resolveEditRawContent(msg))
            inputPanel.showEdit(msg, true, raw)
            return
        }
        super.onEditClick(msg)
    }

    private fun resolveEditRawContent(msg: TioMsg): String {
        // Fallback chain: non-empty renderData.rawContent, then contentObj when it is a non-empty
        // String, then content, then "". Example: rawContent "" and contentObj an Int resolve to
        // content.
        return msg.renderData?.rawContent
            .takeUnless { it.isNullOrEmpty() }
            ?: (msg.contentObj as? String)?.takeUnless { it.isEmpty() }
            ?: msg.content ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (aitManager != null) {
            aitManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Scrolling runs only while resumed; onPause and onStop both pause and stop it.
        marqueeView?.let {
            it.isPauseScroll = false
            it.setStopScroll(false)
        }
    }

    override fun onPause() {
        super.onPause()
        marqueeView?.let {
            it.isPauseScroll = true
            it.setStopScroll(true)
        }
    }

    override fun onStop() {
        super.onStop()
        marqueeView?.let {
            it.isPauseScroll = true
            it.setStopScroll(true)
        }
    }

    override fun setHandshakeCall() {}

    fun refreshMessages() {
        // A positive initialMid loads around that message, with true as the second argument unless
        // the entry came from date selection. startMessageSync gets true only for a plain entry;
        // e.g. initialMid 500 and selectDateEnter false load (500, true, isOpenAroundMid) and sync
        // with false.
        if (initialMid > 0L) {
            viewModel.loadMessages(initialMid, !selectDateEnter, isOpenAroundMid)
        } else {
            viewModel.loadMessages()
        }
        viewModel.startMessageSync(!(initialMid > 0L || selectDateEnter))
        viewModel.startMemberSync()
    }

    /** 延迟二次读本地，缓解首轮竞态。 */
    internal fun reloadLocalIfListStillEmpty(delayMs: Long = 0L) {
        // Nothing is posted if the view is already gone. When the delay ends, the fragment must
        // still be added, have a view and show an empty list, or the reload is skipped.
        view?.postDelayed({
            if (isAdded && view != null && msgListProxy.getCount() <= 0) {
                viewModel.reloadLocalOnly()
            }
        }, delayMs)
    }

    /**
     * 回复锚点跳转：目标 Mid 可能尚未在当前本地列表中加载。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReplyAnchorJump(event: ReplyAnchorJumpEvent) {
        // Events for other chatLinkIds are ignored.
        if (event.chatLinkId != chatLinkId) return
        // A loaded target is scrolled to directly. Otherwise the view model decides whether it can
        // be reached, and if so the list is reloaded around it with false as the second argument,
        // the same value a date-select entry uses.
        if (msgListProxy.containsMessageMid(event.targetMid)) {
            msgListProxy.scrollToMessageMid(event.targetMid)
            msgListProxy.showNewMsgTip()
        } else {
            if (!viewModel.canJumpToReply(event.targetMid)) {
                TioToast.showShort(R.string.j1018)
                return
            }
            msgListProxy.showNewMsgTip()
            viewModel.loadMessages(event.targetMid, false)
        }
    }

    override fun onDestroyView() {
        // Cancels the pin collector, leaves the session entered in onActivityCreated, clears @
        // state and detaches the presenter, all before super.onDestroyView.
        pinMsgJob?.cancel()
        pinMsgJob = null
        sessionLifecycleRepository.exitSession(this)
        if (aitManager != null) {
            aitManager!!.reset()
        }
        forbiddenPresenter.detachView()
        super.onDestroyView()
    }

    private fun requestBottomPage() {
        // A missing view skips the request, and with no bottom mid nothing is loaded either.
        if (view == null) {
            return
        }
        val latestMid = msgListProxy?.bottomMessageMid
        if (latestMid != null) {
            viewModel.loadMore(latestMid, MessageCurrentTableCrud.MsgDirection.AFTER)
        }
    }

    companion object {
        private const val EXTRA_CHAT_LINK_ID = "chatLinkId"
        private const val EXTRA_GROUP_ID = "groupId"
        private const val EXTRA_INITIAL_MID = "initialMid"
        private const val EXTRA_SELECT_DATE_ENTER = "selectDateEnter"
        private const val EXTRA_OPEN_AROUND_MID = "openAroundMid"
        private const val HISTORY_LOCAL_PAGE_SIZE = 50

        /**
         * Builds the fragment with its arguments; the getters above read these keys, falling back
         * to -1, false or "" when a key is missing.
         */
        @JvmStatic
        fun create(
            chatLinkId: String,
            groupId: String,
            initialMid: Long,
            selectDateEnter: Boolean,
            openAroundMid: Boolean,
        ): GroupSessionFragmentV2 {
            val fragment = GroupSessionFragmentV2()
            val args = Bundle()
            args.putString(EXTRA_CHAT_LINK_ID, chatLinkId)
            args.putString(EXTRA_GROUP_ID, groupId)
            args.putLong(EXTRA_INITIAL_MID, initialMid)
            args.putBoolean(EXTRA_SELECT_DATE_ENTER, selectDateEnter)
            args.putBoolean(EXTRA_OPEN_AROUND_MID, openAroundMid)
            fragment.arguments = args
            return fragment
        }
    }
}
