package com.nortanex.httpclient.model.response;

import com.nortanex.httpclient.model.vo.WithholdStatus;

import java.io.Serializable;
import java.util.List;

/**
 * 红包详情, 金额单位: 分
 */
public class PayRedInfoResp implements Serializable {
    private InfoBean info;
    private List<GrablistBean> grablist;

    public InfoBean getInfo() {
        return info;
    }

    public List<GrablistBean> getGrablist() {
        return grablist;
    }

    public static class InfoBean implements Serializable {
        /**
         * 红包模式: 2 拼手气
         */
        private int mode;
        private String status;
        /** 发红包的人 */
        public long uid;
        public String nick;
        public String avatar;
        /** 祝福语、总金额 (分)、个数；专属红包的领取人 (0: 不是专属红包) */
        public String remark;
        public long amount;
        public int num;
        public long touid;

        public int getMode() {
            return mode;
        }

        /**
         * 服务器的状态码转为 WithholdStatus 的状态名, 如 "1" 转为 "SUCCESS"; 红包自己的状态名 (SEND 可领取, TIMEOUT 已过期) 原样返回
         */
        public String getStatus_newPay2payEase() {
            String payEase = WithholdStatus.newPay2payEase(status);
            return payEase != null ? payEase : status;
        }
    }

    public static class GrablistBean implements Serializable {
        public int cny;
        private int amount;
        private String avatar;
        /** 领取人 */
        public long uid;
        public String nick;

        public int getAmount() {
            return amount;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
