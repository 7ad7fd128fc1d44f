/*
 * Gson-mapped response holding a code, a message and an ok flag. Fields missing from the JSON keep
 * these defaults.
 */
package com.lanrafen.account.mvp.login;

import com.google.gson.annotations.SerializedName;

public class RotationalTrainData {
    /**
     * "code": 0,
     * "msg": "",
     * "ok": false
     */
    @SerializedName("code")
    public int code = 0;
    @SerializedName("msg")
    public String msg = "";
    @SerializedName("ok")
    public boolean ok = false;
}
