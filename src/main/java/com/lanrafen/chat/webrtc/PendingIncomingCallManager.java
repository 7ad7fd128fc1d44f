/*
 * Tracks incoming WebRTC call notifications by call id and decides, once per call, whether to open
 * the call screen, show a notification, or ignore it. Every public method is synchronized on the
 * class and first drops closed records older than five minutes. onIncomingCall creates a PENDING
 * record or resolves a duplicate. consumePendingForForeground, markOpenedFromNotification and
 * markClosed then move a record to OPENED, EXPIRED or CLOSED. Non-pending records are kept for a
 * while so repeated notifications for the same id are ignored rather than re-shown.
 */
package com.lanrafen.chat.webrtc;

import android.text.TextUtils;

import com.nortanex.imclient.model.body.webrtc.WxCall02Ntf;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PendingIncomingCallManager {

    public enum IncomingAction {
        IGNORE,
        SHOW_NOTIFICATION,
        OPEN_CALL
    }

    private enum State {
        PENDING,
        OPENED,
        CLOSED,
        EXPIRED
    }

    /**
     * A ringing call older than 61 s counts as expired.
     */
    private static final long CALL_PENDING_TIMEOUT_MS = 61000L;
    /**
     * Non-pending records stay this long after closedAt before cleanupLocked removes them.
     */
    private static final long RECORD_KEEP_MS = 5 * 60 * 1000L;
    /**
     * Only touched inside synchronized static methods; helpers named Locked assume the class lock
     * is held.
     */
    private static final Map<String, CallRecord> RECORDS = new HashMap<>();

    private PendingIncomingCallManager() {
    }

    public static synchronized IncomingAction onIncomingCall(WxCall02Ntf notifyBody, boolean shouldOpenAppUi) {
        cleanupLocked();
        if (notifyBody == null) return IncomingAction.IGNORE;
        if (!isWaitingIncomingCall(notifyBody)) return IncomingAction.IGNORE;

        String callId = notifyBody.id;
        if (TextUtils.isEmpty(callId)) return IncomingAction.IGNORE;
        long now = System.currentTimeMillis();
        long callTime = parseTime(notifyBody.calltime);
        // Missing, unparsable or non-positive call times fall back to now, so such a call is never
        // expired on arrival.
        if (callTime <= 0) callTime = now;

        CallRecord record = RECORDS.get(callId);
        if (record != null) {
            record.receivedAt = now;
            if (record.state == State.CLOSED || record.state == State.EXPIRED) return IncomingAction.IGNORE;
            if (record.state == State.OPENED) return IncomingAction.IGNORE;
            if (isExpired(callTime, now)) {
                markExpiredLocked(record, now);
                return IncomingAction.IGNORE;
            }
            // A repeat notify for a still-pending call opens the UI when the app can show it.
            if (shouldOpenAppUi) {
                record.state = State.OPENED;
                record.closedAt = now;
                record.closeReason = "foreground_duplicate_open";
                return IncomingAction.OPEN_CALL;
            }
            // In the background a repeat is ignored, so only the first arrival yields
            // SHOW_NOTIFICATION.
            return IncomingAction.IGNORE;
        }

        record = new CallRecord(callId, notifyBody.fromuid, notifyBody.type, callTime, now);
        if (isExpired(callTime, now)) {
            markExpiredLocked(record, now);
            // The expired record is stored anyway so later duplicates for this id hit the ignore
            // branch.
            RECORDS.put(callId, record);
            return IncomingAction.IGNORE;
        }
        if (shouldOpenAppUi) {
            record.state = State.OPENED;
            record.closedAt = now;
            record.closeReason = "foreground_open";
            RECORDS.put(callId, record);
            return IncomingAction.OPEN_CALL;
        }
        RECORDS.put(callId, record);
        return IncomingAction.SHOW_NOTIFICATION;
    }

    /**
     * Returns the first PENDING record in HashMap order, which is unspecified when several exist,
     * or null if none. An expired one is still returned, with shouldOpen false, after being marked
     * EXPIRED.
     */
    public static synchronized ConsumeResult consumePendingForForeground() {
        cleanupLocked();
        long now = System.currentTimeMillis();
        for (CallRecord record : RECORDS.values()) {
            if (record.state != State.PENDING) continue;
            PendingCall pendingCall = record.toPendingCall();
            if (isExpired(record.callTime, now)) {
                markExpiredLocked(record, now);
                return new ConsumeResult(pendingCall, false);
            }
            record.state = State.OPENED;
            record.closedAt = now;
            record.closeReason = "foreground_resume";
            return new ConsumeResult(pendingCall, true);
        }
        return null;
    }

    public static synchronized boolean markOpenedFromNotification(String callId) {
        cleanupLocked();
        if (TextUtils.isEmpty(callId)) return false;
        long now = System.currentTimeMillis();
        CallRecord record = RECORDS.get(callId);
        if (record == null) return false;
        if (record.state == State.CLOSED || record.state == State.EXPIRED) return false;
        if (record.state == State.OPENED) return false;
        if (isExpired(record.callTime, now)) {
            markExpiredLocked(record, now);
            return false;
        }
        record.state = State.OPENED;
        record.closedAt = now;
        record.closeReason = "notification_open";
        return true;
    }

    public static synchronized void markClosed(String callId, String reason) {
        cleanupLocked();
        if (TextUtils.isEmpty(callId)) return;
        long now = System.currentTimeMillis();
        CallRecord record = RECORDS.get(callId);
        if (record == null) {
            // A placeholder with callTime 0 records the closure, so a notify arriving later for
            // this id is ignored.
            record = new CallRecord(callId, 0, 0, 0L, now);
            RECORDS.put(callId, record);
        }
        record.state = State.CLOSED;
        record.closedAt = now;
        record.closeReason = reason;
    }

    public static synchronized void clearAll() {
        RECORDS.clear();
    }

    private static boolean isWaitingIncomingCall(WxCall02Ntf notifyBody) {
        // Only status 0 or 1 combined with hanguptype 0 or 99 counts as a waiting call.
        boolean ringingStatus = notifyBody.status == 0 || notifyBody.status == 1;
        boolean notFinished = notifyBody.hanguptype == 0 || notifyBody.hanguptype == 99;
        return ringingStatus && notFinished;
    }

    private static boolean isExpired(long callTime, long now) {
        // Example: a call 61,001 ms old is expired, one exactly 61,000 ms old is not; callTime 0
        // never expires.
        return callTime > 0L && now - callTime > CALL_PENDING_TIMEOUT_MS;
    }

    private static void markExpiredLocked(CallRecord record, long closedAt) {
        record.state = State.EXPIRED;
        record.closedAt = closedAt;
        record.closeReason = "expired";
    }

    // 秒级时间戳转换为毫秒
    private static long parseTime(String calltime) {
        if (TextUtils.isEmpty(calltime)) return 0L;
        try {
            long value = Long.parseLong(calltime);
            // Positive values below 1e11 are treated as seconds, e.g. "1234567890" becomes
            // 1234567890000; larger values are kept as milliseconds.
            return value > 0 && value < 100000000000L ? value * 1000L : value;
        } catch (NumberFormatException ignored) {
            return 0L;
        }
    }

    private static void cleanupLocked() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, CallRecord>> it = RECORDS.entrySet().iterator();
        while (it.hasNext()) {
            CallRecord record = it.next().getValue();
            // PENDING records are never removed here, since their closedAt stays 0 until a state
            // change.
            if (record.state == State.PENDING) continue;
            if (record.closedAt > 0L && now - record.closedAt > RECORD_KEEP_MS) {
                it.remove();
            }
        }
    }

    /**
     * Mutable per-call state kept in RECORDS; closedAt is set on every transition away from
     * PENDING.
     */
    private static final class CallRecord {
        final String callId;
        final int fromUid;
        final int type;
        final long callTime;
        long receivedAt;
        long closedAt;
        String closeReason;
        State state = State.PENDING;

        CallRecord(String callId, int fromUid, int type, long callTime, long receivedAt) {
            this.callId = callId;
            this.fromUid = fromUid;
            this.type = type;
            this.callTime = callTime;
            this.receivedAt = receivedAt;
        }

        PendingCall toPendingCall() {
            return new PendingCall(callId, fromUid, type);
        }
    }

    /**
     * Immutable snapshot of a pending record handed to callers.
     */
    public static final class PendingCall {
        public final String callId;
        public final int fromUid;
        public final int type;

        private PendingCall(String callId, int fromUid, int type) {
            this.callId = callId;
            this.fromUid = fromUid;
            this.type = type;
        }
    }

    /**
     * shouldOpen is false when the pending call had already timed out.
     */
    public static final class ConsumeResult {
        public final PendingCall call;
        public final boolean shouldOpen;

        private ConsumeResult(PendingCall call, boolean shouldOpen) {
            this.call = call;
            this.shouldOpen = shouldOpen;
        }
    }
}
