/*
 * Renders a file message in the chat list. It takes the file item from the message's render data,
 * or else from the message's content object. It fills in the name, size and icon, using
 * render-data values when they are present. Download progress comes from the adapter and is shown
 * on the progress bar by modifyDownloadState. A tap opens an already downloaded file or asks, in a
 * dialog, whether to start the download, and a long press opens the session file popup;
 * inflateContent must run before bindContent because binding is set there.
 */
package com.lanrafen.chat.feature.session.common.adapter.viewholder

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrafen.chat.R
import com.lanrafen.chat.databinding.TioMsgItemFileBinding
import com.lanrafen.chat.feature.session.common.adapter.MsgAdapter
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseViewHolder
import com.lanrafen.chat.feature.session.group.fragment.msg.GroupMsg
import com.lanrafen.chat.feature.session.group.fragment.msg.HistoryGroupMsg
import com.lanrafen.chat.feature.session.p2p.fragment.msg.HistoryP2PMsg
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg
import com.lanrafen.chat.util.FileUtil
import com.lanrafen.chat.util.StringUtil
import com.nortanex.androidutils.download.DownloadTaskManager
import com.nortanex.imclient.model.body.wx.msg.InnerMsgFile

class MsgFileViewHolderV2(adapter: MsgAdapter) : MsgBaseViewHolder(adapter) {
    /**
     * Bound to the first child of contentContainer in inflateContent; reading it before that call
     * throws.
     */
    private lateinit var binding: TioMsgItemFileBinding
    /**
     * Holds the file item from the latest bindContent call, or null when that message carried
     * none.
     */
    private var msgFile: InnerMsgFile? = null

    override fun contentResId(): Int {
        return R.layout.tio_msg_item_file
    }

    override fun inflateContent() {
        binding = TioMsgItemFileBinding.bind(contentContainer.getChildAt(0))
    }

    override fun bindContent(holder: BaseViewHolder) {
        val mediaData = message.renderData?.mediaData
        // The render data's fileItem wins; the content object is used only when that is absent,
        // and content of any other type yields null.
        val fileItem = mediaData?.fileItem ?: message.contentObj as? InnerMsgFile
        msgFile = fileItem
        // Holders are reused, so every view and listener is reset here; otherwise the previous
        // file's name, icon and click handlers would stay on this row.
        if (fileItem == null) {
            binding.tvFileName.text = ""
            binding.tvFileSize.text = ""
            binding.ivFileIcon.setImageResource(R.drawable.tio_file_icon_other)
            modifyDownloadState(DownloadTaskManager.DownloadState())
            binding.clFileItem.setOnClickListener(null)
            binding.clFileItem.setOnLongClickListener(null)
            return
        }
        msgImageVideoDesc(
            binding.tvMsgDesc,
            binding.sivError,
            binding.progressFileBar,
            13.toByte()
        )

        binding.statusSlot.visibility = if (renderShowStatusSlot()) View.VISIBLE else View.GONE

        // Name and size each fall back on their own, so render data without a fileName still shows
        // fileItem.filename, passed through StringUtil.nonNull.
        val fileName = mediaData?.fileName ?: StringUtil.nonNull(fileItem.filename)
        binding.tvFileName.text = fileName
        val fileSize = mediaData?.fileSizeText ?: FileUtil.formatFileSize(fileItem.size)
        binding.tvFileSize.text = fileSize
        // An icon resource of 0 in render data counts as missing, and the helper then picks an
        // icon from fileicontype.
        val resId =
            if (mediaData != null && mediaData.fileIconRes != 0) mediaData.fileIconRes else MsgBaseDataHelper.getInstance()
                .getReplyMsgFileImage((fileItem.fileicontype))
        binding.ivFileIcon.setImageResource(resId)

        // The state is read from the adapter on every bind, so the bar matches the adapter
        // whenever the row is rebound.
        val downloadState = adapter.getFileDownloadState(fileItem)
        modifyDownloadState(downloadState)

        binding.clFileItem.setOnLongClickListener { v: View ->
            // 气泡弹窗
            showSessionFilePop(v, fileItem)
            true
        }
        binding.clFileItem.setOnClickListener { v: View ->
            val request = adapter.buildFileDownloadRequest(fileItem)
            // With no request from the adapter, the tap does nothing.
            if (request == null) return@setOnClickListener
            // When openIfDownloaded returns true, no dialog is shown.
            if (DownloadTaskManager.openIfDownloaded(request)) return@setOnClickListener
            showDownloadDialog(v, fileItem, request)
        }
    }

    /**
     * Group and P2P messages are checked through their history wrapper, and history messages
     * through pmsg or p2pmsg; any other message type always shows the background.
     */
    override fun isShowContentBg(): Boolean {
        val message = message
        if (message is HistoryGroupMsg) {
            return message.pmsg != null
        }
        if (message is GroupMsg) {
            return message.historyGroupMsg?.pmsg != null
        }
        if (message is HistoryP2PMsg) {
            return message.p2pmsg != null
        }
        if (message is P2PMsg) {
            return message.historyP2PMsg?.p2pmsg != null
        }
        return true
    }

    private fun showDownloadDialog(
        view: View,
        msgFile: InnerMsgFile,
        request: DownloadTaskManager.DownloadRequest
    ) {
        // The prebuilt request is enqueued only from the callback passed to downloadDialog, so
        // nothing downloads unless the dialog runs it.
        MsgBaseDataHelper.getInstance()
            .downloadDialog(view.context, msgFile) {
                DownloadTaskManager.enqueue(
                    request
                )
            }
    }

    private fun modifyDownloadState(state: DownloadTaskManager.DownloadState) {
        // Statuses 1 and 2 show the bar at state.progress, 3 and 4 hide it and keep the last
        // progress, and any other status hides it and resets progress to 0.
        when (state.status) {
            1, 2 -> {
                binding.progressDownloadBar.visibility = View.VISIBLE
                binding.progressDownloadBar.progress = state.progress
            }

            3, 4 -> binding.progressDownloadBar.visibility =
                View.GONE

            else -> {
                binding.progressDownloadBar.visibility = View.GONE
                binding.progressDownloadBar.progress = 0
            }
        }
    }
}
