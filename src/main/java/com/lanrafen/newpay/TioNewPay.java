/*
 * Static settings for the newpay module: a fixed debug flag, agreement page addresses left null,
 * and a runtime switch.
 */
package com.lanrafen.newpay;

public class TioNewPay {
    public static final boolean IS_DEBUG = false;
    //服务协议html地址
    public static final String PAY_EASE_SERVICE_AGREEMENT = null;
    //隐私协议html地址
    public static final String PAY_EASE_PRIVACY_POLICY = null;

    /**
     * False until setShowRedPaperLuckyRanks is called.
     */
    private static boolean showRedPaperLuckyRanks = false;

    public static void setShowRedPaperLuckyRanks(boolean show) {
        showRedPaperLuckyRanks = show;
    }

    /**
     * 是否显示红包手气排行榜
     */
    public static boolean shouldShowRedPaperLuckyRanks() {
        return showRedPaperLuckyRanks;
    }
}
