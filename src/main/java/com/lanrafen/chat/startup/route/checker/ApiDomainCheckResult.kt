package com.lanrafen.chat.startup.route.checker

/**
 * API 域名检测结果。
 *
 * @property selectedBaseUrl 最终使用的 API 地址。
 * @property costMillis 整轮检测总耗时。
 * @property availableUrls 可用地址与其耗时，key 为候选地址。
 * @property unavailableUrls 不可用的候选地址。
 */
data class ApiDomainCheckResult(
    val selectedBaseUrl: String,
    val costMillis: Long,
    val availableUrls: Map<String, Long>,
    val unavailableUrls: Set<String>,
)
