/*
 * Holds a single invite code string.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;

public class MyInviteCodeResp implements Serializable {
    public String invitecode;
}
