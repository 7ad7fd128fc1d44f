package com.nortanex.httpclient.domain

/**
 * 域名池初始化配置：TXT 记录名、配置图片地址、解密 key 和最多尝试次数。
 */
data class DomainInitConfig(
    val txtRecord: String,
    val imageConfigUrl: String,
    val decodeKey: String,
    val maxAttempts: Int = 5,
)
