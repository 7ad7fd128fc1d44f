/*
 * Closed set of startup failures; each variant exposes a nullable code and message. Maintenance
 * requires a message, Config defaults its code to 108, and Route requires a code.
 */
package com.lanrafen.chat.startup

sealed class StartupError {
    abstract val code: Int?
    abstract val message: String?

    data class Maintenance(
        override val message: String,
    ) : StartupError() {
        // Fixed at null: maintenance errors carry no code.
        override val code: Int? = null
    }

    data class Config(
        override val code: Int = 108,
        override val message: String? = null,
    ) : StartupError()

    data class Route(
        override val code: Int,
        override val message: String? = null,
    ) : StartupError()

    data class Account(
        override val message: String? = null,
    ) : StartupError() {
        override val code: Int? = null
    }
}
