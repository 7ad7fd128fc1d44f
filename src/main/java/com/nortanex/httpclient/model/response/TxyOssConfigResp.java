/*
 * Temporary object-storage credentials with their session token, time window, region, bucket and
 * host.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;

public class TxyOssConfigResp implements Serializable {
    public String tmpSecretId;
    public String tmpSecretKey;
    public String sessionToken;
    /**
     * All times are kept as strings, and expiration follows the pattern noted on it.
     */
    public String expiredTime;
    public String startTime;

    public String region;
    public String bucket;
    public String host;
    /**
     * 格式：yyyy-MM-dd'T'HH:mm:ss'Z'
     */
    public String expiration;
}
