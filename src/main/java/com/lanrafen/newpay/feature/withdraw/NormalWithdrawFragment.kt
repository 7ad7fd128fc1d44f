/*
 * Hosts the normal (non-crypto) withdrawal form: an amount field bound to a WithdrawViewModel,
 * plus clear, withdraw-all and withdraw buttons. The host activity calls onTabSelected and
 * onTabHidden, and tabVisible then decides whether the keyboard opens, whether the clear icon
 * shows and whether a resume reloads data. The view model answers through one-shot events that
 * show toasts, move the cursor or open WithdrawDialog. A successful withdrawal leads to a confirm
 * dialog, and its confirm button empties the amount and reloads.
 */
package com.lanrafen.newpay.feature.withdraw

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.lanrafen.newpay.R
import com.lanrafen.newpay.dialog.ChooseBankCardDialog
import com.lanrafen.newpay.dialog.WithdrawDialog
import com.lanrafen.newpay.tools.MoneyInputFilter
import com.nortanex.androidutils.listener.SimpleTextWatcher
import com.nortanex.androidutils.page.BindingFragment
import com.nortanex.androidutils.utils.ClickUtils
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.androidutils.widget.dialog.confirm.EasyConfirmDialog
import com.nortanex.imclient.TioIMClient
import com.lanrafen.newpay.databinding.WalletNormalWithdrawFragmentBinding

class NormalWithdrawFragment : BindingFragment<WalletNormalWithdrawFragmentBinding>() {
    private lateinit var viewModel: WithdrawViewModel
    /**
     * Starts true, so a fragment that is visible on first layout opens the keyboard. It is
     * recorded even before the view exists, so resetUI reads the current value later.
     */
    private var tabVisible = true

    override fun getContentViewId(): Int = R.layout.wallet_normal_withdraw_fragment

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // bindViewModel runs before loadInitial so the event handler is in place before the first
        // load starts.
        viewModel = newViewModel(WithdrawViewModel::class.java)
        binding.setView(this)
        binding.setVm(viewModel)
        resetUI()
        bindViewModel()
        viewModel.loadInitial()
    }

    override fun onResume(count: Int) {
        super.onResume(count)
        // count comes from the base class, and a value above 1 means the screen is being returned
        // to rather than first shown. Only the visible tab refreshes, and it also tells any open
        // bank card dialog to reload.
        if (count > 1 && tabVisible) {
            viewModel.reload()
            TioIMClient.getInstance().eventEngine.post(ChooseBankCardDialog.RefreshDataEvent())
        }
    }

    /** 切换到普通出金 tab */
    fun onTabSelected() {
        tabVisible = true
        if (!isAdded || view == null) return

        updateClearVisibility()
        KeyboardUtils.showSoftInput(binding.etAmount)
    }

    /** 切离普通出金 tab */
    fun onTabHidden() {
        tabVisible = false
        if (!isAdded || view == null) return

        binding.ivClear.visibility = View.GONE
        hideSoftInput()
    }

    /**
     * The single-click check drops rapid repeat taps, so only one request goes out.
     */
    fun clickWithdrawAll(view: View) {
        if (!ClickUtils.isViewSingleClick(view)) return
        viewModel.refreshWalletInfo(true)
    }

    fun clickWithdraw(view: View) {
        if (!ClickUtils.isViewSingleClick(view)) return
        viewModel.onWithdrawClicked()
    }

    fun clickClear(view: View) {
        viewModel.amount.set("")
    }

    private fun resetUI() {
        binding.ivClear.visibility = View.GONE
        binding.etAmount.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                super.onTextChanged(s, start, before, count)
                updateClearVisibility()
            }
        })
        // This replaces the whole filter array, so any filters declared in the layout no longer
        // apply.
        binding.etAmount.filters = arrayOf<InputFilter>(MoneyInputFilter(binding.etAmount))
        if (tabVisible) {
            KeyboardUtils.showSoftInput(binding.etAmount)
        }
    }

    private fun bindViewModel() {
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (val value = event?.consume()) {
                is WithdrawViewModel.Event.Toast -> TioToast.showShort(value.message)
                is WithdrawViewModel.Event.ToastRes -> TioToast.showShort(value.resId)
                is WithdrawViewModel.Event.ShowWithdrawDialog -> showWithdrawDialog(value.amountYuan)
                WithdrawViewModel.Event.MoveAmountCursorToEnd -> moveAmountCursorToEnd()
                else -> Unit
            }
        }
    }

    private fun showWithdrawDialog(amountYuan: String) {
        // Returns early when the fragment is detached, because the dialog needs an activity
        // context.
        val activity = activity ?: return
        hideSoftInput()
        val dialog = WithdrawDialog(activity, amountYuan)
        dialog.setOnWithdrawSuccessListener {
            showWithdrawSuccessDialog()
        }
        dialog.show()
    }

    private fun showWithdrawSuccessDialog() {
        val activity = activity ?: return
        EasyConfirmDialog.Builder(activity)
            .setMessage(StringUtils.getString(com.lanrafen.languagelib.R.string.j886))
            .setOnConfirmListener { _, dialog ->
                dialog.dismiss()
                // Runs only after the dialog is dismissed, so the form resets behind a closed
                // dialog.
                clearFormAfterSuccess()
            }
            .build()
            .show()
    }

    private fun clearFormAfterSuccess() {
        // The confirm dialog can outlive this fragment's view, so the binding is only touched
        // while the view exists.
        if (!isAdded || view == null) return
        viewModel.amount.set("")
        viewModel.reload(true)
        updateClearVisibility()
        hideSoftInput()
    }

    private fun moveAmountCursorToEnd() {
        val editText = binding.etAmount
        // The selection move is delayed 100 ms so it runs after the new text is applied, and it
        // rechecks the view because it may be gone by then.
        editText.postDelayed({
            if (isAdded && view != null) {
                val length = editText.text?.length ?: 0
                editText.setSelection(length)
            }
        }, 100)
    }

    private fun updateClearVisibility() {
        if (isAdded && view != null) {
            // The icon shows only on the visible tab with non-empty text. For example, "12"
            // entered on a hidden tab leaves the icon GONE.
            binding.ivClear.visibility = if (tabVisible && !TextUtils.isEmpty(binding.etAmount.text)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun hideSoftInput() {
        activity?.let { KeyboardUtils.hideSoftInput(it) }
    }
}
