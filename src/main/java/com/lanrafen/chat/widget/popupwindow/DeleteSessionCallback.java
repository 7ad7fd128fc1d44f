package com.lanrafen.chat.widget.popupwindow;

import com.nortanex.httpclient.model.response.ChatListResp;

/**
 * 弹出框-回调接口
 */
public interface DeleteSessionCallback {
    /**
     * 删除会话-回调接口
     *
     * @param sessionInfo 会话信息
     * @param status      删除状态
     */
    void deleteSessionSuccess(ChatListResp.List sessionInfo, boolean status);
}
