/*
 * Immutable event that carries the login credentials and a message, tagged with the code of the
 * second factor the login requires.
 */
package com.lanrafen.account.mvp.login;

public class LoginSecurityVerifyEvent {
    public final static int CODE_GOOGLE = 4991;
    public final static int CODE_SMS = 4992;
    public final static int CODE_EMAIL = 4993;

    public final int code;
    public final String msg;
    public final String account;
    public final String pwd;
    public final String safecode;
    public final String phone;

    /**
     * Leaves phone null.
     */
    public LoginSecurityVerifyEvent(int code, String msg, String account, String pwd, String safecode) {
        this(code, msg, account, pwd, safecode, null);
    }

    public LoginSecurityVerifyEvent(int code, String msg, String account, String pwd, String safecode, String phone) {
        this.code = code;
        this.msg = msg;
        this.account = account;
        this.pwd = pwd;
        this.safecode = safecode;
        this.phone = phone;
    }

    /**
     * True only for the Google, SMS and email codes. Any other code value counts as unsupported.
     */
    public boolean isSupported() {
        return code == CODE_GOOGLE || code == CODE_SMS || code == CODE_EMAIL;
    }
}
