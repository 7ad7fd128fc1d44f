/*
 * Flags for whether game shield or nertc changed and whether game shield is enabled.
 */
package com.lanrafen.chat.startup.task

data class StartupSdkPlanRefreshResult(
    val gameShieldChanged: Boolean,
    val gameShieldEnabled: Boolean,
    val nertcChanged: Boolean
)
