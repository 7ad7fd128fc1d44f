/*
 * Treats the session as valid only when both the stored auth token and the login-process value are
 * non-blank.
 */
package com.lanrafen.chat.startup

import com.nortanex.httpclient.preferences.HttpPreferences

class StartupSessionReader : StartupSessionGateway {
    override fun hasValidSession(): Boolean {
        return !HttpPreferences.getAuthToken().isNullOrBlank() &&
            !HttpPreferences.getLoginProcess().isNullOrBlank()
    }
}
