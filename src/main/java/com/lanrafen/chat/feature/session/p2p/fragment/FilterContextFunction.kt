/*
 * Exposes the view model's P2P filter-context builder as a function; each invocation calls the
 * builder again.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import com.lanrafen.chat.feature.session.common.utils.MessageFilterUtils

internal class FilterContextFunction(
    private val viewModel: P2PSessionViewModel
) : () -> MessageFilterUtils.P2PFilterContext {
    override fun invoke(): MessageFilterUtils.P2PFilterContext = viewModel.buildP2PFilterContext()
}
