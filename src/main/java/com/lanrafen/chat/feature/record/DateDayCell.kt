/*
 * Holds one calendar grid cell: its date, display flags and whether it has records.
 */
package com.lanrafen.chat.feature.record

data class DateDayCell(
    val year: Int,
    val month: Int,
    val day: Int,
    val isToday: Boolean,
    val isCurrentMonth: Boolean,
    val placeholder: Boolean,
    val hasRecord: Boolean
)
