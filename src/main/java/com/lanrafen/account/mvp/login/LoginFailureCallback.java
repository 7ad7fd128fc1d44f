/*
 * Declares a login failure callback taking an error code and message.
 */
package com.lanrafen.account.mvp.login;

public interface LoginFailureCallback {
    void onFailure(int code, String msg);
}
