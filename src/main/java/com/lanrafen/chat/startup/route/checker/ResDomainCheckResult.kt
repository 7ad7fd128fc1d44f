/*
 * Payload of a ResDomain check: the selected base URL, its cost, and the available and unavailable
 * URLs.
 */
package com.lanrafen.chat.startup.route.checker

data class ResDomainCheckResult(
    val selectedBaseUrl: String,
    val costMillis: Long,
    val availableUrls: Map<String, Long>,
    val unavailableUrls: Set<String>
)
