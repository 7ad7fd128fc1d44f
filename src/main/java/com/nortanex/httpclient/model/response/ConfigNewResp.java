/*
 * Pairs a version message with a nullable Boolean update flag.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;

public class ConfigNewResp implements Serializable {

    public String msg;// 发布版本号或者调试版本号
    public Boolean ok;// 需要提示更新时的标志
}
