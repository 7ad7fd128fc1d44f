/*
 * Singleton entry point for app startup. It owns one IO coroutine scope shared by the post-API
 * task runner and the coordinator. It forwards start, retry, invite code submission and restart to
 * the coordinator and exposes the coordinator's state flow.
 */
package com.lanrafen.chat.startup

import com.lanrafen.chat.startup.task.StartupPostApiTaskGateway
import com.lanrafen.chat.startup.task.StartupPostApiTaskRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow

/**
 * App 级启动管理器。
 */
object AppStartupManager {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope and its other
     * children.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val postApiTaskRunner = StartupPostApiTaskRunner(appScope)
    private val coordinator = AppStartupCoordinator(
        scope = appScope,
        postApiTaskGateway = postApiTaskRunner as StartupPostApiTaskGateway
    )

    val state: StateFlow<AppStartupState> = coordinator.state

    fun start() {
        coordinator.start()
    }

    fun retry() {
        coordinator.retry()
    }

    fun submitInviteCode(inviteCode: String) {
        coordinator.submitInviteCode(inviteCode)
    }

    fun restart() {
        coordinator.restart()
    }
}
