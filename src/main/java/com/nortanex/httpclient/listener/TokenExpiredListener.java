/*
 * Callback that receives a code and a message when a token expires.
 */
package com.nortanex.httpclient.listener;

/**
 * token过期
 */
public interface TokenExpiredListener {
    void onTokenExpired(int code, String msg);
}
