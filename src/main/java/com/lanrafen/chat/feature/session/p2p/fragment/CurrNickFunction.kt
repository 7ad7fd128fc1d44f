/*
 * Supplies the view model's current nickname as a no-argument function.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

internal class CurrNickFunction(
    private val viewModel: P2PSessionViewModel
) : () -> String {
    override fun invoke(): String = viewModel.currNick()
}
