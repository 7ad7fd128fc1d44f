package com.lanrafen.account;

import android.text.TextUtils;

import com.nortanex.httpclient.model.response.UserCurrResp;

/**
 * Account facts other modules ask about.
 */
public class TioAccount {
    /**
     * Whether the current user has a phone number bound.
     */
    public static boolean checkIsBindPhone(UserCurrResp user) {
        return user != null && !TextUtils.isEmpty(user.phone);
    }
}
