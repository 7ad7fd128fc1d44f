/*
 * Unchecked exception carrying only a message for startup account failures.
 */
package com.lanrafen.chat.startup.account

class StartupAccountException(message: String) : RuntimeException(message)
