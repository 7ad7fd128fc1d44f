package com.lanrafen.chat.startup.config

/**
 * Startup flags from the server; uploadOssType is kept as a raw string.
 */
internal data class StartupConfig(
    val fastRegisterEnabled: Boolean,
    val inviteCodeRequired: Boolean,
    val uploadOssType: String,
)
