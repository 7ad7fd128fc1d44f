/*
 * Two timeout choices: the default one and one for uploads.
 */
package com.nortanex.httpclient.model;

public enum HttpTimeoutPolicy {
    /**
     * 默认超时
     */
    NORMAL,

    /**
     * 上传
     */
    UPLOAD
}
