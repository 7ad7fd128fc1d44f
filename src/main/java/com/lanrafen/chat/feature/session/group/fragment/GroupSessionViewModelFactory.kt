/*
 * Builds GroupSessionViewModel with a new GroupMsgRepository and the fragment's chatLinkId and
 * groupId read at creation time, and casts it unchecked to whatever class was requested.
 */
package com.lanrafen.chat.feature.session.group.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanrafen.chat.feature.session.group.fragment.repository.GroupMsgRepository

/**
 * 群聊会话 ViewModel 工厂。
 *
 * 从 fragment 中取会话标识 chatLinkId / groupId 构建 ViewModel。
 */
class GroupSessionViewModelFactory(
    private val fragment: GroupSessionFragmentV2
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return GroupSessionViewModel(GroupMsgRepository(), fragment.chatLinkId, fragment.groupId) as T
    }
}
