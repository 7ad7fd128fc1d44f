/*
 * Backs a group info page: it loads the group's details, the user's role, a member preview and the
 * top-chat flag, and runs the page's actions (top chat, do-not-disturb, clear history, report,
 * delete, leave). Results flow out as StateFlows, and one-shot outcomes go out as GroupInfoEvent
 * values on a shared event stream. load fetches group info first, then derives permissions from it
 * and starts the member list load, which shows the cached list before refreshing it from the
 * network. Each kind of request keeps its own Job, and starting a new one cancels the last. The
 * four page actions share one Job, so any of them cancels another still running. Failures become
 * Toast events, but cancellation is always rethrown.
 */
package com.lanrafen.chat.feature.group.info.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrafen.chat.feature.group.info.fragment.ClearGroupChatRecord
import com.lanrafen.chat.feature.group.info.fragment.mvp.ExitGroupData
import com.lanrafen.chat.feature.group.info.fragment.mvp.MemberListData
import com.lanrafen.chat.util.SendData
import com.nortanex.httpclient.model.BaseResp
import com.nortanex.httpclient.model.response.GroupInfoResp
import com.nortanex.httpclient.model.vo.GroupRoleEnum
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GroupInfoViewModel(
    internal val repository: GroupInfoRepository = GroupInfoRepository(),
) : ViewModel() {
    private val _groupInfo = MutableStateFlow<GroupInfoResp?>(null)
    val groupInfo: StateFlow<GroupInfoResp?> = _groupInfo

    private val _memberList = MutableStateFlow<MemberListData?>(null)
    val memberList: StateFlow<MemberListData?> = _memberList

    private val _groupRole = MutableStateFlow<GroupRoleEnum?>(null)
    val groupRole: StateFlow<GroupRoleEnum?> = _groupRole

    private val _topChat = MutableStateFlow(false)
    val topChat: StateFlow<Boolean> = _topChat

    /** Group info, role and member preview together, as the page renders them. */
    data class UiState(val groupInfo: GroupInfoResp?, val groupRole: GroupRoleEnum?, val memberListData: MemberListData?)

    /**
     * StateFlows always hold a value, so this emits at once, with nulls until load succeeds, and
     * again whenever any of the three changes.
     */
    val uiState: Flow<UiState> = combine(_groupInfo, _groupRole, _memberList) { info, role, members -> UiState(info, role, members) }

    /**
     * With 8 extra slots and DROP_OLDEST, tryEmit never suspends and never fails, so it can be
     * called from any collect block. With no replay, events emitted while nothing collects are
     * lost.
     */
    private val _events = MutableSharedFlow<GroupInfoEvent>(
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events: SharedFlow<GroupInfoEvent> = _events

    /**
     * One Job per kind of request, so that repeating a request cancels the earlier one of the same
     * kind.
     */
    private var loadJob: Job? = null
    private var topChatJob: Job? = null
    private var dndJob: Job? = null
    private var actionJob: Job? = null
    private var memberJob: Job? = null

    /**
     * Plain copies of the last good load, read by deleteGroup. Both stay null until a load
     * succeeds.
     */
    var currentGroupInfo: GroupInfoResp? = null
        private set
    var currentGroupName: String? = null
        private set

    /**
     * An empty groupId returns before anything starts, including the top-chat read.
     */
    fun load(groupId: String, chatLinkId: String) {
        if (groupId.isEmpty()) return

        // Runs in its own untracked coroutine, so it is not cancelled by a later load.
        loadTopChat(chatLinkId)

        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                // Every emission is handled. A response that is not ok gives a toast, and one with
                // no data, groupuser or group is skipped silently, so the state shown before stays
                // as it was.
                repository.getGroupInfo(groupId).collect { resp ->
                    if (!resp.isOk) {
                        emitToast(resp.msg)
                        return@collect
                    }
                    val info = resp.data ?: return@collect
                    val groupUser = info.groupuser ?: return@collect
                    val group = info.group ?: return@collect
                    currentGroupInfo = info
                    currentGroupName = group.name
                    _groupInfo.value = info
                    _groupRole.value = groupUser.groupRoleEnum

                    // OWNER or MGR gives true, and every other role, including null, gives false.
                    val mgrPermission =
                        groupUser.groupRoleEnum == GroupRoleEnum.OWNER ||
                            groupUser.groupRoleEnum == GroupRoleEnum.MGR
                    // Only an applyflag of exactly 1 shows the invite entry. Any other number
                    // hides it.
                    val showInviteMember = group.applyflag == 1
                    // Runs on each usable emission, and each call cancels the member load started
                    // by the one before.
                    loadMemberList(
                        groupId = group.id,
                        mgrPermission = mgrPermission,
                        showInviteMember = showInviteMember,
                        showGroupMember = group.showgroupmember,
                        uid = groupUser.uid,
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled load, such as one replaced by a newer load call, is
                // not shown as an error toast.
                throw e
            } catch (e: Throwable) {
                emitToast(e.message)
            }
        }
    }

    /**
     * The switch has already changed on screen, so this method never writes _topChat. On failure
     * it emits the opposite value so the UI can undo it. For example, a failed isChecked = true
     * gives TopChatRollback(false).
     */
    fun setTopChat(chatLinkId: String, isChecked: Boolean) {
        topChatJob?.cancel()
        topChatJob = viewModelScope.launch {
            try {
                repository.setTopChat(chatLinkId, isChecked).collect { resp ->
                    if (!resp.isOk) {
                        _events.tryEmit(GroupInfoEvent.TopChatRollback(!isChecked))
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Throwable) {
                _events.tryEmit(GroupInfoEvent.TopChatRollback(!isChecked))
            }
        }
    }

    /**
     * Works like setTopChat: a failed response or an exception emits DndRollback with the opposite
     * of isChecked.
     */
    fun setDnd(groupId: String, isChecked: Boolean) {
        dndJob?.cancel()
        dndJob = viewModelScope.launch {
            try {
                repository.setDnd(groupId, isChecked).collect { resp ->
                    if (!resp.isOk) {
                        _events.tryEmit(GroupInfoEvent.DndRollback(!isChecked))
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Throwable) {
                _events.tryEmit(GroupInfoEvent.DndRollback(!isChecked))
            }
        }
    }

    fun clearChatRecord(chatLinkId: String) {
        actionJob?.cancel()
        actionJob = viewModelScope.launch {
            try {
                repository.clearChatRecord(chatLinkId).collect { resp ->
                    val msg = if (resp.isOk) resp.data else resp.msg
                    // Only client-side failures stop here. A non-ok response with any other code
                    // still clears local messages and emits the success event, carrying the
                    // server's msg.
                    if (isClientRequestFailed(resp)) {
                        emitToast(msg)
                        return@collect
                    }
                    // Local messages are removed before the success event goes out, so listeners
                    // see history that is already cleared.
                    repository.clearLocalGroupMessages(chatLinkId)
                    _events.tryEmit(
                        GroupInfoEvent.ClearChatRecordSuccess(
                            msg,
                            ClearGroupChatRecord().apply {
                                this.chatLinkId = chatLinkId
                                this.gropFlag =
                                    SendData.getInstance().clearGroupAdapterFlag
                            },
                        ),
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                emitToast(e.message)
            }
        }
    }

    /**
     * A success emits ReportSuccess, and any other response shows its msg as a toast.
     */
    fun report(groupId: String) {
        actionJob?.cancel()
        actionJob = viewModelScope.launch {
            try {
                repository.report(groupId).collect { resp ->
                    if (resp.isOk) {
                        _events.tryEmit(GroupInfoEvent.ReportSuccess)
                    } else {
                        emitToast(resp.msg)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                emitToast(e.message)
            }
        }
    }

    fun deleteGroup(groupId: String) {
        actionJob?.cancel()
        actionJob = viewModelScope.launch {
            try {
                repository.deleteGroup(groupId).collect { resp ->
                    if (resp.isOk && resp.data != null) {
                        val data = ExitGroupData().apply {
                            this.groupId = groupId
                            // This is null if no load has succeeded yet.
                            this.name = currentGroupName
                            this.operate = "DelGroup"
                        }
                        _events.tryEmit(GroupInfoEvent.DeleteGroupSuccess(data))
                    } else {
                        emitToast(resp.msg)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                emitToast(e.message)
            }
        }
    }

    fun exitGroup(groupId: String) {
        actionJob?.cancel()
        actionJob = viewModelScope.launch {
            try {
                // As with deleteGroup, success needs isOk and non-null data, and only then is
                // ExitGroupSuccess emitted.
                repository.leaveGroup(groupId).collect { resp ->
                    if (resp.isOk && resp.data != null) {
                        _events.tryEmit(GroupInfoEvent.ExitGroupSuccess)
                    } else {
                        emitToast(resp.msg)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                emitToast(e.message)
            }
        }
    }

    private fun loadTopChat(chatLinkId: String) {
        viewModelScope.launch {
            _topChat.value = repository.isTopChat(chatLinkId)
        }
    }

    /**
     * mgrPermission, showInviteMember, showGroupMember and uid come from the group info that load
     * just received, and they are passed into both the cached and the fresh MemberListData.
     */
    private fun loadMemberList(
        groupId: String,
        mgrPermission: Boolean,
        showInviteMember: Boolean,
        showGroupMember: Int,
        uid: Int,
    ) {
        memberJob?.cancel()
        memberJob = viewModelScope.launch {
            // The cached list is shown first. A null cache leaves the current value in place.
            repository.getCachedMemberList(
                groupId,
                mgrPermission,
                showInviteMember,
                showGroupMember,
                uid,
            )?.let {
                _memberList.value = it
            }
            try {
                repository.getGroupUserList(groupId).collect { resp ->
                    if (!resp.isOk) {
                        emitToast(resp.msg)
                        return@collect
                    }
                    val data = resp.data ?: return@collect
                    val list = data.list ?: return@collect
                    // Empty or missing lists are skipped, so the cached preview stays on screen
                    // and the cache is not overwritten with nothing.
                    if (list.isEmpty()) return@collect
                    _memberList.value = MemberListData(
                        mgrPermission,
                        list,
                        showInviteMember,
                        showGroupMember,
                        uid,
                    )
                    // The cache is saved only after a non-empty list has been published.
                    repository.saveMemberListCache(groupId, data)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                emitToast(e.message)
            }
        }
    }

    private fun emitToast(msg: String?) {
        // Null or empty messages produce no event.
        if (!msg.isNullOrEmpty()) {
            _events.tryEmit(GroupInfoEvent.Toast(msg))
        }
    }

    // Codes -1001 and -1002 mark requests that failed on the client side.
    private fun <T> isClientRequestFailed(resp: BaseResp<T>): Boolean {
        // Ok responses never count, whatever their code. For example, a response that is not ok
        // with code -1001 gives true, and one with code 500 gives false.
        return !resp.isOk &&
            (
                resp.code == -1001 ||
                    resp.code == -1002
                )
    }
}
