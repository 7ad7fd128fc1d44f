package com.lanrafen.chat.feature.home.user.monitor;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.main.MainActivity;
import com.nortanex.httpclient.preferences.HttpPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonitorDomainActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void listsTheApiResourceAndSocketLinesWithTheirLatency() {
        standIn.loginAs(standIn.addUser("ann", "pw123456"));
        // the line pools, as the domain pool leaves them
        String api = HttpPreferences.getBaseUrl();
        String socket = "127.0.0.1:" + standIn.tcpPort();
        HttpPreferences.saveString("app.api.ip", "[\"" + api + "\"]");
        HttpPreferences.saveString("app.res.ip", "[\"" + api + "\"]");
        HttpPreferences.saveString("app.socket.ip.port", "[\"" + socket + "\"]");
        HttpPreferences.saveSocketIp("127.0.0.1");
        HttpPreferences.saveSocketPort(standIn.tcpPort());
        StandInRule.show(MainActivity.class, null);

        MonitorDomainActivity monitor = StandInRule.show(MonitorDomainActivity.class, null);
        int[] lists = {R.id.rvServerAddress, R.id.rvSourceAddress, R.id.rvSocketAddress};
        for (int id : lists) {
            RecyclerView list = monitor.findViewById(id);
            StandInRule.waitFor(() -> list.getChildCount() == 1);
            String latency = ((TextView) list.getChildAt(0).findViewById(R.id.actvTips)).getText().toString();
            assertTrue(latency, latency.matches("j1040\\d+ ms"));
        }
    }
}
