package com.nortanex.httpclient.model.response;

import com.nortanex.httpclient.model.vo.GroupRoleEnum;

import java.io.Serializable;

/**
 * 群信息; groupuser 是当前用户在群里的信息
 */
public class GroupInfoResp implements Serializable {
    public Group group;
    public GroupUser groupuser;

    public static class Group implements Serializable {
        public String id;
        public String name;
        public String intro;
        public String notice;
        /**
         * "1" 普通群, "2" 社群
         */
        public String groupType;
        public int joinnum;
        /**
         * 1 允许成员邀请
         */
        public int applyflag;
        /**
         * 1 向成员显示群人数
         */
        public int showmembernums;
        /**
         * 0 成员可查看群成员, 1 不可
         */
        public int showgroupmember;
        /**
         * 0 成员可查看群二维码
         */
        public int showgroupqrcodde;
        /**
         * 0 成员可退群
         */
        public int prohibitexitgroup;
        /**
         * 1 成员之间可加好友
         */
        public int friendflag;
        /**
         * 非 0 时成员之间不可私聊
         */
        public int groupmemberchat;
        /**
         * 1 开启签到
         */
        public int groupsign;
        /**
         * 1 全员禁言, 2 未禁言
         */
        public int forbiddenflag;
    }

    public static class GroupUser implements Serializable {
        public int uid;
        /**
         * 1 群主, 2 成员, 3 管理员
         */
        public int grouprole;
        public String groupnick;
        /**
         * 1 免打扰
         */
        public int msgfreeflag;

        public GroupRoleEnum getGroupRoleEnum() {
            return GroupRoleEnum.from(grouprole);
        }
    }
}
