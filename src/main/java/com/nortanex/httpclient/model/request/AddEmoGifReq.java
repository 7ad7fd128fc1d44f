package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 添加自定义表情: 网络图片按 url 添加, 本地图片作为文件上传
 */
public class AddEmoGifReq extends BaseReq<String> {
    private final String url;
    private final String width;
    private final String height;
    private final String filePath;

    public AddEmoGifReq(String url, int width, int height) {
        this.url = url;
        this.width = String.valueOf(width);
        this.height = String.valueOf(height);
        this.filePath = null;
    }

    public AddEmoGifReq(String filePath) {
        this.url = null;
        this.width = null;
        this.height = null;
        this.filePath = filePath;
    }

    @Override
    public String path() {
        return "/mytio/emojiGif/add.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("url", url)
                .append("width", width)
                .append("height", height);
    }

    @Override
    public TioMap<String, File> files() {
        TioMap<String, File> map = super.files();
        if (filePath != null && filePath.length() > 0) {
            map.append("uploadFile", new File(filePath));
        }
        return map;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
