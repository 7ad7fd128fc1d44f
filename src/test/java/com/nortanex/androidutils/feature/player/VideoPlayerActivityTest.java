package com.nortanex.androidutils.feature.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nortanex.androidutils.R;
import com.nortanex.androidutils.feature.browser.TioBrowserActivity;
import com.nortanex.androidutils.utils.LanguageManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void playsAndDownloadsTheVideoAfterTheUserConfirms() throws Exception {
        byte[] video = "fake-mp4-bytes".getBytes();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        server.start();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v/clip.mp4";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                    .putExtra("EXTRA_VIDEO_URL", url);
            VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
            StandardGSYVideoPlayer player = activity.findViewById(R.id.videoPlayer);
            assertTrue(player.isInPlayingState());

            activity.findViewById(R.id.sivDownload).performClick();
            click(ShadowDialog.getLatestDialog(), "j1000");

            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                    "AppDownloads/clip.mp4");
            // "j594" takes two main-loop posts and "j1007" one from OkHttp's thread, so a fast
            // download may show "j1007" first: check that it was shown, not that it was last.
            for (int i = 0; i < 400 && !ShadowToast.showedToast("j1007"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(ShadowToast.showedToast("j1007"));
            assertFalse(ShadowToast.showedToast("j1006"));
            assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void browserLoadsThePageAndLanguageSwitchSetsTheAcceptLanguage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TioBrowserActivity.start(host, "http://127.0.0.1:9/about");
        Intent started = shadowOf(host).getNextStartedActivity();
        TioBrowserActivity browser = Robolectric.buildActivity(TioBrowserActivity.class, started).setup().get();
        WebView webView = browser.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:9/about", shadowOf(webView).getLastLoadedUrl());

        LanguageManager.setLanguage(LanguageManager.TAG_EN);
        assertEquals("en", LanguageManager.getAcceptLang());
        assertEquals(2, LanguageManager.getCurrentSelectionIndex());
        LanguageManager.configureLanguageSwitch(false);
        assertEquals("zh_CN", LanguageManager.getAcceptLang());
        assertEquals(1, LanguageManager.getCurrentSelectionIndex());
        LanguageManager.configureLanguageSwitch(true);
    }

    private static void click(Dialog dialog, String text) {
        if (!clickIn(dialog.getWindow().getDecorView(), text)) {
            throw new AssertionError("no button " + text);
        }
    }

    private static boolean clickIn(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickIn(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
