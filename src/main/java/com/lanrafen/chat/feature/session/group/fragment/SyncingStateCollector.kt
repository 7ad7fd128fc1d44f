/*
 * Turns the syncing flag into showing or hiding the fragment's sync indicator, and drops every
 * value while selectDateEnter is true.
 */
package com.lanrafen.chat.feature.session.group.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * 同步中状态收集器
 */
internal class SyncingStateCollector(private val fragment: GroupSessionFragmentV2) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (fragment.selectDateEnter) return
        if (value) fragment.showSessionSyncing() else fragment.hideSessionSyncing()
    }
}
