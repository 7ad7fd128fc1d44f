package com.lanrafen.chat.feature.forbidden

/**
 * 禁言：the pages that a member's long-press acts on.
 */
interface ForbiddenMvpContract {
    /** The member list page, reloaded after a member's state changed. */
    interface GroupMemberPageProxy {
        fun reloadGroupMemberList()
    }
}
