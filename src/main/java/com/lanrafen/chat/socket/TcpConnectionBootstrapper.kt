/*
 * Decides whether the app may hold its IM TCP connection and brings it up. Both the app and
 * foreground-service entry points go through ensureTcpReadyAndStart, which checks the login token
 * and the keep-alive policy, configures the client from the cached socket address, starts
 * TcpReconnectManager and connects. When no address is cached, recoverSocketConfig fetches one
 * through VerifyDomain callbacks, and these end in the same configure, start and connect steps.
 * Two volatile flags are shared across threads: whether the foreground service is alive, and
 * whether a config recovery is in flight.
 */
package com.lanrafen.chat.socket

import com.lanrafen.chat.http.VerifyDomain
import com.lanrafen.chat.util.AppDebugLog
import com.nortanex.httpclient.interceptor.HeaderInterceptor
import com.nortanex.httpclient.preferences.HttpPreferences
import com.nortanex.httpclient.preferences.PreferencesUtils
import com.nortanex.imclient.TioConnState
import com.nortanex.imclient.TioIMClient
import com.nortanex.imclient.client.IMState
import com.nortanex.imclient.packet.TioHandshake
import com.nortanex.imclient.packet.TioPacketBuilder
import com.nortanex.imclient.prefernces.IMPreferences
import kotlin.jvm.JvmStatic

object TcpConnectionBootstrapper {
    private const val TAG = "TcpConnectionBootstrapper"

    /**
     * Read by canMaintainTcp, so while this is true the connection may be kept with the app in the
     * background.
     */
    @Volatile
    private var foregroundServiceAlive = false

    /**
     * Set when a recovery starts and cleared by every terminal callback except onConfigSuccess,
     * which leaves it set until a socket config callback arrives. While it is set, more
     * recoverSocketConfig calls return at once.
     */
    @Volatile
    private var recoveringSocketConfig = false

    @JvmStatic
    fun onForegroundServiceCreated() {
        foregroundServiceAlive = true
        AppDebugLog.e("$TAG foreground service alive=true")
    }

    @JvmStatic
    fun onForegroundServiceDestroyed() {
        foregroundServiceAlive = false
        AppDebugLog.e("$TAG foreground service alive=false")
    }

    @JvmStatic
    fun isForegroundServiceAlive(): Boolean = foregroundServiceAlive

    /**
     * True only with a non-blank auth token and either the app in the foreground or the foreground
     * service alive.
     */
    @JvmStatic
    fun canMaintainTcp(): Boolean {
        val client = TioIMClient.getInstance()
        return isLoginAvailable() && (client.appOnForeground || foregroundServiceAlive)
    }

    @JvmStatic
    fun startFromForegroundService(reason: String) {
        // Marks the service alive before the policy check, so a start from the service passes
        // canMaintainTcp even if onForegroundServiceCreated has not run yet.
        foregroundServiceAlive = true
        ensureTcpReadyAndStart("service:$reason")
    }

    @JvmStatic
    fun startFromApp(reason: String) {
        ensureTcpReadyAndStart("app:$reason")
    }

    @JvmStatic
    fun recoverSocketConfig(reason: String) {
        if (recoveringSocketConfig) {
            AppDebugLog.e("$TAG recover socket config already running, reason=$reason")
            return
        }
        if (!canMaintainTcp()) {
            AppDebugLog.e("$TAG skip recover socket config, policy denied, reason=$reason")
            return
        }

        recoveringSocketConfig = true
        AppDebugLog.e("$TAG recover socket config start, reason=$reason")
        VerifyDomain.getInstance().verifyDomainConfig(
            object : VerifyDomain.DomainConfigCallback {
                override fun onConfigSuccess() {
                    AppDebugLog.e("$TAG domain config success, wait socket probe, reason=$reason")
                }

                override fun onConfigFailed(code: Int) {
                    recoveringSocketConfig = false
                    AppDebugLog.e("$TAG domain config failed, code=$code, reason=$reason")
                }
            },
            object : VerifyDomain.SocketConfigCallback {
                override fun shouldAcceptSocketConfig(ip: String, port: Int): Boolean {
                    // Policy is checked again here because the user may have logged out, or the
                    // app gone to the background, while the request was pending.
                    val accept = canMaintainTcp()
                    if (!accept) {
                        AppDebugLog.e("$TAG reject socket config $ip:$port, policy denied")
                    }
                    return accept
                }

                override fun onSocketConfigSuccess(ip: String, port: Int) {
                    recoveringSocketConfig = false
                    if (configureSocket(ip, port, "recover:$reason")) {
                        TcpReconnectManager.start()
                        connectIfNeeded("recover:$reason")
                    }
                }

                override fun onSocketConfigFailed() {
                    recoveringSocketConfig = false
                    AppDebugLog.e("$TAG socket config recover failed, reason=$reason")
                }
            }
        )
    }

    @JvmStatic
    fun configureSocket(ip: String?, port: Int, reason: String): Boolean {
        val token = PreferencesUtils.getAuthToken()
        if (token.isNullOrBlank()) {
            AppDebugLog.e("$TAG configure socket skipped, token empty, reason=$reason")
            return false
        }
        if (ip.isNullOrBlank()) {
            AppDebugLog.e("$TAG configure socket skipped, ip empty, reason=$reason")
            return false
        }

        // A zero or negative port falls back to 55666. For example, port 0 uses 55666, while port
        // 8080 is kept as given.
        val socketPort = if (port <= 0) 55666 else port
        // A missing setting reads as 2, so SSL is on only when the stored value is exactly 1.
        val useSsl = HttpPreferences.getInt("t_socket_ssl", 2) == 1
        TioIMClient.getInstance().setScoketConfig(ip, socketPort, 15000L, useSsl).config
        TioIMClient.getInstance().setHandshake(createHandshake(token))
        AppDebugLog.e("$TAG socket configured $ip:$socketPort, ssl=$useSsl, reason=$reason")
        return true
    }

    private fun ensureTcpReadyAndStart(reason: String) {
        val token = PreferencesUtils.getAuthToken()
        if (token.isNullOrBlank()) {
            AppDebugLog.e("$TAG stop tcp manager, token empty, reason=$reason")
            // With no token the reconnect manager is stopped rather than started, so a logged-out
            // app does not keep retrying.
            TcpReconnectManager.stop()
            return
        }
        if (!canMaintainTcp()) {
            AppDebugLog.e("$TAG skip tcp start, policy denied, reason=$reason")
            return
        }

        TioIMClient.getInstance().refreshNetworkState()

        val ip = HttpPreferences.getSocketIp()
        val port = HttpPreferences.getSocketPort()
        // A blank cached IP hands off to recoverSocketConfig and returns here. Connecting then
        // happens from onSocketConfigSuccess if recovery succeeds.
        if (ip.isNullOrBlank()) {
            recoverSocketConfig("$reason:missing cached socket")
            return
        }

        if (configureSocket(ip, port, reason)) {
            TcpReconnectManager.start()
            connectIfNeeded(reason)
        }
    }

    /**
     * Skips the connect when there is no network, when a connect is in progress, or when the
     * client is connected and handshaked. An exception from connect is logged and swallowed.
     */
    private fun connectIfNeeded(reason: String) {
        val client = TioIMClient.getInstance()
        if (!TioConnState.networkConnectedFlow.value) {
            AppDebugLog.e("$TAG skip connect, network unavailable, reason=$reason")
            return
        }
        if (client.state == IMState.CONNECTING) {
            AppDebugLog.e("$TAG skip connect, already connecting, reason=$reason")
            return
        }
        if (client.state == IMState.CONNECTED && client.isHandshake) {
            // Republishes connected state so that TioConnState observers match the client.
            TioConnState.updateTcpConnected(true)
            AppDebugLog.e("$TAG skip connect, already connected and handshaked, reason=$reason")
            return
        }
        try {
            AppDebugLog.e("$TAG connect start, reason=$reason, socket=${client.remoteIP}:${client.remotePort}")
            client.connect()
        } catch (e: Exception) {
            AppDebugLog.e("$TAG connect failed, reason=$reason, error=${e.message}")
        }
    }

    /**
     * Builds the handshake request from the auth token, the stored handshake key, the
     * HeaderInterceptor client id and an empty push info field.
     */
    private fun createHandshake(token: String): TioHandshake {
        // Fall back to a default key when none is stored
        val handshakeKey = IMPreferences.getHandShakeKey()
            ?.takeIf { it.isNotBlank() }
            ?: "HANDSHAKE_KEY_PLACEHOLDER"
        return TioHandshake.Builder(token, handshakeKey, TioPacketBuilder.HANDSHAKE_REQ)
            .setCid(HeaderInterceptor.cid)
            .setJpushinfo("")
            .build()
    }

    private fun isLoginAvailable(): Boolean {
        val token = PreferencesUtils.getAuthToken()
        return !token.isNullOrBlank()
    }
}
