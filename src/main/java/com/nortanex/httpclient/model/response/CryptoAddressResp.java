/*
 * Holds an address string and its encrypted QR code data.
 */
package com.nortanex.httpclient.model.response;

public class CryptoAddressResp {
    public String address;

    //加密的二位码数据
    public String qr;
}
