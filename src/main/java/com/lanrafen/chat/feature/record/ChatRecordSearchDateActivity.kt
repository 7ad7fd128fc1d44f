package com.lanrafen.chat.feature.record

import com.blankj.utilcode.util.StringUtils
import com.lanrafen.chat.R
import java.util.Locale

/**
 * The resource pattern must take year first, then month, in that order.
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
 * The resource pattern takes a single month argument.
 */
internal fun formatMonth(month: Int): String {
    return String.format(
        Locale.getDefault(),
        StringUtils.getString(R.string.j1187),
        month
    )
}
