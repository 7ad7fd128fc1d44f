/*
 * The two screens startup can route the user to.
 */
package com.lanrafen.chat.startup

enum class StartupDestination {
    LOGIN,
    MAIN,
}
