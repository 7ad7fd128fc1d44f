/*
 * Startup settings: the fast-register and invite-code flags, plus the upload OSS type.
 */
package com.lanrafen.chat.startup.config

data class StartupConfig(
    val fastRegisterEnabled: Boolean,
    val inviteCodeRequired: Boolean,
    val uploadOssType: String,
)
