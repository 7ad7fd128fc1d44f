/*
 * Carries five request values as public final strings, set once through a constructor that only
 * this package can call.
 */
package com.nortanex.httpclient.security;

public class NativeRequestMeta {
    public final String url;
    public final String tpin;
    public final String time;
    public final String nonce;
    public final String tsi;

    NativeRequestMeta(String url, String tpin, String time, String nonce, String tsi) {
        this.url = url;
        this.tpin = tpin;
        this.time = time;
        this.nonce = nonce;
        this.tsi = tsi;
    }
}
