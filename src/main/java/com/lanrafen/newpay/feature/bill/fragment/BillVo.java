/*
 * Defines the bill-list filter choices as shared constants, each pairing a localized display label
 * with a mode code string. The private constructor keeps other classes from creating more. Labels
 * are looked up once, when the class initializes, so they follow the language active at that
 * moment.
 */
package com.lanrafen.newpay.feature.bill.fragment;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;

import java.io.Serializable;

public class BillVo implements Serializable {
    /**
     * ALL carries a null mode, unlike the numbered codes "1" to "4" below.
     */
    public static final BillVo ALL = new BillVo(StringUtils.getString(R.string.j754), null);
    public static final BillVo RECHARGE = new BillVo(StringUtils.getString(R.string.j385), "1");
    public static final BillVo WITHDRAW = new BillVo(StringUtils.getString(R.string.j884), "2");
    public static final BillVo RED_PAPER = new BillVo(StringUtils.getString(R.string.j511), "3");
    public static final BillVo QR_PAY = new BillVo(StringUtils.getString(R.string.wallet_bill_qr_pay), "4");

    public String name;
    public String mode;

    private BillVo(String name, String mode) {
        this.name = name;
        this.mode = mode;
    }
}
