/*
 * Shows a one-field text form dialog that starts with the given text and passes both button
 * clicks, with the dialog itself, to the caller's OnBtnListener. The input view is kept so the
 * positive button can read it later.
 */
package com.lanrafen.chat.widget.dialog.tio

import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lanrafen.chat.R
import com.lanrafen.chat.util.StringUtil
import com.nortanex.androidutils.widget.dialog.form.TioFormDialog

class DealApplyDialog(
        private val etText: String?,
        private val onBtnListener: OnBtnListener) : TioFormDialog() {
    /**
     * Set in initInputView. A positive click before that hook has run would throw, because this
     * lateinit field is still unassigned.
     */
    private lateinit var etInput: TextView

    override fun initPositiveBtn(tv_positiveBtn: TextView) {
        tv_positiveBtn.setText(R.string.j902)
        // The text is read at click time, so the listener gets the user's edits, not the initial
        // etText.
        tv_positiveBtn.setOnClickListener { v: View -> onBtnListener.onClickPositive(v, etInput.text.toString(), this) }
    }

    override fun initNegativeBtn(tv_negativeBtn: TextView) {
        tv_negativeBtn.setText(R.string.j739)
        tv_negativeBtn.setOnClickListener { v: View -> onBtnListener.onClickNegative(v, this) }
    }

    override fun initInputView(et_input: EditText) {
        this.etInput = et_input
        et_input.minLines = 1
        et_input.hint = ""
        et_input.setText(StringUtil.nonNull(etText))
        // Assigning the array replaces any existing filters and caps the input at 30 characters,
        // pasted text included.
        et_input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
        et_input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    }

    override fun initTitleView(tv_title: TextView) {
        tv_title.setText(R.string.j505)
    }

    interface OnBtnListener {
        fun onClickPositive(view: View?, submitTxt: String?, dialog: DealApplyDialog?)
        fun onClickNegative(view: View?, dialog: DealApplyDialog?)
    }
}
