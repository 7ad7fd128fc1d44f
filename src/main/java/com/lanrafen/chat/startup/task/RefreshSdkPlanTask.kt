/*
 * Startup task that refreshes the SDK plan once the API is available and forces an API recheck
 * when game shield has just become enabled. Both refresh and recheck go through injectable
 * gateways, with the shared default objects used otherwise.
 */
package com.lanrafen.chat.startup.task

import com.lanrafen.chat.security.YxdLogger

class RefreshSdkPlanTask(
    private val sdkPlanGateway: StartupSdkPlanGateway = DefaultStartupSdkPlanGateway,
    private val apiRecheckGateway: StartupApiRecheckGateway = DefaultStartupApiRecheckGateway
) : StartupPostApiTask {

    override val key: String = "refresh_sdk_plan"

    override suspend fun execute(context: StartupPostApiContext) {
        logSafely("RefreshSdkPlanTask.start: startupSessionId=${context.startupSessionId}")

        val refreshResult = sdkPlanGateway.refresh("splash_v2_api_available")
        // Only a change that leaves game shield enabled triggers the recheck; disabling it or no
        // change does not.
        if (refreshResult.gameShieldChanged && refreshResult.gameShieldEnabled) {
            apiRecheckGateway.forceRecheck()
        }

        logSafely(
            "RefreshSdkPlanTask.success: gameShieldChanged=${refreshResult.gameShieldChanged}, " +
                "gameShieldEnabled=${refreshResult.gameShieldEnabled}, " +
                "nertcChanged=${refreshResult.nertcChanged}"
        )
    }

    /**
     * Logging errors are swallowed so they cannot fail the task.
     */
    private fun logSafely(message: String) {
        runCatching { YxdLogger.d(message) }
    }
}
