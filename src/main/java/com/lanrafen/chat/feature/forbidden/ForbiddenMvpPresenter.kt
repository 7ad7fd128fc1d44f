package com.lanrafen.chat.feature.forbidden

import android.view.View

/**
 * 禁言：long-press on a group member (avatar in the chat, row in the member list).
 * The program holds no mute request, so a long-press offers only what the caller passes: the
 * avatar's @-mention. The member page is kept until detachView so it can be reloaded.
 */
class ForbiddenMvpPresenter {
    private var pageProxy: ForbiddenMvpContract.GroupMemberPageProxy? = null

    fun longClickAvatar(uid: String?, groupId: String?, view: View?, onAit: () -> Unit) {
        onAit()
    }

    fun longClickGroupMemberListItem(
        view: View?,
        uid: String?,
        groupId: String?,
        pageProxy: ForbiddenMvpContract.GroupMemberPageProxy,
    ) {
        this.pageProxy = pageProxy
    }

    fun detachView() {
        pageProxy = null
    }
}
