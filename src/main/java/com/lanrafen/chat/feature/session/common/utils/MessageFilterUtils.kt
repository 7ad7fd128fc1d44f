/*
 * Decides which group and one-to-one chat messages are shown to the current user, for realtime
 * notifications, server history and sync pages, and local search rows. Each public entry point
 * hands every message to a private predicate that runs ordered checks: status code, the where-flag
 * exclusion list, hidden senders, manager-change codes, targeting by sigleflag and sigleuid, and
 * then system-key rules driven by the notice settings in the context. Codes come from each
 * message's lv value through MessageLocalizeUtils and are compared against the code sets below.
 * The object holds no mutable state, so every setting arrives in the context passed to each call.
 */
package com.lanrafen.chat.feature.session.common.utils

import com.blankj.utilcode.util.GsonUtils
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.nortanex.db.converter.TP2pMsgTableConverter
import com.nortanex.db.table.GroupMsgTable
import com.nortanex.db.table.TP2pMsgTable
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp

object MessageFilterUtils {
    /**
     * Per-call group settings. A notice field of 0 shows that kind of system notice to everyone;
     * any other value shows it only when isManagerOrPrivilege is true. hiddenSenderUids takes
     * effect only when removeMemberDeleteMsg is 1.
     */
    data class GroupHistoryFilterContext(
        val currUid: String,
        val isManagerOrPrivilege: Boolean,
        val addMemberNotice: Int,
        val removeMemberNotice: Int,
        val muteMemberNotice: Int,
        val msgBackNotice: Int,
        val removeMemberDeleteMsg: Int = 0,
        val hiddenSenderUids: Set<Int> = emptySet(),
    )

    /**
     * One-to-one settings. With a null or empty currUid, messages with sigleflag 1 are never
     * shown. hidePlaceholderContent drops messages whose code is in p2pPlaceholderCodes.
     */
    data class P2PFilterContext(
        val currUid: String? = null,
        val hidePlaceholderContent: Boolean = false,
    )

    /**
     * Compared against the code that localCode extracts from a message's lv value.
     */
    private const val CODE_VOICE_MESSAGE = 500004
    private const val CODE_FILE_SHARE = 500006
    private const val CODE_IMAGE_SHARE = 500007
    private const val CODE_VIDEO_SHARE = 500008
    private const val CODE_CARD_SHARE = 500009
    private const val CODE_VOICE_CALL = 500010
    private const val CODE_VIDEO_CALL = 500011
    private const val CODE_RED_PACKET = 500012
    private const val CODE_JOIN_GROUP_APPLY = 500015
    private const val CODE_LINK_SHARE = 500013
    private const val CODE_SET_MANAGER = 500016
    private const val CODE_CANCEL_MANAGER = 500017
    private const val CODE_SET_SELF_MANAGER = 500018
    private const val CODE_CANCEL_SELF_MANAGER = 500019
    private const val CODE_GROUP_MUTED = 500031
    private const val CODE_GROUP_UNMUTED = 500032
    private const val CODE_IMAGE_GROUP_SHARE = 500035
    private const val CODE_VIDEO_GROUP_SHARE = 500036
    private const val CODE_MEDIA_GROUP_SHARE = 500037
    private const val CODE_MEMBER_MUTED = 500038
    private const val CODE_MEMBER_UNMUTED = 500039

    /**
     * Messages with these codes skip the system-key rules: realtime always shows them, and history
     * shows them only when the sigleflag check in filterRepeat passes.
     */
    private val managerCodes = setOf(
        CODE_SET_MANAGER,
        CODE_CANCEL_MANAGER,
        CODE_SET_SELF_MANAGER,
        CODE_CANCEL_SELF_MANAGER,
    )

    /**
     * Consulted by shouldRefreshGroupInfo only when a notification has no sysmsgkey.
     */
    private val groupInfoRefreshCodes = managerCodes + setOf(
        CODE_GROUP_MUTED,
        CODE_GROUP_UNMUTED,
        CODE_MEMBER_MUTED,
        CODE_MEMBER_UNMUTED,
    )

    /**
     * Used only by the history and realtime one-to-one paths, because search rows pass no code.
     */
    private val p2pPlaceholderCodes = setOf(
        CODE_VOICE_MESSAGE,
        CODE_FILE_SHARE,
        CODE_IMAGE_SHARE,
        CODE_VIDEO_SHARE,
        CODE_CARD_SHARE,
        CODE_VOICE_CALL,
        CODE_VIDEO_CALL,
        CODE_RED_PACKET,
        CODE_JOIN_GROUP_APPLY,
        CODE_LINK_SHARE,
        CODE_IMAGE_GROUP_SHARE,
        CODE_VIDEO_GROUP_SHARE,
        CODE_MEDIA_GROUP_SHARE,
    )

    @JvmStatic
    fun parseVisibleGroupReply(pmsg: String?, currUid: String?): WxGroupMsgResp.DataBean? {
        if (pmsg.isNullOrEmpty()) {
            return null
        }
        val dataBean = try {
            // This return exits the whole function, not only the try expression.
            val cleanedPmsg = MessageJsonUtils.removeNullObjectField(pmsg, "lv")
            if (cleanedPmsg == null) {
                return null
            }
            GsonUtils.fromJson(cleanedPmsg, WxGroupMsgResp.DataBean::class.java)
        } catch (e: Exception) {
            null
        } ?: return null
        return dataBean.takeIf { !shouldHideByWhere(it.whereflag, it.whereuid, currUid.orEmpty()) }
    }

    /**
     * With a sysmsgkey, only the eight listed membership, mute and recall keys trigger a refresh.
     * Without one, the decision falls back to the lv code, for example CODE_GROUP_MUTED returns
     * true.
     */
    fun shouldRefreshGroupInfo(ntf: WxGroupChatNtf): Boolean {
        val sysmsgkey = ntf.sysmsgkey
        if (sysmsgkey.isNullOrEmpty()) {
            return localCode(ntf.lv) in groupInfoRefreshCodes
        }
        return sysmsgkey == "operkick" ||
                sysmsgkey == "tokick" ||
                sysmsgkey == "leave" ||
                sysmsgkey == "join" ||
                sysmsgkey == "forbidden" ||
                sysmsgkey == "cancelforbidden" ||
                sysmsgkey == "msgback" ||
                sysmsgkey == "managermsgback"
    }

    @JvmStatic
    fun shouldHideRenderedGroupMessage(message: TioMsg?, hiddenSenderUids: Set<Int>?): Boolean {
        if (message == null || hiddenSenderUids.isNullOrEmpty() || message.msgType == TioMsgType.tip) {
            return false
        }
        val senderUid = message.uid?.toIntOrNull() ?: return false
        return hiddenSenderUids.contains(senderUid)
    }

    // Returns 1 when the group was unmuted, 0 when it was muted, null otherwise.
    fun detectMuteStateChange(ntf: WxGroupChatNtf): Int? {
        // Only system-sent notifications can report a mute change.
        if (ntf.sendbysys != 1) {
            return null
        }
        return when (localCode(ntf.lv)) {
            CODE_GROUP_MUTED -> 0
            CODE_GROUP_UNMUTED -> 1
            else -> null
        }
    }

    /**
     * Realtime check for a group notification. Unlike the history paths, it applies no where-flag
     * or sigleflag targeting, so manager-code and pin or unpin notifications pass once the status
     * and sender checks succeed.
     */
    fun shouldDisplayGroupRealtime(
        message: WxGroupChatNtf,
        context: GroupHistoryFilterContext,
    ): Boolean {
        if (!isVisibleSta(message.sta)) {
            return false
        }
        // Hidden senders apply only when removeMemberDeleteMsg is 1 and the message is not
        // system-sent.
        if (shouldHideBySenderUid(message.sendbysys.toInt(), message.f, effectiveHiddenSenderUids(context))) {
            return false
        }

        if (isAboutManager(message)) {
            return true
        }

        if (MessageTransformUtils.isPinSystemKey(message.sysmsgkey) || MessageTransformUtils.isUnPinSystemKey(message.sysmsgkey)) {
            return true
        }
        // Any non-empty key is decided here, so the steps below only see messages with an empty
        // key.
        shouldDisplayGroupSysMessage(message.sysmsgkey, context)?.let { return it }
        // Keyless system notifications are shown in realtime, whereas both history predicates hide
        // them.
        if (message.sendbysys == 1 && message.sysmsgkey.isNullOrEmpty()) {
            return true
        }
        return when {
            // Ordinary user messages are shown.
            message.sendbysys != 1 -> true
            else -> when (message.sysmsgkey) {
                "applyopen", "reviewopen", "applyclose", "reviewclose" -> true
                "msgback", "managermsgback" -> context.msgBackNotice == 0 || context.isManagerOrPrivilege
                "tokick", "operkick", "leave" -> context.removeMemberNotice == 0 || context.isManagerOrPrivilege
                "cancelforbidden", "forbidden" -> context.muteMemberNotice == 0 || context.isManagerOrPrivilege
                "join" -> context.addMemberNotice == 0 || context.isManagerOrPrivilege
                else -> false
            }
        }
    }

    /**
     * Null or empty input yields an empty list. The input order is kept.
     */
    fun filterGroupHistoryMessages(
        messages: List<WxGroupMsgResp.DataBean>?,
        context: GroupHistoryFilterContext,
    ): List<WxGroupMsgResp.DataBean> {
        if (messages.isNullOrEmpty()) {
            return emptyList()
        }
        return messages.filter { shouldDisplayGroupHistory(it, context) }
    }

    /**
     * Sync pages use exactly the history rules.
     */
    fun filterGroupSyncMessages(
        messages: List<WxGroupMsgResp.DataBean>?,
        context: GroupHistoryFilterContext,
    ): List<WxGroupMsgResp.DataBean> = filterGroupHistoryMessages(messages, context)

    /**
     * Local search rows, where the manager code is read from lvJson instead of lv.
     */
    fun filterGroupSearchMessages(
        messages: List<GroupMsgTable>?,
        context: GroupHistoryFilterContext,
    ): List<GroupMsgTable> {
        if (messages.isNullOrEmpty()) {
            return emptyList()
        }
        return messages.filter { shouldDisplayGroupHistory(it, context) }
    }

    /**
     * The code comes from lv, so placeholder hiding can apply here.
     */
    fun filterP2PHistoryMessages(
        messages: List<WxFriendMsgResp.DataBean>?,
        context: P2PFilterContext = P2PFilterContext(),
    ): List<WxFriendMsgResp.DataBean> {
        if (messages.isNullOrEmpty()) {
            return emptyList()
        }
        return messages.filter {
            shouldDisplayP2PMessage(
                sta = it.sta,
                sigleflag = it.sigleflag,
                sigleuid = it.sigleuid,
                content = it.c,
                localCode = localCode(it.lv),
                currUid = context.currUid,
                hidePlaceholderContent = context.hidePlaceholderContent,
            )
        }
    }

    /**
     * Passing a null code means hidePlaceholderContent never removes search rows.
     */
    fun filterP2PSearchMessages(
        messages: List<TP2pMsgTable>?,
        context: P2PFilterContext = P2PFilterContext(),
    ): List<TP2pMsgTable> {
        if (messages.isNullOrEmpty()) {
            return emptyList()
        }
        return messages.filter {
            shouldDisplayP2PMessage(
                sta = it.sta,
                sigleflag = it.sigleflag,
                sigleuid = it.sigleuid,
                content = it.c,
                localCode = null,
                currUid = context.currUid,
                hidePlaceholderContent = context.hidePlaceholderContent,
            )
        }
    }

    /**
     * The notification is converted to a table row only to reuse its fields. The code is still
     * read from message.lv.
     */
    fun shouldDisplayP2PRealtime(
        message: WxFriendChatNtf,
        context: P2PFilterContext = P2PFilterContext(),
    ): Boolean {
        val table = TP2pMsgTableConverter.toTable(message)
        return shouldDisplayP2PMessage(
            sta = table.sta,
            sigleflag = table.sigleflag,
            sigleuid = table.sigleuid,
            content = table.c,
            localCode = localCode(message.lv),
            currUid = context.currUid,
            hidePlaceholderContent = context.hidePlaceholderContent,
        )
    }

    /**
     * Order matters: status, where-exclusion and hidden senders are checked before the manager
     * shortcut, so even manager-change messages can be dropped by them. Every other message must
     * also pass the sigleflag targeting check before the system-key rules run.
     */
    private fun shouldDisplayGroupHistory(
        bean: WxGroupMsgResp.DataBean,
        context: GroupHistoryFilterContext,
    ): Boolean {
        if (!isVisibleSta(bean.sta)) {
            return false
        }
        if (shouldHideByWhere(bean.whereflag, bean.whereuid, context.currUid)) {
            return false
        }
        if (shouldHideBySenderUid(bean.sendbysys, bean.f, effectiveHiddenSenderUids(context))) {
            return false
        }
        if (isAboutManager(bean)) {
            return filterRepeat(bean, context.currUid)
        }
        if (!isVisibleToCurrentUser(bean, context.currUid)) {
            return false
        }
        shouldDisplayGroupSysMessage(bean.sysmsgkey, context)?.let { return it }
        if (bean.sendbysys != 1) {
            return true
        }
        // Only system messages with an empty key arrive here, so they reach the else branch and
        // are hidden.
        return when (bean.sysmsgkey) {
            "applyopen", "reviewopen", "applyclose", "reviewclose" -> true
            "msgback", "managermsgback" -> context.msgBackNotice == 0 || context.isManagerOrPrivilege
            "tokick", "operkick", "leave" -> context.removeMemberNotice == 0 || context.isManagerOrPrivilege
            "forbidden", "cancelforbidden" -> context.muteMemberNotice == 0 || context.isManagerOrPrivilege
            "join" -> context.addMemberNotice == 0 || context.isManagerOrPrivilege
            else -> false
        }
    }

    /**
     * Same order as the server-bean version. System messages without a key return false through
     * the final comparison.
     */
    private fun shouldDisplayGroupHistory(
        bean: GroupMsgTable,
        context: GroupHistoryFilterContext,
    ): Boolean {
        if (!isVisibleSta(bean.sta)) {
            return false
        }
        if (shouldHideByWhere(bean.whereflag, bean.whereuid, context.currUid)) {
            return false
        }
        if (shouldHideBySenderUid(bean.sendbysys, bean.f, effectiveHiddenSenderUids(context))) {
            return false
        }
        if (isAboutManager(bean)) {
            return filterRepeat(bean, context.currUid)
        }
        if (!isVisibleToCurrentUser(bean, context.currUid)) {
            return false
        }
        shouldDisplayGroupSysMessage(bean.sysmsgkey, context)?.let { return it }
        return bean.sendbysys != 1
    }

    /**
     * After the status and placeholder checks, a message with sigleflag other than 1 is shown.
     * With sigleflag 1 it is shown only when currUid equals sigleuid as text: sigleuid 7 with
     * currUid "7" passes, while a null sigleuid never matches.
     */
    private fun shouldDisplayP2PMessage(
        sta: Short,
        sigleflag: Int,
        sigleuid: Int?,
        content: String?,
        localCode: Int?,
        currUid: String?,
        hidePlaceholderContent: Boolean,
    ): Boolean {
        if (!isVisibleSta(sta)) {
            return false
        }
        if (hidePlaceholderContent && shouldHideP2PPlaceholderContent(localCode)) {
            return false
        }
        if (sigleflag != 1) {
            return true
        }
        if (currUid.isNullOrEmpty()) {
            return false
        }
        return currUid == sigleuid?.toString()
    }

    /**
     * Status 1 or 4 is visible. Any other status, such as 2, hides the message on every path.
     */
    private fun isVisibleSta(sta: Short): Boolean = sta == 1.toShort() || sta == 4.toShort()

    /**
     * Returns one of three results. Pin and unpin keys give true, and are checked before the empty
     * test. An empty key gives null, leaving the caller to decide. Any other key follows the
     * notice settings: "join" with addMemberNotice 1 and no privilege gives false, and an
     * unrecognized key gives false.
     */
    private fun shouldDisplayGroupSysMessage(
        sysmsgkey: String?,
        context: GroupHistoryFilterContext,
    ): Boolean? {
        if (
            MessageTransformUtils.isPinSystemKey(sysmsgkey) ||
            MessageTransformUtils.isUnPinSystemKey(sysmsgkey)
        ) {
            return true
        }
        if (sysmsgkey.isNullOrEmpty()) {
            return null
        }
        return when (sysmsgkey) {
            "applyopen", "reviewopen", "applyclose", "reviewclose" -> true
            "msgback", "managermsgback" -> context.msgBackNotice == 0 || context.isManagerOrPrivilege
            "tokick", "operkick", "leave" -> context.removeMemberNotice == 0 || context.isManagerOrPrivilege
            "forbidden", "cancelforbidden" -> context.muteMemberNotice == 0 || context.isManagerOrPrivilege
            "join" -> context.addMemberNotice == 0 || context.isManagerOrPrivilege
            else -> false
        }
    }

    private fun isAboutManager(bean: WxGroupMsgResp.DataBean): Boolean = isAboutManager(bean.lv)

    private fun isAboutManager(message: WxGroupChatNtf): Boolean = isAboutManager(message.lv)

    private fun isAboutManager(message: GroupMsgTable): Boolean = isAboutManager(message.lvJson)

    /**
     * The lv value is passed unchanged to MessageLocalizeUtils. A null code counts as not
     * manager-related.
     */
    private fun isAboutManager(lv: Any?): Boolean = isManagerCode(localCode(lv))

    private fun isManagerCode(code: Int?): Boolean = code != null && code in managerCodes

    private fun localCode(lv: Any?): Int? = MessageLocalizeUtils.code(lv)

    /**
     * Passes when sigleflag is 2, or when sigleflag is 1 and sigleuid as text equals currUid. Any
     * other flag, including 0, fails.
     */
    private fun isVisibleToCurrentUser(bean: WxGroupMsgResp.DataBean, currUid: String): Boolean {
        return (bean.sigleflag == 1 && currUid == bean.sigleuid.toString()) || bean.sigleflag == 2
    }

    private fun isVisibleToCurrentUser(message: GroupMsgTable, currUid: String): Boolean {
        return (message.sigleflag == 1 && currUid == message.sigleuid.toString()) || message.sigleflag == 2
    }

    /**
     * Hides when whereflag is 1 and currUid appears in the comma-separated whereuid. For example,
     * "3, 5" trims to ["3","5"], so currUid "5" is hidden. An empty currUid or whereuid never
     * hides.
     */
    private fun shouldHideByWhere(whereflag: Int, whereuid: String?, currUid: String): Boolean {
        if (whereflag != 1 || currUid.isEmpty() || whereuid.isNullOrEmpty()) {
            return false
        }
        val visibleUids = whereuid
            .split(",")
            .map { it.trim() }
        return visibleUids.any { it == currUid }
    }

    /**
     * System-sent messages are never hidden by sender.
     */
    private fun shouldHideBySenderUid(
        sendbysys: Int,
        senderUid: Int,
        hiddenSenderUids: Set<Int>,
    ): Boolean {
        if (sendbysys == 1 || hiddenSenderUids.isEmpty()) {
            return false
        }
        return senderUid in hiddenSenderUids
    }

    /**
     * Any removeMemberDeleteMsg value other than 1 disables sender hiding entirely.
     */
    private fun effectiveHiddenSenderUids(context: GroupHistoryFilterContext): Set<Int> {
        return if (context.removeMemberDeleteMsg == 1) context.hiddenSenderUids else emptySet()
    }

    /**
     * Applies the same targeting rule as isVisibleToCurrentUser, but to manager-change messages.
     */
    private fun filterRepeat(bean: WxGroupMsgResp.DataBean, currUid: String): Boolean {
        return (bean.sigleflag == 1 && currUid == bean.sigleuid.toString()) || bean.sigleflag == 2
    }

    private fun filterRepeat(message: GroupMsgTable, currUid: String): Boolean {
        return (message.sigleflag == 1 && currUid == message.sigleuid.toString()) || message.sigleflag == 2
    }

    /**
     * A null code, as from search rows, is never treated as a placeholder.
     */
    private fun shouldHideP2PPlaceholderContent(localCode: Int?): Boolean {
        return localCode != null && localCode in p2pPlaceholderCodes
    }
}
