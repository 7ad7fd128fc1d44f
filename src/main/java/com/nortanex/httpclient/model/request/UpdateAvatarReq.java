package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 上传当前用户头像, 返回新头像地址
 */
public class UpdateAvatarReq extends BaseReq<String> {
    private final String filePath;

    public UpdateAvatarReq(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String path() {
        return "/mytio/user/updateAvatar.tio_x";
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
