/*
 * Builds the render data a chat message row shows from a TioMsg, and turns mention markup and
 * system keys into display text. prepareRenderData runs one step per concern: text, reply, media,
 * tip, unknown, join request and layout. Each step writes its own fields into the message's
 * MsgRenderData. Every step creates that object through prepareCommon when it is missing, so each
 * step can also run alone. The layout step reads the reply step's result, so it must run after it.
 * The public text helpers build the pin, recall and mention strings that the steps use.
 */
package com.lanrafen.chat.feature.session.common.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.JsonObject
import com.lanrafen.chat.R
import com.lanrafen.chat.feature.session.common.LoadPicture
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType
import com.lanrafen.chat.feature.session.common.adapter.msg.MsgMediaRenderData
import com.lanrafen.chat.feature.session.common.adapter.msg.MsgMentionSpan
import com.lanrafen.chat.feature.session.common.adapter.msg.MsgRenderData
import com.lanrafen.chat.feature.session.common.adapter.msg.MsgReplyRenderData
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper
import com.lanrafen.chat.feature.session.group.fragment.msg.GroupMsg
import com.lanrafen.chat.feature.session.group.fragment.msg.HistoryGroupMsg
import com.lanrafen.chat.feature.session.p2p.fragment.msg.HistoryP2PMsg
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg
import com.lanrafen.chat.util.FileUtil
import com.lanrafen.chat.util.ScreenUtil
import com.nortanex.androidutils.utils.HtmlUtils
import com.nortanex.audiorecord.TioAudioBubbleUtils
import com.nortanex.httpclient.preferences.HttpCache
import com.nortanex.httpclient.preferences.HttpPreferences
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp
import com.nortanex.imclient.model.body.wx.msg.InnerMsgApply
import com.nortanex.imclient.model.body.wx.msg.InnerMsgAudio
import com.nortanex.imclient.model.body.wx.msg.InnerMsgFile
import com.nortanex.imclient.model.body.wx.msg.InnerMsgGif
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImage
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImageVideo
import com.nortanex.imclient.model.body.wx.msg.InnerMsgVideo
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

object MessageTransformUtils {

    /**
     * Global switch for mention markup. When false, text keeps its raw mt tags and no mention
     * spans are produced.
     */
    @JvmField
    var isFormatMt = true
    /**
     * Mention uid compared case-insensitively in isAitAllUid; a match shows a resource string
     * instead of the tagged name.
     */
    private const val AIT_ALL_UID = "all"

    /**
     * Fixed text that prepareUnknownText searches for in the serialized message before it pulls
     * the item text.
     */
    private const val PASS_FRIEND_TEXT = "我通过了你的朋友验证请求，现在我们可以开始聊天了"

    /**
     * Offsets of one mention in the display string made by extractMtContent, not in the raw
     * markup; end is exclusive.
     */
    data class MtSpanInfo(
        val uid: String,
        val start: Int,
        val end: Int
    )

    /**
     * The three item fields that resolveLegacyRecallText needs, read the same way from all four
     * message wrappers.
     */
    private data class LegacyRecallInfo(
        val sysmsgkey: String?,
        val opernick: String?,
        val count: String?
    )

    /**
     * The steps may run in any order except two: the common step must run first so later steps add
     * to the fresh object, and the layout step must run after the reply step because showContentBg
     * depends on replyData.
     */
    @JvmStatic
    fun prepareRenderData(message: TioMsg) {
        prepareCommonRenderData(message)
        prepareTextRenderData(message)
        prepareReplyRenderData(message)
        prepareMediaRenderData(message)
        prepareTipRenderData(message)
        prepareUnknownRenderData(message)
        prepareJoinApplyRenderData(message)
        prepareLayoutRenderData(message)
    }

    /**
     * Rebuilds the identity, time and badge fields from the message. The fields other steps
     * derived are carried over from the previous object, so running only this step does not drop
     * them.
     */
    @JvmStatic
    fun prepareCommonRenderData(message: TioMsg) {
        val old = message.renderData
        val data = prepareCommon(message)
        // A null old object means this is the first build, and the derived fields keep whatever
        // MsgRenderData starts with.
        if (old != null) {
            data.rawContent = old.rawContent
            data.displayContent = old.displayContent
            data.mentionSpans = old.mentionSpans
            data.replyData = old.replyData
            data.mediaData = old.mediaData
            data.showContentBg = old.showContentBg
            data.showStatusSlot = old.showStatusSlot
            data.tipText = old.tipText
            data.unknownText = old.unknownText
            data.joinApplyValid = old.joinApplyValid
            data.joinApplyPrefixText = old.joinApplyPrefixText
            data.joinApplyActionText = old.joinApplyActionText
            data.joinApplyStatus = old.joinApplyStatus
            data.joinApplyId = old.joinApplyId
            data.joinApplyMid = old.joinApplyMid
        }
        message.renderData = data
    }

    /**
     * Non-text messages get their text fields cleared, so a reused render object never shows stale
     * text.
     */
    @JvmStatic
    fun prepareTextRenderData(message: TioMsg) {
        val data = message.renderData ?: prepareCommon(message).also { message.renderData = it }
        // The msgType getter may throw; runCatching turns that into null, which fails the text
        // check below.
        val msgType = data.msgType ?: runCatching { message.msgType }.getOrNull()
        if (msgType != TioMsgType.text) {
            data.rawContent = null
            data.displayContent = null
            data.mentionSpans = emptyList()
            return
        }
        val rawTextContent = resolveRawTextContent(message)
        val localText = resolveLocalText(message)
        // Localized text wins, then mention markup, then the message content. For example, raw "hi
        // <mt uid=\"7\">Ann</mt>" becomes "hi @Ann". The markup branch only runs when the raw text
        // contains the exact lowercase "<mt ".
        val displayContent = when {
            !localText.isNullOrEmpty() -> localText
            rawTextContent?.contains("<mt ") == true -> transformDisplayContent(rawTextContent)
            rawTextContent == null -> runCatching { message.content }.getOrNull() ?: ""
            else -> rawTextContent
        }
        data.rawContent = rawTextContent
        data.displayContent = displayContent
        // Spans are built only when no localized text is shown and the raw text holds a mention
        // tag. Otherwise the list is empty.
        data.mentionSpans = if (localText.isNullOrEmpty() && rawTextContent?.contains("<mt ") == true) {
            extractMtSpanInfos(rawTextContent)
                .map { MsgMentionSpan(it.uid, it.start, it.end) }
        } else {
            emptyList()
        }
    }

    /**
     * Always sets replyData; messages without a quoted message get an object with visible set to
     * false.
     */
    @JvmStatic
    fun prepareReplyRenderData(message: TioMsg) {
        val data = message.renderData ?: prepareCommon(message).also { message.renderData = it }
        data.replyData = prepareReply(message)
    }

    /**
     * mediaData becomes null for every type that prepareMedia does not handle.
     */
    @JvmStatic
    fun prepareMediaRenderData(message: TioMsg) {
        val data = message.renderData ?: prepareCommon(message).also { message.renderData = it }
        val msgType = data.msgType ?: runCatching { message.msgType }.getOrNull()
        data.mediaData = prepareMedia(message, msgType)
    }

    /**
     * Depends on replyData, which the reply step must already have set.
     */
    @JvmStatic
    fun prepareLayoutRenderData(message: TioMsg) {
        val data = message.renderData ?: prepareCommon(message).also { message.renderData = it }
        val msgType = data.msgType ?: runCatching { message.msgType }.getOrNull()
        val sendMsg = data.sendMsg ?: runCatching { message.isSendMsg }.getOrNull() ?: false
        val cmid = data.cmid ?: runCatching { message.cmid }.getOrNull()
        val flag = data.progressFlag

        // The status slot shows only for a sent message with a non-empty cmid and a progressFlag
        // other than 0. A received message or a blank cmid hides it whatever the flag is.
        data.showStatusSlot = sendMsg && !cmid.isNullOrEmpty() && flag != 0
        data.showContentBg = resolveShowContentBg(msgType, data.replyData)
    }

    /**
     * tipText is non-null only for tip messages; for other types it is reset to null.
     */
    @JvmStatic
    fun prepareTipRenderData(message: TioMsg) {
        val data = message.renderData ?: prepareCommon(message).also { message.renderData = it }
        val msgType = data.msgType ?: runCatching { message.msgType }.getOrNull()
        data.tipText = if (msgType == TioMsgType.tip) {
            prepareTipText(message)
        } else {
            null
        }
    }

    /**
     * unknownText is filled only for the unknown type, and may still be null if no text can be
     * found.
     */
    @JvmStatic
    fun prepareUnknownRenderData(message: TioMsg) {
        val data = message.renderData ?: prepareCommon(message).also { message.renderData = it }
        val msgType = data.msgType ?: runCatching { message.msgType }.getOrNull()
        data.unknownText = if (msgType == TioMsgType.unknown) {
            prepareUnknownText(message)
        } else {
            null
        }
    }

    /**
     * Fills the join request fields from the request payload. A wrong type or a missing payload
     * clears them all, so joinApplyValid is true only when a request was parsed.
     */
    @JvmStatic
    fun prepareJoinApplyRenderData(message: TioMsg) {
        val data = message.renderData ?: prepareCommon(message).also { message.renderData = it }
        val msgType = data.msgType ?: runCatching { message.msgType }.getOrNull()
        if (msgType != TioMsgType.joinGroupApply) {
            clearJoinApply(data)
            return
        }
        val apply = resolveJoinApply(message)
        if (apply == null) {
            clearJoinApply(data)
            return
        }
        data.joinApplyValid = true
        data.joinApplyStatus = apply.status
        data.joinApplyId = apply.id
        // The message id is kept so a later action on the request can refer back to this message.
        data.joinApplyMid = runCatching { message.id }.getOrNull()
        data.joinApplyPrefixText = String.format(
            Locale.getDefault(),
            StringUtils.getString(R.string.j146),
            runCatching { message.name }.getOrNull()
        )
        // Only statuses 1 and 2 get action text; any other status leaves it null.
        data.joinApplyActionText = when (apply.status) {
            1 -> StringUtils.getString(R.string.j1074)
            2 -> StringUtils.getString(R.string.j750)
            else -> null
        }
    }

    /**
     * Each getter that may throw is wrapped in runCatching, so a single failing field becomes null
     * instead of aborting the whole build. cl, cmid and progressFlag are read directly.
     */
    private fun prepareCommon(message: TioMsg): MsgRenderData {
        val msgType = runCatching { message.msgType }.getOrNull()
        val sendMsg = runCatching { message.isSendMsg }.getOrNull()
        val cl = message.cl
        return MsgRenderData().apply {
            id = runCatching { message.id }.getOrNull()
            this.msgType = msgType
            this.sendMsg = sendMsg
            this.avatar = runCatching { message.avatar }.getOrNull()
            this.name = runCatching { message.name }.getOrNull()
            this.showName = runCatching { message.isShowName }.getOrNull()
            this.time = resolveDisplayTime(message)
            this.readMsg = runCatching { message.readMsg }.getOrNull()
            this.grole = runCatching { message.grole }.getOrNull()
            this.cl = cl
            // The level text and colour both come from the same cl value read once above; a
            // failing colour lookup falls back to resource id 0.
            this.clLevelText = runCatching { message.getCLLevel(cl) }.getOrNull()
            this.clBgRes = runCatching { message.getCLColor(cl) }.getOrNull() ?: 0
            this.cap = resolveCap(message)
            this.cmid = message.cmid
            this.progressFlag = message.progressFlag
        }
    }

    /**
     * History messages prefer the item's tt. A null or 0 tt falls back to message.time, so 0 is
     * never used as a display time.
     */
    private fun resolveDisplayTime(message: TioMsg): Long? {
        val displayTime = when (message) {
            is HistoryP2PMsg -> message.item?.tt
            is HistoryGroupMsg -> message.item?.tt
            else -> null
        }
        if (displayTime != null && displayTime != 0L) {
            return displayTime
        }
        return runCatching { message.time }.getOrNull()
    }

    /**
     * Picks cap from the wrapper's item or the message. An empty or null result falls back to
     * message.cap.
     */
    private fun resolveCap(message: TioMsg): String? {
        val cap = when (message) {
            is HistoryGroupMsg -> message.item?.cap
            is GroupMsg -> message.cap
            is HistoryP2PMsg -> message.item?.cap
            else -> message.cap
        }
        return if (cap.isNullOrEmpty()) {
            message.cap
        } else {
            cap
        }
    }

    /**
     * The four wrapper types give item.c with HTML entities unescaped, so mention tags are real
     * angle brackets. Other messages use modifyContentRaw, or null if that getter throws.
     */
    private fun resolveRawTextContent(message: TioMsg): String? {
        return when (message) {
            is GroupMsg -> HtmlUtils.unescapeHtml(message.item?.c)
            is HistoryGroupMsg -> HtmlUtils.unescapeHtml(message.item?.c)
            is P2PMsg -> HtmlUtils.unescapeHtml(message.item?.c)
            is HistoryP2PMsg -> HtmlUtils.unescapeHtml(message.item?.c)
            else -> runCatching { message.modifyContentRaw }.getOrNull()
        }
    }

    /**
     * Returns null when the item has no lv object or it cannot be localized; callers then fall
     * back to other text.
     */
    private fun resolveLocalText(message: TioMsg): String? {
        return MessageLocalizeUtils.localizeOrNull(resolveLocalValue(message))
    }

    private fun resolveLocalValue(message: TioMsg): JsonObject? {
        return when (message) {
            is GroupMsg -> message.item?.lv
            is HistoryGroupMsg -> message.item?.lv
            is P2PMsg -> message.item?.lv
            is HistoryP2PMsg -> message.item?.lv
            else -> null
        }
    }

    /**
     * Builds the payload for media types only and returns null for every other type, including a
     * null type.
     */
    private fun prepareMedia(
        message: TioMsg,
        msgType: TioMsgType?
    ): MsgMediaRenderData? {
        when (msgType) {
            TioMsgType.image -> {
                return MsgMediaRenderData().apply {
                    imageItems = resolveImageItems(message)
                }
            }

            TioMsgType.video -> {
                return MsgMediaRenderData().apply {
                    videoItems = resolveVideoItems(message)
                    // Grid layout is chosen from the number of videos found; an empty list counts
                    // as 0 and gets the single-item layout.
                    prepareVideoLayout(this, videoItems?.size ?: 0)
                }
            }

            TioMsgType.video_list, TioMsgType.image_video -> {
                return MsgMediaRenderData().apply {
                    imageVideoItems = resolveImageVideoItems(message)
                }
            }

            TioMsgType.gif -> {
                return MsgMediaRenderData().apply {
                    gifUrl = resolveGifUrl(message)
                }
            }

            TioMsgType.file -> {
                return MsgMediaRenderData().apply {
                    fileItem = resolveFileItem(message)
                    fileName = fileItem?.filename ?: ""
                    // The size text stays empty when the payload is not a file, instead of
                    // formatting a missing size.
                    fileSizeText = fileItem?.let { FileUtil.formatFileSize(it.size) } ?: ""
                    fileIconRes = MsgBaseDataHelper.getInstance()
                        .getReplyMsgFileImage(fileItem?.fileicontype ?: 0)
                }
            }

            TioMsgType.audio -> {
                return MsgMediaRenderData().apply {
                    audioItem = resolveAudioItem(message)
                    audioSeconds = audioItem?.seconds ?: 0
                    // A missing audio payload gives 0 seconds, shown as "0''". A 12 second clip
                    // gives "12''".
                    audioSecondsText = String.format(Locale.getDefault(), "%d''", audioSeconds)
                    audioUrl = HttpCache.getResUrl(audioItem?.url)
                    audioBubbleWidth = TioAudioBubbleUtils.calculateBubbleWidth(audioSeconds)
                }
            }

            else -> return null
        }
    }

    /**
     * Decides whether the bubble background is drawn, using the message type and the reply data.
     */
    private fun resolveShowContentBg(
        msgType: TioMsgType?,
        replyData: MsgReplyRenderData?
    ): Boolean {
        return when (msgType) {
            // Text-like types always get a background. The media and card types below get one only
            // when a visible quoted message sits above them.
            TioMsgType.audio, TioMsgType.text, TioMsgType.call, TioMsgType.unknown -> true
            TioMsgType.image,
            TioMsgType.video,
            TioMsgType.video_list,
            TioMsgType.image_video,
            TioMsgType.gif,
            TioMsgType.file,
            TioMsgType.card -> replyData?.visible == true

            else -> false
        }
    }

    /**
     * Accepts either a single image or a collection, keeping only its InnerMsgImage elements; any
     * other payload, or a throwing getter, gives an empty list.
     */
    private fun resolveImageItems(message: TioMsg): List<InnerMsgImage> {
        return when (val payload = runCatching { message.contentObj }.getOrNull()) {
            is InnerMsgImage -> arrayListOf(payload)
            is Collection<*> -> payload.filterIsInstance<InnerMsgImage>()
            else -> arrayListOf()
        }
    }

    private fun resolveVideoItems(message: TioMsg): List<InnerMsgVideo> {
        return when (val payload = runCatching { message.contentObj }.getOrNull()) {
            is InnerMsgVideo -> arrayListOf(payload)
            is Collection<*> -> payload.filterIsInstance<InnerMsgVideo>()
            else -> arrayListOf()
        }
    }

    /**
     * The image-and-video list is resolved by the shared helper; a null result becomes an empty
     * list.
     */
    private fun resolveImageVideoItems(message: TioMsg): List<InnerMsgImageVideo> {
        return MsgBaseDataHelper.getInstance().getImageVideoList(message) ?: emptyList()
    }

    /**
     * The gif payload may be an InnerMsgGif or a string; an empty string gives no URL.
     */
    private fun resolveGifUrl(message: TioMsg): String? {
        return when (val gif = runCatching { message.contentObj }.getOrNull()) {
            is InnerMsgGif -> LoadPicture.getInstance().getGifUrl(gif)
            is String -> if (gif.isNotEmpty()) LoadPicture.getInstance().getGifUrl(gif) else null
            else -> null
        }
    }

    /**
     * The safe cast and runCatching both give null when the payload is not a file or cannot be
     * read.
     */
    private fun resolveFileItem(message: TioMsg): InnerMsgFile? {
        return runCatching { message.contentObj as? InnerMsgFile }.getOrNull()
    }

    private fun resolveAudioItem(message: TioMsg): InnerMsgAudio? {
        return runCatching { message.contentObj as? InnerMsgAudio }.getOrNull()
    }

    /**
     * Sets grid columns and cell size in pixels from the video count. For example, 1 video gives
     * one 160x160 dp cell, 4 give a 2-column grid of 108x144 dp, and 3 give 3 columns of 72x96 dp.
     */
    private fun prepareVideoLayout(renderData: MsgMediaRenderData, videoCount: Int) {
        when {
            videoCount <= 1 -> {
                renderData.videoSpanCount = 1
                renderData.videoItemWidth = ScreenUtil.dp2px(160f)
                renderData.videoItemHeight = ScreenUtil.dp2px(160f)
            }
            // Only exactly 2 or 4 use two columns; 3, 5 and more all fall to the three-column
            // branch.
            videoCount == 2 || videoCount == 4 -> {
                renderData.videoSpanCount = 2
                renderData.videoItemWidth = ScreenUtil.dp2px(108f)
                renderData.videoItemHeight = ScreenUtil.dp2px(144f)
            }
            else -> {
                renderData.videoSpanCount = 3
                renderData.videoItemWidth = ScreenUtil.dp2px(72f)
                renderData.videoItemHeight = ScreenUtil.dp2px(96f)
            }
        }
    }

    /**
     * Tries localized or recall text first, then pin text, then the raw content with the recall
     * placeholder filled in.
     */
    private fun prepareTipText(message: TioMsg): String? {
        val localText = localizeTipText(message)
        if (!localText.isNullOrEmpty()) {
            return localText
        }
        val pinTipText = buildPinTips(message)
        if (!pinTipText.isNullOrEmpty()) {
            return pinTipText
        }
        var content = runCatching { message.content }.getOrNull()
        // Only history group messages with a recall system key get the placeholder replaced. Their
        // item text is used if non-empty, otherwise the fixed fallback character.
        if (message is HistoryGroupMsg) {
            val item = message.item
            if (item?.sysmsgkey == "msgback" || item?.sysmsgkey == "managermsgback") {
                content = content?.replace("%&%&", item?.c.takeIf { !it.isNullOrEmpty() } ?: "一")
            }
        }
        return content
    }

    /**
     * Builds pin or unpin text only for system-sent group messages (sendbysys == 1) that have a
     * system key. The item text is passed as the message count.
     */
    private fun buildPinTips(message: TioMsg): String? {
        if (message is HistoryGroupMsg) {
            val item = message.item
            if (item != null && item.sendbysys == 1 && !item.sysmsgkey.isNullOrEmpty()) {
                val content = HtmlUtils.unescapeHtml(item.c)
                when {
                    // The unpin key is checked before the pin key; a key matching neither falls
                    // through to null.
                    isUnPinSystemKey(item.sysmsgkey) -> return buildPinTipText(item.opernick, content, true)
                    isPinSystemKey(item.sysmsgkey) -> return buildPinTipText(item.opernick, content, false)
                }
            }
        }
        if (message is GroupMsg) {
            val item = message.item
            if (item != null && item.sendbysys == 1 && !item.sysmsgkey.isNullOrEmpty()) {
                val content = HtmlUtils.unescapeHtml(item.c)
                when {
                    isUnPinSystemKey(item.sysmsgkey) -> return buildPinTipText(item.opernick, content, true)
                    isPinSystemKey(item.sysmsgkey) -> return buildPinTipText(item.opernick, content, false)
                }
            }
        }
        return null
    }

    /**
     * Used for tip text and safe to call with null. Localized lv text wins over text rebuilt from
     * a recall system key.
     */
    @JvmStatic
    fun localizeTipText(message: TioMsg?): String? {
        if (message == null) {
            return null
        }
        resolveLocalText(message)?.let { return it }
        return resolveLegacyRecallText(message)
    }

    /**
     * Chooses one of four format strings by pin or unpin and by count. The operator's nick fills
     * the first slot and the count the second. For example, count "1" with isUnPin false uses the
     * single pin format, and "3" uses the plural one.
     */
    @JvmStatic
    fun buildPinTipText(opernick: String?, content: String?, isUnPin: Boolean): String {
        val countText = normalizeMessageCount(content)
        val resId = when {
            isUnPin && isSingularCount(countText) -> R.string.unpin_msg_tip_single_format
            isUnPin -> R.string.unpin_msg_tip_plural_format
            isSingularCount(countText) -> R.string.pin_msg_tip_single_format
            else -> R.string.pin_msg_tip_plural_format
        }
        return String.format(
            Locale.getDefault(),
            StringUtils.getString(resId),
            opernick ?: "",
            countText
        )
    }

    /**
     * Manager recalls ignore the count and use a format with the name only. Other recalls pick a
     * single or plural format from the normalized count.
     */
    @JvmStatic
    fun buildRecallTipText(opernick: String?, count: String?, isManagerRecall: Boolean): String {
        val displayName = resolveTipNick(opernick)
        if (isManagerRecall) {
            return String.format(
                Locale.getDefault(),
                StringUtils.getString(R.string.legacy_manager_msgback_tip_format),
                displayName
            )
        }
        // Counts that are not numeric are replaced with the default count string before the
        // singular check.
        val countText = normalizeRecallCount(count)
        val resId = if (isSingularCount(countText)) {
            R.string.legacy_msgback_tip_single_format
        } else {
            R.string.legacy_msgback_tip_plural_format
        }
        return String.format(
            Locale.getDefault(),
            StringUtils.getString(resId),
            displayName,
            countText
        )
    }

    /**
     * Only the two recall keys produce text; any other key, or a message that is not a wrapper
     * type, gives null.
     */
    private fun resolveLegacyRecallText(message: TioMsg): String? {
        val recallInfo = resolveLegacyRecallInfo(message) ?: return null
        return when (recallInfo.sysmsgkey) {
            "msgback" -> buildRecallTipText(recallInfo.opernick, recallInfo.count, false)
            "managermsgback" -> buildRecallTipText(recallInfo.opernick, recallInfo.count, true)
            else -> null
        }
    }

    /**
     * Returns null for other TioMsg types and for a wrapper whose item is null.
     */
    private fun resolveLegacyRecallInfo(message: TioMsg): LegacyRecallInfo? {
        return when (message) {
            is GroupMsg -> message.item?.let {
                LegacyRecallInfo(
                    sysmsgkey = it.sysmsgkey,
                    opernick = it.opernick,
                    count = it.c
                )
            }

            is HistoryGroupMsg -> message.item?.let {
                LegacyRecallInfo(
                    sysmsgkey = it.sysmsgkey,
                    opernick = it.opernick,
                    count = it.c
                )
            }

            is P2PMsg -> message.item?.let {
                LegacyRecallInfo(
                    sysmsgkey = it.sysmsgkey,
                    opernick = it.opernick,
                    count = it.c
                )
            }

            is HistoryP2PMsg -> message.item?.let {
                LegacyRecallInfo(
                    sysmsgkey = it.sysmsgkey,
                    opernick = it.opernick,
                    count = it.c
                )
            }

            else -> null
        }
    }

    /**
     * A nick equal to the stored own nickname is shown as the self-display string. An empty nick
     * stays empty and never matches.
     */
    private fun resolveTipNick(opernick: String?): String {
        val nick = opernick.orEmpty()
        return if (nick.isNotEmpty() && nick == HttpPreferences.getNickName().orEmpty()) {
            StringUtils.getString(R.string.legacy_self_display)
        } else {
            nick
        }
    }

    /**
     * Keeps the unescaped, trimmed text only if it is all ASCII digits or all from the listed
     * character set. For example, "5" is kept while "5 msgs" or "" becomes the default count
     * string.
     */
    private fun normalizeRecallCount(count: String?): String {
        val text = HtmlUtils.unescapeHtml(count)?.trim().orEmpty()
        if (text.matches(Regex("\\d+|[一二三四五六七八九十百千万]+"))) {
            return text
        }
        return StringUtils.getString(R.string.legacy_msgback_default_count)
    }

    /**
     * Unlike normalizeRecallCount, any non-empty trimmed text is kept as it is; only null or blank
     * becomes the default.
     */
    private fun normalizeMessageCount(count: String?): String {
        val text = HtmlUtils.unescapeHtml(count)?.trim()
        return if (text.isNullOrEmpty()) {
            StringUtils.getString(R.string.legacy_msgback_default_count)
        } else {
            text
        }
    }

    /**
     * True only for the digit 1 or the one-character literal compared below, after unescaping and
     * trimming.
     */
    private fun isSingularCount(count: String?): Boolean {
        val text = HtmlUtils.unescapeHtml(count)?.trim().orEmpty()
        return text == "1" || text == "一"
    }

    /**
     * Localized text comes first. Otherwise the whole message is serialized and its item text is
     * used only when that JSON contains PASS_FRIEND_TEXT; anything else gives null.
     */
    private fun prepareUnknownText(message: TioMsg): String? {
        val localText = resolveLocalText(message)
        if (!localText.isNullOrEmpty()) {
            return localText
        }
        // A failed serialization gives an empty string, which fails the contains check and returns
        // null.
        val msgJson = runCatching { GsonUtils.toJson(message) }.getOrNull().orEmpty()
        if (!msgJson.contains(PASS_FRIEND_TEXT)) {
            return null
        }
        return runCatching {
            val itemValue = JSONObject(msgJson).opt("item") ?: return@runCatching null
            // The item may be serialized as an object or as a JSON string, so a non-object value
            // is parsed again from its text. Any parse error inside runCatching gives null.
            val item = itemValue as? JSONObject ?: JSONObject(itemValue.toString())
            item.optString("c").takeIf { it.isNotEmpty() }
        }.getOrNull()
    }

    /**
     * Prefers the typed payload. If that is absent, it parses content as JSON, and a parse failure
     * gives null.
     */
    private fun resolveJoinApply(message: TioMsg): InnerMsgApply? {
        val payload = runCatching { message.contentObj as? InnerMsgApply }.getOrNull()
        if (payload != null) {
            return payload
        }
        return runCatching { GsonUtils.fromJson(message.content, InnerMsgApply::class.java) }.getOrNull()
    }

    /**
     * Resets every join request field, so a message that stops being a valid request shows none of
     * them.
     */
    private fun clearJoinApply(renderData: MsgRenderData) {
        renderData.joinApplyValid = false
        renderData.joinApplyPrefixText = null
        renderData.joinApplyActionText = null
        renderData.joinApplyStatus = 0
        renderData.joinApplyId = 0L
        renderData.joinApplyMid = null
    }

    /**
     * Looks for a quoted group message first, going through GroupMsg's historyGroupMsg, then a
     * quoted P2P message.
     */
    private fun prepareReply(message: TioMsg): MsgReplyRenderData {
        val groupMsg = when (message) {
            is HistoryGroupMsg -> message
            is GroupMsg -> message.historyGroupMsg
            else -> null
        }
        if (groupMsg?.pmsg != null) {
            return prepareGroupReply(groupMsg)
        }

        val p2pMsg = when (message) {
            is HistoryP2PMsg -> message
            is P2PMsg -> message.historyP2PMsg
            else -> null
        }
        if (p2pMsg?.p2pmsg != null) {
            return prepareP2PReply(p2pMsg)
        }

        // No quoted message on either path gives a hidden reply block rather than null.
        return MsgReplyRenderData().apply { visible = false }
    }

    /**
     * Name, description and target come from the quoted message, and chatLinkId from the outer
     * message. The preview may then hide the block again.
     */
    private fun prepareGroupReply(message: HistoryGroupMsg): MsgReplyRenderData {
        val reply = message.pmsg ?: return MsgReplyRenderData().apply { visible = false }
        return MsgReplyRenderData().apply {
            visible = true
            name = reply.nick
            desc = MsgBaseDataHelper.getInstance()
                .getReplyCardDesc(reply.ct, reply.c, reply.cardc)
            // A non-numeric mid becomes null rather than throwing.
            targetMid = parseReplyMid(reply.mid)
            chatLinkId = message.chatLinkId
            prepareGroupReplyPreview(this, reply, message)
        }
    }

    /**
     * Same as the group version but reads the quoted message from p2pmsg.
     */
    private fun prepareP2PReply(message: HistoryP2PMsg): MsgReplyRenderData {
        val reply = message.p2pmsg ?: return MsgReplyRenderData().apply { visible = false }
        return MsgReplyRenderData().apply {
            visible = true
            name = reply.nick
            desc = MsgBaseDataHelper.getInstance()
                .getReplyCardDesc(reply.ct, reply.c, reply.cardc)
            targetMid = parseReplyMid(reply.mid)
            chatLinkId = message.chatLinkId
            prepareP2PReplyPreview(this, reply, message)
        }
    }

    // Fills the preview thumbnail of the quoted message according to its content type
    private fun prepareGroupReplyPreview(
        replyData: MsgReplyRenderData,
        reply: WxGroupMsgResp.DataBean,
        message: HistoryGroupMsg
    ) {
        when (reply.ct) {
            // Type 3 shows a file icon from fc; without fc the whole reply block is hidden.
            3 -> {
                val fc = reply.fc
                if (fc == null) {
                    replyData.visible = false
                    return
                }
                replyData.showImage = true
                replyData.imageResId = MsgBaseDataHelper.getInstance()
                    .getReplyMsgFileImage(fc.fileicontype)
            }

            // Uses the first entry of ics; the video badge shows when that entry's own type is
            // 118.
            118, 121 -> {
                val image = reply.ics?.firstOrNull()
                prepareReplyImage(replyData, image?.url, image?.type == 118)
            }

            // Type 5 takes the preview from vc with the video badge; type 6 takes it from ic
            // without it.
            5, 6 -> {
                val imageUrl = when (reply.ct) {
                    5 -> reply.vc?.url
                    else -> reply.ic?.url
                }
                prepareReplyImage(replyData, imageUrl, reply.ct == 5)
            }

            // The first URL from the helper's merged image list is used as the preview.
            116 -> {
                val imageUrl = MsgBaseDataHelper.getInstance()
                    .getImageList(reply.ic, reply.icList, reply.ics, reply.c)
                    .firstOrNull()
                    ?.url
                prepareReplyImage(replyData, imageUrl, reply.ct == 5)
            }

            // The gif is looked up by the helper from the outer message, not from the quoted bean.
            120 -> {
                prepareReplyGif(replyData, MsgBaseDataHelper.getInstance().getReplyGroupMsgGif(message))
            }

            else -> Unit
        }
    }

    // Fills the preview thumbnail of the quoted message according to its content type
    private fun prepareP2PReplyPreview(
        replyData: MsgReplyRenderData,
        reply: WxFriendMsgResp.DataBean,
        message: HistoryP2PMsg
    ) {
        when (reply.ct) {
            // Type 3 shows a file icon from fc; without fc the whole reply block is hidden.
            3 -> {
                val fc = reply.fc
                if (fc == null) {
                    replyData.visible = false
                    return
                }
                replyData.showImage = true
                replyData.imageResId = MsgBaseDataHelper.getInstance()
                    .getReplyMsgFileImage(fc.fileicontype)
            }

            // Uses the first entry of ics; the video badge shows when that entry's own type is
            // 118.
            118, 121 -> {
                val image = reply.ics?.firstOrNull()
                prepareReplyImage(replyData, image?.url, image?.type == 118)
            }

            // Type 5 takes the preview from vc with the video badge; type 6 takes it from ic
            // without it.
            5, 6 -> {
                val imageUrl = when (reply.ct) {
                    5 -> reply.vc?.url
                    else -> reply.ic?.url
                }
                prepareReplyImage(replyData, imageUrl, reply.ct == 5)
            }

            116 -> {
                val imageUrl = MsgBaseDataHelper.getInstance()
                    .getImageList(reply.ic, reply.icList, reply.ics, reply.c)
                    .firstOrNull()
                    ?.url
                prepareReplyImage(replyData, imageUrl, reply.ct == 5)
            }

            // The gif is looked up by the helper from the outer history P2P message.
            120 -> {
                prepareReplyGif(replyData, MsgBaseDataHelper.getInstance().getReplyP2PMsgGif(message))
            }

            else -> Unit
        }
    }

    /**
     * The raw URL is resolved through HttpCache. An empty result hides the whole reply block
     * instead of showing an empty thumbnail.
     */
    private fun prepareReplyImage(
        replyData: MsgReplyRenderData,
        rawUrl: String?,
        showVideoFlag: Boolean
    ) {
        val imageUrl = HttpCache.getResUrl(rawUrl)
        if (!imageUrl.isNullOrEmpty()) {
            replyData.showImage = true
            replyData.imageUrl = imageUrl
            replyData.showVideoFlag = showVideoFlag
        } else {
            replyData.visible = false
        }
    }

    private fun prepareReplyGif(replyData: MsgReplyRenderData, gif: InnerMsgGif?) {
        // A missing gif keeps the block visible but replaces its description with a resource
        // string.
        if (gif == null) {
            replyData.desc = StringUtils.getString(R.string.j443)
            return
        }
        val gifUrl = LoadPicture.getInstance().getGifUrl(gif)
        if (!gifUrl.isNullOrEmpty()) {
            replyData.showImage = true
            replyData.imageUrl = gifUrl
        } else {
            replyData.visible = false
        }
    }

    /**
     * Null, empty or non-numeric mids all give null.
     */
    private fun parseReplyMid(mid: String?): Long? {
        if (mid.isNullOrEmpty()) {
            return null
        }
        return runCatching { mid.toLong() }.getOrNull()
    }

    /**
     * Case-insensitive; a null key never matches.
     */
    @JvmStatic
    fun isPinSystemKey(key: String?): Boolean = key.equals("msgPin", true)

    @JvmStatic
    fun isUnPinSystemKey(key: String?): Boolean = key.equals("msgUnPin", true)

    /**
     * When isFormatMt is off, the raw text comes back with its tags kept, and null becomes "".
     */
    @JvmStatic
    fun transformDisplayContent(content: String?): String? {
        if (!isFormatMt) {
            return content.orEmpty()
        }
        return extractMtContent(content)
    }

    /**
     * Replaces each mt tag with "@" and its display name. For example, "a<mt uid=\"all\">x</mt>"
     * becomes "a@" plus the resource label, since the uid matches "all".
     */
    @JvmStatic
    fun extractMtContent(content: String?): String {
        if (content.isNullOrEmpty()) {
            return ""
        }
        // The non-greedy body stops at the first closing tag. The uid must be double-quoted and
        // the tag may not carry other attributes, or it is left unchanged.
        val pattern = Pattern.compile(
            "<mt\\s+uid=\"([^\"]*)\">(.*?)</mt>",
            Pattern.CASE_INSENSITIVE
        )
        val matcher = pattern.matcher(content)
        val sb = StringBuffer()
        while (matcher.find()) {
            val mtUid = matcher.group(1).orEmpty()
            val replacement = "@" + resolveMtDisplayName(mtUid, matcher.group(2))
            // quoteReplacement keeps "$" or "\" in a name from being read as group references.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement))
        }
        matcher.appendTail(sb)
        return sb.toString()
    }

    /**
     * Builds offsets into the string extractMtContent returns. It uses the same pattern and
     * display-name rule, so the two must change together.
     */
    @JvmStatic
    fun extractMtSpanInfos(content: String?): List<MtSpanInfo> {
        if (!isFormatMt || content.isNullOrEmpty()) {
            return emptyList()
        }
        val pattern = Pattern.compile(
            "<mt\\s+uid=\"([^\"]*)\">(.*?)</mt>",
            Pattern.CASE_INSENSITIVE
        )
        val matcher = pattern.matcher(content)
        val list = ArrayList<MtSpanInfo>()
        // displayIndex is the display-string length produced so far, and plainStart is where the
        // untouched raw text resumes.
        var displayIndex = 0
        var plainStart = 0
        while (matcher.find()) {
            // For "hi <mt uid=\"7\">Ann</mt>!", the plain "hi " gives start 3. "@Ann" is 4 long,
            // so end is 7.
            val plainText = content.substring(plainStart, matcher.start())
            val spanStart = displayIndex + plainText.length
            val mtUid = matcher.group(1).orEmpty()
            val uiMtContent = "@" + resolveMtDisplayName(mtUid, matcher.group(2))
            val spanEnd = spanStart + uiMtContent.length
            list.add(MtSpanInfo(uid = mtUid, start = spanStart, end = spanEnd))
            // Later spans are offset by the shorter "@name" text, not by the longer raw tag.
            displayIndex = spanEnd
            plainStart = matcher.end()
        }
        return list
    }

    @JvmStatic
    fun isAitAllUid(uid: String?): Boolean = uid.equals(AIT_ALL_UID, ignoreCase = true)

    /**
     * Only the all uid is renamed; other tags show their own text, or nothing if it is null.
     */
    private fun resolveMtDisplayName(uid: String, rawName: String?): String {
        return if (isAitAllUid(uid)) {
            StringUtils.getString(R.string.j879)
        } else {
            rawName.orEmpty()
        }
    }

    /**
     * Creates a local tip message marking the last-seen point, placed in the anchor's chat.
     */
    fun buildLastSeenTip(anchor: TioMsg): TioMsg {
        return TioMsg().apply {
            // The id comes from the anchor's id, else its time, else the current time, so the same
            // anchor always yields the same id when it has an id or time.
            id = "last_seen_tip_${anchor.id ?: anchor.time ?: System.currentTimeMillis()}"
            msgType = TioMsgType.tip
            content = StringUtils.getString(R.string.j109)
            chatLinkId = anchor.chatLinkId
            uid = anchor.uid
            isShowName = false
            isSendMsg = false
        }
    }

    fun normalizeGroupBean(bean: WxGroupMsgResp.DataBean): WxGroupMsgResp.DataBean = bean

    fun normalizeGroupNtf(ntf: WxGroupChatNtf): WxGroupChatNtf = ntf
}
