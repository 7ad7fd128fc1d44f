/*
 * Holds one calendar month: title, grid cells, current-month and record flags.
 */
package com.lanrafen.chat.feature.record

data class DateMonthItem(
    val year: Int,
    val month: Int,
    val title: String,
    val cells: List<DateDayCell>,
    val isCurrentMonth: Boolean,
    val hasRecord: Boolean
)
