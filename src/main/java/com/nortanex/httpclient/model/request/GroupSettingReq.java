package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 修改群设置: sets one group setting, named as in the group info (friendflag, applyflag,
 * showgroupmember, prohibitexitgroup, showgroupqrcodde, groupmemberchat, forbiddenflag).
 */
public class GroupSettingReq extends BaseReq<String> {
    private final String groupid;
    private final String key;
    private final String value;

    public GroupSettingReq(String groupid, String key, String value) {
        this.groupid = groupid;
        this.key = key;
        this.value = value;
    }

    @Override
    public String path() {
        return "/mytio/group/updateSetting.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("groupid", groupid)
                .append(key, value);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
