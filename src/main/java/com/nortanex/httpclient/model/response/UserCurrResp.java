package com.nortanex.httpclient.model.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 当前登录用户信息
 */
public class UserCurrResp implements Serializable {
    public int id;
    public String loginname;
    public String nick;
    public String avatar;
    public String sex;
    public String sign;
    public String country;
    public String province;
    public String city;
    /**
     * Bound phone number and email; empty when none is bound.
     */
    public String phone;
    public String email;
    /**
     * Role codes as text; the first one is the user's role ("3" shows the staff badge).
     */
    public List<String> roles;
    /**
     * 支付密码加盐用的登录名
     */
    private String payPwdLoginName;

    /** The gender choices' words for the codes "1" and "2". */
    public static final String[] SEX_WORDS = {"Male", "Female"};

    /** The word for the gender code; another code as it is. */
    public String getSex() {
        return "1".equals(sex) ? SEX_WORDS[0] : "2".equals(sex) ? SEX_WORDS[1] : sex;
    }

    public String getPayPwdLoginName() {
        return payPwdLoginName;
    }

    /**
     * Country, province and city joined by single spaces, skipping empty parts.
     */
    public String getRegion() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{country, province, city}) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
