package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 入群申请详情
 */
public class GroupApplyInfoResp implements Serializable {
    /** the applicant, the reason given, and the users to be brought in */
    private String nick;
    private String avatar;
    private String applymsg;
    private List<ItemsBean> items;

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getApplymsg() {
        return applymsg;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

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
