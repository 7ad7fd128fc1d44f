package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录: mode "1" 时返回好友 (fd), "2" 时返回群组 (group)
 */
public class MailListResp implements Serializable {
    public List<Friend> fd;
    public List<Group> group;

    public static class Friend implements Serializable {
        public int uid;
        public String nick;
        public String avatar;
        public String remarkname;
        /**
         * 首字母索引
         */
        public String chatindex;
        public int msgfreeflag;
    }

    public static class Group implements Serializable {
        public String groupid;
        public String name;
        public String avatar;
        /**
         * "1" 普通群, "2" 社群
         */
        public String groupType;
        public int joinnum;
        /**
         * 1 群主, 2 成员, 3 管理员
         */
        public int grouprole;
    }
}
