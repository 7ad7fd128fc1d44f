/*
 * Shows a monitoring screen with three lists of candidate addresses (API base URLs, socket
 * host:port endpoints and resource URLs). Each list is fed by an observer on a SendData map of
 * address to latency and rendered by its own MonitorDomainAdapter. Tapping a row's button either
 * saves the chosen address through HttpPreferences or hands a socket endpoint to SendData. When
 * both YxdPlanConfig checks pass, refreshLineY adds one fixed, non-switchable status row to the
 * API and socket lists and may hide their normal current marker. While the activity is started, a
 * single-thread scheduler asks VerifyDomain to recheck the domain configuration every 60 seconds.
 */
package com.lanrafen.chat.feature.home.user.monitor;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.lanrafen.chat.R;
import com.lanrafen.chat.databinding.ActivityMonitorDomainBinding;
import com.lanrafen.chat.feature.home.user.DomainManager;
import com.lanrafen.chat.feature.main.mvp.ImageLoadInfo;
import com.lanrafen.chat.http.ApiRouteHealthState;
import com.lanrafen.chat.http.VerifyDomain;
import com.lanrafen.chat.security.YxdPlanConfig;
import com.lanrafen.chat.util.SendData;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.client.TcpRouteProviders;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MonitorDomainActivity extends TioActivity {
    private ActivityMonitorDomainBinding monitorDomainBinding;
    /**
     * The resource adapter is only created lazily by the first resource-map emission. The API and
     * socket adapters are also pre-created empty in initLineYAdapters, so their special rows can
     * appear before any latency data arrives.
     */
    private MonitorDomainAdapter resAdapter, interfaceAdapter, socketAdapter;

    /**
     * Kept so the anonymous observers and callbacks can pass the activity as a Context, since this
     * inside them refers to the inner class.
     */
    private MonitorDomainActivity activity;

    /**
     * Created in onStart and shut down in onStop, so polling runs only between those calls; it is
     * set to null in onDestroy.
     */
    private ScheduledExecutorService singleThreadExecutor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        monitorDomainBinding = ActivityMonitorDomainBinding.inflate(getLayoutInflater());
        setContentView(monitorDomainBinding.getRoot());
        activity = this;

        // Observers are registered before the adapters are pre-created. Each observer builds its
        // adapter only when none exists yet, and initLineYAdapters skips any adapter already
        // present, so either order leaves exactly one adapter per list.
        setViewListener();
        initLineYAdapters();
        refreshLineY();
    }

    private void setViewListener() {
        monitorDomainBinding.acivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SendData.getInstance().getDomainMap().observe(this, new Observer<ConcurrentHashMap<String, Long>>() {
            @Override
            public void onChanged(ConcurrentHashMap<String, Long> map) {
                // Empty maps are ignored so an empty emission does not wipe the rows on screen;
                // the resource observer below does not skip empty maps.
                if (map == null || map.isEmpty()) {
                    return;
                }
                String baseUrl = HttpPreferences.getBaseUrl();
                if (null == interfaceAdapter) {
                    interfaceAdapter = new MonitorDomainAdapter(activity);
                    // Only reached when no adapter exists yet. The callback saves the tapped
                    // address as the new API base URL and moves the current marker to that row.
                    interfaceAdapter.setShowFullDomain(isTestOverseas())
                            .setDomainMap(map)
                            .setCurrentDomain(baseUrl)
                            .setCallBack(new MonitorDomainAdapter.OperCallback() {
                                @Override
                                public void operCallback(String baseUrl) {
                                    HttpPreferences.saveBaseUrl(baseUrl);
                                    interfaceAdapter.setCurrentDomain(baseUrl);
                                }
                            });
                    monitorDomainBinding.rvServerAddress.setAdapter(interfaceAdapter);
                } else {
                    // setDomainMap rebuilds the rows but does not notify, so notifyDataSetChanged
                    // is needed here. The current domain is not reread from HttpPreferences on
                    // this path.
                    interfaceAdapter.setDomainMap(map)
                            .notifyDataSetChanged();
                }
                // Re-applied after every map update so the special row and the suppress flag match
                // the latest route state.
                refreshLineY();
            }
        });
        SendData.getInstance().getSockeMap().observe(this, new Observer<ConcurrentHashMap<String, Long>>() {
            @Override
            public void onChanged(ConcurrentHashMap<String, Long> map) {
                if (map == null || map.isEmpty()) return;
                // The current endpoint is formatted as ip:port, the same form the tap callback
                // below requires of a row's address.
                String socketUrl = HttpPreferences.getSocketIp() + ":" + HttpPreferences.getSocketPort();

                if (null == socketAdapter) {
                    socketAdapter = new MonitorDomainAdapter(activity);
                    socketAdapter.setShowFullDomain(isTestOverseas())
                            .setDomainMap(map)
                            .setCurrentDomain(socketUrl)
                            .setCallBack(new MonitorDomainAdapter.OperCallback() {
                                @Override
                                public void operCallback(String url) {
                                    if (TextUtils.isEmpty(url)) {
                                        return;
                                    }
                                    // Only addresses with exactly one colon are accepted. For
                                    // example, a row "host:8443" yields ip "host" and port 8443,
                                    // while an address without a port or with extra colons is
                                    // ignored without feedback.
                                    String[] split = url.split(":");
                                    if (split == null || split.length != 2) {
                                        return;
                                    }
                                    try {
                                        String ip = split[0];
                                        // A non-numeric port throws NumberFormatException, which
                                        // the catch below logs. setCurrentDomain is then skipped,
                                        // so the marker stays on the old endpoint.
                                        int port = Integer.parseInt(split[1]);
                                        SendData.getInstance().setVerifySocketDomain(new ImageLoadInfo(ip,
                                                port,
                                                true));
                                        socketAdapter.setCurrentDomain(url);
                                    } catch (Exception ex) {
                                        Log.e("TAG", "Socket长连接切换的IP抛出异常: ", ex);
                                    }
                                }
                            });
                    monitorDomainBinding.rvSocketAddress.setAdapter(socketAdapter);
                } else {
                    socketAdapter.setDomainMap(map)
                            .notifyDataSetChanged();
                }
                refreshLineY();
            }
        });
        SendData.getInstance().getResMap().observe(this, new Observer<ConcurrentHashMap<String, Long>>() {
            @Override
            public void onChanged(ConcurrentHashMap<String, Long> map) {
                // Unlike the other two observers, this one accepts an empty map, which clears the
                // resource list.
                if (map == null) {
                    return;
                }
                String resUrl = HttpPreferences.getResUrl();
                if (null == resAdapter) {
                    resAdapter = new MonitorDomainAdapter(activity);
                    resAdapter.setShowFullDomain(isTestOverseas())
                            .setDomainMap(map)
                            .setCurrentDomain(resUrl)
                            .setCallBack(new MonitorDomainAdapter.OperCallback() {
                                @Override
                                public void operCallback(String baseUrl) {
                                    // 没有协议头的地址补上 https://
                                    if (baseUrl.startsWith("http")) {
                                        HttpPreferences.saveResUrl(baseUrl);
                                        HttpPreferences.saveDefgifBaseUrl(baseUrl);
                                    } else {
                                        HttpPreferences.saveResUrl("https://" + baseUrl);
                                        HttpPreferences.saveDefgifBaseUrl("https://" + baseUrl);
                                    }
                                    resAdapter.setCurrentDomain(baseUrl);
                                }
                            });
                    monitorDomainBinding.rvSourceAddress.setAdapter(resAdapter);
                } else {
                    // setCurrentDomain both rereads the saved resource URL and triggers the
                    // notifyDataSetChanged that setDomainMap omits.
                    resAdapter.setDomainMap(map)
                            .setCurrentDomain(HttpPreferences.getResUrl());
                }
                refreshLineY();
            }
        });
    }

    /**
     * Always false, so every list shows numbered labels instead of raw addresses, and special rows
     * show only their display name.
     */
    private boolean isTestOverseas() {
        return false;
    }

    /**
     * Creates empty API and socket adapters up front, with the same tap callbacks the observers
     * use, so refreshLineY has adapters to attach special rows to before any map is emitted. The
     * resource list gets no special row and is left to its observer.
     */
    private void initLineYAdapters() {
        if (interfaceAdapter == null) {
            interfaceAdapter = new MonitorDomainAdapter(activity);
            interfaceAdapter.setShowFullDomain(isTestOverseas())
                    .setDomainMap(new ConcurrentHashMap<>())
                    .setCurrentDomain(HttpPreferences.getBaseUrl())
                    .setCallBack(new MonitorDomainAdapter.OperCallback() {
                        @Override
                        public void operCallback(String baseUrl) {
                            HttpPreferences.saveBaseUrl(baseUrl);
                            interfaceAdapter.setCurrentDomain(baseUrl);
                        }
                    });
            monitorDomainBinding.rvServerAddress.setAdapter(interfaceAdapter);
        }
        if (socketAdapter == null) {
            socketAdapter = new MonitorDomainAdapter(activity);
            socketAdapter.setShowFullDomain(isTestOverseas())
                    .setDomainMap(new ConcurrentHashMap<>())
                    .setCurrentDomain(HttpPreferences.getSocketIp() + ":" + HttpPreferences.getSocketPort())
                    .setCallBack(new MonitorDomainAdapter.OperCallback() {
                        @Override
                        public void operCallback(String url) {
                            if (TextUtils.isEmpty(url)) {
                                return;
                            }
                            String[] split = url.split(":");
                            if (split == null || split.length != 2) {
                                return;
                            }
                            try {
                                String ip = split[0];
                                int port = Integer.parseInt(split[1]);
                                SendData.getInstance().setVerifySocketDomain(new ImageLoadInfo(ip, port, true));
                                socketAdapter.setCurrentDomain(url);
                            } catch (Exception ex) {
                                Log.e("TAG", "Socket长连接切换的IP抛出异常: ", ex);
                            }
                        }
                    });
            monitorDomainBinding.rvSocketAddress.setAdapter(socketAdapter);
        }
    }

    /**
     * Pushes the current Line Y state into the API and socket adapters, and each setter refreshes
     * its list. When the Line Y route is in use, the normal rows lose their current marker so that
     * only the special row reads as in use.
     */
    private void refreshLineY() {
        if (interfaceAdapter != null) {
            interfaceAdapter
                    .setSuppressNormalCurrent(shouldShowLineY() && ApiRouteHealthState.canUseYxdApi())
                    .setSpecialLineList(buildLineYApiLines());
        }
        if (socketAdapter != null) {
            // The socket list follows whether the Yxd TCP route is active, while the API list
            // follows the API health check, so the two lists can differ.
            boolean useYxdSocket = shouldShowLineY() && TcpRouteProviders.isActiveYxdRoute();
            socketAdapter
                    .setSuppressNormalCurrent(useYxdSocket)
                    .setSpecialLineList(buildLineYTcpLines());
        }
    }

    /**
     * Returns an empty list when the feature is off or no API address is configured, which removes
     * any special row shown earlier. Otherwise it returns one non-switchable row whose status text
     * and colour follow canUseYxdApi.
     */
    private List<MonitorDomainAdapter.MonitorData> buildLineYApiLines() {
        List<MonitorDomainAdapter.MonitorData> lines = new ArrayList<>();
        if (!shouldShowLineY()) {
            return lines;
        }
        String apiAddress = YxdPlanConfig.getApiAddress();
        if (TextUtils.isEmpty(apiAddress)) {
            return lines;
        }
        boolean ok = ApiRouteHealthState.canUseYxdApi();
        lines.add(MonitorDomainAdapter.MonitorData.specialLine(
                getString(R.string.j1702),
                apiAddress,
                getLineYStatusText(ok),
                ok));
        return lines;
    }

    /**
     * Works like buildLineYApiLines but for the TCP address, with the status taken from whether
     * the Yxd TCP route is active.
     */
    private List<MonitorDomainAdapter.MonitorData> buildLineYTcpLines() {
        List<MonitorDomainAdapter.MonitorData> lines = new ArrayList<>();
        if (!shouldShowLineY()) {
            return lines;
        }
        String tcpAddress = YxdPlanConfig.getTcpAddress();
        if (TextUtils.isEmpty(tcpAddress)) {
            return lines;
        }
        boolean ok = TcpRouteProviders.isActiveYxdRoute();
        lines.add(MonitorDomainAdapter.MonitorData.specialLine(
                getString(R.string.j1702),
                tcpAddress,
                getLineYStatusText(ok),
                ok));
        return lines;
    }

    /**
     * Both the feature flag and the enabled flag must be true before any special row is added or
     * any normal marker is suppressed.
     */
    private boolean shouldShowLineY() {
        return YxdPlanConfig.isFeatureEnabled() && YxdPlanConfig.isEnabled();
    }

    /**
     * The ok text is the same string resource the adapter uses for a current button, so a healthy
     * special row reads like a current normal row.
     */
    private String getLineYStatusText(boolean ok) {
        return ok ? getString(R.string.j413) : getString(R.string.j1703);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop shuts the executor down, and a shut-down executor rejects new tasks, so a fresh
        // one is made on each start.
        if (singleThreadExecutor == null || singleThreadExecutor.isShutdown()) {
            singleThreadExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        refreshLineY();
        // Must follow the executor setup above, since verifySocketDomain schedules its task on
        // that field.
        verifySocketDomain(this);
    }

    /**
     * 每60秒轮询检测域名配置
     */
    public void verifySocketDomain(FragmentActivity activity) {
        // The first check runs 1 second after scheduling, and each later one runs 60 seconds after
        // the previous check finishes. While the app is in the background or the screen is off,
        // the check is skipped and DomainManager's counters are reset instead.
        singleThreadExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (!TioIMClient.getInstance().getAppOnForeground()) {
                    Log.e("TAG", "MonitorDomainActivity.verifySocketDomain(): App 在后台，或者息屏，不执行 Domain域名 轮询 检测");
                    DomainManager.INSTANCE.resetQuestAndCheckTimes();
                    return;
                }
                VerifyDomain.getInstance().verifyDomainConfig(activity);
            }
        }, 1, 60, TimeUnit.SECONDS);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // shutdown lets a running check finish. Under the default ScheduledThreadPoolExecutor
            // policy it also cancels the pending periodic task, so polling stops while the
            // activity is not visible.
            singleThreadExecutor.shutdown();
        } catch (Exception ex) {
            Log.e("TAG", "MonitorDomainActivity.onDestroy().shutdownNow()抛出异常: ", ex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SendData.getInstance().isMonitor = false;
        try {
            // shutdownNow interrupts a check that may still be running, and clearing the field
            // makes any later onStart build a new executor.
            if (singleThreadExecutor != null && !singleThreadExecutor.isShutdown()) {
                singleThreadExecutor.shutdownNow();
            }
            singleThreadExecutor = null;
        } catch (Exception ex) {
            Log.e("TAG", "MonitorDomainActivity.onDestroy().shutdownNow()抛出异常: ", ex);
        }
    }
}
