/*
 * Launches each post-API task in the given scope when the API becomes available, tracking status,
 * attempts and verification per task key for the current session. A new session id cancels any
 * existing jobs and clears all state, and callbacks carrying an old session id are ignored. A
 * succeeded or running task is never relaunched in its session, while a failed one is relaunched
 * on failure or on a later call only after some call reported verified and while attempts stay
 * below the limit. Every state-changing method synchronizes on the runner, including callbacks
 * from task coroutines.
 */
package com.lanrafen.chat.startup.task

import com.lanrafen.chat.security.YxdLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StartupPostApiTaskRunner(
    private val scope: CoroutineScope,
    private val tasks: List<StartupPostApiTask> = listOf(
        RefreshSdkPlanTask()
    )
) : StartupPostApiTaskGateway {

    private companion object {
        const val MAX_ATTEMPTS_PER_SESSION = 2
    }

    private val taskStates = mutableMapOf<String, TaskExecutionState>()
    /**
     * Starts at Long.MIN_VALUE so the first call, with any other id, resets state.
     */
    private var activeSessionId: Long = Long.MIN_VALUE

    @Synchronized
    override fun onApiAvailable(startupSessionId: Long, verified: Boolean) {
        if (activeSessionId != startupSessionId) {
            taskStates.values.mapNotNull { it.job }.forEach { job -> job.cancel() }
            taskStates.clear()
            activeSessionId = startupSessionId
        }

        val context = StartupPostApiContext(startupSessionId = startupSessionId)
        tasks.forEach { task ->
            val state = taskStates.getOrPut(task.key) { TaskExecutionState() }
            // Verification sticks once seen this session, so a later unverified call cannot
            // withdraw retry permission.
            state.verifiedAvailable = state.verifiedAvailable || verified
            when (state.status) {
                TaskStatus.NOT_STARTED -> launchTask(task, context, state)
                TaskStatus.FAILED -> {
                    if (canRetryAfterVerified(state)) {
                        launchTask(task, context, state)
                    }
                }
                TaskStatus.RUNNING,
                TaskStatus.SUCCEEDED -> Unit
            }
        }
    }

    @Synchronized
    private fun launchTask(
        task: StartupPostApiTask,
        context: StartupPostApiContext,
        state: TaskExecutionState
    ) {
        // Work from a replaced session must not start new jobs.
        if (activeSessionId != context.startupSessionId) {
            return
        }
        if (state.status == TaskStatus.RUNNING) {
            return
        }

        state.status = TaskStatus.RUNNING
        // Counted at launch, so the first run makes attemptCount 1 and one retry reaches the limit
        // of 2.
        state.attemptCount += 1
        state.job = scope.launch {
            try {
                task.execute(context)
                markTaskSucceeded(context.startupSessionId, task.key)
            } catch (cancelled: CancellationException) {
                // Cancellation from a session reset is rethrown rather than counted as a failure
                // that could trigger a retry.
                throw cancelled
            } catch (error: Throwable) {
                // Status becomes FAILED before the retry check, so launchTask's RUNNING guard lets
                // the relaunch through.
                markTaskFailedAndRetryIfNeeded(
                    context = context,
                    task = task
                )
                runCatching {
                    YxdLogger.d("StartupPostApiTaskRunner.${task.key}.failed: ${error.message}")
                }
            }
        }
    }

    @Synchronized
    internal fun markTaskSucceeded(startupSessionId: Long, taskKey: String) {
        if (activeSessionId != startupSessionId) {
            return
        }
        taskStates[taskKey]?.status = TaskStatus.SUCCEEDED
    }

    @Synchronized
    internal fun markTaskFailedAndRetryIfNeeded(
        context: StartupPostApiContext,
        task: StartupPostApiTask
    ) {
        if (activeSessionId != context.startupSessionId) {
            return
        }

        val state = taskStates[task.key] ?: return
        state.status = TaskStatus.FAILED
        if (canRetryAfterVerified(state)) {
            launchTask(task, context, state)
        }
    }

    // A failed task is retried only once the API has been verified, up to the per-session limit.
    private fun canRetryAfterVerified(state: TaskExecutionState): Boolean {
        // Example: a first run fails with verified false and waits; a later verified call sees
        // attemptCount 1 below 2 and relaunches; a second failure reaches 2 and stops.
        return state.verifiedAvailable && state.attemptCount < MAX_ATTEMPTS_PER_SESSION
    }

    private enum class TaskStatus {
        NOT_STARTED,
        RUNNING,
        SUCCEEDED,
        FAILED
    }

    private class TaskExecutionState {
        var status: TaskStatus = TaskStatus.NOT_STARTED
        var attemptCount: Int = 0
        var verifiedAvailable: Boolean = false
        var job: Job? = null
    }
}
