package com.lanrafen.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.lanrafen.chat.TioApplication;
import com.lanrafen.chat.socket.TcpReconnectManager;
import com.lanrafen.server.ServerState;
import com.lanrafen.server.StandInServer;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.audiorecord.TioAudioPlayer;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.http.OKHttpHelper;
import com.nortanex.httpclient.preferences.HttpPreferences;

import com.nortanex.db.TioDBHelper;
import com.nortanex.imclient.TioIMClient;

import org.greenrobot.greendao.AbstractDao;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import okhttp3.Dispatcher;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The servers' stand-in on loopback for one test, with the app's HTTP settings pointed at it. Each
 * test starts on a fresh device (empty preferences and local store) and ends with what it opened
 * closed (closeAll).
 */
public class StandInRule extends ExternalResource {
    /** the pages and services the test opened through show, open and startService */
    private static final List<ActivityController<?>> PAGES = new ArrayList<>();
    private static final List<ServiceController<?>> SERVICES = new ArrayList<>();
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        Utils.init(RuntimeEnvironment.getApplication());
        forgetCachedPreferences();
        forgetLastClick();
        emptyLocalStore();
        server = StandInServer.start(0, 0, StandInServer.DEFAULT_APP_KEY);
        TioHttpClient.APP_KEY = StandInServer.DEFAULT_APP_KEY;
        HttpPreferences.saveBaseUrl(server.getBaseUrl());
    }

    /**
     * SPUtils keeps each preferences file it opened in a static map, bound to the first test's
     * application: the values an earlier test of this JVM left there (current uid, login name...)
     * would be read in this one. Dropped, SPUtils opens this test's own empty preferences.
     */
    private static void forgetCachedPreferences() {
        try {
            Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ClickUtils keeps the time of the app's last click in a static; each test's clock starts again,
     * so an earlier test's later click would swallow this one's first taps.
     */
    private static void forgetLastClick() {
        try {
            Field last = ClickUtils.class.getDeclaredField("lastGlobalClick");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Empties the local store (after the writes already queued on its transaction thread): it stays
     * open across the tests of this JVM, and each test's stand-in numbers users and groups from 1 again.
     */
    public static void emptyLocalStore() {
        CountDownLatch done = new CountDownLatch(1);
        TioDBHelper.runInTx(() -> {
            TioDBHelper.getDaoSession().getAllDaos().forEach(AbstractDao::deleteAll);
            done.countDown();
        });
        try {
            if (!done.await(5, TimeUnit.SECONDS)) {
                throw new AssertionError("local store not emptied in 5 s");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected void after() {
        try {
            closeAll();
        } finally {
            try {
                server.stop();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Closes what the test opened, so nothing of it answers in the next test of this JVM: the
     * services and the reconnect manager (they would bring the IM link back), the IM link (its
     * reader thread ends), the pages (they hold the IM client's subscribers), then the local store
     * is emptied after the writes queued on it. The main looper is idled after each: an IM event bus
     * delivery left queued there at the test's end would never run, and the bus would deliver
     * nothing to the main thread afterwards.
     */
    public static void closeAll() {
        // the main page's check that the link is up, left due on the app's handler, would start it again
        TioApplication.handler.removeCallbacksAndMessages(null);
        List<ServiceController<?>> services = new ArrayList<>(SERVICES);
        SERVICES.clear();
        services.forEach(ServiceController::destroy);
        TcpReconnectManager.stop();
        TioIMClient.getInstance().disconnect();
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.isAlive() && "TioIMClient.Reader".equals(t.getName())));
        List<ActivityController<?>> pages = new ArrayList<>(PAGES);
        PAGES.clear();
        for (int i = pages.size() - 1; i >= 0; i--) {
            pages.get(i).pause().stop().destroy();
        }
        // a voice left playing (the host's player never completes) would be stopped by the next test's first tap
        TioAudioPlayer.getInstance().release();
        shadowOf(Looper.getMainLooper()).idle();
        // the HTTP calls still queued or running end here: an answer delivered in the next test
        // (a "not logged in" of this test's ended session) would log that test out
        OKHttpHelper.getInstance().getOkHttp().dispatcher().cancelAll();
        waitFor(StandInRule::httpIdle);
        shadowOf(Looper.getMainLooper()).idle();
        emptyLocalStore();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A page built and shown, closed after the test. */
    public static <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        PAGES.add(page);
        return page.get();
    }

    /** The page the app started last of this type, built and shown, closed after the test. */
    public static <T extends Activity> T open(Class<T> type) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return show(type, next);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " opened");
    }

    /** A service created and started (command 1), destroyed after the test. */
    public static <T extends Service> T startService(Class<T> type) {
        ServiceController<T> service = Robolectric.buildService(type).create().startCommand(0, 1);
        SERVICES.add(service);
        return service.get();
    }

    public ServerState state() {
        return server.getState();
    }
    /** The IM server's port (the app's socket settings point at 127.0.0.1 and this port). */
    public int tcpPort() {
        return server.getTcpPort();
    }

    /** A user with this login name and password. */
    public ServerState.User addUser(String loginname, String password) {
        ServerState.User u = state().addUser(loginname, null);
        state().setPwdHash(u.id, ServerState.pwdHash(loginname, password));
        return u;
    }

    /** Logs the app in as the user, as a finished login leaves it. */
    public void loginAs(ServerState.User u) {
        HttpPreferences.saveAuthToken(state().issueToken(u));
        HttpPreferences.saveLoginProcess();
    }

    /**
     * Runs the main looper until the condition holds (answers arrive from okhttp's threads). The
     * clock moves on with it, so a later tap is not taken for a double click.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    /** No HTTP call of the app is queued or running. */
    public static boolean httpIdle() {
        Dispatcher http = OKHttpHelper.getInstance().getOkHttp().dispatcher();
        return http.runningCallsCount() == 0 && http.queuedCallsCount() == 0;
    }

    /**
     * Answers the album page the caller started: it hands on to the system's picker, which answers
     * with the picture as the host would, and the album's answer goes back to the caller.
     */
    public static void pickFromAlbum(Activity caller, File picture) {
        Intent albumIntent = shadowOf(caller).getNextStartedActivityForResult().intent;
        EasyPhotosActivity album = show(EasyPhotosActivity.class, albumIntent);
        Intent system = shadowOf(album).getNextStartedActivityForResult().intent;
        shadowOf(album).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(album::isFinishing);
        shadowOf(caller).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** Lets a second passes, so the next tap on the same view is not taken for a double click. */
    public static void nextTap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The current authenticator code of a secret. */
    public static String totp(String secret) {
        return ServerState.totp(secret, System.currentTimeMillis() / 30_000L);
    }

    /** The first view of the type in the tree (the dialogs build their views in code). */
    public static <T> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
