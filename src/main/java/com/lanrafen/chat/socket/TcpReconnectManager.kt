/*
 * Keeps the IM TCP connection alive while a user is logged in. start() collects
 * TioConnState.tcpConnectedFlow, and on each disconnect it launches one reconnect loop tagged with
 * a generation number. The loop wakes every two seconds to call connect, wait out a half-open
 * connection or defer to network and policy checks, and after repeated failures it hands off to a
 * line switch through VerifyDomain. The switch callbacks and the switch timeout check the switch
 * generation before touching state, and stop() and reset() cancel jobs and bump generations so
 * leftover loops and callbacks exit. A blank auth token stops the whole manager.
 */
package com.lanrafen.chat.socket

import android.os.Looper
import com.lanrafen.chat.http.DomainHostReporter
import com.lanrafen.chat.http.VerifyDomain
import com.lanrafen.chat.util.AppDebugLog
import com.nortanex.httpclient.preferences.PreferencesUtils
import com.nortanex.imclient.TioConnState
import com.nortanex.imclient.TioIMClient
import com.nortanex.imclient.client.IMState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

object TcpReconnectManager {

    private const val RECONNECT_INTERVAL_MS = 2000L
    /**
     * The counter rises once per connect attempt, so the first attempt makes it 1 and the second
     * makes it 2, which triggers a switch. finishSwitchLine resets it to 0, so each later switch
     * again needs two fresh attempts.
     */
    private const val SWITCH_LINE_FAIL_COUNT = 2
    private const val SWITCH_LINE_TIMEOUT_MS = 30L * 1000
    /**
     * Measured across loop ticks, not by its own timer. The half-open state is first seen at t=0,
     * then checked at 2 s and 4 s, and the disconnect fires on the tick near 6 s.
     */
    private const val CONNECTED_WITHOUT_HANDSHAKE_TIMEOUT_MS = 5L * 1000

    enum class TCPState {
        IDLE,
        WAIT_NETWORK,
        RECONNECTING,
        SWITCHING_LINE,
        CONNECTED
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the watcher or other jobs.
     * Main.immediate runs code inline when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * In the shown code, started and managerStopped are always flipped together. isStarted()
     * requires both to agree.
     */
    @Volatile
    private var started = false

    @Volatile
    private var managerStopped = true

    private var tcpWatchJob: Job? = null
    private var reconnectLoopJob: Job? = null
    private var switchTimeoutJob: Job? = null

    private var reconnectFailCount = 0
    private var switchingLine = false
    private var tcpState = TCPState.IDLE
    /**
     * Each loop captures this value at launch. Incrementing it makes every older loop break at its
     * next tick, even if its job was never cancelled.
     */
    private var reconnectGeneration = 0L
    private var switchGeneration = 0L

    /**
     * A value of -1 means no line switch is in flight, so no captured switch generation can match
     * it.
     */
    @Volatile
    private var activeSwitchGeneration = -1L

    /**
     * Holds the wall-clock time the client was first seen connected but not handshaked; 0 means no
     * such wait is running.
     */
    private var connectedWithoutHandshakeSince = 0L

    @JvmStatic
    fun start() {
        if (started) {
            AppDebugLog.e("TCP reconnect manager already started")
            return
        }
        AppDebugLog.e("TCP reconnect manager started")
        started = true
        managerStopped = false
        tcpWatchJob = scope.launch {
            TioConnState.tcpConnectedFlow.collectLatest { connected ->
                AppDebugLog.e("TCP state changed: $connected")
                if (connected) {
                    onTcpRecovered()
                    AppDebugLog.e("TCP recovered, stop reconnect loop")
                    return@collectLatest
                }
                // A loop whose job has not been cancelled is left running rather than duplicated.
                // onTcpRecovered and stop() are what clear this field.
                if (reconnectLoopJob != null && reconnectLoopJob?.isCancelled != true) {
                    return@collectLatest
                }
                if (!isLoginAvailable()) {
                    AppDebugLog.e("TCP disconnected but user is logged out, stop reconnect manager")
                    stop()
                    return@collectLatest
                }
                // This is only the initial label; the loop updates it on every tick.
                tcpState = if (TioConnState.networkConnectedFlow.value) {
                    TCPState.RECONNECTING
                } else {
                    TCPState.WAIT_NETWORK
                }
                // Bumping the generation before launch makes any stray older loop exit.
                val generation = ++reconnectGeneration
                reconnectLoopJob = launchReconnectLoop(generation)
            }
        }
    }

    @JvmStatic
    fun isStarted(): Boolean {
        return started && !managerStopped
    }

    @JvmStatic
    fun stop() {
        AppDebugLog.e("TCP reconnect manager stopped")
        tcpWatchJob?.cancel()
        tcpWatchJob = null
        reconnectLoopJob?.cancel()
        reconnectLoopJob = null
        switchTimeoutJob?.cancel()
        switchTimeoutJob = null
        // Detaching the socket-config callback keeps a pending switch probe from reporting back
        // after shutdown.
        VerifyDomain.getInstance().setSocketConfigCallback(null)
        started = false
        managerStopped = true
        // resetInternalState also bumps both generations, so loops or callbacks that outlive their
        // cancelled jobs see a mismatch and do nothing.
        resetInternalState()
    }

    @JvmStatic
    fun reset() {
        reconnectLoopJob?.cancel()
        reconnectLoopJob = null
        switchTimeoutJob?.cancel()
        switchTimeoutJob = null
        VerifyDomain.getInstance().setSocketConfigCallback(null)
        this.resetInternalState()
        // The watcher only reacts to changes, so a loop is relaunched here while TCP stays down.
        if (isStarted() && !TioConnState.tcpConnectedFlow.value) {
            val generation = ++reconnectGeneration
            reconnectLoopJob = launchReconnectLoop(generation)
        }
    }

    private fun launchReconnectLoop(generation: Long) = scope.launch {
        // The first check runs two seconds after launch, not immediately.
        delay(RECONNECT_INTERVAL_MS)
        while (true) {
            if (generation != this@TcpReconnectManager.reconnectGeneration) {
                AppDebugLog.e("Reconnect generation expired, expected=$generation, current=${this@TcpReconnectManager.reconnectGeneration}")
                break
            }
            if (!isLoginAvailable()) {
                AppDebugLog.e("User is logged out, stop TCP reconnect")
                stop()
                break
            }
            // While a switch is running, the tick does nothing, so the failure counter stays
            // frozen until finishSwitchLine.
            if (switchingLine) {
                AppDebugLog.e("Socket line switch is running, pause reconnect")
            } else if (TioConnState.tcpConnectedFlow.value) {
                // onTcpRecovered cancels and nulls this same loop's job; the break ends it cleanly
                // either way.
                onTcpRecovered()
                AppDebugLog.e("TCP flow is connected, stop current reconnect loop")
                break
            } else {
                val instance = TioIMClient.getInstance()
                val allow = TcpConnectionBootstrapper.canMaintainTcp()
                AppDebugLog.e(
                    "TCP maintain policy appForeground=" + instance.appOnForeground +
                        ", foregroundService=" + TcpConnectionBootstrapper.isForegroundServiceAlive() +
                        ", allow=" + allow
                )
                // A denied policy keeps the loop polling in IDLE instead of ending it, so
                // reconnects resume once the policy allows.
                if (!allow) {
                    tcpState = TCPState.IDLE
                    AppDebugLog.e("TCP maintain policy denied, skip reconnect")
                } else if (!TioConnState.networkConnectedFlow.value) {
                    tcpState = TCPState.WAIT_NETWORK
                    // Time without a network is not counted as failure, so an outage cannot push
                    // the manager into a line switch.
                    reconnectFailCount = 0
                    AppDebugLog.e("Network unavailable, wait for network")
                } else {
                    tcpState = TCPState.RECONNECTING
                    val ip = instance.remoteIP
                    // With no address to dial, config recovery is requested and this tick makes no
                    // connect attempt.
                    if (ip.isNullOrBlank()) {
                        tcpState = TCPState.IDLE
                        AppDebugLog.e("Socket config missing, recover before reconnect")
                        TcpConnectionBootstrapper.recoverSocketConfig("TcpReconnectManager.missingSocket")
                    } else if (instance.state == IMState.CONNECTING) {
                        connectedWithoutHandshakeSince = 0L
                        AppDebugLog.e("TCP is connecting, skip this reconnect")
                    } else if (instance.state == IMState.CONNECTED) {
                        if (instance.isHandshake) {
                            connectedWithoutHandshakeSince = 0L
                            // The client is fully up but the flow says otherwise. Pushing true
                            // makes the watcher run onTcpRecovered, which cancels this loop.
                            TioConnState.updateTcpConnected(true)
                            AppDebugLog.e("TCP connected and handshaked, skip reconnect")
                        } else {
                            val now = System.currentTimeMillis()
                            if (connectedWithoutHandshakeSince <= 0L) {
                                connectedWithoutHandshakeSince = now
                                AppDebugLog.e("TCP connected without handshake, start timeout wait")
                            } else if (now - connectedWithoutHandshakeSince >= CONNECTED_WITHOUT_HANDSHAKE_TIMEOUT_MS) {
                                AppDebugLog.e("TCP connected without handshake timeout, disconnect for reconnect")
                                connectedWithoutHandshakeSince = 0L
                                // After this forced disconnect, the next tick sees a non-connected
                                // state and falls through to connect().
                                instance.disconnect()
                            } else {
                                AppDebugLog.e("TCP connected without handshake, continue waiting")
                            }
                        }
                    } else {
                        connectedWithoutHandshakeSince = 0L
                        try {
                            AppDebugLog.e(
                                "Start TCP reconnect #" + (reconnectFailCount + 1) +
                                    ", socket=" + instance.remoteIP + ":" + instance.remotePort +
                                    ", state=" + instance.state +
                                    ", isConnected=" + instance.isConnected +
                                    ", isHandshake=" + instance.isHandshake +
                                    ", network=" + TioConnState.networkConnectedFlow.value
                            )
                            // The result is not checked here. Success shows up later through
                            // tcpConnectedFlow, so every attempt, thrown or not, increments the
                            // counter below.
                            instance.connect()
                        } catch (ex: Exception) {
                            AppDebugLog.e("TCP reconnect exception: " + ex.message)
                        }
                        reconnectFailCount++
                        if (reconnectFailCount >= SWITCH_LINE_FAIL_COUNT) {
                            // The failure is recorded against the current host before the switch
                            // replaces it.
                            DomainHostReporter.recordSocketFailure(instance.remoteIP + ":" + instance.remotePort)
                            trySwitchLineIfNeeded()
                        }
                    }
                }
            }
            delay(RECONNECT_INTERVAL_MS)
        }
    }

    /**
     * Starts a background line switch at most once at a time. It first bails out if logged out,
     * policy-denied, already switching or offline. It then arms a new switch generation, asks
     * VerifyDomain to re-fetch config and probe sockets, and schedules a timeout. Whichever of the
     * success, failure or timeout paths arrives first for the current generation ends the switch
     * with finishSwitchLine.
     */
    private fun trySwitchLineIfNeeded() {
        if (!isLoginAvailable()) {
            AppDebugLog.e("User is logged out, skip socket line switch")
            stop()
            return
        }
        if (!TcpConnectionBootstrapper.canMaintainTcp()) {
            tcpState = TCPState.IDLE
            AppDebugLog.e("TCP maintain policy denied, skip socket line switch")
            return
        }
        if (switchingLine) {
            AppDebugLog.e("Socket line switch already running")
            return
        }
        if (!TioConnState.networkConnectedFlow.value) {
            tcpState = TCPState.WAIT_NETWORK
            AppDebugLog.e("Network unavailable, skip socket line switch")
            return
        }
        switchingLine = true
        tcpState = TCPState.SWITCHING_LINE
        val generation = ++switchGeneration
        activeSwitchGeneration = generation
        val instance = TioIMClient.getInstance()
        val oldIp = instance.remoteIP
        val oldPort = instance.remotePort
        AppDebugLog.e("TCP failed " + reconnectFailCount + " times, start background socket line switch, current=" + oldIp + ":" + oldPort)
        val callback = object : VerifyDomain.SocketConfigCallback {
            // This synchronous gate lets VerifyDomain drop a probed address belonging to an
            // outdated switch, or one that arrives after TCP already recovered.
            override fun shouldAcceptSocketConfig(ip: String, port: Int): Boolean {
                val accept = generation == activeSwitchGeneration &&
                    !TioConnState.tcpConnectedFlow.value &&
                    isLoginAvailable() &&
                    TcpConnectionBootstrapper.canMaintainTcp()
                if (!accept) {
                    AppDebugLog.e(
                        "Reject stale socket config: " + ip + ":" + port +
                            ", generation=" + generation +
                            ", current=" + activeSwitchGeneration +
                            ", tcp=" + TioConnState.tcpConnectedFlow.value +
                            ", login=" + isLoginAvailable() +
                            ", maintain=" + TcpConnectionBootstrapper.canMaintainTcp()
                    )
                }
                return accept
            }

            override fun onSocketConfigSuccess(ip: String, port: Int) {
                runOnMain {
                    // The callback is moved to the main thread so it changes the shared fields on
                    // the same thread as the loop and watcher.
                    if (shouldIgnoreSwitchCallback(generation)) {
                        AppDebugLog.e("Ignore stale socket switch success, generation=$generation, current=$activeSwitchGeneration")
                        return@runOnMain
                    }
                    AppDebugLog.e("Socket line switched to $ip:$port, old=$oldIp:$oldPort")
                    // The new address is installed first, then the state is set back to
                    // RECONNECTING with the counter at 0, so the loop's next tick connects to the
                    // new address.
                    TcpConnectionBootstrapper.configureSocket(ip, port, "socket line switch")
                    finishSwitchLine(TCPState.RECONNECTING)
                }
            }

            override fun onSocketConfigFailed() {
                runOnMain {
                    if (shouldIgnoreSwitchCallback(generation)) {
                        AppDebugLog.e("Ignore stale socket switch failure, generation=$generation, current=$activeSwitchGeneration")
                        return@runOnMain
                    }
                    AppDebugLog.e("Socket line switch failed, resume normal reconnect")
                    // A failed probe still ends the switch with the counter reset, so two more
                    // attempts on the old line happen before another switch is tried.
                    finishSwitchLine(TCPState.RECONNECTING)
                }
            }
        }
        VerifyDomain.getInstance().verifyDomainConfig(object : VerifyDomain.DomainConfigCallback {
            // Nothing finishes here; completion arrives through the socket callback or the
            // timeout.
            override fun onConfigSuccess() {
                AppDebugLog.e("Domain config success, wait for socket probe, generation=$generation")
            }

            override fun onConfigFailed(code: Int) {
                runOnMain {
                    if (shouldIgnoreSwitchCallback(generation)) {
                        AppDebugLog.e("Ignore stale domain config failure, generation=$generation, current=$activeSwitchGeneration")
                        return@runOnMain
                    }
                    // No socket probe will follow a config failure, so the socket callback is
                    // detached before finishing.
                    VerifyDomain.getInstance().setSocketConfigCallback(null)
                    AppDebugLog.e("Domain config failed, resume normal reconnect, code=$code")
                    finishSwitchLine(TCPState.RECONNECTING)
                }
            }
        }, callback)
        scheduleSwitchTimeout(generation)
    }

    private fun shouldIgnoreSwitchCallback(generation: Long): Boolean {
        return managerStopped ||
            generation != activeSwitchGeneration ||
            TioConnState.tcpConnectedFlow.value ||
            !isLoginAvailable() ||
            !TcpConnectionBootstrapper.canMaintainTcp()
    }

    private fun scheduleSwitchTimeout(generation: Long) {
        // Cancelling first ensures at most one switch timeout is pending.
        switchTimeoutJob?.cancel()
        switchTimeoutJob = scope.launch {
            delay(SWITCH_LINE_TIMEOUT_MS)
            // The timeout acts only if this switch is still the active, relevant one. A switch
            // finished earlier has already set switchingLine to false or moved
            // activeSwitchGeneration.
            if (switchingLine && !shouldIgnoreSwitchCallback(generation)) {
                VerifyDomain.getInstance().setSocketConfigCallback(null)
                AppDebugLog.e("Socket line switch timeout, resume normal reconnect, generation=$generation")
                finishSwitchLine(TCPState.RECONNECTING)
            }
        }
    }

    /**
     * Ends any switch. It cancels the timeout, clears the failure count and switch flag, and
     * invalidates the active generation so late callbacks for it are ignored.
     */
    private fun finishSwitchLine(nextState: TCPState) {
        switchTimeoutJob?.cancel()
        switchTimeoutJob = null
        reconnectFailCount = 0
        switchingLine = false
        activeSwitchGeneration = -1L
        tcpState = nextState
    }

    private fun runOnMain(block: () -> Unit) {
        // Runs the block inline on the main thread; otherwise it posts the block to the
        // main-dispatcher scope, which runs it asynchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            scope.launch { block() }
        }
    }

    /**
     * Called from both the watcher and the loop. It credits the current host and clears all
     * switch, failure and handshake-wait state. Cancelling reconnectLoopJob here also cancels the
     * caller when the loop itself invokes it.
     */
    private fun onTcpRecovered() {
        val instance = TioIMClient.getInstance()
        DomainHostReporter.recordSocketSuccess(instance.remoteIP + ":" + instance.remotePort)
        VerifyDomain.getInstance().setSocketConfigCallback(null)
        switchTimeoutJob?.cancel()
        switchTimeoutJob = null
        reconnectFailCount = 0
        switchingLine = false
        activeSwitchGeneration = -1L
        connectedWithoutHandshakeSince = 0L
        tcpState = TCPState.CONNECTED
        reconnectLoopJob?.cancel()
        reconnectLoopJob = null
    }

    private fun resetInternalState() {
        reconnectFailCount = 0
        switchingLine = false
        // Generations are incremented rather than zeroed, so no value captured earlier can ever
        // match again.
        reconnectGeneration++
        switchGeneration++
        activeSwitchGeneration = -1L
        connectedWithoutHandshakeSince = 0L
        tcpState = TCPState.IDLE
    }

    /**
     * Login is judged only by a non-blank stored auth token; a null or blank token counts as
     * logged out and stops reconnecting.
     */
    private fun isLoginAvailable(): Boolean {
        val authToken = PreferencesUtils.getAuthToken()
        return !authToken.isNullOrBlank()
    }
}
