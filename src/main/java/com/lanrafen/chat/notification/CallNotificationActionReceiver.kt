/*
 * Handles broadcasts from the incoming-call notification. Every broadcast first removes the
 * notification for its call id. Answer and open both launch CallActivity with MainActivity as the
 * back destination. Reject closes the pending call and sends a call reply.
 */
package com.lanrafen.chat.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.lanrafen.chat.feature.main.MainActivity
import com.lanrafen.chat.webrtc.PendingIncomingCallManager
import com.lanrafen.webrtc.webrtc.CallActivity
import com.lanrafen.webrtc.webrtc.data.CallNtf
import com.nortanex.webrtclib.TioWebRTC

class CallNotificationActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        val callId = intent.getStringExtra(CallNotificationManager.EXTRA_CALL_ID)
        // Missing extras fall back to uid -1 and type 0, which the positive-value checks below
        // reject, so a malformed intent only dismisses the notification.
        val fromUid = intent.getIntExtra(CallNotificationManager.EXTRA_FROM_UID, -1)
        val callType = intent.getIntExtra(CallNotificationManager.EXTRA_CALL_TYPE, 0)
        CallNotificationManager.cancel(context.applicationContext, callId)

        when (intent.action) {
            CallNotificationManager.ACTION_ANSWER -> {
                // The call screen opens only when markOpenedFromNotification returns true for this
                // call id; otherwise the tap just dismisses the notification.
                if (fromUid > 0 && callType > 0 && PendingIncomingCallManager.markOpenedFromNotification(callId)) {
                    CallActivity.start(
                        context.applicationContext,
                        CallNtf(fromUid, callType, callId),
                        buildMainBackIntent(context)
                    )
                }
            }
            CallNotificationManager.ACTION_OPEN -> {
                if (fromUid > 0 && callType > 0 && PendingIncomingCallManager.markOpenedFromNotification(callId)) {
                    CallActivity.start(
                        context.applicationContext,
                        CallNtf(fromUid, callType, callId),
                        buildMainBackIntent(context)
                    )
                }
            }
            CallNotificationManager.ACTION_REJECT -> {
                // 标记来电已关闭 + 发送拒接回复
                PendingIncomingCallManager.markClosed(callId, "notification_reject")
                TioWebRTC.getInstance().callReply(2.toByte(), null)
            }
        }
    }

    /**
     * These flags bring an existing MainActivity to the top instead of stacking a new copy.
     * NEW_TASK is needed because the start comes from a non-activity context.
     */
    private fun buildMainBackIntent(context: Context): Intent {
        return Intent(context.applicationContext, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
