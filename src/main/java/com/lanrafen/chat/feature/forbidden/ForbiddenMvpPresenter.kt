package com.lanrafen.chat.feature.forbidden

import android.view.View
import com.lanrafen.chat.R
import com.lanrafen.chat.widget.popupwindow.OpMenu
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.db.prefernces.TioDBPreferences
import com.nortanex.httpclient.TioHttpClient
import com.nortanex.httpclient.callback.TioCallback
import com.nortanex.httpclient.model.request.GroupForbiddenReq
import com.nortanex.httpclient.model.request.GroupInfoReq
import com.nortanex.httpclient.model.response.GroupInfoResp

/**
 * 禁言：long-press on a group member (avatar in the chat, row in the member list). The owner and
 * managers are offered to mute the member or let them speak again; a long-pressed avatar also
 * offers its @-mention (the only entry for other members). The member page is kept until
 * detachView and reloaded after a change.
 */
class ForbiddenMvpPresenter {
    private var pageProxy: ForbiddenMvpContract.GroupMemberPageProxy? = null
    private var menu: OpMenu? = null

    fun longClickAvatar(uid: String?, groupId: String?, view: View?, onAit: () -> Unit) {
        showMenu(view, uid, groupId, onAit)
    }

    fun longClickGroupMemberListItem(
        view: View?,
        uid: String?,
        groupId: String?,
        pageProxy: ForbiddenMvpContract.GroupMemberPageProxy,
    ) {
        this.pageProxy = pageProxy
        showMenu(view, uid, groupId, null)
    }

    fun detachView() {
        pageProxy = null
        menu?.dismiss()
        TioHttpClient.cancel(this)
    }

    /** The caller's role in the group decides the entries (1 owner, 3 manager may mute). */
    private fun showMenu(anchor: View?, uid: String?, groupId: String?, onAit: (() -> Unit)?) {
        if (anchor == null || uid.isNullOrEmpty() || groupId.isNullOrEmpty()) {
            onAit?.invoke()
            return
        }
        // The place is taken now: the row may be rebound before the answer comes.
        val place = OpMenu(anchor)
        GroupInfoReq("1", groupId).setCancelTag(this).get(object : TioCallback<GroupInfoResp>() {
            override fun onTioSuccess(resp: GroupInfoResp?) {
                val role = resp?.groupuser?.grouprole ?: 2
                val canForbid = (role == 1 || role == 3) && uid != TioDBPreferences.getCurrUid().toString()
                if (!canForbid) {
                    onAit?.invoke()
                    return
                }
                if (onAit != null) {
                    place.add(R.string.group_member_mention) { onAit() }
                }
                place.add(R.string.group_member_mute) { forbid(groupId, uid, "1") }
                place.add(R.string.group_member_unmute) { forbid(groupId, uid, "2") }
                menu = place.apply { show() }
            }

            override fun onTioError(msg: String?) {
                TioToast.showShort(msg)
            }
        })
    }

    private fun forbid(groupId: String, uid: String, flag: String) {
        GroupForbiddenReq(groupId, uid, flag).setCancelTag(this).post(object : TioCallback<String>() {
            override fun onTioSuccess(data: String?) {
                pageProxy?.reloadGroupMemberList()
            }

            override fun onTioError(msg: String?) {
                TioToast.showShort(msg)
            }
        })
    }
}
