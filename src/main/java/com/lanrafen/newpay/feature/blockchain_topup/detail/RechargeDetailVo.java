/*
 * Converts one entry of the recharge list response into a flat, Serializable object that can
 * travel through an Intent to the detail screen. getInstance copies and formats the common fields
 * and derives icon, title and method from the numeric type. For type 4, it parses the entry's
 * coinAddress JSON through parseCryptoInfo to fill the chain fields and override the title and
 * headline amount. The private constructor leaves getInstance as the only way to build one in
 * code.
 */
package com.lanrafen.newpay.feature.blockchain_topup.detail;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.tools.MoneyUtils;
import com.nortanex.androidutils.utils.ServerTimeUtils;
import com.nortanex.httpclient.model.response.PayRechargeListResp;
import com.nortanex.httpclient.model.vo.WithholdStatus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

import org.json.JSONObject;

public class RechargeDetailVo implements Serializable {
    private static final String YUAN_SYMBOL = "¥";

    public int type;
    public String brief;
    public String topMoney;
    public int iconRes;
    public String iconUrl;
    public String status;
    public String submitTime;
    public String finishTime;
    public String failedReason;
    public String rechargeAmount;
    public String coinAmount;
    public String method;
    public String serialNumber;
    public String chain;
    public String address;
    public String chainTxId;
    public String rate;

    private RechargeDetailVo() {
    }

    public static RechargeDetailVo getInstance(PayRechargeListResp.ListBean listBean) {
        RechargeDetailVo vo = new RechargeDetailVo();
        vo.type = listBean.getType();
        String status = WithholdStatus.newPay2payEase(listBean.getStatus());
        // An empty mapped status becomes PROCESS, so a missing status is shown as in progress.
        vo.status = StringUtils.isEmpty(status) ? "PROCESS" : status;
        // The amount arrives in fen and is shown in yuan with the symbol in front. An empty
        // conversion becomes "0.00", giving "¥0.00". topMoney starts as this same text.
        vo.rechargeAmount = YUAN_SYMBOL + safeMoney(MoneyUtils.fen2yuan(listBean.getAmount()));
        vo.topMoney = vo.rechargeAmount;
        vo.serialNumber = StringUtils.null2Length0(listBean.getReqid());
        vo.submitTime = ServerTimeUtils.formatGmt8ToLocal(listBean.getBizcreattime());
        vo.finishTime = ServerTimeUtils.formatGmt8ToLocal(listBean.getBizcompletetime());
        // Left empty here, so the failure-reason row on the detail screen stays hidden.
        vo.failedReason = "";
        vo.iconRes = getIconRes(vo.type);
        vo.brief = getTitle(vo.type);
        vo.method = getMethod(vo.type);
        // For blockchain records, the chain-specific title replaces both brief and method. The
        // headline switches to the coin amount only when one was parsed, for example "12.34 usdt"
        // instead of the yuan text.
        if (vo.type == 4) {
            CryptoInfo info = parseCryptoInfo(listBean.getCoinAddress());
            vo.coinAmount = info.amountText;
            vo.chain = info.chain;
            vo.address = info.address;
            vo.chainTxId = info.chainTxId;
            vo.rate = info.rate;
            vo.brief = getBlockchainTitle(info.chain);
            vo.method = vo.brief;
            vo.iconUrl = info.icon;
            if (!StringUtils.isEmpty(vo.coinAmount)) {
                vo.topMoney = vo.coinAmount;
            }
        }
        return vo;
    }

    /**
     * Types 1, 2 and 4 have their own drawables; 3 and any other value fall back to the bank
     * drawable.
     */
    private static int getIconRes(int type) {
        if (type == 1) {
            return R.drawable.wallet_withdraw_record_wechat;
        }
        if (type == 2) {
            return R.drawable.wallet_withdraw_record_alipay;
        }
        if (type == 4) {
            return R.drawable.wallet_withdraw_record_blockchain;
        }
        return R.drawable.wallet_withdraw_record_bank;
    }

    /**
     * Unknown types get the recharge_record_manual string rather than failing.
     */
    private static String getTitle(int type) {
        if (type == 1) {
            return StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_record_wechat);
        }
        if (type == 2) {
            return StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_record_alipay);
        }
        if (type == 3) {
            return StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_record_bank);
        }
        if (type == 4) {
            return StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_record_blockchain);
        }
        return StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_record_manual);
    }

    private static String getMethod(int type) {
        return getTitle(type);
    }

    private static String getBlockchainTitle(String chain) {
        if (StringUtils.isEmpty(chain)) {
            return StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_record_blockchain);
        }
        // The chain name is inserted into the localized format string using the default locale.
        return String.format(Locale.getDefault(), StringUtils.getString(com.lanrafen.languagelib.R.string.recharge_record_blockchain_chain), chain);
    }

    private static String safeMoney(String money) {
        return StringUtils.isEmpty(money) ? "0.00" : money;
    }

    /**
     * Any exception is swallowed, including one from null or malformed JSON or from an amount
     * BigDecimal cannot parse. Fields set before the failure keep their values and the rest stay
     * empty strings, so callers never see null here.
     */
    private static CryptoInfo parseCryptoInfo(String coinAddress) {
        CryptoInfo info = new CryptoInfo();
        try {
            JSONObject json = new JSONObject(coinAddress);
            info.chain = StringUtils.null2Length0(json.optString("chain"));
            info.address = StringUtils.null2Length0(json.optString("address"));
            info.chainTxId = StringUtils.null2Length0(json.optString("chainTxId"));
            info.rate = StringUtils.null2Length0(json.optString("rate"));
            String symbol = json.optString("symbol");
            String icon = json.optString("icon");
            // An explicit icon URL wins. Otherwise a relative path is built from the upper-cased
            // symbol, for example symbol "usdt" gives "/crypto/icon/USDT.png".
            if (!StringUtils.isEmpty(icon)) {
                info.icon = icon;
            } else if (!StringUtils.isEmpty(symbol)) {
                info.icon = "/crypto/icon/" + symbol.toUpperCase(Locale.US) + ".png";
            }
            String amount = json.optString("amount");
            // The amount text is built only when both amount and symbol are present. DecimalFormat
            // rounds half-even to two places using the default locale's separator, so "12.345"
            // with "usdt" gives "12.34 usdt", keeping the symbol's case.
            if (!StringUtils.isEmpty(amount) && !StringUtils.isEmpty(symbol)) {
                BigDecimal amountValue = new BigDecimal(amount);
                DecimalFormat formatter = new DecimalFormat("0.00");
                info.amountText = formatter.format(amountValue) + " " + symbol;
            }
        } catch (Exception ignored) {
        }
        return info;
    }

    /**
     * Every field defaults to an empty string, so partial or failed parses still yield non-null
     * values.
     */
    private static class CryptoInfo {
        String chain = "";
        String address = "";
        String chainTxId = "";
        String rate = "";
        String amountText = "";
        String icon = "";
    }
}
