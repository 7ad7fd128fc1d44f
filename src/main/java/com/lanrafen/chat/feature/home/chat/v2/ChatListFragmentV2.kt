/*
 * Shows the home chat session list in a RecyclerView fed by a ChatListViewModel. The view model's
 * listUpdates stream is collected while the view is at least STARTED and applied to
 * ChatListAdapterV2 as replace, change, move, insert or remove steps. A press on a row sets
 * itemTouching; while it is set, updates are not applied and only the view model's latest full
 * items list is kept, which replaces the adapter contents when the press ends or a two-second
 * timeout fires. EventBus events and LiveData from other screens are passed on to the view model.
 */
package com.lanrafen.chat.feature.home.chat.v2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrafen.chat.databinding.TioChatFragmentBinding
import com.lanrafen.chat.feature.group.info.fragment.ClearGroupChatRecord
import com.lanrafen.chat.feature.main.model.NewMainTab
import com.lanrafen.chat.feature.session.group.GroupSessionActivity
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity
import com.lanrafen.chat.util.SendData
import com.lanrafen.chat.widget.popupwindow.HomeOpWindow
import com.lanrafen.session.feature.session_info_p2p.ClearP2PChatRecord
import com.lanrafen.session.feature.session_info_p2p.DelFriendLiveData
import com.nortanex.androidutils.page.TioFragment
import com.nortanex.db.event.ChatListTableEvent
import com.nortanex.imclient.model.body.wx.WxGroupOperNtf
import com.nortanex.imclient.model.body.wx.WxHandshakeResp
import com.nortanex.imclient.model.body.wx.WxUserOperNtf
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.LazyThreadSafetyMode

class ChatListFragmentV2 : TioFragment() {
    /**
     * Built on first access without locking, which holds because every use shown here runs on the
     * main thread.
     */
    private val viewModel: ChatListViewModel by lazy(LazyThreadSafetyMode.NONE) { createViewModel() }

    /**
     * Nulled in onDestroyView, so each helper that needs it returns early once the view is gone.
     */
    private var binding: TioChatFragmentBinding? = null
    private var adapter: ChatListAdapterV2? = null

    private val touchHandler = Handler(Looper.getMainLooper())
    private var itemTouching: Boolean = false
    /**
     * The newest full list seen while frozen; null means there is nothing to apply when the freeze
     * lifts.
     */
    private var pendingTouchItems: List<ChatListUiModel>? = null
    /**
     * Time of the last accepted tap, used by openSession to drop taps that come within 500 ms of
     * it.
     */
    private var lastOpenSessionTime: Long = 0

    /**
     * Fallback that lifts the freeze if neither UP nor CANCEL ever arrives for a press.
     */
    private val touchFreezeTimeout = Runnable {
        releaseChatListRefreshFreeze()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return TioChatFragmentBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter is created here before any collector starts, then local data is loaded ahead
        // of the remote refresh.
        initView()
        bindViewModel()
        viewModel.loadLocal()
        viewModel.refreshRemote()
    }

    override fun onStart() {
        super.onStart()
        // Collection pauses below STARTED, so the adapter is rebuilt from the current items
        // snapshot each time the fragment starts again.
        syncAdapterSnapshot()
    }

    override fun isRegisterEvent(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the timeout so a freeze cannot be released against a destroyed view; clearing
        // itemTouching also makes any other queued release return early.
        touchHandler.removeCallbacks(touchFreezeTimeout)
        itemTouching = false
        pendingTouchItems = null
        adapter = null
        binding = null
    }

    private fun initView() {
        val binding = this.binding ?: return
        binding.refreshView.isEnabled = false
        adapter = ChatListAdapterV2(::openSession, ::showOperateWindow)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // With no animator, change and move notifications are applied at once without animation.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        installTouchFreeze(binding.recyclerView)
        // Shows the empty state until the first update arrives.
        renderEmpty(isEmpty = true)
    }

    private fun bindViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.listUpdates.collect { update -> renderListUpdateWhenIdle(update) } }
                // The unread count is pushed to the chat tab's badge each time it changes.
                launch { viewModel.redDot.collect { count -> SendData.getInstance().setRedDot(NewMainTab.getInstance().fromTabIndex(NewMainTab.getInstance().chat), count) } }
            }
        }
        observeBusinessEvents()
    }

    private fun observeBusinessEvents() {
        SendData.getInstance().getexitGroup().observe(viewLifecycleOwner) { message ->
            viewModel.onExitGroup(message?.groupId)
        }
        DelFriendLiveData.getInstance().getClearChatAdapter().observe(viewLifecycleOwner) { record: ClearP2PChatRecord? ->
            viewModel.clearSessionSummary(record?.chatLinkId)
        }
        SendData.getInstance().getClearChatAdapter().observe(viewLifecycleOwner) { record: ClearGroupChatRecord? ->
            viewModel.clearSessionSummary(record?.chatLinkId)
        }
    }

    private fun renderEmpty(isEmpty: Boolean) {
        val binding = this.binding ?: return
        binding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.ivNoData.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.tvNodata.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    // While a row is pressed, list updates are held back so the touched item does not move.
    private fun installTouchFreeze(recyclerView: RecyclerView) {
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.actionMasked) {
                    // A press on empty space below the rows never freezes the list; UP and CANCEL
                    // always try to release.
                    MotionEvent.ACTION_DOWN -> if (rv.findChildViewUnder(e.x, e.y) != null) freezeChatListRefresh()
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> releaseChatListRefreshFreezeAfterEvent()
                }
                // Returning false never steals the gesture, so rows still get their clicks and
                // long presses.
                return false
            }
        })
    }

    private fun renderListUpdateWhenIdle(update: ChatListViewModel.ListUpdate) {
        // Incremental updates are not queued, because their positions would no longer match once
        // several pile up. For example, three updates during a press leave only the last snapshot,
        // which is applied once by replaceAll.
        if (itemTouching) {
            pendingTouchItems = viewModel.items.value
            return
        }
        renderListUpdate(update)
    }

    private fun renderListUpdate(update: ChatListViewModel.ListUpdate) {
        when (update) {
            is ChatListViewModel.ListUpdate.Replace -> {
                adapter?.replaceAll(update.items)
                renderEmpty(update.items.isEmpty())
            }
            is ChatListViewModel.ListUpdate.Change -> {
                adapter?.changeItem(update.position, update.item, update.payloads)
                renderEmpty(false)
            }
            is ChatListViewModel.ListUpdate.Move -> {
                adapter?.moveItem(update.fromPosition, update.toPosition, update.item, update.payloads)
                renderEmpty(false)
            }
            is ChatListViewModel.ListUpdate.Insert -> {
                adapter?.insertItem(update.position, update.item)
                renderEmpty(false)
            }
            is ChatListViewModel.ListUpdate.Remove -> {
                adapter?.removeItem(update.position)
                // Checks the view model's list, since the adapter's own count is not read here.
                renderEmpty(viewModel.items.value.isEmpty())
            }
        }
    }

    private fun syncAdapterSnapshot() {
        val items = viewModel.items.value
        adapter?.replaceAll(items)
        renderEmpty(items.isEmpty())
    }

    private fun freezeChatListRefresh() {
        itemTouching = true
        // A new press restarts the 2000 ms timer instead of adding a second one.
        touchHandler.removeCallbacks(touchFreezeTimeout)
        touchHandler.postDelayed(touchFreezeTimeout, CHAT_ITEM_TOUCH_FREEZE_TIMEOUT_MS)
    }

    private fun releaseChatListRefreshFreezeAfterEvent() {
        touchHandler.removeCallbacks(touchFreezeTimeout)
        // Posted rather than run at once, so the release happens after the current UP event has
        // finished dispatching and the pressed row keeps its position meanwhile.
        touchHandler.post(::releaseChatListRefreshFreeze)
    }

    private fun releaseChatListRefreshFreeze() {
        // The timeout and the posted release can both arrive, so the second call does nothing.
        if (!itemTouching) return
        itemTouching = false
        touchHandler.removeCallbacks(touchFreezeTimeout)
        // With nothing captured during the press, lifting the freeze is enough.
        val pending = pendingTouchItems ?: return
        pendingTouchItems = null
        adapter?.replaceAll(pending)
        renderEmpty(pending.isEmpty())
    }

    private fun openSession(item: ChatListUiModel) {
        val now = System.currentTimeMillis()
        // Taps at 1000 ms and 1300 ms differ by 300, so the second is ignored, and
        // lastOpenSessionTime stays at 1000.
        if (now - lastOpenSessionTime < 500) return
        lastOpenSessionTime = now
        // The row is marked read in the local state before the session screen opens.
        viewModel.markSessionReadLocal(item.chatLinkId)
        // Any chatMode other than 1 or 2 opens nothing, though the session has already been marked
        // read.
        when (item.chatMode) {
            1 -> P2PSessionActivity.enter(requireActivity(), item.bizId, item.chatLinkId, item.favorite, item.isSystemNotification)
            2 -> GroupSessionActivity.enter(requireActivity(), item.bizId, item.chatLinkId, item.groupType)
        }
    }

    private fun showOperateWindow(anchor: View, item: ChatListUiModel) {
        val raw = item.raw
        HomeOpWindow(anchor, item.favorite).run {
            setDeleteCallback { _, flag -> viewModel.deleteSession(item, flag) }
            setTopChatCallback { _, topState -> viewModel.updateTopState(item.chatLinkId, topState) }
            // The window gets a clone of the raw record, or the raw record itself when clone
            // returns null.
            show(raw.clone() ?: raw)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatListTableEvent(event: ChatListTableEvent) {
        viewModel.onChatListTableEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxHandshakeResp(resp: WxHandshakeResp) {
        viewModel.refreshRemote()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxGroupOperNtf(ntf: WxGroupOperNtf) {
        // SendData is updated only when oper equals 30, and the view model receives every
        // notification.
        if (ntf.oper == 30) SendData.getInstance().updateEditGroupMsg(ntf)
        viewModel.onWxGroupOperNtf(ntf)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxP2POperNtf(ntf: WxUserOperNtf) {
        // SendData is updated only when oper equals 26, and the view model receives every
        // notification.
        if (ntf.oper == 26) SendData.getInstance().updateEditP2PMsg(ntf)
        viewModel.onWxP2POperNtf(ntf)
    }

    private companion object {
        /**
         * Longest time in ms a single press can hold back list updates.
         */
        const val CHAT_ITEM_TOUCH_FREEZE_TIMEOUT_MS = 2_000L
    }
}
