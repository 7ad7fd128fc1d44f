/*
 * Keeps static lists of the withdrawal and deposit method codes the server allows, and answers
 * availability checks from them. update fills both lists from a PayMethodsResp, and reset empties
 * them and marks them unloaded. closeAll marks them loaded but empty, so every check then reports
 * false. Each has or can query looks up one code in one list, so every answer depends on the last
 * update or reset.
 */
package com.lanrafen.newpay.tools;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.model.response.PayMethodsResp;

import java.util.ArrayList;
import java.util.List;

public final class WalletMethodConfig {

    public static final int METHOD_WECHAT = 1;
    public static final int METHOD_ALIPAY = 2;
    public static final int METHOD_BANK = 3;
    public static final int METHOD_CRYPTO = 4;

    private static final ArrayList<Integer> withdrawMethods = new ArrayList<>();
    private static final ArrayList<Integer> depositeMethods = new ArrayList<>();
    /**
     * Stays true after update even when resp was null, so callers can tell a fetch that allowed
     * nothing apart from no fetch at all.
     */
    private static boolean loaded = false;

    private WalletMethodConfig() {
    }

    public static void update(PayMethodsResp resp) {
        withdrawMethods.clear();
        depositeMethods.clear();
        if (resp != null) {
            appendValidMethods(withdrawMethods, resp.withdraw);
            appendValidMethods(depositeMethods, resp.deposite);
        }
        loaded = true;
    }

    public static void reset() {
        withdrawMethods.clear();
        depositeMethods.clear();
        loaded = false;
    }

    public static void closeAll() {
        update(null);
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Only the crypto code in the deposit list counts; wechat, alipay or bank deposit codes never
     * enable recharge.
     */
    public static boolean canRecharge() {
        return contains(depositeMethods, METHOD_CRYPTO);
    }

    public static boolean canWithdraw() {
        return hasNormalWithdraw() || hasCryptoWithdraw();
    }

    public static boolean hasNormalWithdraw() {
        return hasWechat() || hasAlipay() || hasBank();
    }

    public static boolean hasCryptoWithdraw() {
        return contains(withdrawMethods, METHOD_CRYPTO);
    }

    public static boolean canManageWithdrawMethod() {
        return hasWechat() || hasAlipay() || hasBank();
    }

    public static boolean hasWechat() {
        return contains(withdrawMethods, METHOD_WECHAT);
    }

    public static boolean hasAlipay() {
        return contains(withdrawMethods, METHOD_ALIPAY);
    }

    public static boolean hasBank() {
        return contains(withdrawMethods, METHOD_BANK);
    }

    public static void showUnavailableToast() {
        TioToast.showShort(StringUtils.getString(R.string.j1783));
    }

    /**
     * Adds codes in source order, skipping nulls, unparseable entries, zero or negative values and
     * repeats; for example ["2", 2, " 3 ", 0, "x"] yields [2, 3].
     */
    private static void appendValidMethods(ArrayList<Integer> target, List<?> sourceMethods) {
        if (sourceMethods == null) {
            return;
        }
        for (Object sourceMethod : sourceMethods) {
            Integer method = parseMethod(sourceMethod);
            if (method != null && method > 0 && !target.contains(method)) {
                target.add(method);
            }
        }
    }

    private static Integer parseMethod(Object sourceMethod) {
        if (sourceMethod instanceof Number) {
            // Fractional numbers are truncated toward zero by intValue, so 2.9 becomes method 2.
            return ((Number) sourceMethod).intValue();
        }
        if (sourceMethod instanceof String) {
            try {
                return Integer.parseInt(((String) sourceMethod).trim());
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
        return null;
    }

    private static boolean contains(List<Integer> methods, int target) {
        // target is boxed to an Integer, so contains matches by value equality rather than by
        // index.
        return methods != null && methods.contains(target);
    }
}
