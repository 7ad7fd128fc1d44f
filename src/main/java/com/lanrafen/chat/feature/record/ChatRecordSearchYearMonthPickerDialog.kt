/*
 * A bottom sheet that lets the user pick a year and a month from a list of (year, month) pairs and
 * passes the choice to a callback. newInstance stores the pairs without duplicates, along with the
 * initial selection, the current month and the callback, in plain fields. The sheet therefore
 * works only when built through newInstance. onViewCreated fills the year picker with the sorted
 * years, then fills the month picker with the months of the year shown, and rebuilds it whenever
 * the year changes. Both pickers hold indexes into their label lists, so confirm maps those
 * indexes back to a year and a month before calling the callback.
 */
package com.lanrafen.chat.feature.record

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanrafen.chat.R

class ChatRecordSearchYearMonthPickerDialog : BottomSheetDialogFragment() {

    /**
     * Every picker list is derived from these pairs: distinct years for one picker, sorted months
     * of a year for the other.
     */
    private var availableMonths = emptyList<Pair<Int, Int>>()
    private var selectedYear = 0
    /**
     * This is the preferred month each time the month picker is rebuilt, including after a year
     * change.
     */
    private var selectedMonth = 1
    private var currentYear = 0
    /**
     * Used only to cap the single fallback month shown for a year that has no pairs.
     */
    private var currentMonth = 1
    private var onConfirm: ((Int, Int) -> Unit)? = null

    companion object {
        fun newInstance(
            availableMonths: List<Pair<Int, Int>>,
            selectedYear: Int,
            selectedMonth: Int,
            currentYear: Int,
            currentMonth: Int,
            onConfirm: (Int, Int) -> Unit
        ): ChatRecordSearchYearMonthPickerDialog {
            return ChatRecordSearchYearMonthPickerDialog().apply {
                this.availableMonths = availableMonths.distinct()
                this.selectedYear = selectedYear
                this.selectedMonth = selectedMonth
                this.currentYear = currentYear
                this.currentMonth = currentMonth
                this.onConfirm = onConfirm
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the sheet has lost its months and callback, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // Makes the sheet container transparent so the inflated layout's own background shows,
        // then opens the sheet fully instead of at its collapsed height.
        val bottomSheet = dialog as? BottomSheetDialog
        val sheet = bottomSheet?.findViewById<View>(R.id.design_bottom_sheet)
        sheet?.setBackgroundColor(
            ContextCompat.getColor(requireContext(), android.R.color.transparent)
        )
        sheet?.let {
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.session_p2p_chat_record_date_picker_sheet,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val yearPicker = view.findViewById<NumberPicker>(R.id.yearPicker)
        val monthPicker = view.findViewById<NumberPicker>(R.id.monthPicker)
        val cancel = view.findViewById<TextView>(R.id.TVCancel)
        val confirm = view.findViewById<TextView>(R.id.TVConfirm)

        // Years are sorted ascending. A selectedYear that is not in the list gives index -1, which
        // is coerced to 0, so the earliest year is shown.
        val years = availableMonths.map { it.first }.distinct().sorted()
        val yearItems = years.map { it.toString() }
        setupValuePicker(yearPicker, yearItems, years.indexOf(selectedYear).coerceAtLeast(0))

        // This reads the year picker's value after setup, so the months always match the year
        // actually shown. If there are no years, getOrElse falls back to selectedYear.
        setupMonthPicker(
            monthPicker,
            years.getOrElse(yearPicker.value) { selectedYear },
            selectedMonth
        )

        yearPicker.setOnValueChangedListener { _, _, newVal ->
            val year = years.getOrElse(newVal) { selectedYear }
            // newVal is an index into years. The original selectedMonth is passed rather than the
            // month currently shown, so switching year tries to restore that month and otherwise
            // lands on the latest month of the new year.
            setupMonthPicker(monthPicker, year, selectedMonth)
        }

        cancel.setOnClickListener { dismiss() }
        confirm.setOnClickListener {
            val year = years.getOrElse(yearPicker.value) { selectedYear }
            // This rebuilds the same sorted month list as setupMonthPicker, so monthPicker.value
            // indexes the same entry. If the year has no pairs the list is empty and selectedMonth
            // is reported.
            val months = availableMonths
                .filter { it.first == year }
                .map { it.second }
                .sorted()
            val month = months.getOrElse(monthPicker.value) { selectedMonth }
            onConfirm?.invoke(year, month)
            dismiss()
        }
    }

    private fun setupValuePicker(
        picker: NumberPicker,
        values: List<String>,
        selectedIndex: Int
    ) {
        // Old labels are cleared before the range changes so the picker never indexes a previous,
        // shorter label array while min, max and value are updated. The new labels are set
        // afterwards and match the range: lastIndex + 1 entries.
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = (values.lastIndex).coerceAtLeast(0)
        picker.value = selectedIndex.coerceIn(0, picker.maxValue)
        picker.displayedValues = values.toTypedArray()
        // With wrapping off, the first and last entries are hard ends of the wheel.
        picker.wrapSelectorWheel = false
        // Keeps the inner text field from taking focus, so values are chosen only by scrolling.
        picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        removeDivider(picker)
    }

    private fun setupMonthPicker(picker: NumberPicker, year: Int, value: Int) {
        val months = availableMonths
            .filter { it.first == year }
            .map { it.second }
            .sorted()
        // Labels are zero-padded, so 3 becomes "03". For a year with no months, a single label is
        // shown: value capped at currentMonth. For example, value 11 with currentMonth 4 gives
        // "04".
        val values = months.map { String.format("%02d", it) }.ifEmpty {
            listOf(String.format("%02d", value.coerceAtMost(currentMonth)))
        }
        val valueStr = String.format("%02d", value)
        // Matching is by label. If the month is not found, the last and latest month is picked.
        // For example, months [2, 5, 9] with value 7 look for "07", miss, and select index 2
        // ("09").
        var index = values.indexOf(valueStr)
        if (index < 0) index = values.lastIndex
        setupValuePicker(picker, values, index)
    }

    // Hides the selection divider through NumberPicker's private fields; failures are ignored.
    private fun removeDivider(picker: NumberPicker) {
        try {
            val dividerField = NumberPicker::class.java.getDeclaredField("mSelectionDivider")
            dividerField.isAccessible = true
            dividerField.set(picker, ColorDrawable(Color.TRANSPARENT))

            val dividerHeightField = NumberPicker::class.java.getDeclaredField("mSelectionDividerHeight")
            dividerHeightField.isAccessible = true
            dividerHeightField.set(picker, 0)

            picker.invalidate()
        } catch (_: Throwable) {
        }
    }
}
