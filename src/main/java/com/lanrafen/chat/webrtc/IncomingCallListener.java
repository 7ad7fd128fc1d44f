package com.lanrafen.chat.webrtc;

import android.content.Context;

import com.lanrafen.chat.notification.CallNotificationManager;
import com.lanrafen.chat.util.AppForegroundTracker;
import com.lanrafen.webrtc.webrtc.CallActivity;
import com.lanrafen.webrtc.webrtc.data.CallNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall02Ntf;
import com.nortanex.imclient.model.body.webrtc.WxCall02_2CancelNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall14EndNtf;
import com.nortanex.webrtclib.TioWebRTC;
import com.nortanex.webrtclib.listener.OnSimpleRTCListener;

/**
 * Takes the calls that ring here from the app's start: in the foreground the call page opens on
 * the incoming voice or video page; in the background the call is kept pending and the
 * incoming-call notification is posted. A call that ends while it rings closes its record and its
 * notification.
 */
public final class IncomingCallListener extends OnSimpleRTCListener {
    private static final IncomingCallListener INSTANCE = new IncomingCallListener();
    private Context appContext;

    private IncomingCallListener() {
    }

    public static void start(Context context) {
        INSTANCE.appContext = context.getApplicationContext();
        TioWebRTC.getInstance().registerOnRTCListener(INSTANCE);
    }

    /** The app came to the front: a call still ringing in the background opens its call page. */
    public static void openPending() {
        PendingIncomingCallManager.ConsumeResult pending = PendingIncomingCallManager.consumePendingForForeground();
        if (pending == null || INSTANCE.appContext == null) {
            return;
        }
        CallNotificationManager.cancel(pending.call.callId);
        if (pending.shouldOpen) {
            CallActivity.start(INSTANCE.appContext, new CallNtf(pending.call.fromUid, pending.call.type, pending.call.callId), null);
        }
    }

    @Override
    public void onCall(WxCall02Ntf ntf) {
        PendingIncomingCallManager.IncomingAction action =
                PendingIncomingCallManager.onIncomingCall(ntf, AppForegroundTracker.isUiForeground());
        if (action == PendingIncomingCallManager.IncomingAction.OPEN_CALL) {
            CallActivity.start(appContext, new CallNtf(ntf.fromuid, ntf.type, ntf.id), null);
        } else if (action == PendingIncomingCallManager.IncomingAction.SHOW_NOTIFICATION) {
            CallNotificationManager.showIncomingCall(appContext, ntf);
        }
    }

    @Override
    public void onCallCancel(WxCall02_2CancelNtf ntf) {
        close(ntf.id, "cancel");
    }

    @Override
    public void onCallEnd(WxCall14EndNtf ntf) {
        close(ntf.id, "end");
    }

    private static void close(String callId, String reason) {
        PendingIncomingCallManager.markClosed(callId, reason);
        CallNotificationManager.cancel(callId);
    }
}
