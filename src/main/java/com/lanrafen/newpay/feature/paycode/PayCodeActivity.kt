/*
 * Runs the payment code screen. It shows the user's nickname and avatar and observes
 * PayCodeViewModel for loading, refreshing, the QR string and one-shot toast events.
 * PayCodeQrUtils turns the QR string into a bitmap. While the activity is started, it is
 * registered with the IM client's event engine, so payment and receipt notifications arrive on the
 * main thread and show a popup through QrPayNotifyHelper. Save copies the pay code card into the
 * album with the refresh and save buttons hidden, refresh asks the view model for a new code, and
 * a third button opens ReceiveCodeActivity.
 */
package com.lanrafen.newpay.feature.paycode

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.lanrafen.newpay.R
import com.lanrafen.languagelib.R as LanguageR
import com.lanrafen.newpay.databinding.WalletPayCodeActivityBinding
import com.nortanex.androidutils.page.BindingDarkActivity
import com.nortanex.androidutils.utils.ClickUtils
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.androidutils.widget.dialog.progress.SingletonProgressDialog
import com.nortanex.httpclient.preferences.HttpPreferences
import com.nortanex.httpclient.preferences.PreferencesUtils
import com.nortanex.imclient.TioIMClient
import com.nortanex.imclient.model.body.wx.WxPaymentNtf
import com.nortanex.imclient.model.body.wx.WxReceiptNtf
import com.nortanex.qrcode.feature.qrcode_my.mvp.Presenter

import java.io.File

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayCodeActivity : BindingDarkActivity<WalletPayCodeActivityBinding>() {
    private lateinit var viewModel: PayCodeViewModel
    /**
     * Keeps register and unregister paired, so the event engine holds at most one registration of
     * this activity at a time.
     */
    private var eventRegistered = false

    override fun statusBar_holder(): View = binding.statusBar

    override fun background_color(): Int = ContextCompat.getColor(this, R.color.wallet_pay_code_yellow)

    override fun statusBar_color(): Int = ContextCompat.getColor(this, R.color.wallet_pay_code_yellow)

    override fun getContentViewId(): Int = R.layout.wallet_pay_code_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.view = this
        viewModel = newViewModel(PayCodeViewModel::class.java)
        initUserInfo()
        // Observers are attached before loadInitial so the screen sees the first loading state and
        // result.
        bindViewModel()
        viewModel.loadInitial()
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means payment popups appear only
        // while the screen is visible.
        registerQrPayEvent()
    }

    override fun onStop() {
        unregisterQrPayEvent()
        super.onStop()
    }

    override fun onDestroy() {
        // The progress dialog is a singleton, so it is dismissed here to keep it from outliving
        // the activity.
        SingletonProgressDialog.dismiss()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPaymentNtf(ntf: WxPaymentNtf?) {
        // A null notification is ignored.
        val event = ntf ?: return
        QrPayNotifyHelper.show(
            this,
            getString(LanguageR.string.j1567),
            getString(
                LanguageR.string.j1786,
                QrPayNotifyHelper.nullToEmpty(event.toNick),
                QrPayNotifyHelper.formatAmount(event.amount)
            ),
            event.toAvatar
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxReceiptNtf(ntf: WxReceiptNtf?) {
        val event = ntf ?: return
        QrPayNotifyHelper.show(
            this,
            getString(LanguageR.string.j1787),
            getString(
                LanguageR.string.j1788,
                QrPayNotifyHelper.nullToEmpty(event.fromNick),
                QrPayNotifyHelper.formatAmount(event.amount)
            ),
            event.fromAvatar
        )
    }

    fun clickSave(v: View) {
        // Repeated fast taps are dropped, so one tap triggers one save.
        if (!ClickUtils.isViewSingleClick(v)) return

        Presenter.checkSavePermission(this) {
            // The refresh and save buttons are hidden so they are left out of the saved image; the
            // finally block shows them again even if saving throws.
            setSaveExcludeViewsVisible(false)
            var outFile: File? = null
            try {
                outFile = Presenter.saveView2Album(binding.llPayCodeCard)
            } finally {
                setSaveExcludeViewsVisible(true)
            }

            // A null file means the view was not saved, so the failure toast is shown.
            if (outFile != null) {
                TioToast.showShort(LanguageR.string.j1738)
            } else {
                TioToast.showShort(LanguageR.string.j1739)
            }
        }
    }

    fun clickRefreshQr(v: View) {
        if (!ClickUtils.isViewSingleClick(v)) return
        viewModel.refreshPaymentQr()
    }

    private fun setSaveExcludeViewsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvRefreshQr.visibility = visibility
        binding.tvSave.visibility = visibility
    }

    fun clickReceiveCode(v: View) {
        if (!ClickUtils.isViewSingleClick(v)) return
        ReceiveCodeActivity.start(this)
    }

    private fun bindViewModel() {
        viewModel.loading.observe(this) { loading ->
            if (loading == true) {
                showLoading()
            } else {
                SingletonProgressDialog.dismiss()
            }
            // The refresh button depends on both loading and refreshing, so both observers
            // recompute its state.
            updateRefreshButtonState()
        }
        viewModel.refreshing.observe(this) {
            updateRefreshButtonState()
        }
        viewModel.paymentQr.observe(this) { qr ->
            if (!qr.isNullOrEmpty()) {
                renderQr(qr)
            }
        }
        viewModel.events.observe(this) { event ->
            when (val e = event?.consume()) {
                is PayCodeViewModel.Event.Toast -> TioToast.showShort(e.message)
                else -> Unit
            }
        }
    }

    private fun initUserInfo() {
        binding.tvPayerName.text = getString(
            LanguageR.string.j1763,
            HttpPreferences.getNickName() ?: ""
        )
        binding.ivAvatar.loadAvatar(PreferencesUtils.getString(KEY_USER_AVATAR_IMAGE, ""))
    }

    private fun updateRefreshButtonState() {
        // For example, with loading false and refreshing true, the button is disabled and drawn at
        // alpha 0.45.
        val enabled = viewModel.loading.value != true && viewModel.refreshing.value != true
        binding.tvRefreshQr.isEnabled = enabled
        binding.tvRefreshQr.alpha = if (enabled) 1f else 0.45f
    }

    private fun renderQr(qr: String) {
        PayCodeQrUtils.render(qr, object : PayCodeQrUtils.OnQrRenderCallback {
            override fun onRendered(bitmap: Bitmap?) {
                if (bitmap != null) {
                    binding.ivPayCode.setImageBitmap(bitmap)
                }
                // The view model is told the render finished even when the bitmap is null, and on
                // failure as well, so it hears back in every case.
                viewModel.onPaymentQrRendered()
            }

            override fun onRenderFailed(throwable: Throwable?) {
                viewModel.onPaymentQrRendered()
                TioToast.showShort(LanguageR.string.j1740)
            }
        })
    }

    private fun showLoading() {
        SingletonProgressDialog.show_unCancel(this, getString(LanguageR.string.j1767))
    }

    private fun registerQrPayEvent() {
        if (eventRegistered) return
        TioIMClient.getInstance().eventEngine.register(this)
        eventRegistered = true
    }

    private fun unregisterQrPayEvent() {
        if (!eventRegistered) return
        TioIMClient.getInstance().eventEngine.unregister(this)
        eventRegistered = false
    }

    companion object {
        private const val KEY_USER_AVATAR_IMAGE = "user_Avatar_image"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PayCodeActivity::class.java))
        }
    }
}
