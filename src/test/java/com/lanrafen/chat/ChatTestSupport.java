package com.lanrafen.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.lanrafen.account.StandInRule;
import com.nortanex.httpclient.preferences.HttpPreferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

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
    }
}
