/*
 * Names which kind of endpoint an API route came from.
 */
package com.lanrafen.chat.startup.route

enum class ApiRouteSource {
    GAME_SHIELD,
    NORMAL_API
}
