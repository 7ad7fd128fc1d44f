package com.lanrafen.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.Utils;
import com.lanrafen.server.ServerState;
import com.lanrafen.server.StandInServer;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.preferences.HttpPreferences;

import com.nortanex.db.TioDBHelper;
import com.nortanex.imclient.TioIMClient;

import org.greenrobot.greendao.AbstractDao;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The servers' stand-in on loopback for one test, with the app's HTTP settings pointed at it.
 */
public class StandInRule extends ExternalResource {
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        Utils.init(RuntimeEnvironment.getApplication());
        emptyLocalStore();
        server = StandInServer.start(0, 0, StandInServer.DEFAULT_APP_KEY);
        TioHttpClient.APP_KEY = StandInServer.DEFAULT_APP_KEY;
        HttpPreferences.saveBaseUrl(server.getBaseUrl());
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
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected void after() {
        // the IM link goes, and what it posted to the main thread is delivered, so the IM event bus
        // is idle for the next test
        TioIMClient.getInstance().disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            server.stop();
        } catch (Exception ignored) {
        }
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
