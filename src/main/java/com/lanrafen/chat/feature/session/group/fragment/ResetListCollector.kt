/*
 * Hands each ResetList action to the fragment's renderResetList; UiActionCollector does nothing
 * for this action, so it is rendered only here.
 */
package com.lanrafen.chat.feature.session.group.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * 重置列表状态收集器 (ResetList)
 */
internal class ResetListCollector(private val fragment: GroupSessionFragmentV2) : FlowCollector<GroupSessionViewModel.UiAction.ResetList> {
    override suspend fun emit(value: GroupSessionViewModel.UiAction.ResetList) {
        fragment.renderResetList(value)
    }
}
