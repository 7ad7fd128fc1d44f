/*
 * Refreshes the SDK plan for a given reason and reports what changed.
 */
package com.lanrafen.chat.startup.task

interface StartupSdkPlanGateway {

    suspend fun refresh(reason: String): StartupSdkPlanRefreshResult
}
