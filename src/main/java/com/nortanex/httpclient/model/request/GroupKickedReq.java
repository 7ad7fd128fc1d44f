/*
 * Queries the kicked path for a group and an id by sending p_is_android, groupid and id, and
 * decodes the reply as a list of GroupKickedResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.GroupKickedResp;

import java.lang.reflect.Type;
import java.util.List;

public class GroupKickedReq extends BaseReq<List<GroupKickedResp>> {
    private final String groupid;
    private final String id;

    public GroupKickedReq(String groupid, String id) {
        this.groupid = groupid;
        this.id = id;
    }

    @Override
    public TioMap<String, String> params() {
        // Both values are strings, so a null groupid or id is left out of the map rather than sent
        // empty.
        return TioMap.getParamMap()
                .append("groupid", groupid)
                .append("id", id);
    }

    @Override
    public Type bodyType() {
        // The list element type is carried into Gson through the TypeToken.
        return new TypeToken<BaseResp<List<GroupKickedResp>>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/group/kicked.tio_x";
    }
}
