/*
 * A shared callback with an empty body, so invoking it does nothing.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

internal val sendAudioDone: () -> Unit = {}
