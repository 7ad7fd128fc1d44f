/*
 * Marks whether a startup config came from cache or remote.
 */
package com.lanrafen.chat.startup.config

internal enum class StartupConfigSource {
    CACHE,
    REMOTE
}
