/*
 * Pages through custom emoji GIFs: the page number and page size are added to the base parameters,
 * and the reply decodes to EmoGifListResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.EmoGifListResp;

import java.lang.reflect.Type;

public class EmoGifListReq extends BaseReq<EmoGifListResp> {
    private final int pageNumber;
    private final int pageSize;

    /**
     * 自定义表情列表
     */
    public EmoGifListReq(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public String path() {
        return "/mytio/emojiGif/list.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        // Both ints become decimal strings: page 1 with size 20 sends pageNumber=1 and
        // pageSize=20, appended after whatever the base map already holds.
        return super.params()
                .append("pageNumber", "" + pageNumber)
                .append("pageSize", "" + pageSize);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<EmoGifListResp>>() {
        }.getType();
    }
}
