package com.lanrafen.newpay.feature.safe_setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lanrafen.newpay.R
import com.lanrafen.newpay.databinding.WalletSafeSettingActivityBinding
import com.lanrafen.newpay.feature.paycode.PayCodeLimitDialog
import com.lanrafen.newpay.feature.paycode.PayCodePasswordDialog
import com.nortanex.androidutils.page.BindingLightActivity
import com.nortanex.androidutils.utils.ClickUtils
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.androidutils.widget.dialog.progress.SingletonProgressDialog

/**
 * 安全设置：扫码免密支付的额度与开关，改动都要输入支付密码。
 */
class SafeSettingActivity : BindingLightActivity<WalletSafeSettingActivityBinding>() {
    private lateinit var viewModel: SafeSettingViewModel

    override fun getContentViewId(): Int = R.layout.wallet_safe_setting_activity

    override fun statusBar_holder(): View = binding.statusBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = newViewModel(SafeSettingViewModel::class.java)
        viewModel.creditAmount.observe(this) { binding.tvCreditAmount.text = it }
        viewModel.creditEnabled.observe(this) { binding.swCredit.isChecked = it == true }
        viewModel.creditSwitchEnabled.observe(this) { binding.swCredit.isEnabled = it == true }
        viewModel.loading.observe(this) {
            if (it == true) SingletonProgressDialog.show_unCancel(this, getString(com.lanrafen.languagelib.R.string.j1767)) else SingletonProgressDialog.dismiss()
        }
        viewModel.events.observe(this) { event ->
            val value = event?.consume()
            if (value is SafeSettingViewModel.Event.Toast) TioToast.showShort(value.message)
        }
        binding.rlCreditAmount.setOnClickListener(::clickCreditAmount)
        binding.swCredit.setOnClickListener(::clickCreditSwitch)
        viewModel.loadInitial()
    }

    private fun clickCreditAmount(view: View) {
        if (!ClickUtils.isViewSingleClick(view)) return
        val dialog = PayCodeLimitDialog(this, viewModel.currentCreditAmount)
        dialog.setOnConfirmListener { amount, payPwd -> viewModel.updateCreditAmount(amount, payPwd) }
        dialog.show()
    }

    private fun clickCreditSwitch(view: View) {
        // The switch shows the server's state; it changes only once the request succeeds.
        val open = !viewModel.currentCreditEnabled
        binding.swCredit.isChecked = !open
        if (!ClickUtils.isViewSingleClick(view)) return
        val dialog = PayCodePasswordDialog(this)
        dialog.setOnConfirmListener { payPwd -> viewModel.updateCreditEnabled(open, payPwd) }
        dialog.show()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SafeSettingActivity::class.java))
        }
    }
}
