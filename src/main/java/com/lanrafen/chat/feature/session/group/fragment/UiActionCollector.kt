/*
 * Dispatches each view-model UI action to the fragment, mostly to its message list proxy. A
 * real-time message is appended only when it attaches to the list's current tail; otherwise a
 * new-message tip is shown. Refreshes and sync completions fall back to a local reload when the
 * list is still empty. ResetList and SyncStateChanged do nothing here. Read-all also sends a read
 * acknowledgement, and FinishSession closes the activity.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.lanrafen.chat.R
import com.lanrafen.chat.feature.session.group.sync.GroupSessionSyncManager
import com.lanrafen.chat.util.ActivityStack
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.db.dao.MessageCurrentTableCrud
import com.nortanex.httpclient.callback.TioCallbackImpl
import com.nortanex.httpclient.model.request.ReadAckReq
import kotlinx.coroutines.flow.FlowCollector

/**
 * 单条 UI 动作收集器。
 */
internal class UiActionCollector(private val fragment: GroupSessionFragmentV2) : FlowCollector<GroupSessionViewModel.UiAction> {
    override suspend fun emit(action: GroupSessionViewModel.UiAction) {
        when (action) {
            is GroupSessionViewModel.UiAction.Prepend -> fragment.msgListProxy.prependMessages(action.messages)
            is GroupSessionViewModel.UiAction.Append -> fragment.msgListProxy.appendPageMessages(action.messages)
            is GroupSessionViewModel.UiAction.Send -> {
                fragment.msgListProxy.sendMsg(action.msg)
                // The optional callback runs after sendMsg has been called for this message.
                action.onRendered?.invoke()
            }

            is GroupSessionViewModel.UiAction.RealtimeMsg -> {
                val tailMidBeforeAppend = fragment.msgListProxy.getRealtimeAppendTailMid()
                // An empty list with no tail accepts only an action without an anchor. Otherwise
                // the tail mid must equal the anchor, and a list with items but no tail never
                // renders. For example, tail 100 with anchor 100 renders, while anchor 98 shows
                // the tip.
                val shouldRender = if (tailMidBeforeAppend == null && fragment.msgListProxy.count <= 0) {
                    action.appendAnchorMid == null
                } else {
                    tailMidBeforeAppend != null && tailMidBeforeAppend == action.appendAnchorMid
                }
                if (shouldRender) {
                    fragment.msgListProxy.enqueueRealtimeMsg(action.msg)
                } else {
                    fragment.msgListProxy.showIncomingNewMsgTip()
                }
            }

            is GroupSessionViewModel.UiAction.Update -> fragment.msgListProxy.updateMsg(action.msg, action.cmid)
            is GroupSessionViewModel.UiAction.UpdateSendStatus -> fragment.msgListProxy.updateSendStatus(action.update)
            is GroupSessionViewModel.UiAction.RefreshMessages -> {
                if (action.messages.isNotEmpty()) {
                    // An empty list has nothing to patch by mid, so it reloads from local storage
                    // and calls reloadLocalIfListStillEmpty with 300 as a further attempt.
                    if (fragment.msgListProxy.count <= 0) {
                        fragment.viewModel.reloadLocalOnly()
                        fragment.reloadLocalIfListStillEmpty(300L)
                    } else {
                        fragment.msgListProxy.refreshMessagesByMid(action.messages)
                    }
                }
            }

            is GroupSessionViewModel.UiAction.Delete -> fragment.msgListProxy.deleteMsg(action.mid)
            is GroupSessionViewModel.UiAction.UpdateContent -> fragment.msgListProxy.updateEditGroupMsg(action.mid, action.content)
            is GroupSessionViewModel.UiAction.UpdateCap -> fragment.msgListProxy.updateCap(action.mid, action.cap, action.scene)
            is GroupSessionViewModel.UiAction.UpdatePinState -> fragment.msgListProxy.updateMsgGroupPin(action.oper, action.bizdata)
            is GroupSessionViewModel.UiAction.UpdateMuteState -> {
                // Flag 0 is passed on only when the current user is not a manager or privileged
                // member of the group; any other flag is always passed on.
                if (action.flag == 0) {
                    if (!fragment.viewModel.isManagerOrPrivilegeInGroup()) {
                        fragment.muteMemberParent(action.flag)
                    }
                } else {
                    fragment.muteMemberParent(action.flag)
                }
            }

            is GroupSessionViewModel.UiAction.RefreshMembers -> fragment.msgListProxy.refreshGroupMembers(action.patches)
            is GroupSessionViewModel.UiAction.ResetList -> Unit
            is GroupSessionViewModel.UiAction.RemoveGroupMessagesBySenderUids -> fragment.msgListProxy.deleteGroupMessagesBySenderUids(action.uids)
            is GroupSessionViewModel.UiAction.SyncStateChanged -> Unit
            is GroupSessionViewModel.UiAction.SyncCompleted -> {
                // While selectDateEnter is true, sync completions trigger no loading.
                if (fragment.selectDateEnter) return
                // On the last page of a history-scroll sync, 50 messages older than the list's
                // first mid are loaded; an empty list has no first mid, so nothing is loaded.
                if (action.mode == GroupSessionSyncManager.SyncMode.SCROLL_HISTORY && action.isLastPageSync && action.lastPage) {
                    val nextMid = fragment.msgListProxy.firstMessageMid
                    if (nextMid != null) {
                        fragment.viewModel.loadMore(
                            nextMid,
                            MessageCurrentTableCrud.MsgDirection.BEFORE,
                            50
                        )
                    }
                    return
                }
                // Past this point only ENTRY_LATEST syncs are handled; any other mode is ignored.
                if (action.mode != GroupSessionSyncManager.SyncMode.ENTRY_LATEST) {
                    return
                }
                // Both checks can reload for the same action, for example a single page that is
                // both first and last, with data, on an empty list. The second reload runs only if
                // the count is still 0 after the first.
                if (action.isFirstPage && action.hasData && fragment.msgListProxy.count <= 0) {
                    fragment.viewModel.reloadLocalOnly()
                    fragment.reloadLocalIfListStillEmpty(300L)
                }
                if (action.isLastPageSync && action.lastPage) {
                    if (fragment.msgListProxy.count <= 0) {
                        fragment.viewModel.reloadLocalOnly()
                        fragment.reloadLocalIfListStillEmpty(300L)
                    }
                }
            }

            GroupSessionViewModel.UiAction.CollapseInput -> fragment.inputPanel.collapse(true)
            GroupSessionViewModel.UiAction.ReadAll -> {
                fragment.msgListProxy.readAllMsg()
                // Besides marking the list read, a read acknowledgement is sent for this
                // chatLinkId.
                ReadAckReq(fragment.chatLinkId).get(TioCallbackImpl())
            }

            GroupSessionViewModel.UiAction.RefreshPin -> fragment.reqPinMsg()
            is GroupSessionViewModel.UiAction.GroupInfoLoaded -> fragment.renderGroupInfo(action.data)
            GroupSessionViewModel.UiAction.SignInSuccess -> TioToast.showShort(R.string.j690)
            is GroupSessionViewModel.UiAction.SignInError -> TioToast.showShort(action.msg)
            is GroupSessionViewModel.UiAction.FinishSession -> {
                // Group pages are closed first when requested. This activity then finishes unless
                // it is detached, already finishing or destroyed.
                if (action.closeGroupPages) {
                    ActivityStack.finishByDeleteGroup("com.lanrafen.chat.feature.group")
                }
                val activity = fragment.activity ?: return
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.finish()
                }
            }
        }
    }
}
