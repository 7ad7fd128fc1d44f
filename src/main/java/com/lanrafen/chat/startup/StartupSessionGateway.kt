/*
 * Reports whether a usable login session already exists at startup.
 */
package com.lanrafen.chat.startup

interface StartupSessionGateway {
    fun hasValidSession(): Boolean
}
