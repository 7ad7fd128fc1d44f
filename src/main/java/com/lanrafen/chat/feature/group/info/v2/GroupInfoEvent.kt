/*
 * Sealed set of one-off results that the group info screen reacts to: a toast message, success
 * notices for report, exit, delete and clear-record actions, and TopChat and Dnd rollbacks that
 * carry a checked value.
 */
package com.lanrafen.chat.feature.group.info.v2

import com.lanrafen.chat.feature.group.info.fragment.ClearGroupChatRecord
import com.lanrafen.chat.feature.group.info.fragment.mvp.ExitGroupData

sealed class GroupInfoEvent {
    data class Toast(val message: String) : GroupInfoEvent()
    object ReportSuccess : GroupInfoEvent()
    object ExitGroupSuccess : GroupInfoEvent()
    data class DeleteGroupSuccess(val data: ExitGroupData): GroupInfoEvent()
    data class ClearChatRecordSuccess(
        val message: String?,
        val record: ClearGroupChatRecord,
    ): GroupInfoEvent()

    data class TopChatRollback(val checked: Boolean) : GroupInfoEvent()
    data class DndRollback(val checked: Boolean) : GroupInfoEvent()
}
