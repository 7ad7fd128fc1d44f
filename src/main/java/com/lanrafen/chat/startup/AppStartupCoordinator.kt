/*
 * Runs app startup as a chain of stages (API route, then config, then account) and publishes each
 * step as an AppStartupState on a StateFlow. The public entry points run under the object's lock
 * and launch one foreground coroutine on the supplied scope. Each attempt takes a new generation
 * number, and the publishing helpers drop results from any older generation, so a cancelled or
 * overtaken coroutine cannot overwrite newer state. When a stage fails, the stage is remembered so
 * that retry resumes there. A cached base URL lets startup go ahead unverified while a background
 * job waits for the route to be verified.
 */
package com.lanrafen.chat.startup

import com.lanrafen.chat.startup.account.StartupAccountResult
import com.lanrafen.chat.startup.config.StartupConfig
import com.lanrafen.chat.startup.route.RoutePoolState
import com.lanrafen.chat.startup.route.RouteSessionId
import com.lanrafen.chat.startup.route.checker.LineCheckFailureReason
import com.lanrafen.chat.startup.task.NoOpStartupPostApiTaskGateway
import com.lanrafen.chat.startup.task.StartupPostApiTaskGateway
import com.nortanex.httpclient.domain.DomainInitErrorCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AppStartupCoordinator(
    private val scope: CoroutineScope,
    private val routeGateway: StartupRouteGateway = DefaultStartupRouteGateway(),
    private val configGateway: StartupConfigGateway = DefaultStartupConfigGateway(),
    private val sessionGateway: StartupSessionGateway = StartupSessionReader(),
    private val accountGateway: StartupAccountGateway = DefaultStartupAccountGateway(),
    private val postApiTaskGateway: StartupPostApiTaskGateway = NoOpStartupPostApiTaskGateway,
) {
    /**
     * Starts as Idle and first becomes Preparing when a route attempt begins.
     */
    private val mutableState = MutableStateFlow<AppStartupState>(AppStartupState.Idle)
    val state: StateFlow<AppStartupState> = mutableState

    /**
     * Only guards start(); restart() sets it but still always begins a new route attempt.
     */
    private var started = false
    /**
     * The single coroutine allowed to advance startup; each new attempt cancels it before
     * launching its replacement.
     */
    private var foregroundJob: Job? = null
    /**
     * Background wait for verification of a route that was taken from the cache; only a new route
     * attempt clears it.
     */
    private var routeVerificationJob: Job? = null
    /**
     * Kept so at most one silent refresh runs at a time; attempts never cancel it.
     */
    private var configRefreshJob: Job? = null
    /**
     * Grows on every Blocked publish, so two failures in a row with the same error still carry
     * distinct ids.
     */
    private var failureId = 0L
    /**
     * Config and account retries fall back to a full route attempt while this is false.
     */
    @Volatile
    private var routeReady = false
    /**
     * Set only by route attempts, so a verification started by route attempt 3 still counts after
     * config or account attempts raise generation to 4 or 5.
     */
    @Volatile
    private var activeRouteGeneration = 0L
    @Volatile
    private var generation = 0L
    /**
     * Tells retry which stage to resume; null means nothing is blocked.
     */
    @Volatile
    private var blockedStage: BlockingStage? = null
    /**
     * Fast-register config kept for account retries and for invite code submission.
     */
    @Volatile
    private var pendingAccountConfig: StartupConfig? = null

    @Synchronized
    fun start() {
        if (started) return
        started = true
        startRouteAttempt()
    }

    @Synchronized
    fun retry() {
        // A null stage, for example while startup is in progress or already Ready, restarts from
        // the route stage.
        when (blockedStage) {
            BlockingStage.ROUTE -> startRouteAttempt()
            BlockingStage.CONFIG -> startRequiredConfigAttempt()
            // With ACCOUNT recorded but no pending config, retry does nothing.
            BlockingStage.ACCOUNT -> pendingAccountConfig?.let(::startAccountAttempt)
            null -> startRouteAttempt()
        }
    }

    @Synchronized
    fun submitInviteCode(inviteCode: String) {
        val config = pendingAccountConfig ?: return
        // Codes are accepted only while the account stage is asking for one; input that is blank
        // after trimming is ignored.
        if (mutableState.value !is AppStartupState.WaitingForInviteCode) return
        val normalizedInviteCode = inviteCode.trim().takeIf { it.isNotBlank() } ?: return
        startAccountAttempt(config = config, inviteCode = normalizedInviteCode)
    }

    @Synchronized
    fun restart() {
        started = true
        startRouteAttempt()
    }

    private fun startRouteAttempt() {
        // Route attempts are the only place that moves activeRouteGeneration along with
        // generation.
        val currentGeneration = ++generation
        activeRouteGeneration = currentGeneration
        // Cancels the previous foreground and verification work and clears all stage memory, so
        // the attempt starts from scratch.
        foregroundJob?.cancel()
        routeVerificationJob?.cancel()
        routeVerificationJob = null
        routeReady = false
        blockedStage = null
        pendingAccountConfig = null
        mutableState.value = AppStartupState.Preparing(currentGeneration)
        foregroundJob = scope.launch {
            try {
                // A non-blank cached URL skips the wait. The session id is passed on so
                // verification continues in the background while startup proceeds with apiVerified
                // = false.
                val cachedBaseUrl = routeGateway.restoreCachedApiBaseUrl()
                val initialSessionId = routeGateway.startInitPool()
                val routeHasCachedLine = !cachedBaseUrl.isNullOrBlank()
                if (routeHasCachedLine) {
                    routeReady = true
                    continueAfterApiAvailable(
                        currentGeneration = currentGeneration,
                        apiVerified = false,
                        routeSessionId = initialSessionId,
                    )
                    return@launch
                }

                mutableState.value = AppStartupState.WaitingForApi
                // Any other terminal pool state leaves the UI at WaitingForApi.
                when (val result = awaitCurrentApiResult(initialSessionId)) {
                    is RoutePoolState.ApiReady -> {
                        routeReady = true
                        continueAfterApiAvailable(currentGeneration, apiVerified = true)
                    }

                    is RoutePoolState.PoolFailed -> {
                        publishBlocked(
                            currentGeneration = currentGeneration,
                            error = StartupError.Route(code = result.errorCode.value),
                            stage = BlockingStage.ROUTE,
                        )
                    }

                    is RoutePoolState.ApiFailed -> {
                        publishApiFailure(currentGeneration, result)
                    }

                    else -> Unit
                }
            } catch (cause: CancellationException) {
                // Cancellation is rethrown so a replaced attempt ends quietly instead of
                // publishing Blocked.
                throw cause
            } catch (cause: Throwable) {
                // Any other exception blocks the route stage with the unexpected-error domain code
                // and the exception message.
                publishBlocked(
                    currentGeneration = currentGeneration,
                    error = StartupError.Route(
                        code = DomainInitErrorCode.UNEXPECTED_ERROR.value,
                        message = cause.message,
                    ),
                    stage = BlockingStage.ROUTE,
                )
            }
        }
    }

    /**
     * Follows replacement sessions until a non-superseded result arrives; for example, session A
     * superseded by B leads to awaiting B.
     */
    private suspend fun awaitCurrentApiResult(initialSessionId: RouteSessionId): RoutePoolState {
        var routeSessionId = initialSessionId
        while (true) {
            when (val result = routeGateway.awaitApiResult(routeSessionId)) {
                is RoutePoolState.ApiSuperseded -> {
                    routeSessionId = result.replacementSessionId
                }

                else -> return result
            }
        }
    }

    /**
     * Replaces any earlier monitor. Post-API tasks get verified = true only on ApiReady while the
     * same route attempt is still the latest; every other outcome, including an exception, is
     * ignored.
     */
    private fun monitorVerifiedApi(
        currentGeneration: Long,
        routeSessionId: RouteSessionId,
    ) {
        routeVerificationJob?.cancel()
        routeVerificationJob = scope.launch {
            try {
                val result = awaitCurrentApiResult(routeSessionId)
                if (
                    result is RoutePoolState.ApiReady &&
                    activeRouteGeneration == currentGeneration
                ) {
                    postApiTaskGateway.onApiAvailable(
                        startupSessionId = currentGeneration,
                        verified = true,
                    )
                }
            } catch (cause: CancellationException) {
                throw cause
            } catch (_: Throwable) {
                // Verification failures leave the current route in place.
            }
        }
    }

    /**
     * Order: notify post-API tasks, start verification if a session id is given, then pick a
     * destination: valid session, else cached config, else required config.
     */
    private suspend fun continueAfterApiAvailable(
        currentGeneration: Long,
        apiVerified: Boolean,
        routeSessionId: RouteSessionId? = null,
    ) {
        if (!isCurrent(currentGeneration)) return

        postApiTaskGateway.onApiAvailable(
            startupSessionId = currentGeneration,
            verified = apiVerified,
        )
        routeSessionId?.let { monitorVerifiedApi(currentGeneration, it) }

        if (sessionGateway.hasValidSession()) {
            // A valid session goes straight to MAIN; config is refreshed afterwards without
            // blocking.
            publishReady(currentGeneration, StartupDestination.MAIN)
            refreshConfigSilently()
            return
        }

        // A failed cache read counts as having no cached config.
        val cachedConfig = runCatching { configGateway.readCached() }.getOrNull()
        if (cachedConfig != null) {
            resolveGuestStartup(currentGeneration, cachedConfig)
            refreshConfigSilently()
            return
        }

        loadRequiredConfig(currentGeneration)
    }

    /**
     * Raises generation but not activeRouteGeneration, so the running route verification stays
     * valid.
     */
    private fun startRequiredConfigAttempt() {
        if (!routeReady) {
            startRouteAttempt()
            return
        }
        val currentGeneration = ++generation
        foregroundJob?.cancel()
        blockedStage = null
        foregroundJob = scope.launch {
            loadRequiredConfig(currentGeneration)
        }
    }

    private suspend fun loadRequiredConfig(currentGeneration: Long) {
        if (!isCurrent(currentGeneration)) return
        // Set only after the generation check, so a stale call cannot show this state.
        mutableState.value = AppStartupState.WaitingForConfig
        try {
            val config = configGateway.initializeRequired()
            resolveGuestStartup(currentGeneration, config)
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Throwable) {
            publishBlocked(
                currentGeneration = currentGeneration,
                error = StartupError.Config(message = cause.message),
                stage = BlockingStage.CONFIG,
            )
        }
    }

    /**
     * Single-flight: a call made while a refresh is active is dropped. Failures other than
     * cancellation are swallowed.
     */
    private fun refreshConfigSilently() {
        if (configRefreshJob?.isActive == true) return
        configRefreshJob = scope.launch {
            runCatching { configGateway.refreshSilently() }
                .onFailure { cause ->
                    if (cause is CancellationException) throw cause
                }
        }
    }

    private suspend fun resolveGuestStartup(
        currentGeneration: Long,
        config: StartupConfig,
    ) {
        if (!isCurrent(currentGeneration)) return
        blockedStage = null
        // Without fast registration the guest goes to LOGIN, and any pending account config is
        // cleared.
        if (!config.fastRegisterEnabled) {
            pendingAccountConfig = null
            mutableState.value = AppStartupState.Ready(currentGeneration, StartupDestination.LOGIN)
            return
        }

        // Kept before the account call so a failure or invite code prompt can reuse it.
        pendingAccountConfig = config
        initializeAccount(currentGeneration, config, inviteCode = null)
    }

    /**
     * Same guard and generation rules as startRequiredConfigAttempt; inviteCode is null for plain
     * retries.
     */
    private fun startAccountAttempt(
        config: StartupConfig,
        inviteCode: String? = null,
    ) {
        if (!routeReady) {
            startRouteAttempt()
            return
        }
        val currentGeneration = ++generation
        foregroundJob?.cancel()
        blockedStage = null
        foregroundJob = scope.launch {
            initializeAccount(currentGeneration, config, inviteCode)
        }
    }

    private suspend fun initializeAccount(
        currentGeneration: Long,
        config: StartupConfig,
        inviteCode: String?,
    ) {
        if (!isCurrent(currentGeneration)) return
        // Carries the config so observers can see which configuration the account step uses.
        mutableState.value = AppStartupState.WaitingForAccount(currentGeneration, config)
        try {
            when (val result = accountGateway.initialize(config, inviteCode)) {
                StartupAccountResult.Authenticated -> {
                    pendingAccountConfig = null
                    publishReady(currentGeneration, StartupDestination.MAIN)
                }

                StartupAccountResult.LoginRequired -> {
                    pendingAccountConfig = null
                    publishReady(currentGeneration, StartupDestination.LOGIN)
                }

                is StartupAccountResult.InviteCodeRequired -> {
                    // The suspension in initialize may have been overtaken, so the generation is
                    // checked again before asking for a code. pendingAccountConfig is kept for
                    // submitInviteCode.
                    if (!isCurrent(currentGeneration)) return
                    mutableState.value = AppStartupState.WaitingForInviteCode(
                        startupSessionId = currentGeneration,
                        message = result.message,
                    )
                }
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Throwable) {
            publishBlocked(
                currentGeneration = currentGeneration,
                error = StartupError.Account(message = cause.message),
                stage = BlockingStage.ACCOUNT,
            )
        }
    }

    /**
     * Clears blockedStage so a later retry starts a new route attempt instead of resuming a stage.
     */
    private fun publishReady(
        currentGeneration: Long,
        destination: StartupDestination,
    ) {
        if (!isCurrent(currentGeneration)) return
        blockedStage = null
        mutableState.value = AppStartupState.Ready(currentGeneration, destination)
    }

    private fun publishApiFailure(
        currentGeneration: Long,
        state: RoutePoolState.ApiFailed,
    ) {
        // Maintenance is reported only when the reason is MAINTENANCE and the message is
        // non-blank; MAINTENANCE with a message of "  " falls back to the fixed route code.
        val maintenanceMessage = state.message
            ?.takeIf { state.reason == LineCheckFailureReason.MAINTENANCE }
            ?.takeIf { it.isNotBlank() }
        publishBlocked(
            currentGeneration = currentGeneration,
            error = maintenanceMessage
                ?.let(StartupError::Maintenance)
                ?: StartupError.Route(code = API_HEALTH_FAILED_CODE),
            stage = BlockingStage.ROUTE,
        )
    }

    private fun publishBlocked(
        currentGeneration: Long,
        error: StartupError,
        stage: BlockingStage,
    ) {
        // A stale attempt cannot block the current one or use up a failure id.
        if (!isCurrent(currentGeneration)) return
        blockedStage = stage
        failureId += 1
        mutableState.value = AppStartupState.Blocked(failureId = failureId, error = error)
    }

    /**
     * Compares against the latest attempt from any stage, not only route attempts.
     */
    private fun isCurrent(value: Long): Boolean = generation == value

    private enum class BlockingStage {
        ROUTE,
        CONFIG,
        ACCOUNT,
    }

    companion object {
        private const val API_HEALTH_FAILED_CODE = 106
    }
}
