/*
 * Shows a paged list of top-up records fetched with PayRechargeListReq, with pull-to-refresh and
 * load-more. onCreate sets up the adapter and asks for page 1. Pull-to-refresh also asks for page
 * 1, while the adapter's load-more listener asks for the page after pageNumber. Each successful
 * response turns ListBean rows into RechargeRecordListModel pairs of a display item and the
 * original bean, then either replaces the list or appends to it. For type 4 rows the coin_address
 * JSON supplies the icon, chain name and crypto amount, with generic titles and the fen amount as
 * fallbacks.
 */
package com.lanrafen.newpay.feature.blockchain_topup

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.lanrafen.newpay.R
import com.lanrafen.newpay.databinding.WalletBlockChainTopupRecordActivityBinding
import com.lanrafen.newpay.feature.blockchain_topup.adapter.RechargeRecordItem
import com.lanrafen.newpay.feature.blockchain_topup.adapter.RechargeRecordListAdapter
import com.lanrafen.newpay.feature.blockchain_topup.adapter.RechargeRecordListModel
import com.lanrafen.newpay.feature.blockchain_topup.detail.RechargeDetailActivity
import com.lanrafen.newpay.feature.blockchain_topup.detail.RechargeDetailVo
import com.lanrafen.newpay.tools.MoneyUtils
import com.nortanex.androidutils.page.BindingLightActivity
import com.nortanex.androidutils.utils.ServerTimeUtils
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.httpclient.TioHttpClient
import com.nortanex.httpclient.callback.TioCallback
import com.nortanex.httpclient.model.request.PayRechargeListReq
import com.nortanex.httpclient.model.response.PayRechargeListResp
import com.nortanex.httpclient.model.vo.WithholdStatus
import java.math.BigDecimal
import java.text.DecimalFormat
import org.json.JSONObject

class BlockChainTopupRecordActivity
    : BindingLightActivity<WalletBlockChainTopupRecordActivityBinding>() {

    override fun statusBar_holder(): View {
        return binding.statusBar
    }

    override fun getContentViewId(): Int {
        return R.layout.wallet_block_chain_topup_record_activity
    }

    override fun background_color(): Int? {
        return Color.WHITE
    }

    private lateinit var listAdapter: RechargeRecordListAdapter
    // Last page that loaded successfully; only onTioSuccess changes it, so a failed load-more asks
    // for the same next page again.
    private var pageNumber: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initList()
        requestRechargeList(1)
    }

    private fun initList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        listAdapter = RechargeRecordListAdapter(null)
        listAdapter.setOnLoadMoreListener(
            {
                // Asks for the page after the last loaded one, e.g. after page 2 has loaded it
                // requests page 3.
                requestRechargeList(pageNumber + 1)
            }, binding.recyclerView
        )
        listAdapter.setOnItemClickListener { _, _, i ->
            val chain = listAdapter.data[i]; chain as RechargeRecordListModel // 获取点击项
            val chainBean = chain.original // 获取点击项实体类
            RechargeDetailActivity.start(this, RechargeDetailVo.getInstance(chainBean))
        }
        binding.recyclerView.adapter = listAdapter
        // Refreshing restarts at page 1, which replaces the whole list in onTioSuccess.
        binding.swipeRefreshLayout.setOnRefreshListener { requestRechargeList(1) }
    }

    /**
     * 请求充值记录
     */
    private fun requestRechargeList(nextPageNumber: Int) {
        // Only a first-page request shows the swipe spinner; load-more progress is shown by the
        // adapter's footer instead.
        if (nextPageNumber <= 1) {
            binding.swipeRefreshLayout.isRefreshing = true
        }
        val req = PayRechargeListReq(nextPageNumber.toString())
        // Tags the request with the activity so that TioHttpClient.cancel(this) in onDestroy can
        // drop it.
        req.setCancelTag(this)
        req.get(object : TioCallback<PayRechargeListResp?>() {
            override fun onTioSuccess(data: PayRechargeListResp?) {
                pageNumber = nextPageNumber
                // A null body is treated as an empty response, so the list is cleared and the
                // empty view is shown rather than crashing.
                val originData = data ?: PayRechargeListResp()
                val models = buildModels(originData.list)
                // Appending needs both conditions, so any false one replaces the list; e.g.
                // requesting page 2 but getting isFirstPage true resets the list to that page.
                val isLoadMore = !originData.isFirstPage && nextPageNumber > 1
                if (!isLoadMore) {
                    setRefreshData(models)
                    // When the first page is also the last, the load-more footer is closed at once
                    // so the listener does not ask for page 2.
                    if (originData.isLastPage) {
                        listAdapter.loadMoreEnd()
                    }
                } else {
                    setLoadMoreData(true, originData.isLastPage, models)
                }
            }

            override fun onTioError(error: String?) {
                TioToast.showShort(error)
                // A failed first page just stops the spinner and keeps the old rows; a failed
                // later page marks the footer as failed.
                if (nextPageNumber <= 1) {
                    binding.swipeRefreshLayout.isRefreshing = false
                } else {
                    setLoadMoreData(false, false, null)
                }
            }
        })
    }

    private fun setRefreshData(data: MutableList<RechargeRecordListModel>?) {
        // setNewData replaces all rows, so rows from earlier pages are dropped on refresh.
        listAdapter.setNewData(data)

        // 设置空布局
        if (data.isNullOrEmpty()) {
            // The parent is passed only for layout params (attachToRoot is false), because the
            // adapter attaches the empty view itself.
            val parent = binding.recyclerView.parent as ViewGroup
            val emptyView = layoutInflater.inflate(
                R.layout.wallet_recharge_record_list_empty, parent, false
            )
            listAdapter.emptyView = emptyView
        }

        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun setLoadMoreData(
        success: Boolean,
        isLastPage: Boolean,
        list: MutableList<RechargeRecordListModel>?
    ) {
        if (success) {
            // A null list appends nothing, but the footer state is still updated.
            list?.let { listAdapter.addData(list) }
            if (isLastPage) {
                listAdapter.loadMoreEnd()
            } else {
                listAdapter.loadMoreComplete()
            }
        } else {
            listAdapter.loadMoreFail()
        }
    }

    private fun buildModels(chains: MutableList<PayRechargeListResp.ListBean>?): MutableList<RechargeRecordListModel> {
        // A null list from the server becomes an empty one, so callers always get a non-null list.
        val chainsSafe: MutableList<PayRechargeListResp.ListBean> = chains ?: arrayListOf()
        // 将展示用的 item 与原始数据一起存入 model
        return chainsSafe.map {
            RechargeRecordListModel(
                RechargeRecordItem().apply {
                    iconRes = iconRes(it)
                    iconUrl = iconUrl(it)
                    title = title(it)
                    subtitle = ServerTimeUtils.formatGmt8ToLocal(it.bizcreattime)
                    money = money(it)
                    status = WithholdStatus.newPay2payEase(it.status)
                }, it
            )
        }.toMutableList()
    }

    @DrawableRes
    private fun iconRes(chain: PayRechargeListResp.ListBean): Int {
        // Type 3 has no case of its own here and shares the bank icon with unknown types, though
        // title gives it its own text.
        return when (chain.type) {
            1 -> R.drawable.wallet_withdraw_record_wechat // Wechat top-up
            2 -> R.drawable.wallet_withdraw_record_alipay // Alipay top-up
            4 -> R.drawable.wallet_withdraw_record_blockchain // Blockchain top-up
            else -> R.drawable.wallet_withdraw_record_bank // Default bank top-up
        }
    }

    private fun iconUrl(chain: PayRechargeListResp.ListBean): String? {
        // Only type 4 rows get a remote icon. An explicit "icon" wins; otherwise a relative path
        // is built from the upper-cased symbol, e.g. "usdt" gives "/crypto/icon/USDT.png".
        if (chain.type != 4) return null

        val coinJson = coinJson(chain) ?: return null
        // optString returns an empty string for a missing key, so isNotBlank covers both a missing
        // and a blank field.
        val icon = coinJson.optString("icon")
        if (icon.isNotBlank()) return icon

        val symbol = coinJson.optString("symbol")
        if (symbol.isNotBlank()) {
            return "/crypto/icon/${symbol.uppercase()}.png"
        }

        return null
    }

    private fun title(chain: PayRechargeListResp.ListBean): String {
        return when (chain.type) {
            1 -> StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_record_wechat)
            2 -> StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_record_alipay)
            3 -> StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_record_bank)
            4 -> blockchainTitle(chain)
            else -> StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_record_manual)
        }
    }

    private fun blockchainTitle(chain: PayRechargeListResp.ListBean): String {
        val coinJson = coinJson(chain) // Parse blockchain coin_address
        // A missing JSON object or a blank "chain" falls back to the generic blockchain title;
        // otherwise the chain name fills the format string.
        val chainName = coinJson?.optString("chain") ?: ""
        if (chainName.isBlank()) {
            return StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_record_blockchain)
        }
        return String.format(
            StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_record_blockchain_chain),
            chainName
        )
    }


    private fun money(chain: PayRechargeListResp.ListBean): String {
        // Type 4 rows prefer the crypto amount; other rows, and type 4 rows without one, show the
        // fen amount converted to yuan, with null turned into an empty string.
        if (chain.type == 4) {
            val cryptoMoney = cryptoMoney(chain) // Parse crypto amount and symbol
            if (!cryptoMoney.isNullOrEmpty()) {
                return cryptoMoney
            }
        }
        return StringUtils.null2Length0(MoneyUtils.fen2yuan(chain.amount))
    }


    private fun cryptoMoney(chain: PayRechargeListResp.ListBean): String? {
        // A non-numeric "amount" makes BigDecimal throw. The catch returns null, so money falls
        // back to the fen amount.
        return try {
            val coinJson = coinJson(chain) ?: return null
            val amount = coinJson.optString("amount")
            val symbol = coinJson.optString("symbol")
            // Both fields are needed, and the amount is shown with two decimals, e.g. amount
            // "12.3456" with symbol "USDT" gives "12.35 USDT".
            if (amount.isEmpty() || symbol.isEmpty()) return null
            "${DecimalFormat("0.00").format(BigDecimal(amount))} $symbol"
        } catch (e: Exception) {
            null
        }
    }


    // Returns null for a missing or empty coinAddress and for malformed JSON. Each of iconUrl,
    // blockchainTitle and cryptoMoney parses it again.
    private fun coinJson(chain: PayRechargeListResp.ListBean): JSONObject? {
        return try {
            val coinAddress = chain.coinAddress
            if (coinAddress.isNullOrEmpty()) null else JSONObject(coinAddress)
        } catch (e: Exception) {
            null
        }
    }

    override fun onDestroy() {
        // Cancels every request tagged with this activity so that no callback touches the binding
        // after destroy.
        TioHttpClient.cancel(this)
        super.onDestroy()
    }

    companion object {
        /**
         * Starts the screen with no extras; it loads all of its data itself.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context, BlockChainTopupRecordActivity::class.java
                )
            )
        }
    }
}
