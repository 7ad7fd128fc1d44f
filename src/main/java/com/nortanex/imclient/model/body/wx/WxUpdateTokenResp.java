package com.nortanex.imclient.model.body.wx;

import com.nortanex.imclient.model.body.BaseResp;

public class WxUpdateTokenResp extends BaseResp {
    public String token;
}
