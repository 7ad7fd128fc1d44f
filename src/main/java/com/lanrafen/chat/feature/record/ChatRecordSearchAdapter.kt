/*
 * Shows chat message search results, one row per message with avatar, nickname, time and content.
 * submitList replaces all rows and stores the keyword. Each bind passes the content through
 * highlight, which colors the first case-insensitive keyword match, and then turns short [token]
 * markers into emoji images from EmojiManager. Row clicks go to onItemClick.
 */
package com.lanrafen.chat.feature.record

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrafen.chat.R
import com.lanrafen.chat.databinding.SessionP2pChatRecordSearchItemBinding
import com.lanrafen.chat.util.EmojiManager
import com.nortanex.db.table.TP2pMsgTable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChatRecordSearchAdapter : RecyclerView.Adapter<ChatRecordSearchAdapter.VH>() {
    private val data = ArrayList<TP2pMsgTable>()
    private var keyword: String = ""

    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    var onItemClick: ((TP2pMsgTable) -> Unit)? = null

    /**
     * The keyword is stored before notifyDataSetChanged, so every row rebinds with the new
     * keyword.
     */
    fun submitList(list: List<TP2pMsgTable>, keyword: String) {
        this.keyword = keyword
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = SessionP2pChatRecordSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size

    private fun highlight(text: String): CharSequence {
        if (keyword.isBlank()) return text
        // Only the first match is colored. For example, "Hello world" with keyword "WOR" gives idx
        // 6 and end 9, so characters 6 to 8 are colored.
        val idx = text.indexOf(keyword, startIndex = 0, ignoreCase = true)
        if (idx < 0) return text
        val end = idx + keyword.length
        return SpannableString(text).apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor("#4C6FFF")),
                idx,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun renderContent(view: TextView, text: String) {
        val content = highlight(text)
        // highlight returns a plain String when nothing matched. Wrapping it lets emoji spans be
        // added and keeps any highlight span already set.
        val spannable = content as? SpannableString ?: SpannableString(content)
        // 只有同时包含 '[' 和 ']' 时才扫描表情标记。
        if (!mayContainEmojiToken(spannable)) {
            view.text = spannable
            return
        }
        var startIndex = 0
        while (startIndex < spannable.length) {
            val openIndex = indexOfChar(spannable, '[', startIndex)
            if (openIndex < 0) {
                break
            }
            // The scan moves only one character past '[', so a rejected candidate can still hold a
            // valid token that starts later.
            startIndex = openIndex + 1
            val closeIndex = indexOfChar(spannable, ']', startIndex)
            // With no ']' after this point, no later token can close, so the scan stops.
            if (closeIndex < 0) {
                break
            }
            val tokenLength = closeIndex - openIndex - 1
            // For "[a[smile]b", the first candidate spans 0 to 8 and holds a '[' at 2, so it is
            // skipped. The next '[' at 2 then gives the token "[smile]".
            if (tokenLength < 1 || tokenLength > MAX_EMOJI_TOKEN_LENGTH || containsChar(spannable, '[', openIndex + 1, closeIndex)) {
                continue
            }
            startIndex = closeIndex + 1
            val token = spannable.subSequence(openIndex, closeIndex + 1).toString()
            // An unknown token or any exception leaves the token as plain text.
            val drawable = getEmojiDrawable(view, token)
            if (drawable != null) {
                // 22dp converted to pixels and rounded. At density 3 this is 66.5, which becomes
                // 66.
                val sizePx = (22 * view.resources.displayMetrics.density + 0.5f).toInt()
                drawable.setBounds(0, 0, sizePx, sizePx)
                spannable.setSpan(
                    ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    openIndex,
                    closeIndex + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        view.text = spannable
    }

    /**
     * A cheap pre-check. It does not check the order of the brackets, so the loop still has to.
     */
    private fun mayContainEmojiToken(text: CharSequence): Boolean {
        return text.isNotEmpty() &&
            indexOfChar(text, '[') >= 0 &&
            indexOfChar(text, ']') >= 0
    }

    /**
     * Returns -1 when the character is absent. A negative start is treated as 0.
     */
    private fun indexOfChar(text: CharSequence, char: Char, startIndex: Int = 0): Int {
        for (i in startIndex.coerceAtLeast(0) until text.length) {
            if (text[i] == char) {
                return i
            }
        }
        return -1
    }

    private fun containsChar(text: CharSequence, char: Char, startIndex: Int, endExclusive: Int): Boolean {
        for (i in startIndex until endExclusive) {
            if (text[i] == char) {
                return true
            }
        }
        return false
    }

    private fun getEmojiDrawable(view: TextView, token: String): Drawable? {
        return try {
            EmojiManager.getDrawable(view.context, token)
        } catch (e: Throwable) {
            null
        }
    }

    inner class VH(private val binding: SessionP2pChatRecordSearchItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TP2pMsgTable) {
            binding.avatarIv.loadAvatar(item.avatar, R.mipmap.ic_feixin)
            binding.TVName.text = item.nick ?: ""
            // tt is read as epoch milliseconds and formatted in the device's locale.
            binding.TVTime.text = timeFormat.format(Date(item.tt))
            // Shows c, else cap, else an empty string.
            renderContent(binding.TVContent, item.c ?: item.cap ?: "")
            // The listener is set again on every bind, so a recycled row reports its current item.
            binding.root.setOnClickListener { onItemClick?.invoke(item) }
        }
    }

    companion object {
        /**
         * Text between the brackets longer than this is not looked up as an emoji.
         */
        private const val MAX_EMOJI_TOKEN_LENGTH = 32
    }
}
