package com.lanrafen.chat.feature.home.chat.v2

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.blankj.utilcode.util.StringUtils
import com.lanrafen.chat.R
import com.lanrafen.chat.feature.session.common.utils.MessageLocalizeUtils
import com.lanrafen.chat.feature.session.common.utils.MessageTransformUtils
import com.lanrafen.chat.util.TimeUtil
import com.nortanex.androidutils.utils.HtmlUtils
import com.nortanex.db.prefernces.TioDBPreferences
import com.nortanex.httpclient.model.response.ChatListResp
import com.nortanex.httpclient.preferences.HttpPreferences
import com.nortanex.httpclient.preferences.PreferencesUtils
import com.nortanex.imclient.model.MsgTemplate
import java.util.Locale

class ChatListMapper {

    fun map(item: ChatListResp.List): ChatListUiModel? {
        val currentItem = item
        val sessionId = currentItem.id?.takeIf { it.isNotEmpty() } ?: return null
        val subtitle = buildSubtitle(currentItem)
        return ChatListUiModel(
            id = sessionId,
            chatLinkId = sessionId,
            bizId = currentItem.bizid.orEmpty(),
            chatMode = currentItem.chatmode,
            groupType = currentItem.groupType ?: "1",
            avatar = currentItem.avatar,
            title = currentItem.name.orEmpty(),
            subtitle = subtitle.text,
            subtitleSpannable = subtitle.display,
            timeText = buildTimeText(currentItem.sendtime),
            unreadCount = currentItem.notreadcount,
            muted = currentItem.msgfreeflag == 1,
            top = currentItem.topflag == 1,
            favorite = isFavorite(currentItem),
            showGroupIcon = currentItem.chatmode == 2 && currentItem.groupType != "2",
            showChannelIcon = currentItem.chatmode == 2 && currentItem.groupType == "2",
            isSystemNotification = currentItem.xx == SYSTEM_NOTIFICATION_XX,
            raw = currentItem,
        )
    }

    fun mapList(items: List<ChatListResp.List>?): List<ChatListUiModel> {
        if (items.isNullOrEmpty()) return emptyList()
        return items.mapNotNull { map(it) }
    }

    private fun buildTimeText(sendTimeStr: String?): String {
        val timestamp = TimeUtil.obtainTimeStamp(sendTimeStr) ?: return ""
        return TimeUtil.getShowTime(timestamp, false).orEmpty()
    }

    private fun buildSubtitle(item: ChatListResp.List): SubtitleContent {
        val result = SpannableStringBuilder()
        val unreadMark = if (item.msgfreeflag == 1 && item.notreadcount > 0) {
            String.format(
                Locale.getDefault(),
                StringUtils.getString(R.string.j151),
                item.notreadcount
            )
        } else {
            ""
        }
        result.appendColored(unreadMark, COLOR_SUBTITLE)

        val readReceipt = buildReadReceipt(item)
        result.appendColored(readReceipt.text, readReceipt.color)

        val atMe = if (
            item.chatmode == 2 &&
            item.atreadflag == 2 &&
            currUid == item.uid.toLong()
        ) {
            StringUtils.getString(R.string.j179)
        } else {
            ""
        }
        result.appendColored(atMe, COLOR_ALERT)

        val content = when {
            item.sysflag == 1 -> buildSystemContent(item)
            !item.sysmsgkey.isNullOrEmpty() -> buildSystemContent(item)
            else -> buildNormalContent(item)
        }
        result.appendColored(content, COLOR_SUBTITLE)

        return SubtitleContent(result.toString(), result)
    }

    private fun buildReadReceipt(item: ChatListResp.List): ColoredText {
        if (!readReceiptVisible ||
            item.chatmode != 1 ||
            currUid != item.lastmsguid.toLong() ||
            item.sysflag == 1 ||
            !item.sysmsgkey.isNullOrEmpty() ||
            isFavorite(item)
        ) {
            return ColoredText.EMPTY
        }

        return when (item.toreadflag) {
            1 -> ColoredText(StringUtils.getString(R.string.j177), COLOR_READ_RECEIPT_UNREAD)
            2 -> ColoredText(StringUtils.getString(R.string.j174), COLOR_READ_RECEIPT_READ)
            else -> ColoredText.EMPTY
        }
    }

    private fun buildNormalContent(item: ChatListResp.List): String {
        val body = displayContent(item)
        if (item.chatmode != 2) return body
        val prefix = buildGroupPrefix(item)
        if (prefix.isEmpty()) return body
        return if (body.isEmpty()) "" else "$prefix$body"
    }

    private fun buildSystemContent(item: ChatListResp.List): String {
        val sysmsgkey = item.sysmsgkey.orEmpty()
        if (shouldHideSystemContentInChatList(sysmsgkey)) {
            return ""
        }
        if (sysmsgkey == "msgUnPin") {
            return localDisplayContent(item)
                ?.takeIf { it.isNotEmpty() }
                ?: MessageTransformUtils.buildPinTipText(item.opernick, displayContent(item), true)
        }
        if (sysmsgkey == "msgPin") {
            return localDisplayContent(item)
                ?.takeIf { it.isNotEmpty() }
                ?: MessageTransformUtils.buildPinTipText(item.opernick, displayContent(item), false)
        }

        val content = displayContent(item)
        // Mute notices are only shown to group managers
        if (sysmsgkey == "forbidden" || sysmsgkey == "cancelforbidden") {
            if (!isManagerOrPrivilege(item)) return ""
            return localDisplayContent(item)
                ?.takeIf { it.isNotEmpty() }
                ?: templateDisplayContent(item, sysmsgkey)
                    ?: content
        }
        localDisplayContent(item)?.takeIf { it.isNotEmpty() }?.let { return it }
        templateDisplayContent(item, sysmsgkey)?.let { return it }
        // Pad the invite verb with spaces when the text starts with the sender's nick
        if (content.isNotEmpty() &&
            !item.fromnick.isNullOrEmpty() &&
            (content.startsWith(item.fromnick!!) || content.startsWith("\"${item.fromnick}\""))
        ) {
            return content.replace("邀请", " 邀请 ")
        }
        return content
    }

    private fun shouldHideSystemContentInChatList(sysmsgkey: String): Boolean {
        return sysmsgkey == "managermsgback" ||
            sysmsgkey == "tokick" ||
            sysmsgkey == "operkick" ||
            sysmsgkey == "join" ||
            sysmsgkey == "leave" ||
            sysmsgkey == "msgback"
    }

    private fun templateDisplayContent(item: ChatListResp.List, sysmsgkey: String): String? {
        return MsgTemplate.getTipMsgWithGroupType(
            sysmsgkey,
            item.opernick,
            item.tonicks,
            currNick,
            item.groupType
        )?.takeIf { it.isNotEmpty() }
    }

    private fun displayContent(item: ChatListResp.List): String {
        val content = if (!item.modifyMsgresume.isNullOrEmpty()) {
            MessageLocalizeUtils.localize(item.modifyMsgresume, item.modifyMsgresume)
        } else {
            MessageLocalizeUtils.localize(item.lv ?: item.msgresume, item.msgresume)
        }
        return MessageTransformUtils.transformDisplayContent(content).orEmpty()
    }

    private fun localDisplayContent(item: ChatListResp.List): String? {
        val content = if (!item.modifyMsgresume.isNullOrEmpty()) {
            MessageLocalizeUtils.localizeOrNull(item.modifyMsgresume)
        } else {
            MessageLocalizeUtils.localizeOrNull(item.lv ?: item.msgresume)
        }
        return content?.let { MessageTransformUtils.transformDisplayContent(it) }
    }

    private fun buildGroupPrefix(item: ChatListResp.List): String {
        if (item.chatmode != 2) return ""
        if (item.sysflag == 1 || item.fromnick.isNullOrEmpty()) return ""
        val nick = if (item.fromnick == currNick) {
            StringUtils.getString(R.string.j982)
        } else {
            item.fromnick
        }
        return "$nick: "
    }

    private fun isFavorite(item: ChatListResp.List): Boolean {
        val favoriteOpen = HttpPreferences.getString(
            "app.user.favorite.status",
            "0"
        ) == "1"
        if (!favoriteOpen) return false
        return item.favorite == "1" || item.name == StringUtils.getString(R.string.j986)
    }

    private fun isManagerOrPrivilege(item: ChatListResp.List): Boolean {
        val role = HttpPreferences.getGroupRole(item.id)
        val roleByUid = HttpPreferences.getGroupRole(item.bizid)
        val finalRole = if (roleByUid == 1 || roleByUid == 3) roleByUid else role
        return finalRole == 1 || finalRole == 3
    }

    private fun SpannableStringBuilder.appendColored(rawText: String?, color: Int) {
        val text = HtmlUtils.unescapeHtml(rawText.orEmpty()) ?: ""
        if (text.isEmpty()) return
        val start = length
        append(text)
        setSpan(ForegroundColorSpan(color), start, length, 0)
    }

    private data class ColoredText(
        val text: String,
        val color: Int,
    ) {
        companion object {
            val EMPTY = ColoredText("", COLOR_SUBTITLE)
        }
    }

    private data class SubtitleContent(
        val text: String,
        val display: CharSequence,
    )

    private companion object {
        const val SYSTEM_NOTIFICATION_XX = 6
        val COLOR_SUBTITLE = Color.parseColor("#888888")
        val COLOR_ALERT = Color.parseColor("#DC143C")
        val COLOR_READ_RECEIPT_UNREAD = Color.parseColor("#3A88FB")
        val COLOR_READ_RECEIPT_READ = Color.parseColor("#DC143C")
    }

    private val currUid = TioDBPreferences.getCurrUid()
    private val readReceiptVisible = "1" == PreferencesUtils.getString("app.chat.p2p.global.readflag", "0")
    private val currNick get() = HttpPreferences.getNickName() ?: ""
}
