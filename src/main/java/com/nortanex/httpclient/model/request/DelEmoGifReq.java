/*
 * Deletes one custom emoji GIF by its numeric id, which is added to the base parameters, and
 * expects a string payload.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class DelEmoGifReq extends BaseReq<String> {
    private int id;

    /**
     * 删除自定义表情
     */
    public DelEmoGifReq(int id) {
        this.id = id;
    }

    @Override
    public String path() {
        return "/mytio/emojiGif/del.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        // The int is sent as decimal text, so id 42 becomes "42". It is never null, so it is never
        // dropped.
        return super.params().append("id", "" + id);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
