package com.nortanex.httpclient.model.response;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会话列表; the body is a JSON array, so the response is itself the list of items.
 */
public class ChatListResp extends ArrayList<ChatListResp.List> {

    /**
     * One session. Named List after the server's field; java.util.List is written out in full in
     * this file.
     */
    public static class List implements Serializable, Cloneable {
        /**
         * chatlinkid
         */
        public String id;
        /**
         * 私聊: 对方 uid; 群聊: 群 id
         */
        public String bizid;
        /**
         * 1 私聊, 2 群聊
         */
        public int chatmode;
        /**
         * "1" 普通群, "2" 社群
         */
        public String groupType;
        public String name;
        public String avatar;
        public String sendtime;
        public String chatuptime;
        public int notreadcount;
        public int msgfreeflag;
        public int topflag;
        /**
         * 6: 系统通知会话
         */
        public int xx;
        public int atreadflag;
        public int uid;
        public int lastmsguid;
        /**
         * 1 对方未读, 2 对方已读
         */
        public int toreadflag;
        public int sysflag;
        public String sysmsgkey;
        public String opernick;
        public String tonicks;
        public String fromnick;
        public String msgresume;
        /**
         * 本地化消息参数
         */
        public JsonObject lv;
        /**
         * "1": 收藏 (我的收藏) 会话
         */
        public String favorite;
        /**
         * Local summary that replaces msgresume for display; never sent by the server.
         */
        private String modifyMsgresume;

        public String getModifyMsgresume() {
            return modifyMsgresume;
        }

        public void setModifyMsgresume(String modifyMsgresume) {
            this.modifyMsgresume = modifyMsgresume;
        }

        /**
         * Shallow copy: strings and lv are shared, so only field assignments stay separate.
         */
        @Override
        public List clone() {
            try {
                return (List) super.clone();
            } catch (CloneNotSupportedException e) {
                return null;
            }
        }
    }
}
