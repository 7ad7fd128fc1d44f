/*
 * Maps a login response's code, data, msg and ok JSON keys onto fields through Gson annotations,
 * and carries a UserCurrResp data proxy alongside; toString prints every field except the proxy.
 */
package com.lanrafen.account.mvp.login;

import com.google.gson.annotations.SerializedName;
import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.httpclient.model.response.UserCurrResp;

public class LoginDataModel {
    @SerializedName("code")
    public int code = 1;
    @SerializedName("data")
    public String data = "";
    @SerializedName("msg")
    public String msg = "";
    @SerializedName("ok")
    public boolean ok = true;
    /**
     * Unlike the response fields, this one has no SerializedName annotation.
     */
    public BaseModel.DataProxy<UserCurrResp> proxy;

    @Override
    public String toString() {
        return "LoginDataModel{" +
                "code='" + code + '\'' +
                ", data='" + data + '\'' +
                ", msg='" + msg + '\'' +
                ", ok=" + ok +
                '}';
    }
}
