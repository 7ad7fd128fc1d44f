/*
 * Carries the same four 0-or-1 flags as SafetyEnablesResp, telling which security methods exist.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;

public class SafetyExistResp implements Serializable {
    public int sms;//短信：0-没有设置、1-已设置
    public int email;//邮箱：0-没有设置、1-已设置
    public int pwd;//提现密码：0-没有设置、1-已设置
    public int mfa;//双因子：0-没有设置、1-已设置
}
