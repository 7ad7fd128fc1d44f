/*
 * Shows file messages from chat-record search results in a list and lets the user download or open
 * each one. Each bind parses the row's fcJson into an InnerMsgFile, builds a download request from
 * it and asks DownloadTaskManager for that request's state. Every URL seen is registered once
 * against one shared downloadListener. Its callbacks write a new local path back into matching
 * rows and the database, then redraw those rows. Requests can only be built while the adapter is
 * attached, because the Activity comes from the RecyclerView's context, and release() must run to
 * unregister the URLs.
 */
package com.lanrafen.chat.feature.record

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lanrafen.chat.R
import com.lanrafen.chat.databinding.SessionP2pChatRecordSearchFileItemBinding
import com.nortanex.androidutils.download.DownloadTaskManager
import com.nortanex.db.dao.MessageCurrentTableCrud
import com.nortanex.db.table.TP2pMsgTable
import com.nortanex.imclient.model.body.wx.msg.InnerMsgFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChatRecordSearchFileAdapter : RecyclerView.Adapter<ChatRecordSearchFileAdapter.VH>() {

    /**
     * Rows in display order; submitList replaces them all, and syncLocalPath rewrites their fcJson
     * in place.
     */
    private val data = mutableListOf<TP2pMsgTable>()
    /**
     * Formats item.tt, which Date(Long) reads as epoch milliseconds.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Set on attach and cleared on detach; while it is null, currentActivity returns null, so no
     * requests are built and clicks do nothing.
     */
    private var recyclerViewRef: RecyclerView? = null
    /**
     * URLs already registered with downloadListener, so rebinding a row never registers the same
     * URL twice; release() walks this set.
     */
    private val observedUrls = hashSetOf<String>()
    /**
     * One listener for every URL. On status 3 with a path, the path is stored before the refresh,
     * so the rebind builds its request with the new local path. Any other callback only redraws
     * the matching rows.
     */
    private val downloadListener = DownloadTaskManager.DownloadListener { url, state ->
        val localPath = state.localPath
        if (state.status == 3 && localPath != null) {
            syncLocalPath(url, localPath)
        }
        notifyItemsByUrl(url)
    }

    inner class VH(private val binding: SessionP2pChatRecordSearchFileItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TP2pMsgTable) {
            val msgFile: InnerMsgFile? = item.fcJson?.let { GsonUtils.fromJson(it, InnerMsgFile::class.java) }
            // A missing fcJson or filename falls back to the row's c field, then to a string
            // resource.
            val name = msgFile?.filename ?: item.c ?: lText(R.string.j972)
            binding.TVName.text = name
            binding.TVTime.text = timeFormat.format(Date(item.tt))
            binding.TVType.text = item.cap ?: "-"
            // -1 stands in for a missing type and resolves to the "other" icon.
            binding.ivFileIcon.setImageResource(resolveFileIcon(msgFile?.fileicontype ?: -1))

            val request = buildRequest(msgFile)
            // A null request (no payload, blank URL or no Activity) leaves state null, so the bar
            // is hidden and the label reads j1000.
            val state = request?.let { observeAndGetState(it) }
            if (state?.status == 1 || state?.status == 2) {
                binding.PBDownload.visibility = View.VISIBLE
                // state is non-null here, because a null state makes both status checks false.
                binding.PBDownload.progress = state!!.progress
            } else {
                binding.PBDownload.visibility = View.GONE
                binding.PBDownload.progress = 0
            }
            binding.TVDownload.text = if (state?.status == 3) lText(R.string.j399) else lText(R.string.j1000)
            // The listener is replaced on every bind, so a recycled holder acts on the request
            // captured for its current row.
            binding.TVDownload.setOnClickListener {
                val req = request ?: return@setOnClickListener
                // If the file opens, the label changes at once; otherwise the download is queued
                // and progress arrives through downloadListener.
                if (DownloadTaskManager.openIfDownloaded(req)) {
                    binding.TVDownload.text = lText(R.string.j399)
                } else {
                    DownloadTaskManager.enqueue(req)
                }
            }
        }
    }

    /**
     * Replaces everything without diffing. URLs from earlier lists stay observed until release().
     */
    fun submitList(list: List<TP2pMsgTable>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            SessionP2pChatRecordSearchFileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size

    /**
     * Unregisters every observed URL; the fragment calls this from onDestroyView. A later bind
     * registers its URLs again because the set is now empty.
     */
    fun release() {
        observedUrls.forEach {
            DownloadTaskManager.removeObserver(it, downloadListener)
        }
        observedUrls.clear()
    }

    private fun buildRequest(msgFile: InnerMsgFile?): DownloadTaskManager.DownloadRequest? {
        val url = msgFile?.url
        if (msgFile == null || url.isNullOrBlank()) return null
        val activity = currentActivity() ?: return null
        // Passes the stored localPath, so a path saved by syncLocalPath is reused.
        return DownloadTaskManager.buildRequest(activity, url, msgFile.filename, msgFile.localPath)
    }

    /**
     * Walks the ContextWrapper chain, for example a theme wrapper around an Activity, until it
     * finds an Activity. It stops when baseContext is null and returns null if no Activity is
     * found.
     */
    private fun currentActivity(): Activity? {
        var context: Context? = recyclerViewRef?.context ?: return null
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext ?: break
        }
        return context as? Activity
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerViewRef = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerViewRef = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Registers the first time a URL is seen, then returns its current state.
     */
    private fun observeAndGetState(request: DownloadTaskManager.DownloadRequest): DownloadTaskManager.DownloadState {
        if (observedUrls.add(request.url)) {
            DownloadTaskManager.observeDownloadListener(request.url, downloadListener)
        }
        return DownloadTaskManager.getState(request)
    }

    /**
     * Re-parses each row, so every row sharing the URL is redrawn, not only the one that started
     * the download.
     */
    private fun notifyItemsByUrl(url: String) {
        data.forEachIndexed { index, item ->
            val msgFile = item.fcJson?.let { GsonUtils.fromJson(it, InnerMsgFile::class.java) }
            if (msgFile?.url == url) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Rows with no payload, another URL or the same path already are skipped, which avoids
     * repeated writes when callbacks repeat.
     */
    private fun syncLocalPath(url: String, localPath: String) {
        data.forEach { item ->
            val msgFile = item.fcJson?.let { GsonUtils.fromJson(it, InnerMsgFile::class.java) } ?: return@forEach
            if (msgFile.url != url || msgFile.localPath == localPath) {
                return@forEach
            }
            msgFile.localPath = localPath
            item.fcJson = GsonUtils.toJson(msgFile)
            // A row without mid is updated in memory but not persisted.
            val mid = item.mid?.toString() ?: return@forEach
            // Chat link ids starting with "-" are written with 2, all others with 1.
            if (item.chatlinkid.startsWith("-")) {
                MessageCurrentTableCrud.updateFileLocalPath(2, item.chatlinkid, mid, localPath)
            } else {
                MessageCurrentTableCrud.updateFileLocalPath(1, item.chatlinkid, mid, localPath)
            }
        }
    }

    private fun lText(resId: Int): String = StringUtils.getString(resId)

    /**
     * Values 1 to 10 pick a specific icon; anything else, including -1, gets the "other" icon.
     */
    private fun resolveFileIcon(fileType: Int): Int {
        return when (fileType) {
            1 -> R.drawable.tio_file_icon_pdf
            2 -> R.drawable.tio_file_icon_txt
            3 -> R.drawable.tio_file_icon_doc
            4 -> R.drawable.tio_file_icon_xls
            5 -> R.drawable.tio_file_icon_ppt
            6 -> R.drawable.tio_file_icon_apk
            7 -> R.drawable.tio_file_icon_img
            8 -> R.drawable.tio_file_icon_zip
            9 -> R.drawable.tio_file_icon_video
            10 -> R.drawable.tio_file_icon_audio
            else -> R.drawable.tio_file_icon_other
        }
    }

}
