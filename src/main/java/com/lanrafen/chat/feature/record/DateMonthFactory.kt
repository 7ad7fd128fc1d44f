/*
 * Builds a chat's calendar months, from the month of its earliest stored message through the
 * current month. Each month gets a seven-column grid of day cells. It queries the message store
 * once for the earliest timestamp and once for sets of day and month keys. It then walks forward
 * month by month and matches each day and month against those sets by formatting it into a string
 * key. The two formatters are shared across calls and guarded with synchronized. Only record keys
 * written in the same unpadded "yyyy-M-d" and "yyyy-M" shapes will match.
 */
package com.lanrafen.chat.feature.record

import android.util.Log
import com.nortanex.db.dao.MessageCurrentTableCrud
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal object DateMonthFactory {

    private const val TAG = "ChatDateLog"
    /**
     * SimpleDateFormat is not thread-safe, hence the synchronized blocks around each use. The
     * patterns add no zero padding, so day 5 of month 3 formats as year-3-5.
     */
    private val dayKeyFormat = SimpleDateFormat("yyyy-M-d", Locale.getDefault())
    private val monthKeyFormat = SimpleDateFormat("yyyy-M", Locale.getDefault())

    fun createMonthItems(chatLinkId: String): List<DateMonthItem> {
        val today = Calendar.getInstance()
        // Chat link ids starting with "-" use chat type 2, others type 1
        val chatType = if (chatLinkId.startsWith("-")) 2 else 1
        val earliestTt = MessageCurrentTableCrud.queryEarliestTt(chatType, chatLinkId)
        val recordKeySets = MessageCurrentTableCrud.queryRecordDateKeySets(chatType, chatLinkId)
        val recordDays = recordKeySets.days
        val recordMonths = recordKeySets.months
        Log.e(TAG, "createMonthItems chatLinkId=$chatLinkId earliestTt=$earliestTt")

        val start = Calendar.getInstance().apply {
            // When earliestTt is not positive, start stays at now, so only the current month is
            // produced.
            if (earliestTt > 0) {
                timeInMillis = earliestTt
            }
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // end keeps the current time of day on day 1. Start is midnight on day 1, so the current
        // month passes !after(end). For example, at 14:00 on the 15th, end is the 1st at 14:00.
        // The 1st at 00:00 is included, and the next month's 1st is not. A start later than end
        // yields an empty list.
        val end = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
        }

        val result = mutableListOf<DateMonthItem>()
        val monthCalendar = start.clone() as Calendar
        while (!monthCalendar.after(end)) {
            val year = monthCalendar.get(Calendar.YEAR)
            val month = monthCalendar.get(Calendar.MONTH) + 1
            // Months in the current year get a title without the year.
            val title = if (monthCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                formatMonth(month)
            } else {
                formatYearMonth(year, month)
            }
            result.add(
                DateMonthItem(
                    year = year,
                    month = month,
                    title = title,
                    cells = buildCells(monthCalendar, today, recordDays),
                    isCurrentMonth = year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1,
                    hasRecord = recordMonths.contains(synchronized(monthKeyFormat) { monthKeyFormat.format(monthCalendar.time) })
                )
            )
            // monthCalendar always sits on day 1, so adding a month never skips past a shorter
            // month.
            monthCalendar.add(Calendar.MONTH, 1)
        }
        return result
    }

    private fun buildCells(
        monthCalendar: Calendar,
        today: Calendar,
        recordDays: Set<String>
    ): List<DateDayCell> {
        val workCalendar = monthCalendar.clone() as Calendar
        workCalendar.set(Calendar.DAY_OF_MONTH, 1)
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so the grid starts on Sunday. A month
        // starting on Monday gets 1 blank, and one starting on Saturday gets 6.
        val leadingEmptyCount = when (workCalendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> 0
            else -> workCalendar.get(Calendar.DAY_OF_WEEK) - 1
        }
        // The current month stops at today, while other months get their full length, such as 29
        // for a leap February.
        val maxDay = if (
            workCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
            workCalendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)
        ) {
            today.get(Calendar.DAY_OF_MONTH)
        } else {
            workCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        val days = mutableListOf<DateDayCell>()
        repeat(leadingEmptyCount) {
            days.add(
                DateDayCell(
                    year = 0,
                    month = 0,
                    day = 0,
                    isToday = false,
                    isCurrentMonth = false,
                    placeholder = true,
                    hasRecord = false
                )
            )
        }
        for (day in 1..maxDay) {
            // Each day uses its own clone, so workCalendar stays on day 1 for the year and month
            // reads below.
            val dayCalendar = workCalendar.clone() as Calendar
            dayCalendar.set(Calendar.DAY_OF_MONTH, day)
            val dayKey = synchronized(dayKeyFormat) { dayKeyFormat.format(dayCalendar.time) }
            days.add(
                DateDayCell(
                    year = workCalendar.get(Calendar.YEAR),
                    month = workCalendar.get(Calendar.MONTH) + 1,
                    day = day,
                    isToday = workCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                        workCalendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                        day == today.get(Calendar.DAY_OF_MONTH),
                    isCurrentMonth = true,
                    placeholder = false,
                    hasRecord = recordDays.contains(dayKey)
                )
            )
        }
        // Trailing placeholders fill the last week row. For example, a 30-day month starting on
        // Saturday has 6 blanks plus 30 days, 36 cells, and is padded with 6 to reach 42.
        while (days.size % 7 != 0) {
            days.add(
                DateDayCell(
                    year = 0,
                    month = 0,
                    day = 0,
                    isToday = false,
                    isCurrentMonth = false,
                    placeholder = true,
                    hasRecord = false
                )
            )
        }
        return days
    }
}
