/*
 * Result of a chat sync: an all count, a sync item, a chat list and a second list, dellist,
 * exposed through plain getters and setters.
 */
package com.nortanex.httpclient.model.response;

import com.nortanex.httpclient.model.response.internal.ChatListBean;
import com.nortanex.httpclient.model.response.internal.SynItemBean;

import java.io.Serializable;
import java.util.List;

public class SynChatResp implements Serializable {
    /**
     * Private fields with accessors, and the setters store the given references as they are, with
     * no copying.
     */
    private int all;
    private SynItemBean synitem;
    private List<ChatListBean> chatlist;
    private List<ChatListBean> dellist;

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public SynItemBean getSynitem() {
        return synitem;
    }

    public void setSynitem(SynItemBean synitem) {
        this.synitem = synitem;
    }

    public List<ChatListBean> getChatlist() {
        return chatlist;
    }

    public void setChatlist(List<ChatListBean> chatlist) {
        this.chatlist = chatlist;
    }

    public List<ChatListBean> getDellist() {
        return dellist;
    }

    public void setDellist(List<ChatListBean> dellist) {
        this.dellist = dellist;
    }
}
