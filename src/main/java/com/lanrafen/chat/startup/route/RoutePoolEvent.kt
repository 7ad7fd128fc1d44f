/*
 * Defines the events a route pool run emits. Each event carries the runId of the run that produced
 * it, so events from different runs can be told apart.
 */
package com.lanrafen.chat.startup.route

import com.lanrafen.chat.startup.route.checker.LineCheckResult
import com.lanrafen.chat.startup.route.checker.ResDomainCheckResult
import com.lanrafen.chat.startup.route.checker.TcpRouteCheckResult
import com.nortanex.httpclient.domain.DomainInitErrorCode

sealed class RoutePoolEvent {

    /** TCP 线路可用 */
    data class TcpRouteAvailable(
        val runId: Long,
        val result: TcpRouteCheckResult
    ) : RoutePoolEvent()

    /**
     * Reports a failed pool refresh with its error code, the requested target set and the cached
     * target set.
     */
    data class PoolRefreshFailed(
        val runId: Long,
        val errorCode: DomainInitErrorCode,
        val requestedTargets: Set<RouteCheckTarget>,
        val cachedTargets: Set<RouteCheckTarget>
    ) : RoutePoolEvent()

    /**
     * Carries the complete line check result for the RES domain check; TcpCheckCompleted does the
     * same for TCP routes.
     */
    data class ResCheckCompleted(
        val runId: Long,
        val result: LineCheckResult<ResDomainCheckResult>
    ) : RoutePoolEvent()

    data class TcpCheckCompleted(
        val runId: Long,
        val result: LineCheckResult<TcpRouteCheckResult>
    ) : RoutePoolEvent()
}
