/*
 * A shared callback whose empty body makes each invocation a no-op.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

internal val sendImagesDone: () -> Unit = {}
