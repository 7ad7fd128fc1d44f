/*
 * Carries three strings for a generated second-factor code: user, secret and URL.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;

public class MfaGenerateResp implements Serializable {
    public String codeUser;
    public String codeSecret;
    public String codeUrl;
}
