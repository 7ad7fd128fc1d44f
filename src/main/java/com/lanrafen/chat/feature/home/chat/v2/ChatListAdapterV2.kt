/*
 * Shows chat list rows in a RecyclerView from the adapter's own copy of the rows. Callers change
 * the rows through replaceAll, changeItem, insertItem, moveItem and removeItem, each of which
 * posts the matching notify call. A change can carry a set of ChatListPayload fields. The payload
 * bind merges these sets and rebinds only the affected views of a row, and falls back to a full
 * bind when no fields are found. Click handlers look up the row by the holder's adapter position
 * at tap time rather than by the item bound earlier.
 */
package com.lanrafen.chat.feature.home.chat.v2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.lanrafen.chat.R
import com.lanrafen.chat.util.MoonUtil
import com.lanrafen.chat.widget.textview.ListUnreadTextView
import com.nortanex.androidutils.widget.imageview.TioGlideImageView

class ChatListAdapterV2(
    private val onClick: (ChatListUiModel) -> Unit,
    private val onLongClick: (View, ChatListUiModel) -> Unit,
) : RecyclerView.Adapter<ChatListAdapterV2.ViewHolder>() {

    /**
     * Owned by the adapter; every change must go through the methods below so the list and the
     * notify calls stay in step.
     */
    private val items = arrayListOf<ChatListUiModel>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tio_chat_list_item, parent, false)
        return ViewHolder(
            itemView = view,
            itemProvider = { position -> items.getOrNull(position) },
            onClick = onClick,
            onLongClick = onLongClick,
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * RecyclerView can coalesce several changes before one bind, so payloads may hold several
     * sets; for example {TIME} and {UNREAD, SUBTITLE} merge into {TIME, UNREAD, SUBTITLE}.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            holder.bind(items[position])
            return
        }
        val changedFields = payloads
            .filterIsInstance<Set<ChatListPayload>>()
            .flatten()
            .toSet()
        // Payloads of other types, or only empty sets, leave nothing to apply, so the row gets a
        // full bind.
        if (changedFields.isEmpty()) {
            holder.bind(items[position])
        } else {
            holder.bind(items[position], changedFields)
        }
    }

    fun replaceAll(newItems: List<ChatListUiModel>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun changeItem(position: Int, item: ChatListUiModel, payloads: Set<ChatListPayload>) {
        if (position !in items.indices) return
        items[position] = item
        // With no fields, a plain change is posted, which leads to a full bind of the row.
        if (payloads.isNotEmpty()) notifyItemChanged(position, payloads)
        else notifyItemChanged(position)
    }

    fun insertItem(position: Int, item: ChatListUiModel) {
        // Out-of-range positions are clamped; for example, position 10 on a 4-item list appends at
        // index 4.
        val safePosition = position.coerceIn(0, items.size)
        items.add(safePosition, item)
        notifyItemInserted(safePosition)
    }

    fun moveItem(
        fromPosition: Int,
        toPosition: Int,
        item: ChatListUiModel,
        payloads: Set<ChatListPayload>,
    ) {
        if (fromPosition !in items.indices) return
        // The removal happens first, so toPosition is clamped against the shortened list: on 5
        // items, moving from 1 to 9 places the item at index 4.
        val beforeMove = items.removeAt(fromPosition)
        val safePosition = toPosition.coerceIn(0, items.size)
        items.add(safePosition, item)
        notifyItemMoved(fromPosition, safePosition)
        // A move alone rebinds nothing, so a change follows when fields changed or the new item is
        // not equal to the one it replaces; an empty set then reaches the payload bind as empty
        // and causes a full bind.
        if (payloads.isNotEmpty() || beforeMove != item) {
            notifyItemChanged(safePosition, payloads)
        }
    }

    fun removeItem(position: Int) {
        if (position !in items.indices) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    class ViewHolder(
        itemView: View,
        private val itemProvider: (Int) -> ChatListUiModel?,
        private val onClick: (ChatListUiModel) -> Unit,
        private val onLongClick: (View, ChatListUiModel) -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {

        private val container: View = itemView.findViewById(R.id.cl_container)
        private val avatar: TioGlideImageView = itemView.findViewById(R.id.sivAvatar)
        private val name: TextView = itemView.findViewById(R.id.v_name)
        private val recentMsg: TextView = itemView.findViewById(R.id.v_recent_msg)
        private val time: TextView = itemView.findViewById(R.id.tv_time)
        private val channelIcon: ImageView = itemView.findViewById(R.id.sivChannelIcon)
        private val unread: ListUnreadTextView = itemView.findViewById(R.id.tv_unreadMsgNum)
        private val topFlag: View = itemView.findViewById(R.id.iv_topFlag)

        fun bind(item: ChatListUiModel) {
            bindTop(item)
            bindAvatar(item)
            bindTitle(item)
            bindTime(item)
            bindUnread(item)
            bindChannelIcon(item)
            bindSubtitle(item)
            bindActions()
        }

        fun bind(item: ChatListUiModel, payloads: Set<ChatListPayload>) {
            if (ChatListPayload.TOP in payloads) bindTop(item)
            if (ChatListPayload.AVATAR in payloads) bindAvatar(item)
            if (ChatListPayload.TITLE in payloads) bindTitle(item)
            if (ChatListPayload.TIME in payloads) bindTime(item)
            if (ChatListPayload.UNREAD in payloads) bindUnread(item)
            if (ChatListPayload.ICON in payloads) bindChannelIcon(item)
            // TITLE also redraws the subtitle because the title is passed into the subtitle
            // rendering.
            if (ChatListPayload.SUBTITLE in payloads || ChatListPayload.TITLE in payloads) {
                bindSubtitle(item)
            }
            // The listeners read the item at tap time, so setting them again on each bind does not
            // change what they act on.
            bindActions()
        }

        private fun bindTop(item: ChatListUiModel) {
            container.setBackgroundColor(
                ColorUtils.getColor(if (item.top) R.color.gray_f2f2f2 else R.color.transparent),
            )
            topFlag.visibility = if (item.top) View.VISIBLE else View.GONE
        }

        private fun bindAvatar(item: ChatListUiModel) {
            avatar.applyAvatarBackground()
            avatar.loadAvatar(item.avatar, R.mipmap.ic_feixin)
        }

        private fun bindTitle(item: ChatListUiModel) {
            name.text = item.title
        }

        private fun bindTime(item: ChatListUiModel) {
            time.text = item.timeText
            // An empty time text hides the view instead of leaving a blank.
            time.visibility = if (item.timeText.isEmpty()) View.GONE else View.VISIBLE
        }

        private fun bindUnread(item: ChatListUiModel) {
            unread.setUnread(
                item.unreadCount,
                true,
                item.muted,
            )
        }

        private fun bindChannelIcon(item: ChatListUiModel) {
            channelIcon.visibility =
                if (item.showGroupIcon || item.showChannelIcon) View.VISIBLE else View.GONE
            // The channel drawable wins when both flags are set.
            if (item.showChannelIcon) {
                channelIcon.setImageResource(R.drawable.channel_icon)
            } else if (item.showGroupIcon) {
                channelIcon.setImageResource(R.drawable.group_icon)
            }
        }

        private fun bindSubtitle(item: ChatListUiModel) {
            recentMsg.setTextColor(Color.parseColor("#888888"))
            MoonUtil.identifyFaceExpression(
                recentMsg,
                item.subtitleSpannable,
                item.title,
                0,
                0.35f,
            )
        }

        private fun bindActions() {
            itemView.setOnClickListener { currentItem()?.let(onClick) }
            itemView.setOnLongClickListener { view ->
                currentItem()?.let { onLongClick(view, it) }
                // Returning true consumes the long press even when no item is found, so no normal
                // click follows it.
                true
            }
        }

        private fun currentItem(): ChatListUiModel? {
            val index = bindingAdapterPosition
            // NO_POSITION occurs, for example, after the row was removed or while a full data-set
            // change is pending; the tap is then ignored.
            if (index == RecyclerView.NO_POSITION) return null
            return itemProvider(index)
        }
    }
}
