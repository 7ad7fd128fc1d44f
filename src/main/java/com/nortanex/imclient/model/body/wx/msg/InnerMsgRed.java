/*
 * Red packet message body whose status, grabstatus and mode codes are listed in the class comment;
 * needRefresh is a local flag with its own accessors, and getStatus_newPay2payEase maps numeric
 * status strings to payment-side names.
 */
package com.nortanex.imclient.model.body.wx.msg;

/**
 * <pre>
 *     desc   :
 *     status : 1红包已发出,2红包已领完,3红包已退回
 *     grabstatus : 0红包# + xxx领取,1红包已领取,2你领取了红包,3你已领完该红包,4红包被领完,5未微信实名认证或已失效
 *     mode : 0-个人红包,1-群组红包,2-专属红包
 * </pre>
 */
public class InnerMsgRed {
    public String serialnumber;
    public String text;
    public int mode;
    /**
     * status and grabstatus are strings, so compare them with equals on string literals, as
     * getStatus_newPay2payEase does.
     */
    public String status;
    public String grabstatus;
    public String rid;
    public String toUid;
    public String toNick;

    /**
     * Not included in toString output.
     */
    public boolean needRefresh = false;

    @Override
    public String toString() {
        return "InnerMsgRed{" +
                "serialnumber='" + serialnumber +
                ", text='" + text +
                ", mode=" + mode +
                ", status='" + status +
                ", grabstatus='" + grabstatus +
                ", rid='" + rid +
                ", toUid='" + toUid +
                ", toNick='" + toNick +
                '}';
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * 支付宝方面的红包状态是：SEND:发出;SUCCESS: 领取完毕; TIMEOUT:过期; 它们自己没有退回标记
     */
    public String getStatus_newPay2payEase() {
        // Starts from the raw status so unmapped codes pass through: "1" becomes SEND, "5"
        // SUCCESS, "6" TIMEOUT, while "2", "3" or null come back unchanged.
        String status_c = status;
        if ("1".equals(status)) {
            status_c = "SEND";
        } else if ("5".equals(status)) {
            status_c = "SUCCESS";
        } else if ("6".equals(status)) {
            status_c = "TIMEOUT";
        }
        return status_c;
    }
}
