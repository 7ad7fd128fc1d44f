package com.nortanex.imclient.model.body.wx;

import com.nortanex.imclient.model.body.BaseResp;

public class WxChatItemInfoResp extends BaseResp {
    public String chatlinkid;
    public DataBean data;

    public static class DataBean {
        public String chatlinkid;
        public String bizid;
        public String name;
        public int linkflag;
        public int chatmode;
        public String avatar;
    }
}
