/*
 * A shared callback with an empty body, so calling it has no effect.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

internal val sendVideosDone: () -> Unit = {}
