package com.nortanex.imclient.model.body.wx;

import com.nortanex.imclient.model.body.BaseResp;

public class WxFocusNtf extends BaseResp {
    public String chatlinkid;
    public int code;
}
