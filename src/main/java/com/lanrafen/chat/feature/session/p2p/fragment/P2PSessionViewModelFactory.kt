/*
 * Builds `P2PSessionViewModel` with a new `P2PMsgRepository` and the fragment's `chatLinkId` and
 * `peerUid`, returning it for any requested `modelClass` through an unchecked cast.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanrafen.chat.feature.session.p2p.fragment.repository.P2PMsgRepository

class P2PSessionViewModelFactory(
    private val fragment: P2PSessionFragmentV2,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return P2PSessionViewModel(
            repository = P2PMsgRepository(),
            chatLinkId = fragment.chatLinkId,
            peerUid = fragment.peerUid,
        ) as T
    }
}
