/*
 * Picks working routes for API, resource and TCP traffic: a refresh of the domain pool runs first,
 * and when it succeeds or fails, the targets that were asked for go to per-target checker jobs on
 * one IO scope. Each launch takes a fresh id from a single counter and stores it in an active-run
 * field. Each result handler checks its captured id against that field, so results from cancelled
 * or replaced runs are dropped. API outcomes go out as RoutePoolState on state and complete a
 * per-session deferred that awaitApiResult waits on; resource and TCP outcomes go out only as
 * events.
 */
package com.lanrafen.chat.startup.route

import com.lanrafen.chat.constant.TioConfig
import com.lanrafen.chat.http.ApiRouteHealthState
import com.lanrafen.chat.security.YxdTcpRouteProvider
import com.lanrafen.chat.startup.route.checker.ApiDomainCheckResult
import com.lanrafen.chat.startup.route.checker.ApiDomainChecker
import com.lanrafen.chat.startup.route.checker.CachedDomainPoolReader
import com.lanrafen.chat.startup.route.checker.GameShieldApiChecker
import com.lanrafen.chat.startup.route.checker.LineCheckFailureReason
import com.lanrafen.chat.startup.route.checker.LineCheckResult
import com.lanrafen.chat.startup.route.checker.ResDomainCheckResult
import com.lanrafen.chat.startup.route.checker.ResDomainChecker
import com.lanrafen.chat.startup.route.checker.TcpRouteCheckResult
import com.lanrafen.chat.startup.route.checker.TcpRouteChecker
import com.lanrafen.chat.util.SendData
import com.nortanex.httpclient.domain.DomainInitConfig
import com.nortanex.httpclient.domain.DomainInitErrorCode
import com.nortanex.httpclient.domain.DomainInitState
import com.nortanex.httpclient.domain.DomainPoolInitializer
import com.nortanex.httpclient.preferences.HttpPreferences
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first

object RoutePoolManager {

    /**
     * Port given by parseTcpRoute to a cached route that carries no port part.
     */
    private const val DEFAULT_TCP_PORT = 55666
    /**
     * The SupervisorJob keeps one failing check job from cancelling the scope or the other jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Passed to DomainPoolInitializer.initialize on every new pool refresh.
     */
    private val domainInitConfig = DomainInitConfig(
        "",
        "https://route-config.example/fx/AAPL-cn.png",
        "",
    )
    internal val gameShieldApiChecker = GameShieldApiChecker()
    internal val apiDomainChecker = ApiDomainChecker()
    internal val resDomainChecker = ResDomainChecker()
    internal val tcpRouteChecker = TcpRouteChecker()

    /**
     * One counter serves pool runs, API, resource and TCP runs, and session ids, so ids never
     * clash across kinds. The first id is 1, which lets 0 mean none for activeDomainRunId and
     * activeApiSessionId.
     */
    private val runIds = AtomicLong(0)
    /**
     * Insertion order lets pruneCompletedSessions visit the oldest sessions first. Every method
     * here that reads or writes this map runs under the object lock.
     */
    private val sessionResults = LinkedHashMap<RouteSessionId, CompletableDeferred<RoutePoolState>>()
    private var poolInitJob: Job? = null
    private var apiCheckJob: Job? = null
    private var resCheckJob: Job? = null
    private var tcpCheckJob: Job? = null
    /**
     * Run id from DomainPoolInitializer that the current refresh waits for; 0 when no refresh is
     * running.
     */
    private var activeDomainRunId: Long = 0
    /**
     * Each active*RunId holds the newest run of its kind; a result whose captured id differs is
     * ignored.
     */
    @Volatile private var activePoolRunId: Long = 0
    @Volatile private var activeApiRunId: Long = 0
    /**
     * Session that the running API check will complete; RouteSessionId(0) means none is bound.
     */
    @Volatile private var activeApiSessionId: RouteSessionId = RouteSessionId(0)
    @Volatile private var activeResRunId: Long = 0
    @Volatile private var activeTcpRunId: Long = 0
    /**
     * Targets asked for while a refresh is in flight; handlePoolSuccess or handlePoolFailure
     * drains them once.
     */
    private val pendingTargets = mutableSetOf<RouteCheckTarget>()

    private val mutableState = MutableStateFlow<RoutePoolState>(RoutePoolState.Idle)
    val state: StateFlow<RoutePoolState> = mutableState

    /**
     * With 16 buffer slots, tryEmit can succeed without suspending. With no subscriber, an event
     * is simply lost.
     */
    private val mutableEvents = MutableSharedFlow<RoutePoolEvent>(extraBufferCapacity = 16)
    val events: SharedFlow<RoutePoolEvent> = mutableEvents.asSharedFlow()

    /**
     * Starts a pool refresh, or joins the one already running. It returns the pool run id and,
     * only when API is among the targets, the session id that awaitApiResult takes.
     */
    @Synchronized
    fun startInitPool(target: RouteCheckTarget = RouteCheckTarget.ALL): RoutePoolStartResult {
        val expandedTargets = expandedTargets(target)
        // Joining callers add their targets here, so the running refresh also checks them when it
        // ends.
        pendingTargets += expandedTargets
        // When joining, the session id reuses activePoolRunId, so every API caller of the same
        // refresh shares one deferred.
        if (poolInitJob?.isActive == true) {
            // A pool refresh is already running: join it instead of starting another one.
            val initialSessionId = activePoolRunId
                .takeIf { initialSessionId -> expandedTargets.contains(RouteCheckTarget.API) }
                ?.let(::RouteSessionId)
            initialSessionId?.let(::ensureSession)
            // Bumps the run ids of these targets, so checks already in flight for them drop their
            // results.
            invalidateTargets(expandedTargets, initialSessionId)
            updateInitializingStateIfNeeded()
            return RoutePoolStartResult(
                runId = activePoolRunId,
                apiSessionId = initialSessionId,
            )
        }

        // Example: with the counter at 7, managerRunId is 8, and an API request gets
        // RouteSessionId(8), the same id handlePoolSuccess later uses.
        val managerRunId = runIds.incrementAndGet()
        val initialSessionId = managerRunId
            .takeIf { initialSessionId -> expandedTargets.contains(RouteCheckTarget.API) }
            ?.let(::RouteSessionId)
        initialSessionId?.let(::ensureSession)
        invalidateTargets(expandedTargets, initialSessionId)
        // Set before updateInitializingStateIfNeeded, which builds its session id from this field.
        activePoolRunId = managerRunId
        updateInitializingStateIfNeeded()
        // The returned domain run id picks this refresh's terminal state out of the initializer's
        // state flow.
        val domainRunId = DomainPoolInitializer.initialize(domainInitConfig, forceRefresh = true)
        activeDomainRunId = domainRunId
        poolInitJob = scope.launch {
            try {
                // awaitDomainPoolResult returns only Success or Failed, so the else branch just
                // makes the when complete.
                when (val result = awaitDomainPoolResult(domainRunId)) {
                    is DomainInitState.Success -> handlePoolSuccess(managerRunId, domainRunId)
                    is DomainInitState.Failed -> handlePoolFailure(managerRunId, domainRunId, result)
                    else -> Unit
                }
            } catch (throwable: CancellationException) {
                // Cancellation is rethrown so that cancel() stops the job without reporting a pool
                // failure.
                throw throwable
            } catch (throwable: Throwable) {
                // Any other error is reported as an UNEXPECTED_ERROR failure, so the
                // cached-candidate fallback still runs.
                handlePoolFailure(
                    managerRunId,
                    domainRunId,
                    DomainInitState.Failed(
                        runId = domainRunId,
                        errorCode = DomainInitErrorCode.UNEXPECTED_ERROR,
                    ),
                )
            }
        }
        return RoutePoolStartResult(
            runId = managerRunId,
            apiSessionId = initialSessionId,
        )
    }

    /**
     * Without forceRefresh, a running check is shared and its session returned. Otherwise a new
     * session replaces the current one, which is then completed as superseded.
     */
    @Synchronized
    fun checkApi(forceRefresh: Boolean = false): RouteSessionId {
        if (!forceRefresh && apiCheckJob?.isActive == true) {
            return activeApiSessionId
        }
        val sessionId = RouteSessionId(runIds.incrementAndGet())
        ensureSession(sessionId)
        startApiCheck(sessionId)
        return sessionId
    }

    /**
     * Throws IllegalStateException when the session is unknown: never created, pruned, or cleared
     * by cancel. A deferred cancelled by cancel() makes await throw CancellationException.
     */
    suspend fun awaitApiResult(sessionId: RouteSessionId): RoutePoolState =
        getSessionResult(sessionId).await()

    /**
     * Applies the stored base URL to TioConfig only when it is non-blank after normalizing. It
     * returns the normalized value, which is blank when nothing is stored.
     */
    fun restoreCachedApiBaseUrl(): String {
        val cachedBaseUrl = normalizeHttpBaseUrl(HttpPreferences.getBaseUrl().orEmpty())
        if (cachedBaseUrl.isNotBlank()) {
            TioConfig.BASE_URL = cachedBaseUrl
        }
        return cachedBaseUrl
    }

    /**
     * Runs outside any pool refresh and returns the new resource run id.
     */
    @JvmStatic
    @Synchronized
    fun checkRes(): Long = startResCheck()

    @JvmStatic
    @Synchronized
    fun checkTcp(): Long = startTcpCheck()

    /**
     * Run ids are bumped rather than reset, so callbacks from the cancelled jobs fail every
     * identity check. Pending session deferreds are cancelled, which wakes awaitApiResult callers.
     */
    @JvmStatic
    @Synchronized
    fun cancel() {
        poolInitJob?.cancel()
        if (activeDomainRunId > 0) {
            DomainPoolInitializer.cancel(activeDomainRunId)
        }
        apiCheckJob?.cancel()
        resCheckJob?.cancel()
        tcpCheckJob?.cancel()
        poolInitJob = null
        apiCheckJob = null
        resCheckJob = null
        tcpCheckJob = null
        activeDomainRunId = 0
        pendingTargets.clear()
        // A fresh pool id makes the guards in handlePoolSuccess and handlePoolFailure reject the
        // cancelled refresh.
        activePoolRunId = runIds.incrementAndGet()
        activeApiRunId = runIds.incrementAndGet()
        activeApiSessionId = RouteSessionId(0)
        activeResRunId = runIds.incrementAndGet()
        activeTcpRunId = runIds.incrementAndGet()
        sessionResults.values.forEach { result -> result.cancel() }
        sessionResults.clear()
        ApiRouteHealthState.setYxdApiHealthy(false)
        mutableState.value = RoutePoolState.Idle
    }

    /**
     * Suspends until the initializer reports a terminal state carrying this run id. States from
     * other runs and non-terminal states are skipped.
     */
    internal suspend fun awaitDomainPoolResult(runId: Long): DomainInitState =
        DomainPoolInitializer.state.first { domainState ->
            when (domainState) {
                is DomainInitState.Success -> domainState.runId == runId
                is DomainInitState.Failed -> domainState.runId == runId
                else -> false
            }
        }

    /**
     * Both ids must still match, so a refresh that was cancelled or replaced does nothing. The
     * session id equals managerRunId, which matches what startInitPool returned.
     */
    @Synchronized
    internal fun handlePoolSuccess(managerRunId: Long, domainRunId: Long) {
        if (!isActivePoolRun(managerRunId) || activeDomainRunId != domainRunId) {
            return
        }
        // Draining clears the job and pending set before the checks start, so a new startInitPool
        // call begins a fresh refresh.
        val targets = drainPendingTargets()
        poolInitJob = null
        activeDomainRunId = 0
        startTargetChecks(targets, RouteSessionId(managerRunId))
    }

    /**
     * Decides target by target whether checking can go on without the refreshed pool.
     */
    @Synchronized
    internal fun handlePoolFailure(
        managerRunId: Long,
        domainRunId: Long,
        result: DomainInitState.Failed,
    ) {
        if (!isActivePoolRun(managerRunId) || activeDomainRunId != domainRunId) {
            return
        }
        // Example: requested {API, RES, TCP} with only API domains cached gives continued {API}.
        // The API check runs against the cache, RES and TCP get plain checks below, and no
        // PoolFailed state is set.
        val requestedTargets = drainPendingTargets()
        // Targets that still have cached candidates are checked against the cache.
        val continuedTargets = requestedTargets.filterTo(mutableSetOf()) { target ->
            hasCachedCandidates(target)
        }
        poolInitJob = null
        activeDomainRunId = 0
        mutableEvents.tryEmit(
            RoutePoolEvent.PoolRefreshFailed(
                runId = managerRunId,
                errorCode = result.errorCode,
                requestedTargets = requestedTargets.toSet(),
                cachedTargets = continuedTargets.toSet(),
            )
        )
        // No API check will run for this session, so the failure completes it here, or
        // awaitApiResult would wait forever.
        if (RouteCheckTarget.API in requestedTargets && RouteCheckTarget.API !in continuedTargets) {
            RoutePoolState.PoolFailed(
                sessionId = RouteSessionId(managerRunId),
                errorCode = result.errorCode,
            ).also { state ->
                mutableState.value = state
                completeSession(state.sessionId, state)
            }
        }
        startTargetChecks(continuedTargets, RouteSessionId(managerRunId))
        // A resource or TCP target without cached candidates still gets a check, but TCP skips
        // ensureProvisionalTcpConfig on this path.
        if (RouteCheckTarget.RES in requestedTargets && RouteCheckTarget.RES !in continuedTargets) {
            startResCheck()
        }
        if (RouteCheckTarget.TCP in requestedTargets && RouteCheckTarget.TCP !in continuedTargets) {
            startTcpCheck()
        }
    }

    /**
     * For TCP, a provisional socket config from the cache is stored before its check starts.
     */
    private fun startTargetChecks(
        targets: Set<RouteCheckTarget>,
        sessionId: RouteSessionId,
    ) {
        if (RouteCheckTarget.API in targets) {
            startApiCheck(sessionId)
        }
        if (RouteCheckTarget.RES in targets) {
            startResCheck()
        }
        if (RouteCheckTarget.TCP in targets) {
            ensureProvisionalTcpConfig()
            startTcpCheck()
        }
    }

    /**
     * The session id names the caller's wait; the separate apiRunId guards the results.
     * CheckingApi is published before the job starts, so observers never see a stale ready state
     * for the new run.
     */
    private fun startApiCheck(sessionId: RouteSessionId): Long {
        ensureSession(sessionId)
        // The session bound before is completed as ApiSuperseded, so its waiters are not left
        // hanging.
        supersedeActiveApiSessionIfReplaced(sessionId)
        apiCheckJob?.cancel()
        val apiRunId = runIds.incrementAndGet()
        activeApiRunId = apiRunId
        activeApiSessionId = sessionId
        ApiRouteHealthState.setYxdApiHealthy(false)
        mutableState.value = RoutePoolState.CheckingApi(sessionId = sessionId, runId = apiRunId)
        apiCheckJob = scope.launch {
            try {
                runApiCheck(apiRunId)
            } catch (throwable: CancellationException) {
                throw throwable
            } catch (throwable: Throwable) {
                publishApiFailed(apiRunId, LineCheckFailureReason.UNEXPECTED)
            }
        }
        return apiRunId
    }

    /**
     * Errors become a Failed result, so applyResResult still runs and falls back to cached
     * resource domains.
     */
    private fun startResCheck(): Long {
        resCheckJob?.cancel()
        val resRunId = runIds.incrementAndGet()
        activeResRunId = resRunId
        resCheckJob = scope.launch {
            val result = try {
                resDomainChecker.check()
            } catch (throwable: CancellationException) {
                throw throwable
            } catch (throwable: Throwable) {
                LineCheckResult.Failed(
                    reason = LineCheckFailureReason.UNEXPECTED,
                    cause = throwable,
                )
            }
            applyResResult(resRunId, result)
        }
        return resRunId
    }

    /**
     * onFirstAvailable may report a route before the full check ends. Both that early report and
     * the final result are dropped once tcpRunId is no longer active.
     */
    private fun startTcpCheck(): Long {
        tcpCheckJob?.cancel()
        val tcpRunId = runIds.incrementAndGet()
        activeTcpRunId = tcpRunId
        tcpCheckJob = scope.launch {
            val result = try {
                tcpRouteChecker.check(
                    onFirstAvailable = { route ->
                        publishFirstTcpAvailable(tcpRunId, route)
                    },
                )
            } catch (throwable: CancellationException) {
                throw throwable
            } catch (throwable: Throwable) {
                LineCheckResult.Failed(
                    reason = LineCheckFailureReason.UNEXPECTED,
                    cause = throwable,
                )
            }
            applyTcpResult(tcpRunId, result)
        }
        return tcpRunId
    }

    /**
     * Both checkers start at once. The normal result is applied, with health, the saved URL and
     * the domain map, as soon as it arrives, even when the game shield route wins the published
     * state.
     */
    internal suspend fun runApiCheck(runId: Long) {
        supervisorScope {
            val gameShieldDeferred = async { gameShieldApiChecker.check() }
            val normalDeferred = async {
                apiDomainChecker.check().also { result ->
                    applyNormalApiResult(runId, result)
                }
            }
            // The game shield route wins when it is usable; the normal check still runs to completion.
            val gameShieldResult = gameShieldDeferred.await()
            // The game shield route publishes the first non-blank cached API domain as its logical
            // URL. With no cached domain, it counts as unavailable.
            val baseUrl = firstLogicalApiBaseUrl()
            if (gameShieldResult is LineCheckResult.Success && baseUrl.isNotBlank()) {
                publishGameShieldReady(runId = runId, logicalBaseUrl = baseUrl)
                normalDeferred.await()
                return@supervisorScope
            } else {
                markGameShieldUnavailable(runId)
            }

            when (val normalResult = normalDeferred.await()) {
                is LineCheckResult.Success -> publishNormalApiReady(runId, normalResult.data)
                is LineCheckResult.Failed -> publishApiFailed(
                    runId = runId,
                    reason = normalResult.reason,
                    message = normalResult.message,
                )
                // A Disabled normal check is reported as ALL_UNAVAILABLE.
                LineCheckResult.Disabled -> publishApiFailed(runId, LineCheckFailureReason.ALL_UNAVAILABLE)
            }
        }
    }

    /**
     * The selected URL is marked healthy last, so it ends healthy even if it is also listed as
     * unavailable. A Failed or Disabled result changes nothing here.
     */
    @Synchronized
    internal fun applyNormalApiResult(
        runId: Long,
        result: LineCheckResult<ApiDomainCheckResult>,
    ) {
        if (!isActiveApiRun(runId)) return
        if (result is LineCheckResult.Success) {
            result.data.availableUrls.keys.forEach { ApiRouteHealthState.setBaseUrlHealthy(it, true) }
            result.data.unavailableUrls.forEach { ApiRouteHealthState.setBaseUrlHealthy(it, false) }
            ApiRouteHealthState.setBaseUrlHealthy(result.data.selectedBaseUrl, true)
            saveApiBaseUrl(result.data.selectedBaseUrl)
            SendData.getInstance().setDomainMap(ConcurrentHashMap(result.data.availableUrls))
        }
    }

    @Synchronized
    internal fun applyResResult(
        runId: Long,
        result: LineCheckResult<ResDomainCheckResult>,
    ) {
        if (!isActiveResRun(runId)) return
        SendData.getInstance().setResMap(ConcurrentHashMap((result as? LineCheckResult.Success)?.data?.availableUrls.orEmpty()))
        val resBaseUrl = (result as? LineCheckResult.Success)?.data?.selectedBaseUrl
            ?: CachedDomainPoolReader.readResDomains().asSequence()
                .map(::normalizeHttpBaseUrl)
                .firstOrNull(String::isNotBlank)
                .orEmpty()
        if (resBaseUrl.isNotBlank()) {
            HttpPreferences.saveResUrl(resBaseUrl)
            HttpPreferences.saveDefgifBaseUrl(resBaseUrl)
        }
        mutableEvents.tryEmit(RoutePoolEvent.ResCheckCompleted(runId, result))
    }

    /**
     * TCP results only go out as an event; no preferences or state change here.
     */
    @Synchronized
    internal fun applyTcpResult(
        runId: Long,
        result: LineCheckResult<TcpRouteCheckResult>,
    ) {
        if (!isActiveTcpRun(runId)) return
        mutableEvents.tryEmit(RoutePoolEvent.TcpCheckCompleted(runId, result))
    }

    @Synchronized
    internal fun publishFirstTcpAvailable(
        runId: Long,
        result: TcpRouteCheckResult,
    ) {
        if (!isActiveTcpRun(runId)) return
        mutableEvents.tryEmit(RoutePoolEvent.TcpRouteAvailable(runId, result))
    }

    /**
     * The session is read at publish time, so it is the one bound when this run started.
     */
    @Synchronized
    internal fun publishNormalApiReady(
        runId: Long,
        result: ApiDomainCheckResult,
    ) {
        if (!isActiveApiRun(runId)) return
        RoutePoolState.ApiReady(
            sessionId = activeApiSessionId,
            runId = runId,
            source = ApiRouteSource.NORMAL_API,
            logicalBaseUrl = result.selectedBaseUrl,
        ).also { state ->
            mutableState.value = state
            completeSession(state.sessionId, state)
        }
    }

    @Synchronized
    internal fun publishApiFailed(
        runId: Long,
        reason: LineCheckFailureReason,
        message: String? = null,
    ) {
        if (!isActiveApiRun(runId)) return
        // Marks the base URL that ApiRouteHealthState now reports as healthy as unhealthy.
        ApiRouteHealthState.setBaseUrlHealthy(ApiRouteHealthState.getHealthyBaseUrl(), false)
        RoutePoolState.ApiFailed(
            sessionId = activeApiSessionId,
            runId = runId,
            reason = reason,
            message = message,
        ).also { state ->
            mutableState.value = state
            completeSession(state.sessionId, state)
        }
    }

    /**
     * Errors from the recovery call are swallowed by runCatching, so the ready state is still
     * published and the session completed.
     */
    @Synchronized
    internal fun publishGameShieldReady(
        runId: Long,
        logicalBaseUrl: String,
    ) {
        if (!isActiveApiRun(runId)) return
        ApiRouteHealthState.setYxdApiHealthy(true)
        runCatching {
            YxdTcpRouteProvider.getInstance().tryRecoverAsync()
        }
        saveApiBaseUrl(logicalBaseUrl)
        RoutePoolState.ApiReady(
            sessionId = activeApiSessionId,
            runId = runId,
            source = ApiRouteSource.GAME_SHIELD,
            logicalBaseUrl = logicalBaseUrl,
        ).also { state ->
            mutableState.value = state
            completeSession(state.sessionId, state)
        }
    }

    @Synchronized
    internal fun markGameShieldUnavailable(runId: Long) {
        if (!isActiveApiRun(runId)) return
        ApiRouteHealthState.setYxdApiHealthy(false)
    }

    private fun isActivePoolRun(runId: Long): Boolean = activePoolRunId == runId

    private fun isActiveApiRun(runId: Long): Boolean = activeApiRunId == runId

    private fun isActiveResRun(runId: Long): Boolean = activeResRunId == runId

    private fun isActiveTcpRun(runId: Long): Boolean = activeTcpRunId == runId

    /**
     * Shown only while API is pending. Example: pending {API, TCP} shows target ALL, and {API}
     * alone shows API.
     */
    private fun updateInitializingStateIfNeeded() {
        if (RouteCheckTarget.API !in pendingTargets) return
        mutableState.value = RoutePoolState.InitializingPool(
            sessionId = RouteSessionId(activePoolRunId),
            target = displayTarget(pendingTargets),
        )
    }

    /**
     * For API, the caller must pass a session id; startInitPool builds one exactly when API is a
     * target. The active session is reset to 0 so the later startApiCheck does not supersede the
     * session it is about to serve.
     */
    private fun invalidateTargets(
        targets: Set<RouteCheckTarget>,
        replacementApiSessionId: RouteSessionId?,
    ) {
        if (RouteCheckTarget.API in targets) {
            val newSessionId = checkNotNull(replacementApiSessionId)
            supersedeActiveApiSessionIfReplaced(newSessionId)
            apiCheckJob?.cancel()
            activeApiRunId = runIds.incrementAndGet()
            activeApiSessionId = RouteSessionId(0)
            ApiRouteHealthState.setYxdApiHealthy(false)
        }
        if (RouteCheckTarget.RES in targets) {
            resCheckJob?.cancel()
            activeResRunId = runIds.incrementAndGet()
        }
        if (RouteCheckTarget.TCP in targets) {
            tcpCheckJob?.cancel()
            activeTcpRunId = runIds.incrementAndGet()
        }
    }

    /**
     * A copy is returned before clearing, so the caller's set is not emptied with the field.
     */
    private fun drainPendingTargets(): Set<RouteCheckTarget> {
        val targets = pendingTargets.toSet()
        pendingTargets.clear()
        return targets
    }

    /**
     * ALL never gets here after expandedTargets, so it has no cache lookup.
     */
    private fun hasCachedCandidates(target: RouteCheckTarget): Boolean = when (target) {
        RouteCheckTarget.API -> CachedDomainPoolReader.readApiDomains().isNotEmpty()
        RouteCheckTarget.RES -> CachedDomainPoolReader.readResDomains().isNotEmpty()
        RouteCheckTarget.TCP -> CachedDomainPoolReader.readTcpRoutes().isNotEmpty()
        RouteCheckTarget.ALL -> false
    }

    /**
     * The linked set keeps the API, RES, TCP order.
     */
    private fun expandedTargets(target: RouteCheckTarget): Set<RouteCheckTarget> = when (target) {
        RouteCheckTarget.ALL -> linkedSetOf(
            RouteCheckTarget.API,
            RouteCheckTarget.RES,
            RouteCheckTarget.TCP,
        )
        else -> setOf(target)
    }

    private fun displayTarget(targets: Set<RouteCheckTarget>): RouteCheckTarget =
        if (targets.size == 1) targets.first() else RouteCheckTarget.ALL

    /**
     * Acts only when no socket IP is stored. It takes the first cached route that parseTcpRoute
     * accepts, or does nothing when none parses.
     */
    private fun ensureProvisionalTcpConfig() {
        if (HttpPreferences.getSocketIp().isNullOrBlank().not()) return
        val candidate = CachedDomainPoolReader.readTcpRoutes().asSequence()
            .mapNotNull { parseTcpRoute(it) }
            .firstOrNull() ?: return
        HttpPreferences.saveSocketIp(candidate.first)
        HttpPreferences.saveSocketPort(candidate.second)
        HttpPreferences.saveInt("t_socket_ssl", 2)
    }

    // Accepts "host" (default port) or "host:port".
    private fun parseTcpRoute(value: String): Pair<String, Int>? {
        // Examples: "host" gives (host, 55666), "host:8080" gives (host, 8080), and "a:b:c",
        // "host:x" and "host:0" give null.
        val route = value.trim()
        if (route.isBlank()) return null
        if (':' !in route) return route to DEFAULT_TCP_PORT
        val parts = route.split(':')
        if (parts.size != 2) return null
        val ip = parts[0].trim()
        val port = parts[1].trim().toIntOrNull() ?: return null
        if (ip.isBlank() || port <= 0) return null
        return ip to port
    }

    /**
     * Blank input leaves both the preference and TioConfig unchanged.
     */
    private fun saveApiBaseUrl(baseUrl: String) {
        val normalized = normalizeHttpBaseUrl(baseUrl)
        if (normalized.isBlank()) return
        HttpPreferences.saveBaseUrl(normalized)
        TioConfig.BASE_URL = normalized
    }

    /**
     * Returns blank when no cached API domain normalizes to a non-blank value.
     */
    internal fun firstLogicalApiBaseUrl(): String = CachedDomainPoolReader.readApiDomains().asSequence()
        .map(::normalizeHttpBaseUrl)
        .firstOrNull(String::isNotBlank)
        .orEmpty()

    internal fun normalizeHttpBaseUrl(value: String): String {
        val trimmed = value.trim().trimEnd('/')
        if (trimmed.isBlank()) return ""
        return when {
            trimmed.startsWith("http://") || trimmed.startsWith("https://") -> trimmed
            else -> "https://$trimmed"
        }
    }

    /**
     * getOrPut keeps an existing deferred, so callers joining one session share it. Pruning runs
     * first so the map does not keep growing.
     */
    @Synchronized
    private fun ensureSession(sessionId: RouteSessionId) {
        pruneCompletedSessions()
        sessionResults.getOrPut(sessionId) { CompletableDeferred() }
    }

    @Synchronized
    private fun getSessionResult(sessionId: RouteSessionId): CompletableDeferred<RoutePoolState> =
        checkNotNull(sessionResults[sessionId]) {
            "Route session ${sessionId.value} does not contain an API check"
        }

    /**
     * A session that is missing is created before it is completed. CompletableDeferred.complete
     * does nothing on a deferred already completed, so the first outcome for a session wins.
     */
    @Synchronized
    private fun completeSession(sessionId: RouteSessionId, state: RoutePoolState) {
        sessionResults.getOrPut(sessionId) { CompletableDeferred() }.complete(state)
    }

    /**
     * Skipped when the session is unchanged, or when none is bound (value 0).
     */
    private fun supersedeActiveApiSessionIfReplaced(newSessionId: RouteSessionId) {
        val oldSessionId = activeApiSessionId
        if (oldSessionId == newSessionId || oldSessionId.value == 0L) return
        completeSession(
            oldSessionId,
            RoutePoolState.ApiSuperseded(
                oldSessionId,
                newSessionId,
            ),
        )
    }

    // Drops completed sessions (except the active ones) once the map grows too large.
    private fun pruneCompletedSessions() {
        // Example: at 32 entries, completed entries other than the active pool and API sessions
        // are removed, oldest first, until fewer than 16 remain. Pending ones are kept, so the map
        // can stay above 16.
        if (sessionResults.size < MAX_RETAINED_SESSIONS) return
        val iterator = sessionResults.entries.iterator()
        while (iterator.hasNext() && sessionResults.size >= MAX_RETAINED_SESSIONS / 2) {
            val (sessionId, result) = iterator.next()
            if (
                sessionId.value != activePoolRunId &&
                sessionId != activeApiSessionId &&
                result.isCompleted
            ) {
                iterator.remove()
            }
        }
    }

    /**
     * Size at which pruning starts; pruning stops once the map is below half of it.
     */
    private const val MAX_RETAINED_SESSIONS = 32
}
