package com.lanrafen.commonwallet;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrafen.commonwallet.newpay.NewPayRedPaperDialog;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.feature.paperdetail.PaperDetailActivity;
import com.lanrafen.newpay.feature.wallet.WalletActivity;

/**
 * 聊天等模块进入钱包的入口：钱包首页、红包消息布局、红包详情与拆红包弹窗。
 */
public class TioWallet {
    private static final TioWallet WALLET = new TioWallet();

    public static TioWallet getWallet() {
        return WALLET;
    }

    public void WalletActivity_start(Activity activity) {
        WalletActivity.start(activity);
    }

    /**
     * 开通钱包：本程序的钱包无需开通，直接进入钱包首页。
     */
    public void OpenWalletActivity_start(Activity activity) {
        WalletActivity.start(activity);
    }

    public int getLayoutId_redPaperMsg() {
        return R.layout.wallet_redpaper_msg;
    }

    public void PaperDetailActivity_start(Context context, String serialNumber) {
        PaperDetailActivity.start(context, serialNumber);
    }

    /**
     * 无法再领取的红包：别人的专属红包提示专属对象；已领完、已过期的看领取详情。
     */
    public void OpenRedPaperDialog_show(Context context, iDialogType type, iRedPaperVo vo) {
        if (type == iDialogType.EXCLUSIVE) {
            ToastUtils.showShort(vo.exclusiveTip);
        } else {
            PaperDetailActivity.start(context, vo.serialNumber);
        }
    }

    public iRedPaperDialog RedPaperDialog_new(Context context, iRedPaperVo vo) {
        return new NewPayRedPaperDialog(context, vo);
    }
}
