package com.nortanex.httpclient.model.vo;

/**
 * 群角色, 对应服务器的 grouprole: 1 群主, 2 成员, 3 管理员
 */
public enum GroupRoleEnum {
    OWNER(1),
    MEMBER(2),
    MGR(3);

    public final int value;

    GroupRoleEnum(int value) {
        this.value = value;
    }

    /**
     * Null for any code other than 1, 2 or 3.
     */
    public static GroupRoleEnum from(int grouprole) {
        for (GroupRoleEnum role : values()) {
            if (role.value == grouprole) {
                return role;
            }
        }
        return null;
    }
}
