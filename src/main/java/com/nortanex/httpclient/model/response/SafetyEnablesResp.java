/*
 * Reports which of four security methods are set, each as 0 or 1.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;

public class SafetyEnablesResp implements Serializable {
    public int sms;//短信：0-没有设置、1-已设置
    public int email;//邮箱：0-没有设置、1-已设置
    public int pwd;//提现密码：0-没有设置、1-已设置
    public int mfa;//双因子：0-没有设置、1-已设置
}
