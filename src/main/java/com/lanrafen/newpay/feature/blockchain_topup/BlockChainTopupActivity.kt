/*
 * Drives a crypto top-up screen that shows the chosen coin, chain, rate, deposit address and its
 * QR code, all read from BlockChainTopupViewModel LiveData. Tapping the coin or chain row opens a
 * picker dialog, and the picked index goes back to the view model, whose updated values flow back
 * through the observers. The QR string is turned into a bitmap by a callback. The coin icon and
 * chain badge over the QR appear only after a render succeeds, and any selection change hides them
 * again. qrRenderId is shared between renderQr and its callbacks so that only the newest render
 * can touch the view.
 */
package com.lanrafen.newpay.feature.blockchain_topup

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.lanrafen.newpay.R
import com.lanrafen.newpay.databinding.WalletBlockChainTopupActivityBinding
import com.lanrafen.newpay.feature.crypto.CryptoSymbolAdapter
import com.lanrafen.newpay.feature.crypto.loadSymbolIcon
import com.lanrafen.newpay.tools.WalletQrCodeUtils
import com.nortanex.androidutils.page.BindingLightActivity
import com.nortanex.androidutils.utils.ClickUtils
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.androidutils.widget.dialog.progress.SingletonProgressDialog
import java.util.Locale
import com.lanrafen.languagelib.R as LanguageR

class BlockChainTopupActivity : BindingLightActivity<WalletBlockChainTopupActivityBinding>() {
    /**
     * Assigned in onCreate before any observer or click handler can run.
     */
    private lateinit var viewModel: BlockChainTopupViewModel

    // Incremented per render so that results of outdated QR renders are ignored
    private var qrRenderId = 0

    override fun statusBar_holder(): View = binding.statusBar

    override fun getContentViewId(): Int = R.layout.wallet_block_chain_topup_activity

    override fun background_color(): Int? = Color.parseColor("#F8F8F8")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only clickRechargeRecord is wired in code, so the other public click methods depend on
        // the layout reaching them through this binding variable.
        binding.view = this
        viewModel = newViewModel(BlockChainTopupViewModel::class.java)
        binding.titleBar.tvRight.setOnClickListener(::clickRechargeRecord)
        // Observers are registered before loadInitial so the first values it publishes are seen,
        // and the overlays start hidden until a QR renders.
        bindViewModel()
        hideQrDecorations()
        viewModel.loadInitial()
    }

    fun clickRechargeRecord(view: View) {
        // Drops repeated taps so a second dialog or screen is not opened.
        if (!ClickUtils.isViewSingleClick(view)) return
        BlockChainTopupRecordActivity.start(this)
    }

    fun clickSymbol(view: View) {
        if (!ClickUtils.isViewSingleClick(view)) return
        val symbols = viewModel.getSymbolItems()
        // An empty list shows a toast instead of an empty picker dialog.
        if (symbols.isEmpty()) {
            TioToast.showShort(LanguageR.string.j1728)
            return
        }
        AlertDialog.Builder(this)
            .setAdapter(CryptoSymbolAdapter(this, symbols)) { di, i ->
                viewModel.selectSymbol(i)
                di.dismiss()
            }
            .show()
    }

    fun clickChain(view: View) {
        if (!ClickUtils.isViewSingleClick(view)) return
        val chains = viewModel.getChainNames()
        if (chains.isEmpty()) {
            TioToast.showShort(LanguageR.string.j1729)
            return
        }
        AlertDialog.Builder(this)
            .setItems(chains) { di, i ->
                viewModel.selectChain(i)
                di.dismiss()
            }
            .show()
    }

    fun clickCopyAddress(view: View) {
        if (!ClickUtils.isViewSingleClick(view)) return
        // orEmpty maps a null address to an empty string, so the blank check covers null too.
        val address = viewModel.address.value.orEmpty()
        if (address.isBlank()) {
            TioToast.showShort(LanguageR.string.j1730)
            return
        }
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("address", address))
        TioToast.showShort(LanguageR.string.j1731)
    }

    private fun bindViewModel() {
        viewModel.loading.observe(this) {
            // The value is a nullable Boolean, so null hides the dialog just as false does.
            if (it == true) {
                SingletonProgressDialog.show_unCancel(this, getString(LanguageR.string.j1767))
            } else {
                SingletonProgressDialog.dismiss()
            }
        }
        viewModel.selectedSymbolText.observe(this) { binding.tvTopupSymbol.setText(it) }
        viewModel.selectedSymbolIcon.observe(this) {
            loadSymbolIcon(binding.ivTopupSymbolIcon, it)
            // The overlays would otherwise show the previous coin, so they stay hidden until the
            // next successful render.
            hideQrDecorations()
        }
        viewModel.selectedChainText.observe(this) { binding.tvTopupChain.setText(it) }
        viewModel.selectedChainCode.observe(this) { hideQrDecorations() }
        viewModel.rateText.observe(this) { binding.tvTopupRate.setText(it) }
        viewModel.address.observe(this) {
            binding.tvTopupAddress.text = it
            // A null or blank address disables the copy button and shows it at half opacity.
            binding.tvCopyAddress.isEnabled = !it.isNullOrBlank()
            binding.tvCopyAddress.alpha = if (it.isNullOrBlank()) 0.5f else 1f
        }
        viewModel.qr.observe(this) { renderQr(it.orEmpty()) }
        viewModel.events.observe(this) { event ->
            val item = event?.consume()
            // Only Toast events are handled here; any other event is ignored.
            if (item is BlockChainTopupViewModel.Event.Toast) {
                TioToast.showShort(item.message)
            }
        }
    }

    private fun renderQr(qr: String) {
        // If render A takes id 1 and render B takes id 2 before A calls back, A sees 1 != 2 and
        // returns, so its bitmap never replaces B's. A blank string also bumps the id, which
        // discards any render still pending.
        val renderId = ++qrRenderId
        if (qr.isBlank()) {
            binding.ivTopupQr.setImageDrawable(null)
            hideQrDecorations()
            return
        }
        WalletQrCodeUtils.render(qr, 220, object : WalletQrCodeUtils.OnQrRenderCallback {
            override fun onRendered(bitmap: Bitmap?) {
                if (renderId != qrRenderId) return
                // A null bitmap is treated as a failure, with its own toast.
                if (bitmap == null) {
                    binding.ivTopupQr.setImageDrawable(null)
                    hideQrDecorations()
                    TioToast.showShort(LanguageR.string.j1732)
                    return
                }
                binding.ivTopupQr.setImageBitmap(bitmap)
                showQrDecorations()
            }

            override fun onRenderFailed(throwable: Throwable) {
                if (renderId != qrRenderId) return
                binding.ivTopupQr.setImageDrawable(null)
                hideQrDecorations()
                TioToast.showShort(LanguageR.string.j455)
            }
        })
    }

    private fun showQrDecorations() {
        val symbolIcon = viewModel.selectedSymbolIcon.value.orEmpty()
        // Without a coin icon neither overlay is shown, so the chain badge stays hidden too.
        if (symbolIcon.isBlank()) {
            hideQrDecorations()
            return
        }
        loadSymbolIcon(binding.ivTopupQrIcon, symbolIcon)
        updateChainBadge(viewModel.selectedChainCode.value.orEmpty())
    }

    private fun hideQrDecorations() {
        binding.ivTopupQrIcon.clearImage()
        binding.ivTopupQrIcon.visibility = View.GONE
        binding.ivTopupChainBadge.visibility = View.GONE
    }

    private fun updateChainBadge(chainCode: String) {
        // Locale.ROOT keeps the uppercasing independent of the device language. "tron" matches the
        // TRON drawable, while any unlisted code gives 0.
        val iconRes = when (chainCode.uppercase(Locale.ROOT)) {
            "ETH" -> R.drawable.wallet_ic_chain_eth
            "TRON" -> R.drawable.wallet_ic_chain_tron
            else -> 0
        }
        // 0 means no drawable, so the badge is hidden rather than left showing an old image.
        if (iconRes == 0) {
            binding.ivTopupChainBadge.visibility = View.GONE
        } else {
            binding.ivTopupChainBadge.visibility = View.VISIBLE
            binding.ivTopupChainBadge.setImageResource(iconRes)
        }
    }

    override fun onDestroy() {
        // The progress dialog is a singleton, so it is dismissed here in case the loading observer
        // left it open.
        SingletonProgressDialog.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * Lets Java callers call start on the class itself, without the Companion reference.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BlockChainTopupActivity::class.java))
        }
    }
}
