package com.nortanex.httpclient.model.response;

/**
 * Not Serializable; the group id is a string while uid is an int.
 */
public class GroupKickedResp {

    public int uid;//被踢的成员id; 又代表解散或退出群的用户id
    public String id;//群id
}
