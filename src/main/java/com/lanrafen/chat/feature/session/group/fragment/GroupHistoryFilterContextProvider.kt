/*
 * Supplies the group history filter context on demand by calling the view model's
 * buildGroupHistoryFilterContext() each time it is invoked.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.lanrafen.chat.feature.session.common.utils.MessageFilterUtils

private class GroupHistoryFilterContextProvider(
    private val receiver: GroupSessionViewModel
) : () -> MessageFilterUtils.GroupHistoryFilterContext {
    override fun invoke(): MessageFilterUtils.GroupHistoryFilterContext = receiver.buildGroupHistoryFilterContext()
}
