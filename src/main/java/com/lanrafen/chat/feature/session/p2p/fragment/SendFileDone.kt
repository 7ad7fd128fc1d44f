/*
 * A shared callback whose empty body makes every call a no-op.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

internal val sendFileDone: () -> Unit = {}
