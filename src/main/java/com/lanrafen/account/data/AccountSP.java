package com.lanrafen.account.data;

import com.blankj.utilcode.util.SPUtils;

/**
 * The account module's own settings: the name the user last logged in with, and the privacy and
 * agreement paths the login page was opened with.
 */
public class AccountSP {
    private static final String SP_NAME = "account_sp";
    private static final String KEY_LOGIN_NAME = "login_name";
    private static final String KEY_PRIVACY_PATH = "privacy_path";
    private static final String KEY_AGREEMENT_PATH = "agreement_path";

    public static void putLoginName(String loginName) {
        SPUtils.getInstance(SP_NAME).put(KEY_LOGIN_NAME, loginName == null ? "" : loginName);
    }

    public static String getLoginName() {
        return SPUtils.getInstance(SP_NAME).getString(KEY_LOGIN_NAME, "");
    }

    public static void putProtocolPaths(String privacyPath, String agreementPath) {
        SPUtils.getInstance(SP_NAME).put(KEY_PRIVACY_PATH, privacyPath == null ? "" : privacyPath);
        SPUtils.getInstance(SP_NAME).put(KEY_AGREEMENT_PATH, agreementPath == null ? "" : agreementPath);
    }

    public static String getPrivacyPath() {
        return SPUtils.getInstance(SP_NAME).getString(KEY_PRIVACY_PATH, "");
    }

    public static String getAgreementPath() {
        return SPUtils.getInstance(SP_NAME).getString(KEY_AGREEMENT_PATH, "");
    }
}
