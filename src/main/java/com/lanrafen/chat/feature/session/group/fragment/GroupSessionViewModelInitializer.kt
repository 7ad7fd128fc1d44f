/*
 * When invoked, asks a ViewModelProvider scoped to owner for the view model, so the factory runs
 * only when the owner has none stored yet.
 */
package com.lanrafen.chat.feature.session.group.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel 初始化器（在 Fragment 里作为 lambda 使用）。
 */
class GroupSessionViewModelInitializer(
    private val owner: Fragment,
    private val fragment: GroupSessionFragmentV2
) : () -> GroupSessionViewModel {

    override fun invoke(): GroupSessionViewModel {
        return ViewModelProvider(owner, GroupSessionViewModelFactory(fragment)).get(GroupSessionViewModel::class.java)
    }
}
