/*
 * Shows audio messages from a chat record search as rows with avatar, nick, timestamp, duration
 * and a voice icon. Each bind parses the row's acJson into an InnerMsgAudio. When that yields null
 * the row stays unclickable. Otherwise the row registers a start/stop listener with the shared
 * TioAudioPlayer under a per-message key, and a click resolves the audio URL through HttpCache
 * before toggling playback. The owning fragment calls release() when its view is destroyed, which
 * hands off to the player's release.
 */
package com.lanrafen.chat.feature.record

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.lanrafen.chat.R
import com.lanrafen.chat.databinding.SessionP2pChatRecordSearchAudioItemBinding
import com.nortanex.audiorecord.TioAudioBubbleUtils
import com.nortanex.audiorecord.TioAudioPlayer
import com.nortanex.db.prefernces.TioDBPreferences
import com.nortanex.db.table.TP2pMsgTable
import com.nortanex.httpclient.preferences.HttpCache
import com.nortanex.imclient.model.body.wx.msg.InnerMsgAudio
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChatRecordSearchAudioAdapter : RecyclerView.Adapter<ChatRecordSearchAudioAdapter.VH>() {
    private val data = arrayListOf<TP2pMsgTable>()
    /**
     * One formatter is shared by every bind; onBindViewHolder runs on the main thread, so it is
     * not used concurrently here.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Read once, on the first bind, and kept for the adapter's lifetime.
     */
    private val currUid by lazy { TioDBPreferences.getCurrUid() }

    /**
     * Copies the given items into the adapter's own list and rebinds every row.
     */
    fun submitList(list: List<TP2pMsgTable>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun release() {
        TioAudioPlayer.getInstance().release()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = SessionP2pChatRecordSearchAudioItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size

    inner class VH(val binding: SessionP2pChatRecordSearchAudioItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TP2pMsgTable) {
            // A null acJson gives a null audio, which later disables clicks on the row.
            val audio = item.acJson?.let { GsonUtils.fromJson(it, InnerMsgAudio::class.java) }
            binding.avatarIv.loadAvatar(item.avatar, R.mipmap.ic_feixin)
            binding.TVName.text = item.nick.orEmpty()
            binding.TVTime.text = timeFormat.format(Date(item.tt))
            // A message with 5 seconds shows "5''", and one without audio data shows "0''".
            binding.TVDuration.text = audio?.let { "${it.seconds}''" } ?: "0''"
            TioAudioBubbleUtils.setAudioBubbleWidth(binding.flContainer, audio?.seconds ?: 0)
            // Uses the mid as the player key, falling back to the timestamp when mid is null, so
            // two such messages with equal tt share a key.
            val playKey = (item.mid?.toString() ?: item.tt.toString())
            // The sender uid is compared as a Long with the current uid, so the user's own
            // messages get the own-voice icon.
            val voiceImg = if (item.uid.toLong() == currUid) R.drawable.audio_ownvoice else R.drawable.audio_voice
            // Resets the icon with false so a recycled row does not keep the state its previous
            // item left; the start listener below sets true.
            binding.IVAudio.loadDrawableResource(voiceImg, false)
            if (audio == null) {
                // Clears any listener left on a recycled holder by an earlier audio item.
                binding.root.setOnClickListener(null)
                return
            }

            val listener = object : TioAudioPlayer.OnPlayerListener {
                override fun onWtPlayerStart() {
                    binding.IVAudio.loadDrawableResource(voiceImg, true)
                }

                override fun onWtPlayerStop() {
                    binding.IVAudio.loadDrawableResource(voiceImg, false)
                }
            }
            // A fresh listener is created on every bind and passed with the key, so the player
            // gets the current row's views.
            TioAudioPlayer.getInstance().init(listener, playKey)
            binding.root.setOnClickListener {
                // If no URL resolves, the click does nothing.
                val url = HttpCache.getResUrl(audio.url) ?: return@setOnClickListener
                TioAudioPlayer.getInstance().toggle(listener, url, playKey)
            }
        }
    }
}
