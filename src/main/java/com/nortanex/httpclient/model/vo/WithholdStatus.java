/*
 * Maps withhold payment statuses to display text and turns the older numeric status codes into the
 * five string constants. Every check calls equals on the constant, so a null status just matches
 * nothing. getDesc looks up a localized string resource for each constant. newPay2payEase maps
 * numeric codes first and returns names that are already normalized unchanged.
 */
package com.nortanex.httpclient.model.vo;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;

public class WithholdStatus {
    public static final String SUCCESS = "SUCCESS";    // 成功
    public static final String FAIL = "FAIL";          // 失败
    public static final String PROCESS = "PROCESS";    // 等待
    public static final String INIT = "INIT";          // 未支付
    public static final String CANCEL = "CANCEL";      // 取消支付

    public static boolean isSuccess(String status) {
        return SUCCESS.equals(status);
    }

    public static String getDesc(String status) {
        if (SUCCESS.equals(status)) {
            return StringUtils.getString(R.string.j1126);
        } else if (FAIL.equals(status)) {
            return StringUtils.getString(R.string.j835);
        } else if (PROCESS.equals(status)) {
            return StringUtils.getString(R.string.j393);
        } else if (INIT.equals(status)) {
            return StringUtils.getString(R.string.j386);
        } else if (CANCEL.equals(status)) {
            return StringUtils.getString(R.string.j739);
        }
        // Any status outside the five constants, including null, has no description.
        return null;
    }

    /**
     * 用于处理，由 payease 返回的支付状态
     */
    public static String newPay2payEase(String status) {
        if ("1".equals(status)) return SUCCESS;                                                       // 成功 --> SUCCESS
        // The codes -1, 2, 4 and 5 all count as still waiting.
        if ("-1".equals(status) || "2".equals(status) || "4".equals(status) || "5".equals(status))
            return PROCESS;     // 等待 --> PROCESS
        if ("3".equals(status)) return FAIL;                                                          // 失败 --> FAIL
        // Already-normalized names come back as they are, so running a value through twice gives
        // the same result.
        if (SUCCESS.equals(status) || PROCESS.equals(status) || FAIL.equals(status) || INIT.equals(status) || CANCEL.equals(status))
            return status;   // 这5个状态已经是新版的
        // Unrecognized input such as "0", or "success" in lower case (the match is
        // case-sensitive), yields null.
        return null;
    }
}
