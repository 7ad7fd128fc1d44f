package com.nortanex.httpclient.model.response;

import java.io.Serializable;

/**
 * 激活私聊会话
 */
public class ActChatResp implements Serializable {
    public Chat chat;

    public static class Chat implements Serializable {
        /**
         * chatlinkid of the activated session
         */
        public String id;
    }
}
