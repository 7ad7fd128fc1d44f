package com.nortanex.httpclient.model;

/**
 * 服务器响应的统一外壳：{"ok":bool,"code":int,"msg":string,"data":T}
 */
public class BaseResp<T> {
    private boolean ok;
    private int code;
    private String msg;
    private T data;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
