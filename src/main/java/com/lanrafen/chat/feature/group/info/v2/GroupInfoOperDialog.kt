/*
 * Handles taps in the group operations dialog by sending each chosen action to the owning
 * GroupInfoFragmentV2 and then closing the dialog. Transfer opens TransferGroupActivity for the
 * fragment's group, while dissolve and exit open the fragment's confirmation dialogs, and exit is
 * also gated by the user's role and the group's exit setting.
 */
package com.lanrafen.chat.feature.group.info.v2

import android.view.View
import com.lanrafen.chat.R
import com.lanrafen.chat.feature.group.transfergroup.TransferGroupActivity
import com.lanrafen.chat.widget.dialog.base.GroupOperDialog
import com.nortanex.androidutils.page.TioActivity
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.httpclient.model.vo.GroupRoleEnum
import com.nortanex.httpclient.preferences.PreferencesUtils

class GroupInfoOperDialog(
    activity: TioActivity,
    private val fragment: GroupInfoFragmentV2,
    private val groupRoleEnum: GroupRoleEnum,
    title: String,
) : GroupOperDialog(activity, title) {

    override fun onClick(dialog: GroupOperDialog, v: View) {
        super.onClick(dialog, v)
        when (v.id) {
            // 转让群组
            R.id.tv_transferGroup -> {
                TransferGroupActivity.start(fragment.tioActivity, fragment.getGroupId())
            }
            // 解散群聊
            R.id.tv_dissolveGroup -> {
                fragment.showDissolveGroupDialog()
            }
            // 退出群聊
            R.id.tv_exitGroup -> {
                // A stored cur_user_role of "3" skips every other check; when nothing is stored,
                // the default "2" falls through to the role test below.
                val gs: String? = PreferencesUtils.getString("cur_user_role", "2")
                if (gs == "3") {
                    fragment.showExitGroupDialog()
                } else if (groupRoleEnum == GroupRoleEnum.MEMBER) {
                    val res = fragment.viewModel.currentGroupInfo
                    // A member may leave only when the group info is loaded and prohibitexitgroup
                    // is 0; missing info or any other value shows a toast instead, chosen by
                    // groupType "2".
                    if (res != null && res.group != null && res.group!!.prohibitexitgroup == 0) {
                        // 普通成员，且允许退群
                        fragment.showExitGroupDialog()
                    } else {
                        TioToast.showShort(if (fragment.groupType == "2") R.string.j663 else R.string.j664)
                    }
                } else {
                    fragment.showExitGroupDialog()
                }
            }
        }
        // This runs after every click, including ids that match no branch, so the dialog always
        // closes.
        dialog.cancel()
    }
}
