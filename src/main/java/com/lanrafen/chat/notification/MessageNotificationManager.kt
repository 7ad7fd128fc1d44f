/*
 * Turns incoming friend and group chat events into system notifications whenever the app's UI is
 * not in the foreground. start wires two collectors on an IO coroutine scope to TioData's friend
 * and group flows. Each event passes through per-type filters and the shared shouldNotify gate. It
 * then gets a title and preview text and is posted by showMessageNotification under a shared tag.
 * Posted IDs are remembered in notificationIds so clearNotifications can cancel them later.
 */
package com.lanrafen.chat.notification

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lanrafen.chat.R
import com.lanrafen.chat.feature.main.MainActivity
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction
import com.lanrafen.chat.feature.session.common.utils.MessageFilterUtils
import com.lanrafen.chat.feature.session.common.utils.MessageTransformUtils
import com.lanrafen.chat.feature.session.group.GroupSessionActivity
import com.lanrafen.chat.feature.session.group.customization.GroupActions
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity
import com.lanrafen.chat.feature.session.p2p.customization.P2PActions
import com.lanrafen.chat.preferences.TioMemory
import com.lanrafen.chat.util.AppDebugLog
import com.lanrafen.chat.util.AppForegroundTracker
import com.lanrafen.chat.util.AppUtils
import com.lanrafen.chat.util.PermissionHelper
import com.nortanex.db.dao.ChatListTableCrud
import com.nortanex.db.dao.CurrUserTableCrud
import com.nortanex.db.prefernces.TioDBPreferences
import com.nortanex.httpclient.preferences.HttpPreferences
import com.nortanex.imclient.TioData
import com.nortanex.imclient.TioIMClient
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf
import com.nortanex.imclient.model.body.wx.msg.InnerMsgType
import java.io.Serializable
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 消息通知管理
 */
object MessageNotificationManager {
    /**
     * Every notification from this object is posted with this tag, which lets clearNotifications
     * find its own entries among the app's active notifications.
     */
    private const val NOTIFICATION_TAG = "message_notification"

    /**
     * Set only after appContext is assigned and the channel exists, so a later start call returns
     * early and does not add a second pair of collectors.
     */
    @Volatile
    private var started = false
    private lateinit var appContext: Context
    /**
     * SupervisorJob keeps one collector running if the other fails; nothing shown cancels this
     * scope, so both collectors run for the life of the process.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Held only in memory and lost when the process dies; clearNotifications therefore also scans
     * active notifications by tag.
     */
    private val notificationIds: MutableSet<Int> =
        Collections.newSetFromMap(ConcurrentHashMap())

    /**
     * A null context or a repeated call does nothing. appContext must be assigned before the
     * collectors launch, because every handler reads it.
     */
    @JvmStatic
    fun start(context: Context?) {
        if (context == null || started) return
        appContext = context.applicationContext
        createNotificationChannel()
        started = true
        scope.launch {
            TioData.friendChatFlow.collect { handleFriendMessage(it) }
        }
        scope.launch {
            TioData.groupChatFlow.collect { handleGroupMessage(it) }
        }
    }

    /**
     * Returns at once if start never ran, since appContext would be uninitialized.
     */
    @JvmStatic
    fun clearNotifications() {
        if (!::appContext.isInitialized) return
        val notificationManager = NotificationManagerCompat.from(appContext)
        notificationIds.forEach { id ->
            notificationManager.cancel(NOTIFICATION_TAG, id)
        }
        notificationIds.clear()
        // The tag scan covers notifications posted by an earlier process whose IDs are no longer
        // in notificationIds. activeNotifications needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val manager = appContext.getSystemService(NotificationManager::class.java) ?: return
            manager.activeNotifications
                .filter { it.tag == NOTIFICATION_TAG }
                .forEach { notificationManager.cancel(NOTIFICATION_TAG, it.id) }
        }
    }

    /**
     * Ignores events with a blank chat link, events whose readflag is not 2, events sent by the
     * current user, and call records. The rest must pass shouldNotify and the P2P realtime filter.
     */
    private fun handleFriendMessage(ntf: WxFriendChatNtf) {
        val chatLinkId = ntf.chatlinkid?.takeIf { it.isNotBlank() } ?: return
        val currUid = TioDBPreferences.getCurrUid()
        if (ntf.readflag != 2 || ntf.uid.toLong() == currUid) return
        if (isCallRecordMessage(ntf.ct)) return
        if (!shouldNotify(chatLinkId)) return
        if (!MessageFilterUtils.shouldDisplayP2PRealtime(
                ntf,
                MessageFilterUtils.P2PFilterContext(currUid.toString())
            )
        ) {
            return
        }
        // When the sender nick is blank, a generic "new message" string is used as the title.
        val title = ntf.nick?.takeIf { it.isNotBlank() }
            ?: appContext.getString(R.string.message_notification_new_message)
        val content = buildMessagePreview(ntf.ct, ntf.c, ntf.cap)
        // The prefix keeps a P2P and a group chat with the same chatLinkId in separate
        // notification slots.
        showMessageNotification("p2p_$chatLinkId", title, content, chatLinkId, 1)
    }

    /**
     * The event is normalized first, and every later check reads the normalized copy rather than
     * the raw event.
     */
    private fun handleGroupMessage(ntf: WxGroupChatNtf) {
        val normalized = MessageTransformUtils.normalizeGroupNtf(ntf)
        val chatLinkId = normalized.chatlinkid?.takeIf { it.isNotBlank() } ?: return
        val currUid = TioDBPreferences.getCurrUid()
        if (normalized.f.toLong() == currUid) return
        if (isCallRecordMessage(normalized.ct)) return
        if (!shouldNotify(chatLinkId)) return
        // Group filtering depends on whether the user is a manager and on the stored per-group
        // notice settings for adds, removals, mutes and recalls.
        val filterContext = MessageFilterUtils.GroupHistoryFilterContext(
            currUid.toString(),
            isManagerOrPrivilege(chatLinkId),
            HttpPreferences.getAddMemberNotice(chatLinkId),
            HttpPreferences.getRemoveMemberNotice(chatLinkId),
            HttpPreferences.getMuteMemberNotice(chatLinkId),
            HttpPreferences.getMsgBackNotice(chatLinkId),
        )
        if (!MessageFilterUtils.shouldDisplayGroupRealtime(normalized, filterContext)) return

        // For the title, the locally stored chat name wins, then the sender nick, then the generic
        // string.
        val localName = ChatListTableCrud.query_chatLinkId(chatLinkId)?.name?.takeIf { it.isNotBlank() }
        val title = localName
            ?: normalized.nick?.takeIf { it.isNotBlank() }
            ?: appContext.getString(R.string.message_notification_new_message)
        val messageText = buildMessagePreview(normalized.ct, normalized.c, normalized.cap)
        val nick = normalized.nick?.takeIf { it.isNotBlank() }
        // The body is prefixed with the sender when known; for example nick "Ann" and text "hi"
        // give "Ann: hi".
        val content = if (nick == null) {
            messageText
        } else {
            "$nick: $messageText"
        }
        showMessageNotification("group_$chatLinkId", title, content, chatLinkId, 2)
    }

    /**
     * Every check must pass for a notification to be shown: a context, a non-blank auth token, UI
     * not in foreground, a completed IM handshake and message reminders enabled. The chat must
     * also not be the one currently open and not muted, and notification permission and system
     * notification settings must be on.
     */
    private fun shouldNotify(chatLinkId: String): Boolean {
        if (!::appContext.isInitialized) return false
        if (HttpPreferences.getAuthToken().isBlank()) return false
        if (AppForegroundTracker.isUiForeground()) return false
        if (!TioIMClient.getInstance().isHandshake()) return false
        if (!CurrUserTableCrud.curr_isOpenMsgRemind(true)) return false
        if (TioMemory.getInChatLinkId() == chatLinkId) return false
        if (!notChatDnd(chatLinkId)) return false
        if (!hasNotificationPermission()) return false
        if (!AppUtils.isNotificationEnabled(appContext)) return false
        return true
    }

    /**
     * Returns false only when the stored chat exists with msgfreeflag 1; an unknown chat is
     * treated as not muted.
     */
    private fun notChatDnd(chatLinkId: String): Boolean {
        val chatList = ChatListTableCrud.query_chatLinkId(chatLinkId)
        return chatList?.msgfreeflag != 1
    }

    /**
     * Group roles 1 and 3 are counted as manager or privileged.
     */
    private fun isManagerOrPrivilege(chatLinkId: String): Boolean {
        val role = HttpPreferences.getGroupRole(chatLinkId)
        return role == 1 || role == 3
    }

    /**
     * valueOf may yield null for an unknown ct, which is treated here as not a call.
     */
    private fun isCallRecordMessage(ct: Int): Boolean {
        val type = InnerMsgType.valueOf(ct)
        return type == InnerMsgType.CALL_AUDIO || type == InnerMsgType.CALL_VIDEO
    }

    /**
     * Before Android 13 no runtime POST_NOTIFICATIONS grant exists, so only the PermissionHelper
     * check applies there.
     */
    private fun hasNotificationPermission(): Boolean {
        if (PermissionHelper.shouldRequestPermission(appContext)) return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        return appContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
    }

    /**
     * Channels exist only from API 26; on older versions the builder's channel ID is ignored.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        AppNotificationChannels.createMessageChannel(appContext)
    }

    private fun showMessageNotification(
        idKey: String,
        title: String,
        content: String,
        chatLinkId: String,
        chatMode: Int,
    ) {
        // The same idKey always hashes to the same ID, so a new message in a chat replaces that
        // chat's previous notification instead of stacking.
        val notificationId = idKey.hashCode()
        // Using the notification ID as request code gives each chat its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes its extras, and FLAG_IMMUTABLE is required from Android
        // 12.
        val pendingIntent = PendingIntent.getActivity(
            appContext,
            notificationId,
            buildSessionIntent(chatLinkId, chatMode),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(appContext, "message_notification_channel_v4_heads_up")
            .setSmallIcon(getAppIconResId())
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setSilent(false)
            .setOnlyAlertOnce(false)
            .setAutoCancel(true)
            .setShowWhen(true)
            .build()
        // The ID is recorded only after notify succeeds; a SecurityException, such as from a
        // revoked permission, is logged and the message is dropped.
        try {
            NotificationManagerCompat.from(appContext).notify(NOTIFICATION_TAG, notificationId, notification)
            notificationIds += notificationId
            AppDebugLog.e("MessageNotification notify success id=$notificationId, chatLinkId=$chatLinkId, chatMode=$chatMode")
        } catch (throwable: SecurityException) {
            AppDebugLog.e("MessageNotification notify failed: ${throwable.message}")
        }
    }

    /**
     * A resource ID of 0 means the application declares no icon, so the bundled notification
     * drawable is used.
     */
    private fun getAppIconResId(): Int {
        val iconId = appContext.applicationInfo.icon
        return if (iconId != 0) iconId else R.drawable.ic_notification
    }

    private fun buildSessionIntent(chatLinkId: String, chatMode: Int): Intent {
        // chatMode 2 opens the group session; any other value opens the P2P session. A blank
        // stored group type falls back to "1".
        return if (chatMode == 2) {
            Intent(appContext, GroupSessionActivity::class.java)
                .putExtra("backToClass", MainActivity::class.java as Serializable)
                .putExtra("groupId", null as String?)
                .putExtra("chatLinkId", chatLinkId)
                .putExtra("actions", GroupActions().get() as ArrayList<BaseAction>)
                .putExtra("groupType", HttpPreferences.getGroupType(chatLinkId).ifBlank { "1" })
        } else {
            // NEW_TASK is needed because the activity is started from the application context.
            // CLEAR_TOP with SINGLE_TOP reuses an existing session activity instead of stacking a
            // new one.
            Intent(appContext, P2PSessionActivity::class.java)
                .putExtra("backToClass", MainActivity::class.java as Serializable)
                .putExtra("userId", null as String?)
                .putExtra("chatLinkId", chatLinkId)
                .putExtra("isMyself", false)
                .putExtra("actions", P2PActions().get(false) as ArrayList<BaseAction>)
        }.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
    }

    /**
     * Blank content or caption counts as absent. For example, an IMAGE with a blank caption yields
     * the image placeholder, and an unknown type shows content, then caption, then the generic
     * text.
     */
    private fun buildMessagePreview(ct: Int, content0: String?, caption0: String?): String {
        val content = content0?.takeIf { it.isNotBlank() }
        val caption = caption0?.takeIf { it.isNotBlank() }
        val result = when (InnerMsgType.valueOf(ct)) {
            InnerMsgType.BLOG,
            null,
            -> content ?: caption ?: appContext.getString(R.string.message_notification_generic)
            InnerMsgType.TEXT,
            InnerMsgType.LOCAL_TEXT,
            -> content ?: appContext.getString(R.string.message_notification_generic)
            InnerMsgType.IMAGE,
            InnerMsgType.GIF,
            -> caption ?: appContext.getString(R.string.message_notification_image)
            InnerMsgType.VIDEO,
            InnerMsgType.VIDEO_LIST,
            -> caption ?: appContext.getString(R.string.message_notification_video)
            InnerMsgType.AUDIO ->
                appContext.getString(R.string.message_notification_audio)
            InnerMsgType.FILE ->
                appContext.getString(R.string.message_notification_file)
            InnerMsgType.CARD ->
                appContext.getString(R.string.message_notification_card)
            InnerMsgType.CALL_VIDEO ->
                appContext.getString(R.string.message_notification_video_call)
            InnerMsgType.CALL_AUDIO ->
                appContext.getString(R.string.message_notification_audio_call)
            InnerMsgType.RED_PAPER ->
                appContext.getString(R.string.message_notification_red_packet)
            InnerMsgType.JOIN_GROUP_APPLY ->
                appContext.getString(R.string.message_notification_join_group_apply)
            InnerMsgType.IMAGE_LIST ->
                appContext.getString(R.string.message_notification_image_list)
            InnerMsgType.TEMPLATE ->
                content ?: appContext.getString(R.string.message_notification_link)
            InnerMsgType.VIDEO_IMAGE_LIST ->
                appContext.getString(R.string.message_notification_video_image_list)
        }
        // Every branch's result passes through the shared formatter before use.
        return NotificationTextFormatter.formatMessageText(appContext, result)
    }
}
