/*
 * Decides for each TCP connection whether the chat client goes through a proxy route at the
 * configured TCP host and port, or connects directly, which a null return signals. One shared
 * instance holds a per-launch disable flag. A failure on a "YXD" route sets that flag, a
 * successful business handshake clears it, and while it is set resolveRoute returns null.
 * tryRecoverAsync runs at most one background handshake probe per minute and clears the flag if
 * the probe succeeds, so later resolveRoute calls return the proxy route again.
 */
package com.lanrafen.chat.security;

import android.text.TextUtils;

import com.lanrafen.chat.http.VerifyDomain;
import com.nortanex.httpclient.thread.ScheduledThreadPool;
import com.nortanex.imclient.client.TcpRoute;
import com.nortanex.imclient.client.TcpRouteProvider;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public class YxdTcpRouteProvider implements TcpRouteProvider {
    private static final long TCP_PROBE_INTERVAL_MS = 60_000L;

    private static final YxdTcpRouteProvider INSTANCE = new YxdTcpRouteProvider();

    /**
     * Switch set from outside; while false, resolveRoute returns null and tryRecoverAsync starts
     * no probe.
     */
    private boolean enabled = true;
    /**
     * Volatile because the probe thread clears it while connection threads read it.
     */
    private volatile boolean disabledForThisLaunch;
    /**
     * True while a probe is queued or running, so only one probe is in flight at a time.
     */
    private final AtomicBoolean tcpProbing = new AtomicBoolean(false);
    /**
     * Set when a probe is scheduled, not when it finishes; it starts at 0, so the first probe is
     * never throttled.
     */
    private volatile long lastTcpProbeTime;

    private YxdTcpRouteProvider() {
    }

    public static YxdTcpRouteProvider getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void tryRecoverAsync() {
        // There is nothing to recover unless the route was disabled for this launch.
        if (!disabledForThisLaunch) {
            return;
        }
        if (!enabled || !YxdRouteSwitch.useYxd()) {
            return;
        }
        String tcpHost = YxdPlanConfig.getTcpHost();
        int tcpPort = YxdPlanConfig.getTcpPort();
        if (TextUtils.isEmpty(tcpHost) || tcpPort <= 0) {
            return;
        }
        if (!YxdSdkManager.isStarted()) {
            return;
        }

        long now = System.currentTimeMillis();
        // With the 60000 ms interval, a call made 30 s after the last probe returns here, and a
        // call made 60 s or more after it goes on.
        if (now - lastTcpProbeTime < TCP_PROBE_INTERVAL_MS) {
            return;
        }
        // Only the caller that flips the flag from false to true schedules a probe.
        if (!tcpProbing.compareAndSet(false, true)) {
            return;
        }
        // The timestamp is recorded only by the winning caller, so calls that lose the race do not
        // move the throttle window.
        lastTcpProbeTime = now;

        ScheduledThreadPoolExecutor executor = ScheduledThreadPool.getExecutor();
        if (executor == null) {
            // Releases the flag so a later call can try again.
            tcpProbing.set(false);
            return;
        }

        try {
            executor.execute(() -> {
                try {
                    YxdLogger.d("YXD TCP probe start: address=" + tcpHost
                            + ":" + tcpPort);
                    boolean success = VerifyDomain.getInstance().verifySocketAddressWithHandshake(
                            tcpHost, tcpPort, "YXD TCP probe");
                    if (success) {
                        disabledForThisLaunch = false;
                        YxdLogger.d("YXD TCP probe success, recover yxd tcp route: address=" + tcpHost
                                + ":" + tcpPort);
                    } else {
                        YxdLogger.d("YXD TCP probe failed, keep direct tcp route: address=" + tcpHost
                                + ":" + tcpPort);
                    }
                } finally {
                    // Runs even if the handshake check throws, so the in-flight flag is always
                    // released.
                    tcpProbing.set(false);
                }
            });
        } catch (Exception e) {
            // If execute rejects the task, the flag is released, but the timestamp stays set, so
            // the next attempt still waits a full interval.
            tcpProbing.set(false);
            YxdLogger.d("YXD TCP probe schedule failed: " + e.getMessage());
        }
    }

    @Override
    public TcpRoute resolveRoute(String remoteHost, int remotePort, boolean isSsl) {
        boolean useYxd = YxdRouteSwitch.useYxd();
        if (!enabled || !useYxd || remotePort <= 0) {
            YxdLogger.d("游戏盾：未启用或远端端口无效，使用自己的socket直连，providerEnabled=" + enabled + ", useYxd=" + useYxd
                    + ", configEnabled=" + YxdPlanConfig.isEnabled() + ", keyEmpty=" + TextUtils.isEmpty(YxdPlanConfig.getKey())
                    + ", api=" + YxdPlanConfig.getApiAddress() + ", tcp=" + YxdPlanConfig.getTcpAddress()
                    + ", remote=" + remoteHost + ":" + remotePort);
            return null;
        }
        if (disabledForThisLaunch) {
            YxdLogger.d("游戏盾：本次启动已抛弃TCP线路，使用自己的ip直连，ip=" + remoteHost + ":" + remotePort);
            return null;
        }
        String tcpHost = YxdPlanConfig.getTcpHost();
        int tcpPort = YxdPlanConfig.getTcpPort();
        if (TextUtils.isEmpty(tcpHost) || tcpPort <= 0) {
            YxdLogger.d("游戏盾：TCP配置不完整，使用自己的ip直连");
            return null;
        }

        YxdLogger.d("游戏盾：准备解析TCP线路，openSsl=" + isSsl);
        // A failed SDK start disables the proxy route for the launch, and recovery probes also
        // need the SDK to be started.
        if (YxdSdkManager.ensureStarted() == null) {
            disableForThisLaunch("SDK未启动成功");
            return null;
        }

        // The route is tagged "YXD", and the two callbacks below react only to routes with that
        // type.
        TcpRoute route = TcpRoute.proxy("YXD", remoteHost, remotePort, tcpHost, tcpPort);
        YxdLogger.d("游戏盾：线路地址=" + tcpHost
                + ":" + tcpPort);
        return route;
    }

    @Override
    public void onRouteHandshakeSuccess(TcpRoute route) {
        if (route != null && "YXD".equals(route.getType())) {
            disabledForThisLaunch = false;
            YxdLogger.d("游戏盾：业务握手成功，确认游戏盾线路可用，route=" + route);
        }
    }

    @Override
    public void onRouteFailure(TcpRoute route, Exception error) {
        if (route != null && "YXD".equals(route.getType())) {
            // A null error is logged as "unknown".
            disableForThisLaunch("线路失败，" + (error == null ? "unknown" : error.getMessage()));
        }
    }

    private void disableForThisLaunch(String reason) {
        disabledForThisLaunch = true;
        YxdLogger.d("游戏盾：本次启动抛弃TCP线路，后续使用自己的ip池，原因=" + reason);
    }
}
