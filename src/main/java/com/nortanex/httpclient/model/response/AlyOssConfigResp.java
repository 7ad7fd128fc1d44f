/*
 * Carries an upload policy with its signature, expiry, access id and target host as public fields.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;

public class AlyOssConfigResp implements Serializable {
    public String policy;
    public String signature;
    public String expire;
    public String accessid;
    public String host;
}
