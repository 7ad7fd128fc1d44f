/*
 * Shows the user's receipt QR card, driven by ReceiveCodeViewModel. onCreate fills in the name and
 * avatar, attaches observers, and then starts the first load. Each non-empty QR string is drawn to
 * a bitmap by PayCodeQrUtils. Whether drawing succeeds or fails, the view model is told through
 * onReceiptQrRendered. While the activity is started, it is registered with the IM event engine
 * and shows a notice for each payment or receipt notification. Click handlers save the card image
 * to the album, request a new QR, or open PayCodeActivity, and each one ignores repeated taps via
 * ClickUtils.
 */
package com.lanrafen.newpay.feature.paycode

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.lanrafen.languagelib.R
import com.lanrafen.newpay.databinding.WalletReceiveCodeActivityBinding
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
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class ReceiveCodeActivity : BindingDarkActivity<WalletReceiveCodeActivityBinding>() {

    private lateinit var viewModel: ReceiveCodeViewModel
    /**
     * Guards register and unregister so repeated onStart/onStop calls never register twice or
     * unregister an unregistered subscriber.
     */
    private var eventRegistered = false

    override fun statusBar_holder(): View = binding.statusBar
    override fun background_color(): Int = Color.parseColor("#4C94FF")

    override fun getContentViewId(): Int = com.lanrafen.newpay.R.layout.wallet_receive_code_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives the layout binding a reference to this activity.
        binding.view = this
        viewModel = newViewModel(ReceiveCodeViewModel::class.java)
        initUserInfo()
        bindViewModel()
        // Called after bindViewModel so the observers are already attached when the first state
        // changes arrive.
        viewModel.loadInitial()
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to the started state, so payment notices appear only between
        // onStart and onStop.
        registerQrPayEvent()
    }

    override fun onStop() {
        unregisterQrPayEvent()
        super.onStop()
    }

    override fun onDestroy() {
        // The progress dialog is a shared singleton, so it is dismissed here in case loading was
        // still showing.
        SingletonProgressDialog.dismiss()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPaymentNtf(ntf: WxPaymentNtf?) {
        if (ntf == null) return
        // A payment notice names the recipient via toNick and toAvatar; the receipt handler below
        // uses the sender's fromNick and fromAvatar instead.
        QrPayNotifyHelper.show(
            this,
            getString(R.string.j1567),
            getString(
                R.string.j1786,
                QrPayNotifyHelper.nullToEmpty(ntf.toNick),
                QrPayNotifyHelper.formatAmount(ntf.amount)
            ),
            ntf.toAvatar
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxReceiptNtf(ntf: WxReceiptNtf?) {
        if (ntf == null) return
        QrPayNotifyHelper.show(
            this,
            getString(R.string.j1787),
            getString(
                R.string.j1788,
                QrPayNotifyHelper.nullToEmpty(ntf.fromNick),
                QrPayNotifyHelper.formatAmount(ntf.amount)
            ),
            ntf.fromAvatar
        )
    }

    fun clickSave(v: View) {
        if (!ClickUtils.isViewSingleClick(v)) return
        Presenter.checkSavePermission(this) {
            // Hide the buttons so they are not part of the saved image
            setSaveExcludeViewsVisible(false)
            var saveFile: File? = null
            // The finally block restores the buttons even if saving throws; a null file afterwards
            // selects the failure toast.
            try {
                saveFile = Presenter.saveView2Album(binding.llReceiveCodeCard)
            } finally {
                setSaveExcludeViewsVisible(true)
            }
            if (saveFile != null) {
                TioToast.showShort(R.string.j1738)
            } else {
                TioToast.showShort(R.string.j1739)
            }
        }
    }

    fun clickRefreshQr(v: View) {
        if (!ClickUtils.isViewSingleClick(v)) return
        viewModel.refreshReceiptQr()
    }

    fun clickPayCode(v: View) {
        if (!ClickUtils.isViewSingleClick(v)) return
        PayCodeActivity.start(this)
    }

    private fun setSaveExcludeViewsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvRefreshQr.visibility = visibility
        binding.tvSave.visibility = visibility
    }

    private fun bindViewModel() {
        // True shows a non-cancelable progress dialog, while false or null dismisses it; either
        // way the refresh button is re-evaluated.
        viewModel.loading.observe(this, { loading: Boolean? ->
            if (loading == true) {
                showLoading()
            } else {
                SingletonProgressDialog.dismiss()
            }
            updateRefreshButtonState()
        })
        viewModel.refreshing.observe(this, { refreshing: Boolean? -> updateRefreshButtonState() })
        viewModel.receiptQr.observe(this, { qr: String? ->
            if (!TextUtils.isEmpty(qr)) {
                renderQr(qr!!)
            }
        })
        viewModel.events.observe(this, { event: ConsumableEvent<ReceiveCodeViewModel.Event>? ->
            val value = event?.consume() ?: return@observe
            if (value is ReceiveCodeViewModel.Event.Toast) {
                TioToast.showShort(value.message)
            }
        })
    }

    private fun initUserInfo() {
        // A missing nickname becomes an empty string so the formatted label never contains null.
        val nickName = HttpPreferences.getNickName() ?: ""
        binding.tvReceiverName.text = getString(R.string.j1764, nickName)

        binding.ivAvatar.loadAvatar(PreferencesUtils.getString(KEY_USER_AVATAR, ""))
    }

    private fun updateRefreshButtonState() {
        // A null flag counts as inactive. For example, loading = false with refreshing = null
        // gives enabled with alpha 1, and refreshing = true gives disabled with alpha 0.45.
        val enabled = viewModel.loading.value != true && viewModel.refreshing.value != true
        binding.tvRefreshQr.isEnabled = enabled
        binding.tvRefreshQr.alpha = if (enabled) 1f else 0.45f
    }

    private fun renderQr(qr: String) {
        PayCodeQrUtils.render(qr, object : PayCodeQrUtils.OnQrRenderCallback {
            override fun onRendered(image: Bitmap?) {
                // A null bitmap keeps the previous image but still reports rendered, so the view
                // model is notified on every outcome.
                if (image != null) {
                    binding.ivReceiveCode.setImageBitmap(image)
                }
                viewModel.onReceiptQrRendered()
            }

            override fun onRenderFailed(throwable: Throwable?) {
                // A failed render is reported as rendered too, then a failure toast is shown.
                viewModel.onReceiptQrRendered()
                TioToast.showShort(R.string.j1740)
            }
        })
    }

    private fun showLoading() {
        SingletonProgressDialog.show_unCancel(this, getString(R.string.j1767))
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
        /**
         * Preferences key for the avatar, read with an empty-string default in initUserInfo.
         */
        private const val KEY_USER_AVATAR = "user_Avatar_image"
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ReceiveCodeActivity::class.java))
        }
    }
}
