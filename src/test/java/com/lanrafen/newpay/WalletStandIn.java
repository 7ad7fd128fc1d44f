package com.lanrafen.newpay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.lanrafen.server.ServerState;
import com.lanrafen.server.StandInServer;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.preferences.HttpPreferences;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The servers' stand-in on loopback for one test, the app pointed at it and logged in as a user
 * with a balance and a pay password.
 */
public class WalletStandIn extends ExternalResource {
    public static final String PAY_PWD = "123456";
    private StandInServer server;
    public ServerState.User user;

    @Override
    protected void before() throws Throwable {
        Utils.init(RuntimeEnvironment.getApplication());
        server = StandInServer.start(0, 0, StandInServer.DEFAULT_APP_KEY);
        TioHttpClient.APP_KEY = StandInServer.DEFAULT_APP_KEY;
        HttpPreferences.saveBaseUrl(server.getBaseUrl());
        user = state().addUser("ann", "Ann");
        state().setPayPwd(user.id, user.loginname, PAY_PWD);
        state().setBalance(user.id, 10_000);
        state().addCoin("USDT", "7.20", "TRC20", "ERC20");
        HttpPreferences.saveAuthToken(state().issueToken(user));
        HttpPreferences.saveLoginProcess();
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (Exception ignored) {
        }
    }

    public ServerState state() {
        return server.getState();
    }

    /** Runs the main looper until the condition holds (answers arrive from okhttp's threads). */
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

    /** Lets a second pass, so the next tap is not taken for a double click. */
    public static void nextTap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
