/*
 * Abstracts forcing an API recheck so tasks can use another implementation.
 */
package com.lanrafen.chat.startup.task

interface StartupApiRecheckGateway {

    fun forceRecheck()
}
