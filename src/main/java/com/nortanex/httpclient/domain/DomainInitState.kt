package com.nortanex.httpclient.domain

/**
 * 域名池初始化状态；每次初始化用 runId 区分。
 */
sealed class DomainInitState {
    object Idle : DomainInitState()

    data class Initializing(val runId: Long) : DomainInitState()

    data class Success(val runId: Long) : DomainInitState()

    data class Failed(val runId: Long, val errorCode: DomainInitErrorCode) : DomainInitState()
}
