/*
 * Defines, inside a view model with no constructor parameters or state, a closed set of actions
 * carrying message, sync, read, pin and profile updates. Because UiAction is sealed, a when
 * expression over it can cover every subtype without an else branch.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import androidx.lifecycle.ViewModel
import com.lanrafen.chat.feature.session.common.action.model.SendStatusUpdate
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.p2p.sync.P2PSessionSyncManager

// The nested UiAction types describe the events the view model sends to its screen.
class P2PSessionViewModel(
) : ViewModel() {
    sealed class UiAction {
        /**
         * onRendered defaults to null, and data-class equality compares the lambda by reference,
         * so two Sends of one message with different callbacks are unequal.
         */
        data class Send(val msg: TioMsg, val onRendered: (() -> Unit)? = null) :
            UiAction()

        data class Update(
            val msg: TioMsg,
            val cmid: String
        ) : UiAction()

        data class UpdateCap(
            val mid: String,
            val cap: String?,
            val scene: String
        ) : UiAction()

        data class RefreshMessages(val messages: List<TioMsg>) : UiAction()

        data class UpdateSendStatus(val update: SendStatusUpdate) : UiAction()

        /**
         * This mid is a Long, while Update, UpdateCap and UpdateContent use String ids.
         */
        data class UpdateReadByMid(val mid: Long) : UiAction()

        data class SyncStateChanged(val syncing: Boolean) : UiAction()

        data class RefreshPeerProfile(val patch: PeerDisplayPatch) : UiAction()

        data class UpdateContent(
            val mid: String,
            val content: String?
        ) : UiAction()

        data class SyncCompleted(
            val isFirstPage: Boolean,
            val lastPage: Boolean,
            val hasData: Boolean,
            val mode: P2PSessionSyncManager.SyncMode
        ) : UiAction()

        data class UpdatePinState(
            val oper: Int,
            val operbizdata: String
        ) : UiAction()

        /**
         * A single shared instance with no payload.
         */
        object RefreshPin : UiAction()
        /**
         * With the defaults, ResetList(messages) carries a null targetMid and false smoothTarget.
         */
        data class ResetList(
            val messages: List<TioMsg>,
            val targetMid: Long? = null,
            val smoothTarget: Boolean = false,
        ) : UiAction()

    }
}
