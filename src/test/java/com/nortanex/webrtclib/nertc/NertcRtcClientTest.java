package com.nortanex.webrtclib.nertc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.nortanex.imclient.model.body.webrtc.NeteaseToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NertcRtcClientTest {

    @Test
    public void videoCallJoinsSwitchesCameraRoutesSpeakerAndWarnsOnSilentPeer() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        NertcRtcClient.Callback callback = new NertcRtcClient.Callback() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onClosed() {
                events.add("closed");
            }

            @Override
            public void onError(String errorMsg) {
                events.add("error:" + errorMsg);
            }

            @Override
            public void onWarningCode(int code) {
                events.add("warn:" + code);
            }
        };
        NERtcVideoView local = new NERtcVideoView(app);
        NERtcVideoView remote = new NERtcVideoView(app);
        NeteaseToken token = new NeteaseToken();
        token.token = "room-token";
        token.room = "call-42";
        token.permissionKey = "pk";
        token.hex = "00112233445566778899aabbccddeeff";

        NertcRtcClient client = new NertcRtcClient();
        client.setVideoViews(local, remote);
        client.join(app, "test-app-key", token, 1001L, 2, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, local.getVisibility());
        assertEquals(-1f, local.getScaleX(), 0f);

        assertEquals(Boolean.FALSE, client.switchCamera());
        assertEquals(1f, local.getScaleX(), 0f);

        client.setSpeakerphoneOn(true);
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audioManager.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.getMode());

        NERtcCallback engine = ReflectionHelpers.getField(NERtcEx.getInstance(), "callback");
        engine.onUserJoined(2002L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("[connected]", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[connected, warn:305]", events.toString());

        client.leave("hang up");
        assertFalse(audioManager.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, audioManager.getMode());
        assertEquals(View.GONE, local.getVisibility());
        assertEquals(null, client.switchCamera());
    }
}
