/*
 * Posts, tracks and removes the heads-up incoming-call notification. showIncomingCall checks the
 * auth token and notification permission, makes sure the call channel exists, and then calls show.
 * show derives a call id and a notification id, records them in activeNotifications, and posts a
 * custom-layout notification whose open, answer and reject taps all broadcast to
 * CallNotificationActionReceiver. cancel removes one call's notification, and clearNotifications
 * removes every tracked one and every one still posted. The application context saved by
 * showIncomingCall or cancel(context, ...) is shared state. The context-free cancel and
 * clearNotifications do nothing until one of those has run.
 */
package com.lanrafen.chat.notification

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.lanrafen.chat.R
import com.lanrafen.chat.util.AppDebugLog
import com.lanrafen.chat.util.AppUtils
import com.lanrafen.chat.util.PermissionHelper
import com.nortanex.db.dao.FriendListTableCrud
import com.nortanex.httpclient.preferences.HttpPreferences
import com.nortanex.imclient.model.body.webrtc.WxCall02Ntf

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

object CallNotificationManager {
    private const val NOTIFICATION_TAG = "call_incoming"
    /**
     * This is the call type value the title logic treats as video; any other type gets the audio
     * title.
     */
    private const val CALL_TYPE_VIDEO = 2
    const val EXTRA_CALL_ID = "extra_call_id"
    const val EXTRA_FROM_UID = "extra_from_uid"
    const val EXTRA_CALL_TYPE = "extra_call_type"
    const val ACTION_OPEN = "com.lanrafen.chat.notification.action.OPEN_CALL"
    const val ACTION_ANSWER = "com.lanrafen.chat.notification.action.ANSWER_CALL"
    const val ACTION_REJECT = "com.lanrafen.chat.notification.action.REJECT_CALL"

    /**
     * Written by showIncomingCall and cancel(context, ...). It is volatile so that readers on
     * other threads see the latest application context.
     */
    @Volatile
    private var appContext: Context? = null

    /**
     * Maps each call id to the notification id it was posted with, so cancel and
     * clearNotifications target the same tag-and-id pair.
     */
    private val activeNotifications = ConcurrentHashMap<String, Int>()

    @JvmStatic
    fun showIncomingCall(context: Context?, call: WxCall02Ntf?): Boolean {
        if (context == null || call == null) {
            AppDebugLog.e("CallNotification skip: context or call null")
            return false
        }
        val ctx = context.applicationContext
        appContext = ctx
        if (!shouldShow(ctx)) return false
        createNotificationChannel(ctx)
        return show(ctx, call)
    }

    @JvmStatic
    fun cancel(callId: String?) {
        val ctx = appContext ?: return
        cancel(ctx, callId)
    }

    fun cancel(context: Context?, callId: String?) {
        val ctx = context ?: return
        appContext = ctx.applicationContext
        if (callId.isNullOrBlank()) {
            return
        }
        // An untracked id still cancels the right notification, because show always posts under
        // callId.hashCode(). The receiver passes back the same derived call id it was given.
        val notificationId = activeNotifications.remove(callId) ?: callId.hashCode()
        NotificationManagerCompat.from(ctx.applicationContext).cancel(NOTIFICATION_TAG, notificationId)
    }

    @JvmStatic
    fun clearNotifications() {
        val ctx = appContext ?: return
        val compatManager = NotificationManagerCompat.from(ctx)
        activeNotifications.values.forEach { notificationId ->
            compatManager.cancel(NOTIFICATION_TAG, notificationId)
        }
        activeNotifications.clear()

        // This second pass asks the system for posted notifications carrying the call tag. It
        // catches ones the map no longer tracks, such as those posted by an earlier process.
        // getActiveNotifications needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val manager = ctx.getSystemService(NotificationManager::class.java) ?: return
            val staleCalls = manager.activeNotifications
                ?.filter { it.tag == NOTIFICATION_TAG }
                ?: return
            staleCalls.forEach { compatManager.cancel(NOTIFICATION_TAG, it.id) }
        }
    }

    /**
     * A blank auth token, denied permission or notifications switched off each skip posting, and
     * each reason is logged.
     */
    private fun shouldShow(context: Context): Boolean {
        if (HttpPreferences.getAuthToken().isBlank()) {
            AppDebugLog.e("CallNotification skip: token empty")
            return false
        }
        if (!hasNotificationPermission(context)) {
            AppDebugLog.e("CallNotification skip: notification permission denied")
            return false
        }
        if (!AppUtils.isNotificationEnabled(context)) {
            AppDebugLog.e("CallNotification skip: notification disabled")
            return false
        }
        return true
    }

    private fun hasNotificationPermission(context: Context): Boolean {
        // If PermissionHelper still wants to request a permission, that counts as denied.
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions pass.
        if (PermissionHelper.shouldRequestPermission(context)) return false
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    }

    private fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        AppNotificationChannels.createCallChannel(context)
    }

    private fun show(context: Context, call: WxCall02Ntf): Boolean {
        // Without a non-blank call.id, the call id is built from caller and type. For example,
        // fromuid 42 with type 2 gives call_42_2, so a repeat for the same caller and type
        // replaces the same notification.
        val callId = call.id?.takeIf { it.isNotBlank() } ?: "call_${call.fromuid}_${call.type}"
        val notificationId = callId.hashCode()
        activeNotifications[callId] = notificationId

        val title = context.getString(
            if (call.type == CALL_TYPE_VIDEO) R.string.call_notification_video_title
            else R.string.call_notification_audio_title
        )
        val callerName = getCallerName(call.fromuid)
        val content = context.getString(R.string.call_notification_content, callerName)
        val openIntent = buildOpenIntent(context, notificationId, callId, call)
        // Each PendingIntent gets its own request code: id, id+1 and id+2. If id is Int.MAX_VALUE,
        // id+1 wraps to Int.MIN_VALUE.
        val answerIntent = buildActionIntent(context, notificationId + 1, ACTION_ANSWER, callId, call)
        val rejectIntent = buildActionIntent(context, notificationId + 2, ACTION_REJECT, callId, call)
        val notification = buildCompatNotification(context, title, content, openIntent, answerIntent, rejectIntent)

        return try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_TAG, notificationId, notification)
            AppDebugLog.e("CallNotification notify success id=$notificationId, callId=$callId, fromUid=${call.fromuid}, type=${call.type}")
            true
        } catch (e: SecurityException) {
            AppDebugLog.e("CallNotification notify failed: ${e.message}")
            activeNotifications.remove(callId)
            false
        }
    }

    /**
     * Priority and defaults only affect alerting below API 26; from 26 the call channel's
     * importance and settings govern. Ongoing with no auto-cancel keeps the notification until
     * cancel removes it. Alerting on every update lets a repeat post ring again.
     */
    @Suppress("DEPRECATION")
    private fun buildCompatNotification(
        context: Context,
        title: String,
        content: String,
        openIntent: PendingIntent,
        answerIntent: PendingIntent,
        rejectIntent: PendingIntent
    ): Notification {
        return NotificationCompat.Builder(context, AppNotificationChannels.CALL_CHANNEL_ID)
            .setSmallIcon(getAppIconResId(context))
            .setContentTitle(title)
            .setContentText(content)
            .setContentIntent(openIntent)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(buildRemoteViews(context, title, content, openIntent, answerIntent, rejectIntent))
            .setCustomBigContentView(buildRemoteViews(context, title, content, openIntent, answerIntent, rejectIntent))
            .setCustomHeadsUpContentView(buildHeadsUpRemoteViews(context, title, content, openIntent, answerIntent, rejectIntent))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(true)
            .setAutoCancel(false)
            .setOnlyAlertOnce(false)
            .setShowWhen(true)
            .build()
    }

    private fun buildRemoteViews(
        context: Context,
        title: String,
        content: String,
        openIntent: PendingIntent,
        answerIntent: PendingIntent,
        rejectIntent: PendingIntent
    ): RemoteViews {
        // The root area opens the call, while the reject and answer views send their own
        // broadcasts. The labels come from string resources, so they follow the device locale.
        return RemoteViews(context.packageName, R.layout.notification_incoming_call).apply {
            setTextViewText(R.id.call_notification_title, title)
            setTextViewText(R.id.call_notification_content, content)
            setTextViewText(R.id.call_notification_reject, context.getString(R.string.call_notification_reject))
            setTextViewText(R.id.call_notification_answer, context.getString(R.string.call_notification_answer))
            setOnClickPendingIntent(R.id.call_notification_root, openIntent)
            setOnClickPendingIntent(R.id.call_notification_reject, rejectIntent)
            setOnClickPendingIntent(R.id.call_notification_answer, answerIntent)
        }
    }

    private fun buildHeadsUpRemoteViews(
        context: Context,
        title: String,
        content: String,
        openIntent: PendingIntent,
        answerIntent: PendingIntent,
        rejectIntent: PendingIntent
    ): RemoteViews {
        return RemoteViews(context.packageName, R.layout.notification_incoming_call_heads_up).apply {
            setTextViewText(R.id.call_notification_title, title)
            setTextViewText(R.id.call_notification_content, content)
            setTextViewText(R.id.call_notification_reject, context.getString(R.string.call_notification_reject))
            setTextViewText(R.id.call_notification_answer, context.getString(R.string.call_notification_answer))
            setOnClickPendingIntent(R.id.call_notification_root, openIntent)
            setOnClickPendingIntent(R.id.call_notification_reject, rejectIntent)
            setOnClickPendingIntent(R.id.call_notification_answer, answerIntent)
        }
    }

    /**
     * An application icon id of 0 means no icon is set, so a bundled drawable is used as the small
     * icon instead.
     */
    private fun getAppIconResId(context: Context): Int {
        return context.applicationInfo.icon
            .takeIf { it != 0 }
            ?: R.drawable.ic_notification
    }

    private fun buildActionIntent(
        context: Context,
        requestCode: Int,
        action: String,
        callId: String,
        call: WxCall02Ntf
    ): PendingIntent {
        // This explicit component intent reaches only CallNotificationActionReceiver. The extras
        // carry the derived call id, not call.id, so the receiver's cancel matches the id show
        // used.
        val intent = Intent(context, CallNotificationActionReceiver::class.java)
            .setAction(action)
            .putExtra(EXTRA_CALL_ID, callId)
            .putExtra(EXTRA_FROM_UID, call.fromuid)
            .putExtra(EXTRA_CALL_TYPE, call.type)

        // FLAG_IMMUTABLE is required for PendingIntents from API 31. FLAG_UPDATE_CURRENT refreshes
        // the extras when the same request code and action are reused for a new call.
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun buildOpenIntent(
        context: Context,
        requestCode: Int,
        callId: String,
        call: WxCall02Ntf
    ): PendingIntent {
        return buildActionIntent(context, requestCode, ACTION_OPEN, callId, call)
    }

    /**
     * Prefers a non-blank remark name, then a non-blank nickname, and otherwise the uid as text. A
     * missing friend row or any query exception gives "1001" for uid 1001.
     */
    private fun getCallerName(fromUid: Int): String {
        return try {
            val user = FriendListTableCrud.queryByUid(fromUid)
            when {
                user?.remarkName?.isNotBlank() == true -> user.remarkName
                user?.nick?.isNotBlank() == true -> user.nick
                else -> fromUid.toString()
            }
        } catch (e: Exception) {
            fromUid.toString()
        }
    }
}
