/*
 * Result of handling an application: record id, both user ids and a remark name.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;

public class DealApplyResp implements Serializable {
    public String id;
    public int uid;
    public int frienduid;
    public String remarkname;
}
