package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.GroupUserListResp;

import java.lang.reflect.Type;

/**
 * 群成员列表 (分页)
 */
public class GroupUserListReq extends BaseReq<GroupUserListResp> {
    private final String groupid;
    private final String pageNumber;
    private final String searchkey;

    public GroupUserListReq(String groupid, String pageNumber, String searchkey) {
        this.groupid = groupid;
        this.pageNumber = pageNumber;
        this.searchkey = searchkey;
    }

    @Override
    public String path() {
        return "/mytio/group/userList.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("groupid", groupid)
                .append("pageNumber", pageNumber)
                .append("searchkey", searchkey);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<GroupUserListResp>>() {
        }.getType();
    }
}
