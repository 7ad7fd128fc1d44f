package com.nortanex.httpclient.model.response;

import java.io.Serializable;

public class SmsCountryCodeResp implements Serializable {
    /**
     * name, region and code are all strings; nothing here checks their format.
     */
    public String name;
    public String region;
    public String code;
}
