/*
 * Forwards a forced API recheck to RoutePoolManager.checkApi with true.
 */
package com.lanrafen.chat.startup.task

import com.lanrafen.chat.startup.route.RoutePoolManager

object DefaultStartupApiRecheckGateway : StartupApiRecheckGateway {

    override fun forceRecheck() {
        RoutePoolManager.checkApi(true)
    }
}
