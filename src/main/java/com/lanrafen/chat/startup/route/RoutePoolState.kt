/*
 * Models the route pool lifecycle as a closed set of states; each state except Idle carries its
 * RouteSessionId, and the API-check states add a runId for their check run.
 */
package com.lanrafen.chat.startup.route

import com.lanrafen.chat.startup.route.checker.LineCheckFailureReason
import com.nortanex.httpclient.domain.DomainInitErrorCode

/**
 * 路由池当前生命周期状态。
 */
sealed class RoutePoolState {
    /**
     * The only state with no session attached.
     */
    object Idle : RoutePoolState()

    data class InitializingPool(
        val sessionId: RouteSessionId,
        val target: RouteCheckTarget,
    ) : RoutePoolState()

    data class CheckingApi(
        val sessionId: RouteSessionId,
        val runId: Long,
    ) : RoutePoolState()

    data class ApiReady(
        val sessionId: RouteSessionId,
        val runId: Long,
        val source: ApiRouteSource,
        val logicalBaseUrl: String,
    ) : RoutePoolState()

    /**
     * message defaults to null, so a failure can carry only its reason.
     */
    data class ApiFailed(
        val sessionId: RouteSessionId,
        val runId: Long,
        val reason: LineCheckFailureReason,
        val message: String? = null,
    ) : RoutePoolState()

    /**
     * Unlike the API states, this failure has no runId, only a DomainInitErrorCode.
     */
    data class PoolFailed(
        val sessionId: RouteSessionId,
        val errorCode: DomainInitErrorCode,
    ) : RoutePoolState()

    /**
     * 当前 session 已被 replacementSessionId 取代。
     */
    data class ApiSuperseded(
        val sessionId: RouteSessionId,
        val replacementSessionId: RouteSessionId,
    ) : RoutePoolState()
}
