package com.nortanex.httpclient.domain

/**
 * 域名池初始化失败的对外错误码
 */
enum class DomainInitErrorCode(val value: Int) {
    NETWORK_UNREACHABLE(1),
    CONFIG_SOURCE_UNAVAILABLE(2),
    CONFIG_PARSE_FAILED(3),
    API_POOL_EMPTY(4),
    RES_POOL_EMPTY(5),
    TCP_POOL_EMPTY(6),
    UNEXPECTED_ERROR(7),
}
