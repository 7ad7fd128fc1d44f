package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 消息操作
 * <p>
 * oper: 1 删除, 9 撤回, 11 举报, 13 置顶, 14 取消置顶; mids 为消息id, 多个时以逗号分隔
 */
public class MsgOperReq extends BaseReq<String> {
    private final String chatlinkid;
    private final String mids;
    private final String oper;

    public MsgOperReq(String chatlinkid, String mids, String oper) {
        this.chatlinkid = chatlinkid;
        this.mids = mids;
        this.oper = oper;
    }

    public static MsgOperReq complaint(String chatlinkid, String mid) {
        return new MsgOperReq(chatlinkid, mid, "11");
    }

    @Override
    public String path() {
        return "/mytio/chat/msgOper.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("chatlinkid", chatlinkid)
                .append("mids", mids)
                .append("oper", oper);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
