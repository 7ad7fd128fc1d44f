package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 会话与好友操作
 * <p>
 * oper: 1 删除会话 (flag 1 同时删除聊天记录, 2 保留), 2 清空聊天记录, 3 置顶 (flag 1 置顶, 2 取消),
 * 4 黑名单 (flag 1 拉黑, 2 解除)
 */
public class OperReq extends BaseReq<String> {
    private final String oper;
    private final String chatlinkid;
    private final String touid;
    private final String flag;

    private OperReq(String oper, String chatlinkid, String touid, String flag) {
        this.oper = oper;
        this.chatlinkid = chatlinkid;
        this.touid = touid;
        this.flag = flag;
    }

    public static OperReq deleteSession(String chatlinkid, boolean deleteChatRecord) {
        return new OperReq("1", chatlinkid, null, deleteChatRecord ? "1" : "2");
    }

    public static OperReq deleteChatRecord(String chatlinkid) {
        return new OperReq("2", chatlinkid, null, null);
    }

    public static OperReq topChat(String chatlinkid, boolean topChat) {
        return new OperReq("3", chatlinkid, null, topChat ? "1" : "2");
    }

    /**
     * isBlack: 对方当前已在黑名单中, 此时请求解除; 否则拉黑
     */
    public static OperReq blackList(String touid, boolean isBlack) {
        return new OperReq("4", null, touid, isBlack ? "2" : "1");
    }

    @Override
    public String path() {
        return "/mytio/chat/oper.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("oper", oper)
                .append("chatlinkid", chatlinkid)
                .append("touid", touid)
                .append("flag", flag);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
