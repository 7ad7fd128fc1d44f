/*
 * Supplies the view model's current uid as a no-argument function.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

internal class CurrUidFunction(
    private val viewModel: P2PSessionViewModel
) : () -> String {
    override fun invoke(): String = viewModel.currUid()
}
