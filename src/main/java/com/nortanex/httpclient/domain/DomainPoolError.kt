/*
 * Maps each init failure to the public DomainInitErrorCode that the engine places in Failed state.
 */
package com.nortanex.httpclient.domain

internal sealed class DomainPoolError(
    val publicCode: DomainInitErrorCode,
    cause: Throwable? = null,
) : RuntimeException(cause) {

    object NetworkUnreachable : DomainPoolError(DomainInitErrorCode.NETWORK_UNREACHABLE)
    object ConfigSourceUnavailable : DomainPoolError(DomainInitErrorCode.CONFIG_SOURCE_UNAVAILABLE)
    object ConfigParseFailed : DomainPoolError(DomainInitErrorCode.CONFIG_PARSE_FAILED)
    object ApiPoolEmpty : DomainPoolError(DomainInitErrorCode.API_POOL_EMPTY)
    object ResPoolEmpty : DomainPoolError(DomainInitErrorCode.RES_POOL_EMPTY)
    object TcpPoolEmpty : DomainPoolError(DomainInitErrorCode.TCP_POOL_EMPTY)
    /**
     * Only this case carries a cause; the fixed failures above are shared singleton objects
     * without one.
     */
    class Unexpected(cause: Throwable) : DomainPoolError(DomainInitErrorCode.UNEXPECTED_ERROR, cause)
}
