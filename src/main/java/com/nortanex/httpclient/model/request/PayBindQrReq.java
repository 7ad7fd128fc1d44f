/*
 * Builds the request that binds a payment QR code. The constructor turns the raw pay password into
 * a digest once. params() sends the type, the digest, the account and the real name as text
 * fields. files() attaches the QR image as a multipart file only when a path is given.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.utils.MD5Utils;

import java.io.File;
import java.lang.reflect.Type;

public class PayBindQrReq extends BaseReq<Object> {
    private final String filePath;
    private final int type;
    private final String paypwd;
    private final String account;
    private final String accountRealName;

    public PayBindQrReq(String filePath, int type, String uid, String payPwd, String account, String accountRealName) {
        this.filePath = filePath;
        this.type = type;
        // Only the MD5Utils.getPayPwdMd5 result over the password and uid is kept in a field; the
        // plain password is not stored.
        this.paypwd = MD5Utils.getPayPwdMd5(payPwd, uid);
        this.account = account;
        this.accountRealName = accountRealName;
    }

    @Override
    public TioMap<String, String> params() {
        return TioMap.getParamMap()
                .append("type", String.valueOf(type))
                .append("paypwd", paypwd)
                .append("account", account)
                .append("accountRealName", accountRealName);
    }

    @Override
    public TioMap<String, File> files() {
        TioMap<String, File> map = super.files();
        // A null or empty path leaves the map from super.files() untouched, so the request can go
        // out with no uploadFile part.
        if (filePath != null && filePath.length() > 0) {
            map.append("uploadFile", new File(filePath));
        }
        return map;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Object>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/pay/bindQr.tio_x";
    }
}
