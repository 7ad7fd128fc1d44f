package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 群成员列表 (分页)
 */
public class GroupUserListResp implements Serializable {
    public boolean firstPage;
    public boolean lastPage;
    public int totalRow;
    public List<GroupMember> list;

    public static class GroupMember implements Serializable {
        public int uid;
        public String nick;
        public String avatar;
        public String groupnick;
        /**
         * 1 群主, 2 成员, 3 管理员
         */
        public int grouprole;
    }
}
