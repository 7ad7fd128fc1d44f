package com.lanrafen.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.feature.alive.ForegroundService;
import com.lanrafen.chat.feature.session.common.adapter.MsgAdapter;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.server.ServerState;
import com.nortanex.imclient.TioIMClient;

import com.nortanex.httpclient.preferences.HttpPreferences;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's side of a chat test: a validated network (as a phone online has) and the IM
 * socket settings pointed at the servers' stand-in.
 */
public final class ChatTestSupport {
    private ChatTestSupport() {
    }

    public static void online(StandInRule standIn) {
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
        StandInRule.startService(ForegroundService.class);
        StandInRule.waitFor(() -> TioIMClient.getInstance().isHandshake());
    }

    /** The page the app opened last, built and shown (StandInRule.open). */
    public static <T extends Activity> T open(Class<T> type) {
        return StandInRule.open(type);
    }

    /** Closes the pages the test opened and the IM link (StandInRule.closeAll, as after each test). */
    public static void close() {
        StandInRule.closeAll();
    }

    /** The message rows the chat's list shows. */
    public static List<TioMsg> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.messageListView);
        return list == null || list.getAdapter() == null ? new ArrayList<>() : ((MsgAdapter) list.getAdapter()).getData();
    }
}
