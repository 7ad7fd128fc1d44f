/*
 * Hosts the group information screen. The start helpers put the group ID, and optionally the group
 * type, into the intent, and onCreate reads them back and attaches one GroupInfoFragmentV2 to the
 * root container. An empty group ID shows a toast and aborts, both in the helpers and again in
 * onCreate, which also finishes the activity.
 */
package com.lanrafen.chat.feature.group.info.v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.lanrafen.chat.R
import com.nortanex.androidutils.page.TioActivity
import com.nortanex.androidutils.page.TioFragment
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.androidutils.widget.titlebar.WtTitleBar
import kotlin.jvm.JvmStatic

class GroupInfoActivityV2 : TioActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context?, groupId: String?) {
            // The ID check runs before the null-context check, so the toast still appears when
            // there is no context.
            if (TextUtils.isEmpty(groupId)) {
                TioToast.showShort(R.string.j216)
                return
            }
            if (context == null) return
            context.startActivity(Intent(context, GroupInfoActivityV2::class.java).apply {
                putExtra("groupId", groupId)
            })
        }

        @JvmStatic
        fun start(context: Context?, groupId: String?, groupType: String?) {
            if (TextUtils.isEmpty(groupId)) {
                TioToast.showShort(R.string.j216)
                return
            }
            if (context == null) return
            context.startActivity(Intent(context, GroupInfoActivityV2::class.java).apply {
                putExtra("groupId", groupId)
                putExtra("groupType", groupType)
            })
        }
    }

    /**
     * Read from the intent on every access, and null when the activity was launched without the
     * extra.
     */
    val groupId: String?
        get() = intent.getStringExtra("groupId")

    var groupType: String? = "1"
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tio_group_info_activity)
        // Replaces the default "1", and becomes null when the two-argument start was used.
        groupType = intent.getStringExtra("groupType")

        if (TextUtils.isEmpty(groupId)) {
            TioToast.showShort(R.string.j216)
            finish()
            return
        }

        addFragment(GroupInfoFragmentV2.create(groupId.orEmpty()))
    }

    fun addFragment(fragment: TioFragment) {
        // The container ID must be set before delegating to the base addFragment.
        fragment.setContainerId(R.id.ll_rootView)
        super.addFragment(fragment)
    }

    override fun getTitleBar(): WtTitleBar {
        return findViewById(R.id.titleBar)
    }
}
