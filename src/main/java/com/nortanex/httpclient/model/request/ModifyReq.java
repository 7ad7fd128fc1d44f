package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 修改文本: sets one text field of the current user (nick, sign) or of a group (name, intro,
 * notice, the user's groupnick). groupid is null for the user's own fields.
 */
public class ModifyReq extends BaseReq<String> {
    private final String groupid;
    private final String key;
    private final String value;

    public ModifyReq(String groupid, String key, String value) {
        this.groupid = groupid;
        this.key = key;
        this.value = value;
    }

    @Override
    public String path() {
        return groupid == null ? "/mytio/user/update.tio_x" : "/mytio/group/update.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        TioMap<String, String> params = super.params();
        if (groupid != null) {
            params.append("groupid", groupid);
        }
        return params.append(key, value);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
