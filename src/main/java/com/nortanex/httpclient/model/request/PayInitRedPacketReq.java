package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 发红包 (下单), 金额单位: 分; 返回红包单号
 */
public class PayInitRedPacketReq extends BaseReq<Integer> {
    private final String mode;
    private final String chatlinkid;
    private final String num;
    private final String remark;
    private final String amount;
    private final String singleAmount;
    private final String touid;
    // 拼手气红包的指定成员：手气王 uid（逗号分隔）、尾号成员（[{"uid","tailNum"}]）、指定生效秒数
    private String luckyUids;
    private String tailNums;
    private String deadKillTime;

    public PayInitRedPacketReq(String mode, String chatlinkid, String num, String remark, String amount, String singleAmount, String touid) {
        this.mode = mode;
        this.chatlinkid = chatlinkid;
        this.num = num;
        this.remark = remark;
        this.amount = amount;
        this.singleAmount = singleAmount;
        this.touid = touid;
    }

    /**
     * 拼手气红包的指定成员，空串不上传
     */
    public PayInitRedPacketReq designate(String luckyUids, String tailNums, String deadKillTime) {
        this.luckyUids = luckyUids == null || luckyUids.isEmpty() ? null : luckyUids;
        this.tailNums = tailNums == null || tailNums.isEmpty() ? null : tailNums;
        this.deadKillTime = deadKillTime == null || deadKillTime.isEmpty() ? null : deadKillTime;
        return this;
    }

    @Override
    public String path() {
        return "/mytio/pay/initRedPacket.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("mode", mode)
                .append("chatlinkid", chatlinkid)
                .append("num", num)
                .append("remark", remark)
                .append("amount", amount)
                .append("singleAmount", singleAmount)
                .append("touid", touid)
                .append("luckyUids", luckyUids)
                .append("tailNums", tailNums)
                .append("deadKillTime", deadKillTime);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Integer>>() {
        }.getType();
    }
}
