/*
 * Carries the friendship answer the user detail screen navigates on.
 */
package com.lanrafen.chat.feature.user.detail.v2

data class UserDetailRoute(val isFriend: Boolean)
