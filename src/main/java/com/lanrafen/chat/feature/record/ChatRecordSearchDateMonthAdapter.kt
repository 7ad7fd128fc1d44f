/*
 * Renders each month item as a title and rows of seven day cells built in code. Every day has a
 * tap that selects it and reports it to the activity. Selection is one key shared across all
 * months. A tap on a day with records stores that key, redraws every month when the key changed so
 * the old highlight clears, and then calls onDayClick. Rows break after every seven cells, so the
 * grid's alignment depends on the order of the cells list, placeholders included.
 */
package com.lanrafen.chat.feature.record

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.lanrafen.chat.R
import com.lanrafen.chat.databinding.SessionP2pChatRecordDateMonthItemBinding

class ChatRecordSearchDateMonthAdapter(
    private val items: MutableList<DateMonthItem>,
    private val onDayClick: (DateDayCell) -> Unit
) : RecyclerView.Adapter<ChatRecordSearchDateMonthAdapter.VH>() {

    /**
     * Year, month and day joined by hyphens without padding; null until the first tap on a day
     * with records.
     */
    private var selectedKey: String? = null

    /**
     * Mutates the list passed to the constructor in place and redraws every month.
     */
    fun submitList(newItems: List<DateMonthItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = SessionP2pChatRecordDateMonthItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class VH(private val binding: SessionP2pChatRecordDateMonthItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DateMonthItem) {
            binding.TVMonth.text = item.title
            // Rows are rebuilt from scratch on each bind because recycled holders still hold the
            // previous month's rows.
            binding.rowsContainer.removeAllViews()
            // 35 cells make five full rows; 31 cells make four rows of 7 and one of 3, whose three
            // cells widen to fill the row because each has weight 1.
            item.cells.chunked(7).forEach { weekCells ->
                val row = LinearLayout(binding.root.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    orientation = LinearLayout.HORIZONTAL
                }
                weekCells.forEach { cell ->
                    row.addView(createDayCell(cell))
                }
                binding.rowsContainer.addView(row)
            }
        }

        private fun createDayCell(cell: DateDayCell): View {
            val context = binding.root.context
            val cellLayout = LinearLayout(context).apply {
                // Zero width with weight 1 gives each cell an equal share of its row.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                minimumHeight = context.resources.getDimensionPixelSize(R.dimen.dp_56)
            }
            // Placeholders keep their slot in the row but show nothing and get no click listener.
            if (cell.placeholder) {
                cellLayout.addView(TextView(context).apply { text = "" })
                return cellLayout
            }

            val key = "${cell.year}-${cell.month}-${cell.day}"
            val selected = selectedKey == key
            val dayTv = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.dp_40),
                    resources.getDimensionPixelSize(R.dimen.dp_40)
                )
                gravity = Gravity.CENTER
                text = cell.day.toString()
                textSize = 16f
                // Selection overrides the record-based colour with white text on the selected
                // background.
                if (selected) {
                    setBackgroundResource(R.drawable.session_search_date_selected_bg)
                    setTextColor(0xFFFFFFFF.toInt())
                } else {
                    setTextColor(Color.parseColor(if (cell.hasRecord) "#222222" else "#C8C8C8"))
                }
            }
            cellLayout.addView(dayTv)

            val hintTv = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                textSize = 11f
                text = if (cell.isToday) StringUtils.getString(R.string.j569) else ""
                // Colour 0 is fully transparent, so the hint shows only when the cell is selected
                // or is today with records.
                setTextColor(
                    when {
                        selected -> context.getColor(R.color.color_5b74a8)
                        cell.isToday && cell.hasRecord -> context.getColor(R.color.color_5b74a8)
                        else -> 0
                    }
                )
            }
            cellLayout.addView(hintTv)

            // Days without records are disabled and dimmed; the click guard below also ignores
            // them.
            cellLayout.isEnabled = cell.hasRecord
            cellLayout.alpha = if (cell.hasRecord) 1f else 0.55f
            cellLayout.setOnClickListener {
                if (!cell.hasRecord) return@setOnClickListener
                val prev = selectedKey
                selectedKey = key
                // A full refresh happens only when the selection moved, which clears the highlight
                // in whichever month held it.
                if (prev != selectedKey) {
                    notifyDataSetChanged()
                }
                // Called even when the same day is tapped again.
                onDayClick(cell)
            }
            return cellLayout
        }
    }
}
