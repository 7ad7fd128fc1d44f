/*
 * Builds a form request from a chat link id, a pin and a fixed Android flag, then sends it to the
 * p2p message-list path.
 */
package com.lanrafen.chat.feature.session.p2p.fragment.mvp;

import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.http.OKHttpHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public class ReqP2PPinMsgRecord {
    /**
     * Never reassigned in this class, so uid is always sent as an empty string.
     */
    private String uid = "";
    private String chatlinkid;
    private String pin;

    public ReqP2PPinMsgRecord(String chatlinkid, String pin) {
        this.chatlinkid = chatlinkid;
        this.pin = pin;
    }

    
    public String path() {
        return "/mytio/chat/p2pMsgList.tio_x";
    }

    public void reqGroupPinMsgRecord(OKHttpHelper.ReqServerCallback callback) {
        // LinkedHashMap keeps the parameters in insertion order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("chatlinkid", chatlinkid);
        params.put("pin", pin);
        params.put("p_is_android", "1");
        // The request uses the PATCH method and the base URL from TioHttpClient.
        Request request = OKHttpHelper.getInstance()
                .buildSecureFormRequest(TioHttpClient.getBaseUrl(), path(), "PATCH", params);
        OKHttpHelper.getInstance().reqServer(request, callback);
    }
}
