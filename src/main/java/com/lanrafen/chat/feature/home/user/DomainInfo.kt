/*
 * Mutable name-and-URL pair whose properties can be reassigned after construction.
 */
package com.lanrafen.chat.feature.home.user

data class DomainInfo(
    var name: String = "",
    var url: String = "",
)
