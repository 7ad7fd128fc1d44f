/*
 * Posts GIF references to a chat. params() extends the base map with the chat link id, the GIF id
 * under the key "gifs" and the numeric type, and adds pid only when it is non-empty. The reply
 * body is a String.
 */
package com.nortanex.httpclient.model.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class UploadGifReq extends BaseReq<String> {
    private final String chatlinkid;
    private final String id;
    private int type;
    public String pid;

    public UploadGifReq(String chatlinkid, String id, int type, String pid) {
        this.chatlinkid = chatlinkid;
        this.id = id;
        this.type = type;
        this.pid = pid;
    }

    @Override
    public String path() {
        return "/mytio/chat/img/gifs.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        TioMap<String, String> map = super.params()
                .append("chatlinkid", chatlinkid)
                .append("gifs", id)
                .append("type", type + "");
        // A null or empty pid is omitted entirely instead of being sent blank.
        if (!TextUtils.isEmpty(pid)) {
            map.append("pid", pid);
        }
        return map;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
