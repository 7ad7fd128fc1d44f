/*
 * Shows a withdrawal screen with fiat and crypto tabs, each backed by its own fragment. Nothing is
 * set up until WalletMethodConfigLoader finishes. If withdrawing is not allowed, the screen
 * closes; otherwise fragments are created or reused, the tab strip is configured and one tab is
 * shown. The two fragments always stay attached, and switching tabs only hides one and shows the
 * other, then tells each fragment its new state. selectedCrypto is saved across recreation so the
 * same tab comes back.
 */
package com.lanrafen.newpay.feature.withdraw

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.lanrafen.newpay.R
import com.lanrafen.newpay.databinding.WalletWithdrawActivityBinding
import com.lanrafen.newpay.feature.withdraw_record.WithdrawRecordActivity
import com.lanrafen.newpay.tools.WalletMethodConfig
import com.lanrafen.newpay.tools.WalletMethodConfigLoader
import com.nortanex.androidutils.page.BindingLightActivity
import com.nortanex.androidutils.utils.ClickUtils

class WithdrawActivity : BindingLightActivity<WalletWithdrawActivityBinding>() {
    private var normalWithdrawFragment: NormalWithdrawFragment? = null
    private var cryptoWithdrawFragment: CryptoWithdrawFragment? = null
    /**
     * Holds the tab that is currently shown, and onSaveInstanceState stores it. It is read back
     * only in onCreate and resolveInitialTab.
     */
    private var selectedCrypto = false

    override fun getContentViewId(): Int = R.layout.wallet_withdraw_activity

    override fun background_color(): Int = Color.parseColor("#F8F8F8")

    override fun statusBar_holder(): View = binding.statusBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there is no saved state, the comparison gives false, so the normal tab is the
        // default.
        selectedCrypto = savedInstanceState?.getBoolean(KEY_SELECTED_CRYPTO) == true
        // Fragment setup and click listeners wait for this callback, so the fragment fields stay
        // null until the configuration is known.
        WalletMethodConfigLoader.load(this) {
            initAfterMethodConfigLoaded()
        }
    }

    private fun initAfterMethodConfigLoaded() {
        // The return stops fragments from being added to an activity that is already finishing.
        if (!WalletMethodConfig.canWithdraw()) {
            WalletMethodConfig.showUnavailableToast()
            finish()
            return
        }
        setupFragments()
        resetUI()
        selectWithdrawTab(resolveInitialTab())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_SELECTED_CRYPTO, selectedCrypto)
        super.onSaveInstanceState(outState)
    }

    private fun resetUI() {
        binding.titleBar.tvRight.setOnClickListener { clickWithdrawRecord(it) }

        val hasNormal = WalletMethodConfig.hasNormalWithdraw()
        val hasCrypto = WalletMethodConfig.hasCryptoWithdraw()
        // The tab strip is shown only when both methods exist. With a single method, its fragment
        // is shown alone.
        binding.llWithdrawTabs.visibility = if (hasNormal && hasCrypto) View.VISIBLE else View.GONE
        binding.llFiatWithdrawTab.setOnClickListener {
            // Availability is checked again on every click instead of trusting the value read at
            // setup.
            if (WalletMethodConfig.hasNormalWithdraw()) selectWithdrawTab(false)
        }
        binding.llCryptoWithdrawTab.setOnClickListener {
            if (WalletMethodConfig.hasCryptoWithdraw()) selectWithdrawTab(true)
        }
    }

    private fun setupFragments() {
        val fragmentManager = supportFragmentManager
        // After recreation, the FragmentManager has already restored fragments under these tags.
        // Reusing them avoids stacking a second copy in the container.
        val savedNormalFragment = fragmentManager.findFragmentByTag(TAG_NORMAL_WITHDRAW) as? NormalWithdrawFragment
        val savedCryptoFragment = fragmentManager.findFragmentByTag(TAG_CRYPTO_WITHDRAW) as? CryptoWithdrawFragment
        val hasNormal = WalletMethodConfig.hasNormalWithdraw()
        val hasCrypto = WalletMethodConfig.hasCryptoWithdraw()
        val transaction = fragmentManager.beginTransaction()

        // A method may have become unavailable since the state was saved, so its restored fragment
        // is removed.
        if (!hasNormal && savedNormalFragment != null) transaction.remove(savedNormalFragment)
        if (!hasCrypto && savedCryptoFragment != null) transaction.remove(savedCryptoFragment)

        if (hasNormal) {
            normalWithdrawFragment = savedNormalFragment ?: NormalWithdrawFragment()
            normalWithdrawFragment?.let {
                // Fragments are added only if they are not already attached, and every fragment
                // starts hidden. selectWithdrawTab then shows exactly one.
                if (!it.isAdded) transaction.add(binding.flWithdrawContainer.id, it, TAG_NORMAL_WITHDRAW)
                transaction.hide(it)
            }
        }

        if (hasCrypto) {
            cryptoWithdrawFragment = savedCryptoFragment ?: CryptoWithdrawFragment()
            cryptoWithdrawFragment?.let {
                if (!it.isAdded) transaction.add(binding.flWithdrawContainer.id, it, TAG_CRYPTO_WITHDRAW)
                transaction.hide(it)
            }
        }
        // The synchronous commit makes sure the fragments are attached before selectWithdrawTab
        // runs. State loss is allowed because the loader callback may arrive after state has been
        // saved.
        transaction.commitNowAllowingStateLoss()
    }

    private fun selectWithdrawTab(crypto: Boolean) {
        // A crypto request falls back to the normal tab when crypto is unavailable. For example,
        // crypto=true with hasCrypto false gives targetCrypto false.
        val targetCrypto = crypto && WalletMethodConfig.hasCryptoWithdraw()
        val normalFragment = normalWithdrawFragment
        val cryptoFragment = cryptoWithdrawFragment
        selectedCrypto = targetCrypto

        binding.tvFiatWithdrawTab.setTextColor(if (targetCrypto) TAB_NORMAL_COLOR else TAB_SELECTED_COLOR)
        binding.tvCryptoWithdrawTab.setTextColor(if (targetCrypto) TAB_SELECTED_COLOR else TAB_NORMAL_COLOR)
        binding.viewFiatWithdrawTab.visibility = if (targetCrypto) View.INVISIBLE else View.VISIBLE
        binding.viewCryptoWithdrawTab.visibility = if (targetCrypto) View.VISIBLE else View.INVISIBLE

        val transaction = supportFragmentManager.beginTransaction()
        if (targetCrypto) {
            normalFragment?.let { transaction.hide(it) }
            cryptoFragment?.let { transaction.show(it) }
        } else {
            normalFragment?.let { transaction.show(it) }
            cryptoFragment?.let { transaction.hide(it) }
        }
        // The commit finishes immediately so that onTabSelected sees the fragment attached and
        // visible before it opens the keyboard.
        transaction.commitNowAllowingStateLoss()

        // The outgoing tab is notified first, so its keyboard is hidden before the incoming tab
        // opens its own.
        if (targetCrypto) {
            normalFragment?.onTabHidden()
            cryptoFragment?.onTabSelected()
        } else {
            cryptoFragment?.onTabHidden()
            normalFragment?.onTabSelected()
        }
    }

    private fun resolveInitialTab(): Boolean {
        val hasNormal = WalletMethodConfig.hasNormalWithdraw()
        val hasCrypto = WalletMethodConfig.hasCryptoWithdraw()
        // Crypto only gives true. Both methods with a saved crypto choice gives true. Normal only
        // gives false whatever was saved.
        return (hasCrypto && !hasNormal) || (selectedCrypto && hasCrypto)
    }

    private fun clickWithdrawRecord(view: View) {
        if (!ClickUtils.isViewSingleClick(view)) return
        // The keyboard is hidden before the records screen opens, so it does not stay up over that
        // screen.
        KeyboardUtils.hideSoftInput(this)
        WithdrawRecordActivity.start(this)
    }

    companion object {
        private const val KEY_SELECTED_CRYPTO = "selected_crypto"
        private const val TAG_NORMAL_WITHDRAW = "normal_withdraw"
        private const val TAG_CRYPTO_WITHDRAW = "crypto_withdraw"
        private val TAB_SELECTED_COLOR = Color.parseColor("#4C94FF")
        private val TAB_NORMAL_COLOR = Color.parseColor("#999999")

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, WithdrawActivity::class.java)
            context.startActivity(intent)
        }
    }
}
