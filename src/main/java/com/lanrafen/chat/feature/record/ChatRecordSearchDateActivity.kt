/*
 * Shows a month-by-month calendar of one chat and opens the chat at the first message of a tapped
 * day. Month items are built on the IO dispatcher by DateMonthFactory, stored in monthItems and
 * pushed to the adapter. The list then scrolls to the current month. A scroll listener keeps the
 * title showing the first visible month, and the title opens a picker limited to months with
 * records. A day tap queries the first mid in that day's time range, then opens a group or p2p
 * session at that mid; a leading "-" on chatLinkId marks a group.
 */
package com.lanrafen.chat.feature.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.lanrafen.chat.R
import com.lanrafen.chat.databinding.SessionP2pChatRecordDateActivityBinding
import com.lanrafen.chat.feature.session.group.GroupSessionActivity
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity
import com.nortanex.androidutils.page.BindingActivity
import com.nortanex.db.dao.MessageCurrentTableCrud
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Formats with the pattern from string resource j1186, passing the year and then the month.
 */
internal fun formatYearMonth(year: Int, month: Int): String {
    return String.format(
        Locale.getDefault(),
        StringUtils.getString(R.string.j1186),
        year,
        month
    )
}

/**
 * Formats the month alone with the pattern from string resource j1187.
 */
internal fun formatMonth(month: Int): String {
    return String.format(
        Locale.getDefault(),
        StringUtils.getString(R.string.j1187),
        month
    )
}

class ChatRecordSearchDateActivity : BindingActivity<SessionP2pChatRecordDateActivityBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context, chatLinkId: String) {
            val intent = Intent(context, ChatRecordSearchDateActivity::class.java)
            intent.putExtra("chatLinkId", chatLinkId)
            context.startActivity(intent)
        }
    }

    /**
     * Falls back to an empty string when the extra is missing; that value then counts as a p2p
     * chat.
     */
    private val chatLinkId by lazy {
        intent.getStringExtra("chatLinkId") ?: ""
    }

    private val isGroupSession by lazy {
        chatLinkId.startsWith("-")
    }
    /**
     * Holds the same list as the adapter; the title and the picker index it by adapter position,
     * so both are set together in loadMonthItems.
     */
    private var monthItems: List<DateMonthItem> = emptyList()
    private val adapter: ChatRecordSearchDateMonthAdapter by lazy {
        // Starts empty and is filled only through submitList once loading finishes.
        ChatRecordSearchDateMonthAdapter(ArrayList()) { day ->
            openChatAtDay(day)
        }
    }
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.session_p2p_chat_record_date_activity
    }

    override fun statusBar_holder(): View? {
        return binding.statusBar
    }

    override fun statusBar_lightMode(): Boolean? {
        return true
    }

    override fun statusBar_color(): Int? {
        return ContextCompat.getColor(this, R.color.color_ffffff)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("ChatDateLog", "open date page, chatLinkId=$chatLinkId")

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateVisibleMonthTitle()
            }
        })
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        binding.TVYearMonth.setOnClickListener {
            showYearMonthPicker()
        }
        loadMonthItems()
    }

    private fun loadMonthItems() {
        binding.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            // Any failure is logged and turned into an empty list, so the page ends with no months
            // and the progress bar hidden.
            val list = try {
                withContext(Dispatchers.IO) {
                    DateMonthFactory.createMonthItems(chatLinkId)
                }
            } catch (throwable: Throwable) {
                Log.e("ChatDateLog", "loadMonthItems failed", throwable)
                emptyList()
            }
            // The activity may have finished while the IO work ran, so the views are not touched
            // then.
            if (isFinishing || isDestroyed) {
                return@launch
            }
            monthItems = list
            adapter.submitList(list)
            binding.progressBar.visibility = View.GONE
            scrollToCurrentMonth()
        }
    }

    private fun scrollToCurrentMonth() {
        if (monthItems.isEmpty()) {
            return
        }
        // Posted so it runs after the layout caused by submitList; before that no item is visible
        // and the title could not be found.
        binding.recyclerView.post {
            // If no month is marked current, indexOfFirst gives -1, which becomes 0, the first
            // month.
            val index = monthItems.indexOfFirst { it.isCurrentMonth }.coerceAtLeast(0)
            layoutManager.scrollToPositionWithOffset(index, 0)
            updateVisibleMonthTitle()
        }
    }

    private fun updateVisibleMonthTitle() {
        val first = layoutManager.findFirstVisibleItemPosition()
        // NO_POSITION means nothing is laid out yet, so the title is left unchanged.
        if (first == RecyclerView.NO_POSITION) {
            return
        }
        val item = monthItems.getOrNull(first) ?: return
        binding.TVYearMonth.text = formatYearMonth(item.year, item.month)
    }

    private fun showYearMonthPicker() {
        if (monthItems.isEmpty()) {
            return
        }
        // A -1 result becomes 0, and any index outside monthItems falls back to the first month.
        val currentFirst = layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
        val currentItem = if (currentFirst in monthItems.indices) monthItems[currentFirst] else monthItems.first()
        val today = Calendar.getInstance()
        // Only months with records are offered; if there are none the picker is not shown.
        val recordLimits = monthItems.filter { it.hasRecord }.map { it.year to it.month }
        if (recordLimits.isEmpty()) {
            return
        }
        // Calendar.MONTH is zero-based, so 1 is added to give the one-based month the month items
        // use.
        val dialog = ChatRecordSearchYearMonthPickerDialog.newInstance(
            recordLimits,
            currentItem.year,
            currentItem.month,
            today.get(Calendar.YEAR),
            today.get(Calendar.MONTH) + 1,
            { year, month ->
                val index = monthItems.indexOfFirst { it.year == year && it.month == month }
                // A picked month missing from monthItems gives -1 and changes nothing.
                if (index >= 0) {
                    // The title is set at once and recomputed after the scroll has been laid out.
                    binding.TVYearMonth.text = formatYearMonth(year, month)
                    layoutManager.scrollToPositionWithOffset(index, 0)
                    binding.recyclerView.post {
                        updateVisibleMonthTitle()
                    }
                }
            }
        )
        dialog.show(supportFragmentManager, "year_month_picker")
    }

    private fun openChatAtDay(day: DateDayCell) {
        // Placeholder cells and days without records never start a query.
        if (!day.hasRecord || day.placeholder) {
            return
        }
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, day.year)
        // Calendar months are zero-based, so a one-based month of 3 is set as 2.
        calendar.set(Calendar.MONTH, day.month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day.day)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val startTime = calendar.timeInMillis
        // The range starts at local midnight of the tapped day and ends 86400000 ms, one day,
        // later.
        val endTime = startTime + 86400000L

        // If the query finds no mid, nothing is opened.
        lifecycleScope.launch {
            val mid = withContext(Dispatchers.IO) {
                // chat type: 2 = group, 1 = p2p
                if (isGroupSession) {
                    MessageCurrentTableCrud.queryFirstMidByTimeRange(2, chatLinkId, startTime, endTime)
                } else {
                    MessageCurrentTableCrud.queryFirstMidByTimeRange(1, chatLinkId, startTime, endTime)
                }
            } ?: return@launch
            if (isFinishing || isDestroyed) {
                return@launch
            }
            // The session checked here is the same one used for the query above.
            if (isGroupSession) {
                GroupSessionActivity.enterAtMid(this@ChatRecordSearchDateActivity, null, chatLinkId, null, mid, true, false)
            } else {
                P2PSessionActivity.enterAtMid(this@ChatRecordSearchDateActivity, null, chatLinkId, false, mid, true, false)
            }
        }
    }

}
