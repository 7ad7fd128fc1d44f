/*
 * Runs a foreground service with an ongoing notification while a login token exists, and keeps
 * message notifications and the TCP connection running from it. The static start and stop helpers
 * launch or end the service through the application context. The token is checked in start,
 * onCreate and onStartCommand, and the service stops itself once the token is empty.
 * startForegroundIfNeeded builds the channel and notification, enters the foreground and tells
 * TcpConnectionBootstrapper. onDestroy either hands the TCP connection back to the app or stops
 * the reconnect manager, depending on whether the app is in the foreground.
 */
package com.lanrafen.chat.feature.alive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.main.MainActivity;
import com.lanrafen.chat.notification.AppNotificationChannels;
import com.lanrafen.chat.notification.MessageNotificationManager;
import com.lanrafen.chat.socket.TcpConnectionBootstrapper;
import com.lanrafen.chat.socket.TcpReconnectManager;
import com.nortanex.httpclient.preferences.PreferencesUtils;
import com.nortanex.imclient.TioIMClient;

public class ForegroundService extends Service {

    private static final String TAG = "ForegroundService";
    /**
     * The same id is used on every startForeground call, so repeated calls replace one
     * notification instead of adding more.
     */
    private static final int NOTIFICATION_ID = 1001;

    /**
     * Set to true after the first successful startForeground and never reset. It is only read for
     * logging.
     */
    private volatile boolean isForegroundStarted = false;

    /**
     * A null context is ignored. With no token it calls stop instead, so an already running
     * instance ends. Any exception from starting is logged and not rethrown, so callers never fail
     * here.
     */
    public static void start(Context context) {
        if (context == null) return;
        if (!isLoginAvailable()) {
            Log.e(TAG, "start skipped, token empty");
            stop(context);
            return;
        }
        Context appContext = context.getApplicationContext();
        Intent i = new Intent(appContext, ForegroundService.class);
        try {
            // On API 26 and above, a service started this way must call startForeground soon
            // afterwards, so both onCreate and onStartCommand call startForegroundIfNeeded.
            if (Build.VERSION.SDK_INT >= 26) {
                appContext.startForegroundService(i);
            } else {
                appContext.startService(i);
            }
        } catch (Exception e) {
            Log.e(TAG, "start failed", e);
        }
    }

    /**
     * A null or empty auth token counts as logged out. It is the only login check used here.
     */
    public static boolean isLoginAvailable() {
        return !TextUtils.isEmpty(PreferencesUtils.getAuthToken());
    }

    public static void stop(Context context) {
        if (context == null) return;
        try {
            Context appContext = context.getApplicationContext();
            appContext.stopService(new Intent(appContext, ForegroundService.class));
        } catch (Exception e) {
            Log.e(TAG, "stop failed", e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
        // Entering the foreground comes before the token check, so the service is already in the
        // foreground before it may stop itself.
        if (!startForegroundIfNeeded("onCreate")) {
            return;
        }
        if (!isLoginAvailable()) {
            Log.e(TAG, "onCreate stop, token empty");
            stopSelf();
            return;
        }
        MessageNotificationManager.start(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand startId=" + startId + ", flags=" + flags);

        // Unlike onCreate, this checks the token before entering the foreground.
        // startForegroundIfNeeded runs on every start command, so the notification is posted again
        // and the bootstrapper is notified each time.
        if (!isLoginAvailable()) {
            Log.e(TAG, "onStartCommand stop, token empty");
            stopSelf();
            return START_NOT_STICKY;
        }

        if (!startForegroundIfNeeded("onStartCommand")) {
            return START_NOT_STICKY;
        }

        // This call only writes a log line.
        performBackgroundTask();
        MessageNotificationManager.start(this);
        TcpConnectionBootstrapper.startFromForegroundService("onStartCommand");

        // 返回START_STICKY确保服务被杀后会重启
        return START_STICKY;
    }

    /**
     * Only logs and defers to super. The service is not stopped here, so TCP reconnection keeps
     * running after the task is removed.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e(TAG, "onTaskRemoved: keep foreground service tcp reconnect manager alive");
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Returns true once the service is in the foreground. On any Throwable it logs the elapsed
     * time, calls stopSelf and returns false, and both callers then return early. For example, a
     * missing channel makes createNotificationChannel throw, which ends in false.
     */
    private boolean startForegroundIfNeeded(String source) {
        long startTime = SystemClock.elapsedRealtime();
        try {
            createNotificationChannel();
            Notification notification = createNotification();
            Log.e(TAG, "before startForeground source=" + source + ", alreadyStarted=" + isForegroundStarted);
            startForeground(NOTIFICATION_ID, notification);
            isForegroundStarted = true;
            // The bootstrapper is told only after startForeground has succeeded.
            TcpConnectionBootstrapper.onForegroundServiceCreated();
            Log.e(TAG, "after startForeground source=" + source + ", costMs=" + (SystemClock.elapsedRealtime() - startTime));
            return true;
        } catch (Throwable t) {
            long costMs = SystemClock.elapsedRealtime() - startTime;
            Log.e(TAG, "startForeground failed source=" + source + ", costMs=" + costMs, t);
            stopSelf();
            return false;
        }
    }

    /**
     * Creates the keep-alive channel, then on API 26 and above checks that the channel exists. A
     * missing channel or a null manager throws. Any exception is rethrown wrapped, so it turns
     * into a failure in startForegroundIfNeeded. Below API 26 nothing is checked.
     */
    private void createNotificationChannel() {
        try {
            AppNotificationChannels.createKeepAliveChannel(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = getSystemService(NotificationManager.class);
                NotificationChannel channel = manager == null
                        ? null
                        : manager.getNotificationChannel("tcp_keep_alive_channel_v1");
                Log.e(TAG, "keepAliveChannel exists=" + (channel != null)
                        + ", importance=" + (channel == null ? "null" : channel.getImportance()));
                if (channel == null) {
                    throw new IllegalStateException("missing keep alive notification channel");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "createNotificationChannel failed", e);
            throw new IllegalStateException("createNotificationChannel failed", e);
        }
    }

    private Notification createNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity. FLAG_IMMUTABLE is required for
        // PendingIntents from API 31 onward.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // The channel id must match the one verified in createNotificationChannel. The
        // notification is ongoing and not auto-cancelled, so the user cannot swipe it away while
        // the service runs.
        return new NotificationCompat.Builder(this, "tcp_keep_alive_channel_v1")
                .setContentTitle(getString(R.string.tcp_keep_alive_notification_title, getAppName()))
                .setContentText(getString(R.string.tcp_keep_alive_notification_content))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setShowWhen(false)
                .setOngoing(true)
                .setAutoCancel(false)
                .build();
    }

    /**
     * Falls back to "App" when the label is null or loading it throws.
     */
    private String getAppName() {
        try {
            CharSequence label = getApplicationInfo().loadLabel(getPackageManager());
            return label != null ? label.toString() : "App";
        } catch (Exception e) {
            Log.e(TAG, "getAppName failed", e);
            return "App";
        }
    }

    private void performBackgroundTask() {
        Log.e(TAG, "performBackgroundTask: foreground keepalive started");
    }

    /**
     * The bootstrapper is notified first. If the app is still in the foreground, the TCP
     * connection is restarted from the app side. Otherwise the reconnect manager is stopped.
     * super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        TcpConnectionBootstrapper.onForegroundServiceDestroyed();
        boolean appForeground = TioIMClient.getInstance().getAppOnForeground();
        Log.e(TAG, "onDestroy: appForeground=" + appForeground
                + ", tcpManagerStarted=" + TcpReconnectManager.isStarted());
        if (appForeground) {
            TcpConnectionBootstrapper.startFromApp("ForegroundService.onDestroy");
        } else {
            TcpReconnectManager.stop();
        }
        super.onDestroy();
    }
}
