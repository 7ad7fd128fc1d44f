package com.lanrafen.newpay.tools;

import androidx.annotation.Nullable;

import com.nortanex.androidutils.tools.MoneyAmountUtils;

/**
 * 钱包金额换算：分与元互转（两位小数），展示用格式化。
 */
public class MoneyUtils {

    /**
     * 分转元，例如 "1234" -> "12.34"；解析失败返回 null。
     */
    @Nullable
    public static String fen2yuan(@Nullable String fen) {
        return MoneyAmountUtils.fenToYuan(fen);
    }

    @Nullable
    public static String fen2yuan(long fen) {
        return fen2yuan(String.valueOf(fen));
    }

    @Nullable
    public static String fen2yuan(@Nullable Integer fen) {
        return fen == null ? null : fen2yuan(String.valueOf(fen));
    }

    /**
     * 元转分，例如 "12.34" -> "1234"；超过两位小数或解析失败返回 null。
     */
    @Nullable
    public static String yuan2fen(@Nullable String yuan) {
        return MoneyAmountUtils.yuanToFen(yuan);
    }

    /**
     * 元金额按两位小数展示，例如 "5" -> "5.00"；无法解析时原样返回。
     */
    public static String formatYuan(@Nullable String yuan) {
        String formatted = MoneyAmountUtils.formatYuan(yuan);
        return formatted != null ? formatted : (yuan == null ? "" : yuan);
    }
}
