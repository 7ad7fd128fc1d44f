/*
 * Runs domain pool initialization as one background coroutine at a time and exposes the result as
 * a state flow plus a pool reference. initialize reuses or replaces the current run and tags each
 * new run with a fresh id. The job reports back through publishIfActive, which drops results whose
 * id is no longer active. Fields change under lock, and pool is volatile so currentPool reads it
 * without locking.
 */
package com.nortanex.httpclient.domain

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class DomainPoolEngine(
    private val initializer: InitializeDomainPoolUseCase = InitializeDomainPoolUseCase(),
) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutableState = MutableStateFlow<DomainInitState>(DomainInitState.Idle)
    private val runIds = AtomicLong(0)
    private val lock = Any()

    val state: StateFlow<DomainInitState> = mutableState

    @Volatile
    private var pool: DomainPool? = null

    private var job: Job? = null
    private var activeRunId: Long = 0L
    private var latestConfig: DomainInitConfig? = null

    fun initialize(config: DomainInitConfig, forceRefresh: Boolean = false): Long = synchronized(lock) {
        // If the config is the same and the job is still running, the existing id is returned
        // rather than starting again.
        if (!forceRefresh && job?.isActive == true && latestConfig == config) {
            return activeRunId
        }

        // A finished success with the same config is reused too, while Failed or Idle state falls
        // through and starts a new run.
        if (!forceRefresh && mutableState.value is DomainInitState.Success && latestConfig == config) {
            return activeRunId
        }

        job?.cancel()
        latestConfig = config
        return startLocked(config)
    }

    fun cancel(runId: Long): Boolean = synchronized(lock) {
        // Only an in-flight run can be cancelled; a stale id or a finished run returns false and
        // leaves state untouched.
        if (activeRunId != runId || job?.isActive != true) {
            return false
        }

        job?.cancel()
        job = null
        activeRunId = 0L
        pool = null
        mutableState.value = DomainInitState.Idle
        return true
    }

    fun currentPool(): DomainPool? = pool

    private fun startLocked(config: DomainInitConfig): Long {
        val runId = runIds.incrementAndGet()
        activeRunId = runId
        pool = null
        mutableState.value = DomainInitState.Initializing(runId)
        job = scope.launch {
            try {
                val nextPool = initializer(config)
                publishIfActive(
                    runId = runId,
                    newPool = nextPool,
                    newState = DomainInitState.Success(runId),
                )
            } catch (error: DomainPoolError) {
                publishIfActive(
                    runId = runId,
                    newPool = null,
                    newState = DomainInitState.Failed(runId, error.publicCode),
                )
            } catch (cancelError: CancellationException) {
                // Rethrown so that cancellation ends the coroutine instead of being reported as
                // UNEXPECTED_ERROR by the next catch.
                throw cancelError
            } catch (_: Throwable) {
                publishIfActive(
                    runId = runId,
                    newPool = null,
                    newState = DomainInitState.Failed(runId, DomainInitErrorCode.UNEXPECTED_ERROR),
                )
            }
        }
        return runId
    }

    private fun publishIfActive(
        runId: Long,
        newPool: DomainPool?,
        newState: DomainInitState,
    ): Unit = synchronized(lock) {
        // Drops late results: if run 1 was replaced by run 2, or cancel reset the id to 0, run 1's
        // outcome never reaches pool or state.
        if (activeRunId != runId) {
            return
        }

        pool = newPool
        mutableState.value = newState
    }
}
