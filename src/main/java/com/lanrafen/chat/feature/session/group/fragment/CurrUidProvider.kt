/*
 * Wraps the view model's currUid() as a no-argument String function, calling the view model on
 * each invocation.
 */
package com.lanrafen.chat.feature.session.group.fragment

private class CurrUidProvider(private val receiver: GroupSessionViewModel) : () -> String {
    override fun invoke(): String = receiver.currUid()
}
