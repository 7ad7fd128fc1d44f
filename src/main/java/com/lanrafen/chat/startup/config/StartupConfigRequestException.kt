/*
 * Signals a failed or empty startup config request, with its message.
 */
package com.lanrafen.chat.startup.config

internal class StartupConfigRequestException(message: String) : RuntimeException(message)
