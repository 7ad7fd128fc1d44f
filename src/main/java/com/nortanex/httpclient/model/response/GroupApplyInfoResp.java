package com.nortanex.httpclient.model.response;

import java.io.Serializable;

/**
 * 入群申请详情
 */
public class GroupApplyInfoResp implements Serializable {

    public static class ItemsBean implements Serializable {
        private int uid;
        private String nick;
        private String avatar;

        public int getUid() {
            return uid;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
