/*
 * Wraps the view model's currNick() as a no-argument String function, read again on each call.
 */
package com.lanrafen.chat.feature.session.group.fragment

private class CurrNickProvider(private val receiver: GroupSessionViewModel) : () -> String {
    override fun invoke(): String = receiver.currNick()
}
