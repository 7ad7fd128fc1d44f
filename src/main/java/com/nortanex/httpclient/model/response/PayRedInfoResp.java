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

        public int getMode() {
            return mode;
        }

        /**
         * 服务器的状态码转为 WithholdStatus 的状态名, 如 "1" 转为 "SUCCESS"
         */
        public String getStatus_newPay2payEase() {
            return WithholdStatus.newPay2payEase(status);
        }
    }

    public static class GrablistBean implements Serializable {
        public int cny;
        private int amount;
        private String avatar;

        public int getAmount() {
            return amount;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
