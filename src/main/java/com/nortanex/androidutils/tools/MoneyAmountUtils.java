/*
 * Converts money amounts held as decimal strings between yuan and fen using BigDecimal, and
 * refuses any result that would need rounding. Every method returns null for null, empty or
 * unparseable input. toPlainString keeps results free of exponent notation.
 */
package com.nortanex.androidutils.tools;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式和单位换算：元与分互转，展示用字符串。
 */
public class MoneyAmountUtils {

    private static final BigDecimal ONE_HUNDRED = new BigDecimal("100");

    private MoneyAmountUtils() {
    }

    /**
     * 元转分。输入须为最多两位小数的金额。
     *
     * @param yuan 人民币元，例如 {@code "12.34"}
     * @return 分（整数），例如 {@code "1234"}；解析失败或含超过两位小数时返回 {@code null}
     */
    @Nullable
    public static String yuanToFen(@Nullable String yuan) {
        if (TextUtils.isEmpty(yuan)) {
            return null;
        }
        try {
            BigDecimal y = new BigDecimal(yuan);
            // UNNECESSARY throws when a fractional fen remains, and the catch turns that into
            // null: "12.34" gives "1234", but "12.345" gives 1234.5 and so null. Signs pass
            // through, so "-1.5" gives "-150".
            return y.multiply(ONE_HUNDRED).setScale(0, RoundingMode.UNNECESSARY).toPlainString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 分转元（两位小数）。输入一般为整数分；换算结果超过两位小数时返回 {@code null}。
     *
     * @param fen 分，例如 {@code "1234"}
     * @return 元，例如 {@code "12.34"}；解析失败返回 {@code null}
     */
    @Nullable
    public static String fenToYuan(@Nullable String fen) {
        if (TextUtils.isEmpty(fen)) {
            return null;
        }
        try {
            // Example: "1234" becomes "12.34" and "2000" becomes "20.00", but "12.5" would need
            // three decimals (0.125), so the result is null.
            BigDecimal f = new BigDecimal(fen);
            // 分 -> 元；要求结果是最多两位小数，不能悄悄舍入。
            return f.divide(ONE_HUNDRED, 2, RoundingMode.UNNECESSARY).toPlainString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 分转「去零」的展示字符串（例如 2000 分 -> "20"，1234 分 -> "12.34"）。
     */
    @Nullable
    public static String fenToYuanPlain(@Nullable String fen) {
        String yuan = fenToYuan(fen);
        if (TextUtils.isEmpty(yuan)) {
            return null;
        }
        try {
            // "20.00" strips to 2E+1, which toPlainString prints as "20"; "12.30" becomes "12.3".
            BigDecimal y = new BigDecimal(yuan).stripTrailingZeros();
            return y.toPlainString();
        } catch (Exception ignored) {
            return yuan;
        }
    }

    /**
     * 格式化元金额为两位小数展示（不舍入，超过两位小数时返回 {@code null}）。
     */
    @Nullable
    public static String formatYuan(@Nullable String yuanAmount) {
        if (TextUtils.isEmpty(yuanAmount)) {
            return null;
        }
        try {
            BigDecimal y = new BigDecimal(yuanAmount);
            // "3" becomes "3.00", while "1.234" gives null.
            return y.setScale(2, RoundingMode.UNNECESSARY).toPlainString();
        } catch (Exception e) {
            return null;
        }
    }

}
