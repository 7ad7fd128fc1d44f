/*
 * JSON envelope parsed by reqServer: a success flag plus an untyped payload.
 */
package com.nortanex.httpclient.http;

/**
 * 基础对象
 */
public class ReqServerBaseData<T> {
    public boolean ok;   // 请求结果
    public Object data;
}
