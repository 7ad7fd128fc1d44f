package com.nortanex.httpclient.model.response;

import java.io.Serializable;

/**
 * 用户搜索结果
 */
public class UserSearchResp implements Serializable {

    public static class ListBean implements Serializable {
        public String avatar;
        public String nick;
    }
}
