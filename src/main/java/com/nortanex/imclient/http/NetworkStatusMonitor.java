/*
 * Tracks whether the device's default network has validated internet access and reports changes to
 * a single registered callback. Adding a callback registers a system default-network callback once
 * and immediately pushes the current state. Capability changes re-read the active network, while a
 * lost network reports false directly. Every report passes through notifyNetworkStatus, which
 * drops a value equal to the last one sent, so the callback sees only transitions. Removing the
 * current callback unregisters the system listener and forgets the last reported state.
 */
package com.nortanex.imclient.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.nortanex.imclient.utils.LoggerUtils;

/**
 * 网络状态变化监听器。
 * 使用 ConnectivityManager.NetworkCallback 监听网络变化，
 * 并通过回调接口通知已添加的状态回调。
 */
public class NetworkStatusMonitor {

    private ConnectivityManager.NetworkCallback networkCallback;
    private ConnectivityManager connectivityManager;
    private NetworkStatusCallback statusCallback;
    /**
     * Last reachability value delivered. Null means nothing has been delivered yet, so the next
     * report always goes through; add and remove reset it.
     */
    private Boolean lastNotifiedValidated = null;

    /**
     * Holder-class idiom: the instance is created on the first call, and JVM class initialization
     * guarantees it is created only once.
     */
    public static NetworkStatusMonitor getInstance() {
        return SingleTon.INSTANCE;
    }

    private static final class SingleTon {
        private static final NetworkStatusMonitor INSTANCE = new NetworkStatusMonitor();
    }

    /**
     * 添加网络状态监听回调。
     * 当第一次添加回调时，立即开始监听网络状态。
     * 该回调为唯一回调，重复添加会覆盖之前的回调。
     */
    public NetworkStatusMonitor addStatusCallback(NetworkStatusCallback callback) {
        // A null callback is ignored, and the monitor is returned for chaining either way.
        if (callback != null) {
            // Replaces any earlier callback without unregistering. lastNotifiedValidated is cleared,
            // so a new callback always gets the current status.
            this.statusCallback = callback;
            lastNotifiedValidated = null;
            LoggerUtils.e("NetworkStatusMonitor.addStatusCallback() startMonitor");
            // If the system callback is already registered, this only re-dispatches the current
            // status instead of registering again.
            startMonitor();
        }
        return this;
    }

    /**
     * 移除指定的网络状态监听回调。
     * 只有当移除的是当前回调时，才会停止网络监听。
     */
    public NetworkStatusMonitor removeStatusCallback(NetworkStatusCallback callback) {
        // The match is by identity, so passing any other callback, or an equal but different
        // instance, leaves monitoring running.
        if (callback != null && this.statusCallback == callback) {
            statusCallback = null;
            lastNotifiedValidated = null;
            LoggerUtils.e("NetworkStatusMonitor.removeStatusCallback() stopMonitor");
            stopMonitor();
        }
        return this;
    }

    /**
     * 重新刷新并回调当前网络状态。
     */
    public void refreshCurrentNetworkStatus() {
        // The result still goes through the duplicate check, so the callback is not invoked if the
        // state matches the last one sent.
        dispatchCurrentNetworkStatus();
    }

    /**
     * 开始监听网络变化。
     * 如果已经监听则不会重复注册。
     */
    private void startMonitor() {
        if (statusCallback == null) {
            LoggerUtils.e("NetworkStatusMonitor.startMonitor() statusCallback null, skip");
            return;
        }
        // A non-null networkCallback marks an active registration; registering the same manager
        // twice is avoided by this guard.
        if (networkCallback != null) {
            LoggerUtils.e("NetworkStatusMonitor.startMonitor() callback exists, dispatch current status");
            dispatchCurrentNetworkStatus();
            return;
        }

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // 网络可用时的处理逻辑
                Log.d("Network", "NetworkStatusMonitor.Network available: " + network + "网络可用（连接有效）");
                LoggerUtils.e("NetworkStatusMonitor.onAvailable() network=" + network);
            }

            @Override
            public void onLost(Network network) {
                // 网络丢失时的处理逻辑
                Log.d("Network", "NetworkStatusMonitor.Network lost: " + network + "网络断开");
                LoggerUtils.e("NetworkStatusMonitor.onLost() network=" + network + ", notify false directly");
                // Reports false without querying the active network. A later capabilities change
                // can report true again.
                notifyNetworkStatus(false, "Unknown", "Unknown");
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);

                LoggerUtils.e("NetworkStatusMonitor.onCapabilitiesChanged() network=" + network
                        + ", hasInternet=" + networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        + ", validated=" + networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
                // Ignores the capabilities passed in and re-reads the active network, so the
                // reported state always reflects getActiveNetwork.
                dispatchCurrentNetworkStatus();
            }

        };

        // Must run before registering, because stopMonitor sets connectivityManager to null.
        createConnectivityManager();
        // registerDefaultNetworkCallback requires Android API level 24 or higher.
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
        LoggerUtils.e("NetworkStatusMonitor.startMonitor() registerDefaultNetworkCallback success, dispatch current status");
        // Pushes the initial state right away. If the system's first onCapabilitiesChanged reports
        // the same value, the duplicate check drops it.
        dispatchCurrentNetworkStatus();
    }

    private void createConnectivityManager() {
        if (connectivityManager == null) {
            // Uses the application context obtained through the utilcode Utils helper.
            connectivityManager = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

    /**
     * 停止监听网络变化。
     */
    private void stopMonitor() {
        // Guards against a second stop. The manager is cleared as well and is recreated lazily by
        // createConnectivityManager.
        if (networkCallback != null) {
            LoggerUtils.e("NetworkStatusMonitor.stopMonitor() unregister callback");
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
            connectivityManager = null;
        }
    }

    /**
     * 根据当前激活网络，主动回调一次网络状态。
     * 该方法用于注册监听后立即同步初始网络状态。
     */
    private void dispatchCurrentNetworkStatus() {
        // Without a callback nothing is queried, and lastNotifiedValidated stays as it was.
        if (statusCallback == null) {
            LoggerUtils.e("NetworkStatusMonitor.dispatchCurrentNetworkStatus() statusCallback null, skip");
            return;
        }

        createConnectivityManager();

        try {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                LoggerUtils.e("NetworkStatusMonitor.dispatchCurrentNetworkStatus() active network null");
                notifyNetworkStatus(false, "Unknown", "Unknown");
                return;
            }

            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (capabilities == null) {
                LoggerUtils.e("NetworkStatusMonitor.dispatchCurrentNetworkStatus() capabilities null, network=" + activeNetwork);
                notifyNetworkStatus(false, "Unknown", "Unknown");
                return;
            }

            // Both capabilities are required. For example, a captive-portal Wi-Fi has INTERNET but
            // not VALIDATED, so it reports false.
            boolean validated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            LoggerUtils.e("NetworkStatusMonitor.dispatchCurrentNetworkStatus() network=" + activeNetwork
                    + ", hasInternet=" + capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    + ", validated=" + capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));

            if (validated) {
                // Type names come from the legacy NetworkInfo; if it is null, both stay "Unknown".
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                String networkType = "Unknown";
                String subNetworkType = "Unknown";
                if (activeNetworkInfo != null) {
                    networkType = activeNetworkInfo.getTypeName();
                    subNetworkType = activeNetworkInfo.getSubtypeName();
                }
                LoggerUtils.e("NetworkStatusMonitor.dispatchCurrentNetworkStatus() validated network, type=" + networkType
                        + ", subtype=" + subNetworkType);
                notifyNetworkStatus(true, networkType, subNetworkType);
            } else {
                LoggerUtils.e("NetworkStatusMonitor.dispatchCurrentNetworkStatus() network not validated");
                notifyNetworkStatus(false, "Unknown", "Unknown");
            }
        } catch (Exception e) {
            Log.e("Network", "NetworkStatusMonitor.网络状态——————》》》Exception: ", e);
            LoggerUtils.e("NetworkStatusMonitor.dispatchCurrentNetworkStatus() exception=" + e.getMessage());
        }
    }

    /**
     * 仅在回调通道已绑定时分发网络状态，相同状态不重复分发。
     */
    private void notifyNetworkStatus(boolean isReachable, String networkType, String subNetworkType) {
        // Example: if the last value is true and the new one is true, it is skipped; if the last
        // is true and the new is false, it is sent. A switch from Wi-Fi to mobile while still
        // reachable is therefore not reported.
        if (lastNotifiedValidated != null && lastNotifiedValidated == isReachable) {
            LoggerUtils.e("NetworkStatusMonitor.notifyNetworkStatus() duplicate validated=" + isReachable + ", skip");
            return;
        }
        // The value is recorded even when no callback is set.
        lastNotifiedValidated = isReachable;
        LoggerUtils.e("NetworkStatusMonitor.notifyNetworkStatus() dispatch validated=" + isReachable
                + ", type=" + networkType + ", subtype=" + subNetworkType);
        if (statusCallback != null) {
            statusCallback.networkStatus(isReachable, networkType, subNetworkType);
        }
    }

    /**
     * 网络状态回调接口。
     */
    public interface NetworkStatusCallback {
        /**
         * isReachable is true only for a validated network. When it is false, both type strings
         * are "Unknown".
         */
        void networkStatus(boolean isReachable, String networkType, String subNetworkType);
    }

}
