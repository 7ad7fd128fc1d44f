package com.nortanex.httpclient.model.response.internal;

import java.io.Serializable;

/**
 * Sync marker of a chat-list sync; SynChatResp only carries it.
 */
public class SynItemBean implements Serializable {
}
