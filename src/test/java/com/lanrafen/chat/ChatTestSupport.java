package com.lanrafen.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.feature.alive.ForegroundService;
import com.lanrafen.chat.feature.session.common.adapter.MsgAdapter;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.socket.TcpReconnectManager;
import com.lanrafen.server.ServerState;
import com.nortanex.db.TioDBHelper;
import com.nortanex.db.table.DaoSession;
import com.nortanex.imclient.TioIMClient;

import org.greenrobot.greendao.AbstractDao;
import com.nortanex.httpclient.preferences.HttpPreferences;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's side of a chat test: a validated network (as a phone online has) and the IM
 * socket settings pointed at the servers' stand-in.
 */
public final class ChatTestSupport {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    private static ServiceController<ForegroundService> service;

    private ChatTestSupport() {
    }

    public static void online(StandInRule standIn) {
        // a fresh device: the local store opened by an earlier test in this JVM holds none of its rows
        DaoSession store = TioDBHelper.getDaoSession();
        for (AbstractDao<?, ?> dao : store.getAllDaos()) {
            dao.deleteAll();
        }
        store.clear();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        HttpPreferences.saveSocketIp("127.0.0.1");
        HttpPreferences.saveSocketPort(standIn.tcpPort());
        // the res (file) server the uploads go to is the stand-in too
        HttpPreferences.saveResUrl(HttpPreferences.getBaseUrl());
    }

    /** Logged in as me and online: the foreground service starts the IM link, as after login. */
    public static void connect(StandInRule standIn, ServerState.User me) {
        standIn.loginAs(me);
        online(standIn);
        service = Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1);
        StandInRule.waitFor(() -> TioIMClient.getInstance().isHandshake());
    }

    /** The page the app opened last, built and shown. */
    public static <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("no " + type.getSimpleName() + " opened");
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Closes the pages the test opened and the IM link, so nothing of this test answers in the next. */
    public static void close() {
        for (ActivityController<?> c : OPENED) {
            c.pause().stop().destroy();
        }
        OPENED.clear();
        if (service != null) {
            service.destroy();
            service = null;
        }
        TcpReconnectManager.stop();
        TioIMClient.getInstance().disconnect();
    }

    /** The message rows the chat's list shows. */
    public static List<TioMsg> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.messageListView);
        return list == null || list.getAdapter() == null ? new ArrayList<>() : ((MsgAdapter) list.getAdapter()).getData();
    }
}
