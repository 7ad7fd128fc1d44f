/*
 * Runs a crypto withdrawal form inside a tabbed host. Text watchers and pickers push user input
 * into CryptoWithdrawViewModel, and LiveData observers push its texts, submit state, loading flag
 * and one-shot events back into the views. The host must call onTabSelected and onTabHidden, and
 * tabVisible and initialRequested record those calls so the first load is issued at most once per
 * fragment instance, whether selection comes before or after the view exists. The blocking
 * progress dialog is shown only while loading and visible, and is dismissed on hide and view
 * destruction. A successful submit shows a dialog whose confirm clears the form and reloads.
 */
package com.lanrafen.newpay.feature.withdraw

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.lanrafen.languagelib.R
import com.lanrafen.newpay.databinding.WalletCryptoWithdrawFragmentBinding
import com.lanrafen.newpay.feature.crypto.CryptoSymbolAdapter
import com.lanrafen.newpay.feature.crypto.loadSymbolIcon
import com.lanrafen.newpay.tools.MoneyInputFilter
import com.nortanex.androidutils.listener.SimpleTextWatcher
import com.nortanex.androidutils.page.BindingFragment
import com.nortanex.androidutils.utils.ClickUtils
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.androidutils.widget.dialog.confirm.EasyConfirmDialog
import com.nortanex.androidutils.widget.dialog.progress.SingletonProgressDialog
import com.nortanex.qrcode.feature.qrcode_decoder.QRCodeDecoderActivity

class CryptoWithdrawFragment : BindingFragment<WalletCryptoWithdrawFragmentBinding>() {

    companion object {
        /**
         * Request code passed to the scanner and checked again in onActivityResult to pick out the
         * scan result.
         */
        private const val REQUEST_CODE_SCAN_ADDRESS = 0x1005
    }

    private lateinit var viewModel: CryptoWithdrawViewModel

    /**
     * Becomes true once loadInitial has been issued, and after that, selections call
     * reloadBalanceAndRule instead.
     */
    private var initialRequested = false
    /**
     * Can turn true before the view exists, and onActivityCreated reads it to run the first load
     * that was deferred.
     */
    private var tabVisible = false

    override fun getContentViewId(): Int = com.lanrafen.newpay.R.layout.wallet_crypto_withdraw_fragment

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model must be assigned before resetUI, whose watchers call it, and observers
        // must be bound before onTabSelected so the loading state they show is observed.
        viewModel = newViewModel(CryptoWithdrawViewModel::class.java)
        resetUI()
        bindViewModel()
        // Catches up on a selection that arrived earlier and returned at the view check.
        if (tabVisible && !initialRequested) {
            onTabSelected()
        }
    }

    /**
     * 本页被选中时调用：
     * - 首次选中：发起初始化请求；
     * - 之后再次选中：刷新余额与规则；
     * - 仍在 loading 时：补显示等待动画；离开本页由 [onTabHidden] 关闭。
     */
    fun onTabSelected() {
        tabVisible = true
        // Returning here leaves initialRequested false, so the first load happens once the view is
        // created or on a later selection.
        if (!isAdded || view == null) {
            return
        }
        if (initialRequested) {
            viewModel.reloadBalanceAndRule()
        } else {
            initialRequested = true
            viewModel.loadInitial()
        }
        // The loading observer may have dismissed the dialog while the tab was hidden, so it is
        // shown again here if loading is still true.
        if (viewModel.loading.value == true) {
            activity?.let {
                SingletonProgressDialog.show_unCancel(it, getString(R.string.j1767))
            }
        }
    }

    fun onTabHidden() {
        tabVisible = false
        if (!isAdded || view == null) {
            return
        }
        // The progress dialog is a shared singleton, so it is closed here when this tab is left.
        SingletonProgressDialog.dismiss()
    }

    override fun onResume(count: Int) {
        super.onResume(count)
        // count of 1 is the first resume, which the initial load already covers, so later resumes
        // reload only while this tab is visible.
        if (count > 1 && tabVisible) {
            if (::viewModel.isInitialized) {
                viewModel.reloadBalanceAndRule()
            }
        }
    }

    private fun resetUI() {
        // Replaces any filters set in the layout with the single MoneyInputFilter.
        binding.etCryptoCnyAmount.filters = arrayOf<InputFilter>(
            MoneyInputFilter(binding.etCryptoCnyAmount)
        )
        binding.llCryptoSymbol.setOnClickListener(::clickSymbol)
        binding.tvCryptoChain.setOnClickListener(::clickChain)
        binding.tvCryptoSubmit.setOnClickListener(::clickSubmit)
        binding.ivCryptoAddressScan.setOnClickListener(::clickScanAddress)
        // Every change sends the whole current text, with null mapped to an empty string, so the
        // view model always holds the latest value.
        binding.etCryptoCnyAmount.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onCnyAmountChanged(s?.toString().orEmpty())
            }
        })
        binding.etCryptoAddress.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onAddressChanged(s?.toString().orEmpty())
            }
        })
        binding.etCryptoPayPwd.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onPayPwdChanged(s?.toString().orEmpty())
            }
        })
    }

    private fun bindViewModel() {
        viewModel.selectedSymbolText.observe(viewLifecycleOwner) {
            binding.tvCryptoSymbol.text = it
            binding.tvCryptoAmountLabel.text = formatCryptoAmountLabel(it)
        }
        viewModel.selectedSymbolIcon.observe(viewLifecycleOwner) {
            binding.ivCryptoSymbolIcon.loadSymbolIcon(it)
        }
        viewModel.selectedChainText.observe(viewLifecycleOwner) {
            binding.tvCryptoChain.text = it
        }
        viewModel.rateText.observe(viewLifecycleOwner) {
            binding.tvCryptoRate.text = it
        }
        viewModel.feeText.observe(viewLifecycleOwner) {
            binding.tvCryptoFee.text = it
        }
        viewModel.cryptoAmountText.observe(viewLifecycleOwner) {
            binding.tvCryptoAmount.text = it
        }
        viewModel.submitEnabled.observe(viewLifecycleOwner) {
            // A null value counts as disabled, and the button is dimmed to half opacity.
            binding.tvCryptoSubmit.isEnabled = it == true
            binding.tvCryptoSubmit.alpha = if (it == true) 1f else 0.5f
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            // Without an activity the dialog is neither shown nor dismissed.
            val activity = activity ?: return@observe
            // Loading while the tab is hidden dismisses instead of showing, so a background reload
            // does not block another tab.
            if (it == true && tabVisible) {
                SingletonProgressDialog.show_unCancel(activity, getString(R.string.j1767))
            } else {
                SingletonProgressDialog.dismiss()
            }
        }
        viewModel.events.observe(viewLifecycleOwner) {
            // The event is unwrapped with consume(), and a null result is ignored.
            when (val event = it?.consume()) {
                is CryptoWithdrawViewModel.Event.Toast -> TioToast.showShort(event.message)
                is CryptoWithdrawViewModel.Event.Success -> showWithdrawSuccessDialog()
                null -> Unit
            }
        }
    }

    private fun showWithdrawSuccessDialog() {
        val ctx = activity ?: return
        EasyConfirmDialog.Builder(ctx)
            .setMessage(StringUtils.getString(R.string.j886))
            .setOnConfirmListener { _, dialog ->
                dialog.dismiss()
                // The form is reset only when the user confirms, not when the dialog appears.
                clearFormAfterSuccess()
            }
            .build()
            .show()
    }

    private fun formatCryptoAmountLabel(symbol: String?): String {
        // For example, "  BTC " becomes "BTC" for the formatted label, while null or whitespace
        // falls back to the generic label.
        val token = symbol?.trim().orEmpty()
        return if (token.isBlank()) {
            getString(R.string.j1554)
        } else {
            getString(R.string.wallet_crypto_amount_label, token)
        }
    }

    private fun clearFormAfterSuccess() {
        if (!isAdded || view == null) {
            return
        }
        // Clearing the fields fires the text watchers, which send empty strings to the view model
        // before clearForm runs.
        binding.etCryptoCnyAmount.setText("")
        binding.etCryptoAddress.setText("")
        binding.etCryptoPayPwd.setText("")
        viewModel.clearForm()
        viewModel.reloadBalanceAndRule(true)
    }

    private fun clickSymbol(view: View) {
        // Repeated taps within the debounce window are ignored, so only one picker opens.
        if (!ClickUtils.isViewSingleClick(view)) {
            return
        }
        val options = viewModel.getSymbolItems()
        if (options.isEmpty()) {
            TioToast.showShort(R.string.j1749)
            return
        }
        AlertDialog.Builder(requireContext())
            .setAdapter(CryptoSymbolAdapter(requireContext(), options)) { dialog, which ->
                viewModel.selectSymbol(which)
                dialog.dismiss()
            }
            .show()
    }

    private fun clickChain(view: View) {
        if (!ClickUtils.isViewSingleClick(view)) {
            return
        }
        val options = viewModel.getChainNames()
        if (options.isEmpty()) {
            TioToast.showShort(R.string.j1750)
            return
        }
        AlertDialog.Builder(requireContext())
            .setItems(options) { dialog, which ->
                viewModel.selectChain(which)
                dialog.dismiss()
            }
            .show()
    }

    private fun clickSubmit(view: View) {
        if (!ClickUtils.isViewSingleClick(view)) {
            return
        }
        viewModel.submit()
    }

    private fun clickScanAddress(view: View) {
        if (!ClickUtils.isViewSingleClick(view)) {
            return
        }
        // The scanned text comes back through onActivityResult under REQUEST_CODE_SCAN_ADDRESS.
        QRCodeDecoderActivity.startForRawResult(this, REQUEST_CODE_SCAN_ADDRESS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and results for other requests are ignored.
        if (requestCode != REQUEST_CODE_SCAN_ADDRESS || resultCode != android.app.Activity.RESULT_OK) {
            return
        }
        if (!isAdded || view == null) {
            return
        }
        // A missing or blank result leaves the address untouched. Otherwise setText triggers the
        // address watcher so the view model receives it, and the cursor is moved to the end.
        val result = data?.getStringExtra("extra_scan_result")?.trim().orEmpty()
        if (result.isEmpty()) return
        binding.etCryptoAddress.setText(result)
        binding.etCryptoAddress.setSelection(result.length)
    }

    override fun onDestroyView() {
        // Dismissed before super so the singleton dialog does not outlive this view.
        SingletonProgressDialog.dismiss()
        super.onDestroyView()
    }
}
