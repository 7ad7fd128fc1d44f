/*
 * Response body for a paged group member sync: one page of member records in data, with groupId,
 * lastPage and st at the top level. Every field is public and mutable, and there is no logic, so
 * any checks on the values happen wherever the object is read.
 */
package com.nortanex.imclient.model.body.wx;

import java.util.List;

public class WxGroupMemberSyncResp {
    public String groupId;
    public boolean lastPage;
    public String st;
    public List<DataBean> data;

    /**
     * One member record inside data. Its st is a long, while the outer response's st is a String,
     * so copying between the two needs a conversion.
     */
    public static class DataBean {
        public String id;
        /**
         * syncTime, like every primitive field in this record, holds 0 until something sets it.
         */
        public long syncTime;
        /**
         * 群角色.
         */
        public int grouprole;
        /**
         * 用户账号.
         */
        public int uid;
        /**
         * 好友关系状态.
         */
        public int status;
        /**
         * 状态标记.
         */
        public int autoflag;
        /**
         * 群成员昵称.
         */
        public String groupnick;
        /**
         * 群名片.
         */
        public String srcnick;
        /**
         * 是否允许发言.
         */
        public int msgfreeflag;
        /**
         * 创建时间.
         */
        public String createtime;
        /**
         * 更新时间.
         */
        public String updatetime;
        /**
         * viewstatus and nickviewflag carry no documentation here and are plain ints.
         */
        public int viewstatus;
        public int nickviewflag;
        /**
         * 加群方式.
         */
        public int isaddress;
        /**
         * 群组id.
         */
        public String groupid;
        /**
         * 用户头像.
         */
        public String groupavator;
        /**
         * 禁言标识.
         */
        public int forbiddenflag;
        /**
         * 禁言时间.
         */
        public long forbiddenduration;
        /**
         * 同步表示.
         */
        public long st;
    }
}
