/*
 * Creates the keep-alive, message and call notification channels on Android O and above. It also
 * checks whether notifications as a whole and each channel are still allowed, and opens the most
 * specific system settings screen to fix a block. The enabled check and the settings routing both
 * use isChannelEnabled with the same per-channel minimum importance and the same keep-alive,
 * message, call order. So the screen that opens belongs to the first channel that fails that
 * check. A null NotificationManager means either nothing is done or notifications are reported as
 * disabled.
 */
package com.lanrafen.chat.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.lanrafen.chat.R
import com.lanrafen.chat.util.AppUtils

import kotlin.jvm.JvmStatic

object AppNotificationChannels {
    /**
     * Once a channel id is registered, re-creating it only updates its name and description.
     * Importance, sound and vibration stay as first set or as the user changed them.
     */
    const val MESSAGE_CHANNEL_ID = "message_notification_channel_v4_heads_up"
    const val CALL_CHANNEL_ID = "call_incoming_channel_v1"
    const val TCP_KEEP_ALIVE_CHANNEL_ID = "tcp_keep_alive_channel_v1"

    @JvmStatic
    fun createKeepAliveChannel(context: Context) {
        // Channels exist only from API 26, so on older versions there is nothing to create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        NotificationChannel(
            TCP_KEEP_ALIVE_CHANNEL_ID,
            context.getString(R.string.tcp_keep_alive_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = context.getString(R.string.tcp_keep_alive_channel_desc)
            // The channel has no sound, vibration or badge, so the keep-alive notification draws
            // no attention even at default importance.
            setSound(null, null)
            enableVibration(false)
            setShowBadge(false)
            getNotificationManager(context)?.createNotificationChannel(this)
        }
    }

    @JvmStatic
    fun createMessageChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        NotificationChannel(
            MESSAGE_CHANNEL_ID,
            context.getString(R.string.message_notification_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = context.getString(R.string.message_notification_channel_desc)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            enableVibration(true)
            setShowBadge(true)
            getNotificationManager(context)?.createNotificationChannel(this)
        }
    }

    @JvmStatic
    fun createCallChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        NotificationChannel(
            CALL_CHANNEL_ID,
            context.getString(R.string.call_notification_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = context.getString(R.string.call_notification_channel_desc)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            enableVibration(true)
            getNotificationManager(context)?.createNotificationChannel(this)
        }
    }

    /**
     * This can run on every start, because repeat calls only refresh the names and descriptions of
     * existing channels.
     */
    @JvmStatic
    fun createUserVisibleChannels(context: Context) {
        createKeepAliveChannel(context)
        createMessageChannel(context)
        createCallChannel(context)
    }

    @JvmStatic
    fun areUserVisibleNotificationsEnabled(context: Context): Boolean {
        // A global opt-out wins. Below O there are no channels, so the global switch alone
        // decides.
        if (!AppUtils.isNotificationEnabled(context)) return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true

        val manager = getNotificationManager(context) ?: return false
        // The minimums differ from the importance each channel is created with. Keep-alive passes
        // at LOW or above although it is created at DEFAULT, message needs DEFAULT or above, and
        // call needs HIGH. A channel that was never created counts as enabled. Example: lowering
        // the message channel to LOW makes this return false.
        return isChannelEnabled(manager, TCP_KEEP_ALIVE_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW) &&
            isChannelEnabled(manager, MESSAGE_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT) &&
            isChannelEnabled(manager, CALL_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
    }

    @JvmStatic
    fun openBestNotificationSettings(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The return leaves the whole method, so app-level settings open only when no channel
            // is below its minimum.
            firstBlockedChannelId(context)?.let { channelId ->
                openChannelSettings(context, channelId)
                return
            }
        }
        openAppNotificationSettings(context)
    }

    /**
     * Returns the first failing channel id, or null when all channels pass or the manager is
     * unavailable.
     */
    private fun firstBlockedChannelId(context: Context): String? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        val manager = getNotificationManager(context) ?: return null
        if (!isChannelEnabled(manager, TCP_KEEP_ALIVE_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)) {
            return TCP_KEEP_ALIVE_CHANNEL_ID
        }
        if (!isChannelEnabled(manager, MESSAGE_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)) {
            return MESSAGE_CHANNEL_ID
        }
        if (!isChannelEnabled(manager, CALL_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)) {
            return CALL_CHANNEL_ID
        }
        return null
    }

    private fun isChannelEnabled(
        manager: NotificationManager,
        channelId: String,
        minImportance: Int
    ): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        // A missing channel is treated as enabled, so a channel that was never created is never
        // reported as blocked.
        val channel = manager.getNotificationChannel(channelId) ?: return true
        return channel.importance >= minImportance
    }

    private fun openChannelSettings(context: Context, channelId: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            openAppNotificationSettings(context)
            return
        }
        try {
            context.startActivity(
                Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
            )
        } catch (e: Exception) {
            // If no activity handles the per-channel screen, fall back to the app-level page.
            openAppNotificationSettings(context)
        }
    }

    private fun openAppNotificationSettings(context: Context) {
        try {
            // API 26 and later have a dedicated app notification page. Older versions only offer
            // the app details page, addressed by a package: URI.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + context.packageName))
            }
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            // The last resort is the app details page. An exception thrown here is not caught and
            // reaches the caller.
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(Uri.parse("package:" + context.packageName))
            )
        }
    }

    private fun getNotificationManager(context: Context): NotificationManager? {
        // The Class-based getSystemService overload exists from API 23. Before that the service is
        // fetched by name, and a failed cast yields null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.getSystemService(NotificationManager::class.java)
        } else {
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        }
    }
}
