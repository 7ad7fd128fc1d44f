package com.nortanex.httpclient.model.response.internal;

import java.io.Serializable;

/**
 * One entry of a chat-list sync; SynChatResp only carries it.
 */
public class ChatListBean implements Serializable {
}
