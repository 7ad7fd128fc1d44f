/*
 * Builds and drives the group info screen from a GroupInfoViewModel: it turns the view model's
 * state into labels, visibility and click targets, and turns user actions into view model calls.
 * onCreateView reads the group type from the host activity, onViewCreated wires static entries and
 * starts collecting, and onStart asks the view model to load the group each time the fragment
 * starts. While the view is STARTED, three flows are collected: the combined UI state (group info,
 * role, member list), one-off events, and the pinned state. Confirmation dialogs for clearing
 * records, dissolving and exiting stay open in pendingDialog until the matching success event
 * closes them.
 */
package com.lanrafen.chat.feature.group.info.v2

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lanrafen.chat.R
import com.lanrafen.chat.feature.curr.modify.ModifyActivity
import com.lanrafen.chat.feature.curr.modify.model.ModifyType
import com.lanrafen.chat.feature.group.info.fragment.adapter.MemberListAdapter
import com.lanrafen.chat.feature.group.info.fragment.mvp.MemberListData
import com.lanrafen.chat.feature.group.member.GroupMemberActivityV2
import com.lanrafen.chat.feature.group.mgr.GroupMgrActivity
import com.lanrafen.chat.feature.main.MainActivity
import com.lanrafen.chat.feature.record.ChatRecordSearchActivity
import com.lanrafen.chat.feature.session.allmessagesync.AllMessageSyncManager
import com.lanrafen.chat.feature.user.detail.UserDetailActivity
import com.lanrafen.chat.feature.user.detail.mvp.UserPresenter
import com.lanrafen.chat.util.ScreenUtil
import com.lanrafen.chat.util.SendData
import com.lanrafen.chat.util.StringUtil
import com.lanrafen.chat.widget.dialog.base.GroupAvatarDialog
import com.lanrafen.chat.widget.dialog.base.GroupOperDialog
import com.nortanex.androidutils.listener.OnSimpleCheckedChangeListener
import com.nortanex.androidutils.listener.OnSingleClickListener
import com.nortanex.androidutils.page.BaseActivity
import com.nortanex.androidutils.page.TioFragment
import com.nortanex.androidutils.utils.SpanUtils
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.androidutils.widget.dialog.confirm.TioConfirmDialog
import com.nortanex.androidutils.widget.dialog.oper.EasyOperDialog
import com.nortanex.httpclient.callback.TioCallback
import com.nortanex.httpclient.model.response.GroupInfoResp
import com.nortanex.httpclient.model.response.GroupUserListResp
import com.nortanex.httpclient.model.vo.GroupRoleEnum
import com.nortanex.httpclient.preferences.PreferencesUtils
import com.nortanex.qrcode.feature.qrcode_group.GroupQRCodeActivity
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * group info v2 - ui fragment
 */
class GroupInfoFragmentV2 : TioFragment() {
    /**
     * Assigned in onCreateView; any call before that throws because the property is lateinit.
     */
    internal lateinit var viewModel: GroupInfoViewModel
    /**
     * Non-null only between onCreateView and onDestroyView, so every UI method reads it once and
     * returns early when it is null.
     */
    internal var holder: ViewHolder? = null

    /**
     * Dialogs are created on first use and kept for the life of the view; onDestroyView dismisses
     * and drops them.
     */
    private var avatarDialog: GroupAvatarDialog? = null
    private var operDialog: GroupOperDialog? = null
    /**
     * Confirmation dialog whose request is still running; handleEvent dismisses it on the matching
     * success event.
     */
    private var pendingDialog: EasyOperDialog? = null
    /**
     * Replaced each time setMemberList runs; the item click handler reads this field, so it always
     * uses the newest adapter's data.
     */
    private var memberListAdapter: MemberListAdapter? = null
    /**
     * Most recent member data, cached so an adapter built after the data arrived can still be
     * filled.
     */
    private var latestMemberListData: MemberListData? = null
    /**
     * For groups whose type is not "2", the first group info seen by this view; once set, later
     * emissions skip rebuilding the member list.
     */
    private var groupInfoForMemberInit: GroupInfoResp? = null
    /**
     * Group type as a string; "2" switches labels and dialog texts, and anything else uses the
     * default texts.
     */
    internal var groupType: String = "1"

    companion object {
        /**
         * Stores the id in the fragment arguments, so it is still there when the system recreates
         * the fragment from saved state.
         */
        fun create(groupId: String): GroupInfoFragmentV2 {
            return GroupInfoFragmentV2().apply {
                arguments = Bundle().apply {
                    putString("groupId", groupId)
                }
            }
        }
    }

    /**
     * Returns "" when there are no arguments or no "groupId" key.
     */
    internal fun getGroupId(): String {
        return arguments?.getString("groupId") ?: ""
    }

    // the chat link id of a group is the negated group id
    private fun getChatLinkId(): String {
        // Example: "42" gives "-42". An empty id, "null", text that is not a number, or a value
        // that overflows Int all fall back to 0, which gives "0".
        val groupId = getGroupId().takeUnless { it.isEmpty() || it == "null" }
        return (-((groupId ?: "0").toIntOrNull() ?: 0)).toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Falls back to "1" when the host is not GroupInfoActivityV2 or reports an empty type.
        // This has to run before onViewCreated, because initPageUI and initChatRecordEntry read
        // groupType.
        groupType = (activity as? GroupInfoActivityV2)?.groupType.orEmpty()
            .ifEmpty { "1" }
        // Scoped to this fragment, so the same view model instance survives configuration changes
        // while the fragment exists.
        viewModel = ViewModelProvider(this).get(GroupInfoViewModel::class.java)
        val view = inflater.inflate(R.layout.tio_group_info_fragment, container, false)
        holder = ViewHolder(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initChatRecordEntry()
        initPageUI()
        collectViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not just the first one. Returning from the edit, member or
        // management screens therefore reloads the group and shows their changes.
        viewModel.load(getGroupId(), getChatLinkId())
    }

    /**
     * Dismisses the dialogs before the window goes away and clears every view-bound reference.
     * Because groupInfoForMemberInit is cleared, a new view builds its member list again.
     */
    override fun onDestroyView() {
        avatarDialog?.dismiss()
        operDialog?.dismiss()
        pendingDialog?.dismiss()
        avatarDialog = null
        operDialog = null
        pendingDialog = null
        memberListAdapter = null
        latestMemberListData = null
        groupInfoForMemberInit = null
        holder = null
        super.onDestroyView()
    }

    private fun collectViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors are cancelled when the view drops below STARTED and restarted when it
            // comes back, so no UI updates arrive while the view is stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine because collect suspends, so a single
                // coroutine would never reach the later collectors.
                launch {
                    // Every emission applies each non-null part again. This is why setUIData must
                    // be safe to call many times and uses groupInfoForMemberInit to avoid
                    // rebuilding the member list.
                    viewModel.uiState.collect { state ->
                        state.groupInfo?.let { setUIData(it) }
                        state.groupRole?.let { setMenuBtn(it) }
                        state.memberListData?.let { setMemberListData(it) }
                    }
                }
                launch {
                    viewModel.events.collect { handleEvent(it) }
                }
                launch {
                    // Pinned state comes from its own flow instead of uiState, so changes to it
                    // don't reapply the whole screen.
                    viewModel.topChat.collect { holder?.switchTopChat?.setChecked(it) }
                }
            }
        }
    }

    /**
     * Wires the entries that do not depend on loaded data. The entries that do depend on data
     * start hidden or unchecked, and setUIData reveals or sets them.
     */
    private fun initPageUI() {
        val holder = this.holder ?: return
        // For group type "2", the static labels are replaced; other types keep the texts from the
        // layout.
        if (groupType == "2") {
            holder.tvGroupName.setText(R.string.j678)
            holder.tvGroupInfo.setText(R.string.j677)
            holder.tvGroupAnnouncement.setText(R.string.j673)
            holder.tvGroupOwner.setText(R.string.j685)
            holder.tvGroupQRCode.setText(R.string.j672)
            holder.tvGroupMgr.setText(R.string.j674)
            holder.tvGroupAvatar.setText(R.string.j681)
            holder.tvGroupNickName.setText(R.string.j984)
        }

        holder.llViewAllMember.setOnClickListener {
            GroupMemberActivityV2.start(getTioActivity(), getGroupId(), groupType)
        }

        holder.rlDeleteChatRecord.setVisibility(View.VISIBLE)
        holder.rlDeleteChatRecord.setOnClickListener {
            showClearChatRecordDialog()
        }

        holder.rlComplaint.setOnClickListener {
            showReportDialog(getGroupId())
        }

        // Management, avatar and their divider stay hidden until setUIData finds that the current
        // user has the grouprole 1 or 3 used for groupOwner.
        holder.rlGroupMgr.setVisibility(View.GONE)
        holder.rlGroupAvatar.setVisibility(View.GONE)
        holder.vGroupMgrBottom.setVisibility(View.GONE)
        holder.rlGroupMgr.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                GroupMgrActivity.start(getTioActivity(), getGroupId(), groupType)
            }
        })
        holder.rlGroupAvatar.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                getAvatarDialog().show()
            }
        })
        // The switch is left as the user set it; if the request fails, the view model emits
        // TopChatRollback to restore it.
        holder.switchTopChat.setOnCheckedChangeListener(object : OnSimpleCheckedChangeListener() {
            override fun onUserCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                viewModel.setTopChat(getChatLinkId(), isChecked)
            }
        })
        // Unchecked until group info arrives, when setUIData sets it from msgfreeflag.
        holder.switchDnd.setChecked(false)
        holder.switchDnd.setOnCheckedChangeListener(object : OnSimpleCheckedChangeListener() {
            override fun onUserCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                viewModel.setDnd(getGroupId(), isChecked)
            }
        })
    }

    /**
     * Only acts when the host is GroupInfoActivityV2. The right title icon's listener is replaced
     * on every role emission, so the operation dialog always opens with the latest role.
     */
    internal fun setMenuBtn(groupRoleEnum: GroupRoleEnum) {
        (activity as? GroupInfoActivityV2)?.also { activity ->
            if (groupType == "2") {
                activity.getTitleBar().setTitle(StringUtils.getString(R.string.j682))
            }
            activity.getTitleBar().getIvRight().setOnClickListener {
                showOperDialog(groupRoleEnum)
            }
        }
    }

    /**
     * Returns without changes when the view, group or groupuser is missing. Otherwise it fills
     * name, intro, notice and nickname, and sets which rows are editable or visible from
     * groupOwner.
     */
    internal fun setUIData(groupInfo: GroupInfoResp) {
        val holder = this.holder ?: return
        val group = groupInfo.group ?: return
        val groupuser = groupInfo.groupuser ?: return
        // Grouprole 1 or 3 gets editing rights, the management entry and the avatar entry.
        val groupOwner = groupuser.grouprole == 1 || groupuser.grouprole == 3
        // The role read from preferences is a separate value from groupuser.grouprole and defaults
        // to "2"; setMemberList and applyQrCodeVisibility compare it against "3".
        val groupRole = PreferencesUtils.getString("cur_user_role", "2")
        val isCommunity = "${group.groupType}" == "2"

        // Type "2" groups never show the do-not-disturb row. Their member list is hidden entirely
        // when showgroupmember is 1, and is otherwise rebuilt on every emission.
        if (isCommunity) {
            holder.rlDnd.setVisibility(View.GONE)
            if (group.showgroupmember == 1) {
                holder.rvMemberList.setVisibility(View.GONE)
                holder.llViewAllMember.setVisibility(View.GONE)
            } else {
                setMemberList(groupInfo, groupRole)
            }
        } else {
            // Example: the first load builds the list and shows the do-not-disturb row. A reload
            // after returning from an edit screen skips both, so the existing adapter and its data
            // stay in place.
            if (groupInfoForMemberInit == null) {
                groupInfoForMemberInit = groupInfo
                holder.rlDnd.setVisibility(View.VISIBLE)
                setMemberList(groupInfo, groupRole)
            }
            // Runs after setMemberList has made the row visible, so this decides the final state:
            // owners always see it, and others see it only when showgroupmember is 0.
            holder.llViewAllMember.setVisibility(
                if (groupOwner || groupInfo.group.showgroupmember == 0) View.VISIBLE else View.GONE
            )
        }

        holder.tvGroupNameValue.setText(StringUtil.nonNull(group.name))
        holder.ivArrowGroupName.setVisibility(if (groupOwner) View.VISIBLE else View.INVISIBLE)
        // Non-owners get a null listener, so tapping the name does nothing.
        holder.llGroupName.setOnClickListener(
            if (groupOwner) {
                View.OnClickListener {
                    ModifyActivity.start_group(
                        it.context,
                        ModifyType.GROUP_NAME,
                        group.id,
                        group.name,
                        groupType
                    )
                }
            } else {
                null
            }
        )
        // Passing a null listener does not clear the clickable flag that an earlier non-null
        // listener set, so it is reset here explicitly.
        holder.llGroupName.setClickable(groupOwner)
        holder.tvGroupIntro.setText(StringUtil.nonNull(group.intro))
        holder.llGroupIntro.setOnClickListener {
            onClickGroupIntroItem(groupOwner, group)
        }
        holder.tvGroupNotice.setText(StringUtil.nonNull(group.notice))
        holder.llGroupNotice.setOnClickListener {
            onClickGroupNoticeItem(groupOwner, group)
        }
        holder.tvGroupNick.setText(StringUtil.nonNull(groupuser.groupnick))
        // Everyone can edit their own group nickname, owner or not.
        holder.llGroupNick.setOnClickListener {
            ModifyActivity.start_group(
                it.context,
                ModifyType.GROUP_NICK,
                group.id,
                groupuser.groupnick,
                groupType
            )
        }
        holder.rlGroupMgr.setVisibility(if (groupOwner) View.VISIBLE else View.GONE)
        holder.vGroupMgrBottom.setVisibility(if (groupOwner) View.VISIBLE else View.GONE)
        holder.rlGroupAvatar.setVisibility(if (groupOwner) View.VISIBLE else View.GONE)
        // This call runs on every emission, so a server value overrides any local toggle state.
        holder.switchDnd.setChecked(groupuser.msgfreeflag == 1)
        applyQrCodeVisibility(groupInfo, groupOwner, groupRole)
    }

    /**
     * Shows the member list and its footer, picks the footer text, and creates a new adapter bound
     * to rvMemberList.
     */
    private fun setMemberList(groupInfo: GroupInfoResp, groupRole: String) {
        val holder = this.holder ?: return
        val group = groupInfo.group ?: return
        val groupuser = groupInfo.groupuser ?: return
        holder.rvMemberList.setVisibility(View.VISIBLE)
        holder.llViewAllMember.setVisibility(View.VISIBLE)
        val hasPermission = group.showmembernums == 1

        // Example: with role "3" and joinnum 12, the footer uses j377 formatted with 12. Grouprole
        // 2 with showmembernums 1 uses j376 with an empty argument. Every other case uses j377
        // with joinnum.
        holder.tvViewAllMember.text = when {
            groupRole == "3" -> String.format(
                Locale.getDefault(),
                StringUtils.getString(R.string.j377),
                group.joinnum
            )

            groupuser.grouprole == 2 -> {
                if (hasPermission) {
                    String.format(Locale.getDefault(), StringUtils.getString(R.string.j376), "")
                } else {
                    String.format(
                        Locale.getDefault(),
                        StringUtils.getString(R.string.j377),
                        group.joinnum
                    )
                }
            }

            else -> String.format(
                Locale.getDefault(),
                StringUtils.getString(R.string.j377),
                group.joinnum
            )
        }

        // Created with null data, so the adapter is empty until applyMemberListData fills it.
        memberListAdapter = MemberListAdapter(null, holder.rvMemberList).apply {
            setOnItemClickListener { _, _, position ->
                val item = memberListAdapter?.data?.getOrNull(position) ?: return@setOnItemClickListener
                // Item type 2 runs the item's own button action for this group, and type 1 opens
                // the member through UserPresenter with the current group info and the member's
                // role. Any other type does nothing.
                if (item.itemType == 2) {
                    item.button.onItemClick(getTioActivity(), getGroupId())
                } else if (item.itemType == 1) {
                    UserPresenter.checkStart(
                        getTioActivity() as BaseActivity,
                        item.user.uid.toString(),
                        groupInfo,
                        item.user.grouprole
                    )
                }
            }
        }
        // Member data may arrive before group info. Reapplying the cached copy keeps the new
        // adapter from staying empty.
        latestMemberListData?.let(::applyMemberListData)
    }

    /**
     * Always caches the data, even when there is no adapter yet, so setMemberList can apply it
     * later.
     */
    internal fun setMemberListData(memberListData: MemberListData) {
        latestMemberListData = memberListData
        applyMemberListData(memberListData)
    }

    private fun applyMemberListData(memberListData: MemberListData) {
        // The first entry of the list feeds the owner row; an empty list leaves that row
        // unchanged.
        if (memberListData.list.size > 0) {
            setGroupOwnerInfo(memberListData.list[0])
        }
        // Does nothing when no adapter has been built yet, for example when the member list is
        // hidden.
        memberListAdapter?.setNewData(
            memberListData.mgrPermission,
            memberListData.list,
            memberListData.showInviteMember,
            memberListData.showGroupMember,
            memberListData.uid
        )
    }

    /**
     * Both entries work before any data loads, since they only need the ids derived from the
     * arguments.
     */
    private fun initChatRecordEntry() {
        val holder = this.holder ?: return
        holder.tvChatRecord.setText(
            if (groupType == "2") {
                R.string.j379
            } else {
                R.string.j378
            }
        )
        // The group name is read from the name view when the user clicks, so it is empty if group
        // info has not loaded yet.
        holder.llChatRecord.setOnClickListener {
            ChatRecordSearchActivity.start(
                it.context,
                getChatLinkId(),
                StringUtil.nonNull(holder.tvGroupNameValue.text.toString()),
                groupType
            )
        }
        // Passes both the negated chat link id and the plain group id.
        holder.llSyncData.setOnClickListener {
            AllMessageSyncManager.startGroup(it.context, getChatLinkId(), getGroupId())
        }
    }

    /**
     * The QR entry is shown and wired when the stored role is "3", the user has owner rights, or
     * the group's showgroupqrcodde is 0. A missing group fails the last check.
     */
    private fun applyQrCodeVisibility(
        groupInfo: GroupInfoResp,
        groupOwner: Boolean,
        groupRole: String
    ) {
        val holder = this.holder ?: return
        // Example: a member with stored role "2", grouprole 2 and showgroupqrcodde 1 fails all
        // three checks, so the entry is hidden.
        if (
            groupRole == "3" ||
            groupOwner ||
            groupInfo.group?.showgroupqrcodde == 0
        ) {
            qrCodeClickListener(holder.rlQrCode)
        } else {
            holder.rlQrCode.setVisibility(View.GONE)
        }
    }

    /**
     * Makes the view visible and attaches the listener together, so the QR entry is never shown
     * without a handler.
     */
    private fun qrCodeClickListener(view: View) {
        view.setVisibility(View.VISIBLE)
        // Debounced, so fast repeated taps open the QR screen only once.
        view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View) {
                GroupQRCodeActivity.start(
                    getTioActivity(),
                    getGroupId(),
                    getAppPackageName(),
                    groupType,
                    "886889"
                )
            }
        })
    }

    /**
     * Returns "" when the preference has never been stored.
     */
    private fun getAppPackageName(): String {
        return PreferencesUtils.getString("app.cur.packagename", "")
    }

    /**
     * Shows the member's nick and opens that member's details on tap. A null member leaves the row
     * as it is.
     */
    private fun setGroupOwnerInfo(user: GroupUserListResp.GroupMember?) {
        val holder = this.holder ?: return
        if (user == null) {
            return
        }
        holder.tvGroupOwnerValue.setText(StringUtil.nonNull(user.nick))
        holder.llGroupOwner.setOnClickListener {
            UserDetailActivity.start(getTioActivity(), user.uid.toString())
        }
    }

    /**
     * Created once per view and bound to the current activity. A later call reuses the same dialog
     * and does not rebind it to a newer activity.
     */
    private fun getAvatarDialog(): GroupAvatarDialog {
        val activity = getTioActivity()
        if (avatarDialog == null) {
            avatarDialog = GroupAvatarDialog(
                activity,
                getGroupId(),
                object : TioCallback<String>() {
                    // No action is taken on success here; only errors produce feedback, as a
                    // toast.
                    override fun onTioSuccess(data: String?) {
                    }

                    override fun onTioError(msg: String?) {
                        TioToast.showShort(msg)
                    }
                }
            ).apply { setActivity(activity) }
        }
        // The !! relies on the assignment just above in this same call.
        return avatarDialog!!
    }

    /**
     * Confirming does not close the dialog. It stays open in pendingDialog until
     * ClearChatRecordSuccess dismisses it, so a failed request leaves it on screen.
     */
    private fun showClearChatRecordDialog() {
        val activity = getTioActivity()
        val tipText = if (groupType == "2") {
            StringUtils.getString(R.string.j775)
        } else {
            StringUtils.getString(R.string.j776)
        }
        EasyOperDialog.Builder(tipText)
            .setPositiveBtnTxt(StringUtils.getString(R.string.j756))
            .setNegativeBtnTxt(StringUtils.getString(R.string.j739))
            .setOnBtnListener(object : EasyOperDialog.OnBtnListener {
                override fun onClickPositive(v: View, dialog: EasyOperDialog) {
                    pendingDialog = dialog
                    viewModel.clearChatRecord(getChatLinkId())
                }

                override fun onClickNegative(v: View, dialog: EasyOperDialog) {
                    dialog.dismiss()
                }
            })
            .build()
            .show_unCancel(activity)
    }

    /**
     * Unlike the other confirmations, this dialog closes immediately on confirm, and the result
     * appears only as a ReportSuccess toast.
     */
    private fun showReportDialog(groupId: String) {
        val activity = getTioActivity()
        val tipText = if (groupType == "2") {
            StringUtils.getString(R.string.j767)
        } else {
            StringUtils.getString(R.string.j768)
        }
        EasyOperDialog.Builder(tipText)
            .setPositiveBtnTxt(StringUtils.getString(R.string.j756))
            .setNegativeBtnTxt(StringUtils.getString(R.string.j739))
            .setOnBtnListener(object : EasyOperDialog.OnBtnListener {
                override fun onClickPositive(v: View, dialog: EasyOperDialog) {
                    viewModel.report(groupId)
                    dialog.dismiss()
                }

                override fun onClickNegative(v: View, dialog: EasyOperDialog) {
                    dialog.dismiss()
                }
            })
            .build()
            .show_unCancel(activity)
    }

    /**
     * Built once and reused; each call passes the current role to show.
     */
    private fun showOperDialog(groupRoleEnum: GroupRoleEnum) {
        val activity = getTioActivity()
        if (operDialog == null) {
            operDialog = object : GroupOperDialog(activity, groupType) {
                override fun onClickDissolveGroup() {
                    showDissolveGroupDialog()
                }

                override fun onClickExitGroup() {
                    showExitGroupDialog()
                }
            }
        }
        operDialog?.show(groupRoleEnum)
    }

    /**
     * Same pendingDialog pattern as clearing records. DeleteGroupSuccess closes the dialog and
     * navigates to MainActivity.
     */
    internal fun showDissolveGroupDialog() {
        val activity = getTioActivity()
        val tipText = if (groupType == "2") {
            StringUtils.getString(R.string.j559)
        } else {
            StringUtils.getString(R.string.j560)
        }
        EasyOperDialog.Builder(tipText)
            .setPositiveBtnTxt(StringUtils.getString(R.string.j558))
            .setNegativeBtnTxt(StringUtils.getString(R.string.j739))
            .setOnBtnListener(object : EasyOperDialog.OnBtnListener {
                override fun onClickPositive(v: View, dialog: EasyOperDialog) {
                    pendingDialog = dialog
                    viewModel.deleteGroup(getGroupId())
                }

                override fun onClickNegative(v: View, dialog: EasyOperDialog) {
                    dialog.dismiss()
                }
            })
            .build()
            .show_unCancel(activity)
    }

    /**
     * Same pattern again; ExitGroupSuccess closes the dialog and navigates to MainActivity.
     */
    internal fun showExitGroupDialog() {
        val activity = getTioActivity()
        val tipText = if (groupType == "2") {
            StringUtils.getString(R.string.j769)
        } else {
            StringUtils.getString(R.string.j770)
        }
        EasyOperDialog.Builder(tipText)
            .setPositiveBtnTxt(StringUtils.getString(R.string.j930))
            .setNegativeBtnTxt(StringUtils.getString(R.string.j739))
            .setOnBtnListener(object : EasyOperDialog.OnBtnListener {
                override fun onClickPositive(v: View, dialog: EasyOperDialog) {
                    pendingDialog = dialog
                    viewModel.exitGroup(getGroupId())
                }

                override fun onClickNegative(v: View, dialog: EasyOperDialog) {
                    dialog.dismiss()
                }
            })
            .build()
            .show_unCancel(activity)
    }

    /**
     * Owners are sent to the editor and return early. Everyone else gets a read-only dialog with
     * the title followed by the intro.
     */
    private fun onClickGroupIntroItem(groupOwner: Boolean, group: GroupInfoResp.Group) {
        if (groupOwner) {
            ModifyActivity.start_group(
                getTioActivity(),
                ModifyType.GROUP_INTRO,
                group.id,
                group.intro,
                groupType
            )
            return
        }
        val title = if (groupType == "2") {
            StringUtils.getString(R.string.j677)
        } else {
            StringUtils.getString(R.string.j786)
        }
        // The first setTexSize applies to the title (18sp) and the second to the appended blank
        // lines and intro (16sp).
        val builder = SpanUtils.getBuilder(title)
            .setTexSize(ScreenUtil.sp2px(18f))
            .append(String.format(Locale.getDefault(), "\n\n%s", StringUtil.nonNull(group.intro)))
            .setTexSize(ScreenUtil.sp2px(16f))
            .create()
        // The only button just dismisses the dialog; nothing is saved.
        TioConfirmDialog(
            builder,
            Gravity.START
        ) { _, dialog -> dialog.dismiss() }.show_unCancel(getTioActivity())
    }

    /**
     * Same owner-or-read-only split as the intro, but for the notice text.
     */
    private fun onClickGroupNoticeItem(groupOwner: Boolean, group: GroupInfoResp.Group) {
        if (groupOwner) {
            ModifyActivity.start_group(
                getTioActivity(),
                ModifyType.GROUP_NOTICE,
                group.id,
                group.notice,
                groupType
            )
            return
        }
        val title = if (groupType == "2") {
            StringUtils.getString(R.string.j673)
        } else {
            StringUtils.getString(R.string.j783)
        }
        // The colour and the first 16sp size are set before append, so they apply to the title
        // span. The appended notice gets 16sp again.
        val builder = SpanUtils.getBuilder(title)
            .setTexSize(ScreenUtil.sp2px(18f))
            .setForegroundColor(Color.parseColor("#FF909090"))
            .setTexSize(ScreenUtil.sp2px(16f))
            .append(String.format(Locale.getDefault(), "\n\n%s", StringUtil.nonNull(group.notice)))
            .setTexSize(ScreenUtil.sp2px(16f))
            .create()
        TioConfirmDialog(
            builder,
            Gravity.START
        ) { _, dialog -> dialog.dismiss() }.show_unCancel(getTioActivity())
    }

    /**
     * Runs on the main thread through the view's lifecycleScope. Each branch reads holder or
     * pendingDialog null-safely, because an event can arrive after those were cleared.
     */
    internal fun handleEvent(event: GroupInfoEvent) {
        when (event) {
            is GroupInfoEvent.Toast -> TioToast.showShort(event.message)
            is GroupInfoEvent.TopChatRollback -> holder?.switchTopChat?.setChecked(event.checked)
            is GroupInfoEvent.DndRollback -> holder?.switchDnd?.setChecked(event.checked)
            is GroupInfoEvent.ClearChatRecordSuccess -> {
                SendData.getInstance().clearGroupPAdapter(event.record)
                SendData.getInstance().clearChatAdapter(event.record)
                // A null or empty message shows no toast.
                event.message?.also { message ->
                    if (message.isNotEmpty()) {
                        TioToast.showShort(message)
                    }
                }
                // Clearing pendingDialog after dismissing it stops a later success event from
                // dismissing an unrelated dialog.
                pendingDialog?.dismiss()
                pendingDialog = null
            }

            is GroupInfoEvent.DeleteGroupSuccess -> {
                SendData.getInstance().setExitGroup(event.data)
                pendingDialog?.dismiss()
                pendingDialog = null
                MainActivity.start(getTioActivity())
            }

            // Exit carries no data, so only the pending dialog is closed before navigating.
            GroupInfoEvent.ExitGroupSuccess -> {
                pendingDialog?.dismiss()
                pendingDialog = null
                MainActivity.start(getTioActivity())
            }

            // Reports only need a fixed confirmation toast, because the report dialog has already
            // closed.
            GroupInfoEvent.ReportSuccess -> TioToast.showShort(R.string.j913)
        }
    }

    /**
     * Looks up every view once when the holder is built. If a layout id is missing, construction
     * throws, because each property has a non-null type.
     */
    internal class ViewHolder(view: View) {
        val tvGroupNameValue: TextView = view.findViewById(R.id.tv_groupName)
        val tvViewAllMember: TextView = view.findViewById(R.id.tv_viewAllMember)
        val llViewAllMember: LinearLayout = view.findViewById(R.id.ll_viewAllMember)
        val tvGroupIntro: TextView = view.findViewById(R.id.tv_groupIntro)
        val tvGroupNotice: TextView = view.findViewById(R.id.tv_groupNotice)
        val rvMemberList: RecyclerView = view.findViewById(R.id.rv_memberList)
        val rlDeleteChatRecord: RelativeLayout = view.findViewById(R.id.rl_deleteChatRecord)
        val rlComplaint: RelativeLayout = view.findViewById(R.id.rl_complaint)
        val llGroupName: LinearLayout = view.findViewById(R.id.ll_groupName)
        val llGroupNotice: LinearLayout = view.findViewById(R.id.ll_groupNotice)
        val llChatRecord: LinearLayout = view.findViewById(R.id.ll_chatRecord)
        val llSyncData: LinearLayout = view.findViewById(R.id.ll_syncData)
        val llGroupIntro: LinearLayout = view.findViewById(R.id.ll_groupIntro)
        val ivArrowGroupName: ImageView = view.findViewById(R.id.iv_arrow_groupName)
        val llGroupOwner: LinearLayout = view.findViewById(R.id.ll_groupOwner)
        val tvGroupOwnerValue: TextView = view.findViewById(R.id.tv_groupOwner)
        val llGroupNick: LinearLayout = view.findViewById(R.id.ll_groupNick)
        val tvGroupNick: TextView = view.findViewById(R.id.tv_groupNick)
        val rlQrCode: RelativeLayout = view.findViewById(R.id.rl_QRCode)
        val rlGroupMgr: RelativeLayout = view.findViewById(R.id.rl_groupMgr)
        val vGroupMgrBottom: View = view.findViewById(R.id.v_groupMgrBottom)
        val switchTopChat: SwitchMaterial = view.findViewById(R.id.switch_topChat)
        val switchDnd: SwitchMaterial = view.findViewById(R.id.switch_DND)
        val rlGroupAvatar: RelativeLayout = view.findViewById(R.id.rl_groupAvator)
        val rlDnd: RelativeLayout = view.findViewById(R.id.rlDND)
        val tvGroupName: TextView = view.findViewById(R.id.tvGroupName)
        val tvGroupInfo: TextView = view.findViewById(R.id.tvgroupInfo)
        val tvGroupAnnouncement: TextView = view.findViewById(R.id.tvGroupAnnouncement)
        val tvGroupOwner: TextView = view.findViewById(R.id.tvGroupOwner)
        val tvGroupQRCode: TextView = view.findViewById(R.id.tvGroupQRCode)
        val tvGroupMgr: TextView = view.findViewById(R.id.tvGroupMgr)
        val tvGroupAvatar: TextView = view.findViewById(R.id.tvGroupAvator)
        val tvGroupNickName: TextView = view.findViewById(R.id.tvGroupNickName)
        val tvChatRecord: TextView = view.findViewById(R.id.tvChatRecord)
        val flViewAllMember: FrameLayout = view.findViewById(R.id.flViewAllMember)
    }
}
