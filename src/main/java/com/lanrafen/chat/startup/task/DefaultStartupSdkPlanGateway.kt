/*
 * Runs an SDK plan refresh through SdkPlanRefreshManager and reduces its apply result to three
 * flags for startup tasks.
 */
package com.lanrafen.chat.startup.task

import com.lanrafen.chat.security.SdkPlanRefreshManager

object DefaultStartupSdkPlanGateway : StartupSdkPlanGateway {

    override suspend fun refresh(reason: String): StartupSdkPlanRefreshResult {
        val outcome = SdkPlanRefreshManager.refresh(reason)
        val applyResult = outcome.applyResult
        // A missing game shield or nertc result yields false, since each flag is compared against
        // true.
        return StartupSdkPlanRefreshResult(
            gameShieldChanged = applyResult.gameShieldResult?.isChanged == true,
            gameShieldEnabled = applyResult.gameShieldResult?.isEnabled == true,
            nertcChanged = applyResult.nertcResult?.isChanged == true
        )
    }
}
