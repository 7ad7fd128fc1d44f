/*
 * A list of payment QR entries, each with id, type, image url, account and account holder name.
 */
package com.nortanex.httpclient.model.response;

import java.util.ArrayList;

public class PayQrListResp extends ArrayList<PayQrListResp.Data> {
    public static class Data {

        public int id;
        public int type;
        public String url;
        public String account;
        public String accountRealName;
    }
}
