package com.nortanex.db.converter;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.lanrafen.languagelib.R;
import com.nortanex.db.table.ChatListTable;
import com.nortanex.db.utils.OwnerScopeUtils;
import com.nortanex.httpclient.model.response.ChatListResp;
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf;
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf;
import com.nortanex.imclient.model.body.wx.internal.ChatItems;

/**
 * Chat-list rows from IM notices and chat-list items, and back to the list item the UI shows.
 * id is the chat link id, idKey is currUid_id.
 */
public class ChatListTableConverter {

    public static ChatListTable getInstance(WxFriendChatNtf ntf, long currUid) {
        ChatListTable table = newRow(ntf.chatlinkid, currUid);
        table.setChatmode(1);
        update(table, ntf, currUid);
        return table;
    }

    public static ChatListTable getInstance(WxGroupChatNtf ntf, long currUid) {
        ChatListTable table = newRow(ntf.chatlinkid, currUid);
        table.setChatmode(2);
        update(table, ntf, currUid);
        return table;
    }

    public static ChatListTable getInstance(ChatItems items, long currUid) {
        ChatListTable table = newRow(chatLinkId(items), currUid);
        update(table, items, currUid);
        return table;
    }

    public static ChatListTable getInstance(ChatListResp.List item, long currUid) {
        ChatListTable table = newRow(item.id, currUid);
        table.setBizid(item.bizid);
        table.setChatmode(item.chatmode);
        table.setGroupType(item.groupType);
        table.setName(item.name);
        table.setAvatar(item.avatar);
        table.setSendtime(item.sendtime);
        table.setChatuptime(item.chatuptime);
        table.setNotreadcount(item.notreadcount);
        table.setMsgfreeflag(item.msgfreeflag);
        table.setTopflag(item.topflag);
        table.setXx(item.xx);
        table.setAtreadflag(item.atreadflag);
        table.setUid(item.uid);
        table.setLastmsguid(item.lastmsguid);
        table.setToreadflag(item.toreadflag);
        table.setSysflag(item.sysflag);
        table.setSysmsgkey(item.sysmsgkey);
        table.setOpernick(item.opernick);
        table.setTonicks(item.tonicks);
        table.setFromnick(item.fromnick);
        table.setMsgresume(item.msgresume);
        return table;
    }

    /**
     * A new p2p message: it becomes the row's last message; one from the peer brings the unread
     * count the server gives with it (x: a message read in the open chat is no longer unread).
     */
    public static void update(ChatListTable table, WxFriendChatNtf ntf, long currUid) {
        boolean fromMe = ntf.uid == currUid;
        table.setBizid(String.valueOf(fromMe ? ntf.touid : ntf.uid));
        if (!fromMe) {
            table.setName(ntf.nick);
            table.setAvatar(ntf.avatar);
            table.setNotreadcount(ntf.x);
        }
        table.setUid(currUid);
        table.setMsgresume(resume(ntf.ct, ntf.c, ntf.cap, ntf.sendbysys));
        table.setLastmsgid(ntf.mid);
        table.setLastmsguid((int) ntf.uid);
        table.setFromnick(ntf.nick);
        table.setSysmsgkey(ntf.sysmsgkey);
        table.setOpernick(ntf.opernick);
        table.setTonicks(ntf.tonicks);
        table.setSendtime(ntf.t == null ? null : String.valueOf(ntf.t));
        table.setChatuptime(table.getSendtime());
    }

    /**
     * A new group message: it becomes the row's last message; one from another member brings the
     * unread count the server gives with it (x).
     */
    public static void update(ChatListTable table, WxGroupChatNtf ntf, long currUid) {
        if (ntf.g != null) {
            table.setBizid(String.valueOf(ntf.g));
        }
        if (ntf.f != currUid) {
            table.setNotreadcount(ntf.x);
        }
        table.setUid(currUid);
        table.setMsgresume(resume(ntf.ct, ntf.c, ntf.cap, ntf.sendbysys));
        table.setLastmsgid(ntf.mid == null ? null : String.valueOf(ntf.mid));
        table.setLastmsguid((int) ntf.f);
        table.setFromnick(ntf.nick);
        table.setSysmsgkey(ntf.sysmsgkey);
        table.setOpernick(ntf.opernick);
        table.setTonicks(ntf.tonicks);
        table.setGrole(ntf.grole);
        table.setSendtime(ntf.t == null ? null : String.valueOf(ntf.t));
        table.setChatuptime(table.getSendtime());
    }

    /**
     * Copies the chat-list item the server sent over the row.
     */
    public static void update(ChatListTable table, ChatItems items, long currUid) {
        table.setChatmode(items.getChatmode());
        table.setLinkflag(items.getLinkflag());
        table.setReadflag(items.getReadflag());
        table.setUid(currUid);
        table.setSysflag(items.getSysflag());
        table.setLinkid(items.getLinkid());
        table.setMsgresume(items.getMsgresume());
        table.setTopflag(items.getTopflag());
        table.setFromnick(items.getFromnick());
        table.setNotreadcount(items.getNotreadcount());
        table.setAtreadflag(items.getAtreadflag());
        table.setViewflag(items.getViewflag());
        table.setAvatar(items.getAvatar());
        table.setBizid(items.getBizid());
        table.setName(items.getName());
        table.setToreadflag(items.getToreadflag());
        table.setAtnotreadcount(items.getAtnotreadcount());
        table.setLastmsgid(items.getLastmsgid());
        table.setLastmsguid(items.getLastmsguid());
        table.setSendtime(items.getSendtime());
        table.setSysmsgkey(items.getSysmsgkey());
        table.setOpernick(items.getOpernick());
        table.setTonicks(items.getTonicks());
        table.setChatuptime(items.getChatuptime());
        table.setJoinnum(items.getJoinnum());
        table.setFidkey(items.getFidkey());
        table.setBizrole(items.getBizrole());
        table.setNotreadstartmsgid(items.getNotreadstartmsgid());
        table.setAtnotreadstartmsgid(items.getAtnotreadstartmsgid());
        table.setMsgfreeflag(items.getMsgfreeflag());
        table.setGrole(items.getGrole());
        table.setPin(items.getPin());
        table.setCl(items.getCl());
        table.setGroupType(items.getGroupType());
        table.setXx(items.getXx());
    }

    public static ChatListResp.List convert2ChatListResp(ChatListTable table) {
        return convert2ChatListResp(table, null);
    }

    public static ChatListResp.List convert2ChatListResp(ChatListTable table, JsonObject lv) {
        ChatListResp.List item = new ChatListResp.List();
        item.id = table.getId();
        item.bizid = table.getBizid();
        item.chatmode = table.getChatmode();
        item.groupType = table.getGroupType();
        item.name = table.getName();
        item.avatar = table.getAvatar();
        item.sendtime = table.getSendtime();
        item.chatuptime = table.getChatuptime();
        item.notreadcount = table.getNotreadcount();
        item.msgfreeflag = table.getMsgfreeflag();
        item.topflag = table.getTopflag();
        item.xx = table.getXx();
        item.atreadflag = table.getAtreadflag();
        item.uid = (int) table.getUid();
        item.lastmsguid = table.getLastmsguid();
        item.toreadflag = table.getToreadflag();
        item.sysflag = table.getSysflag();
        item.sysmsgkey = table.getSysmsgkey();
        item.opernick = table.getOpernick();
        item.tonicks = table.getTonicks();
        item.fromnick = table.getFromnick();
        item.msgresume = table.getMsgresume();
        item.lv = lv;
        return item;
    }

    /**
     * A message as the chat list sums it up (as chat/list's msgresume): a text or a notice its
     * text; an image, GIF or video its caption, a link its text, when it has one; else its kind's
     * label, the message previews' strings.
     */
    private static String resume(int ct, String c, String cap, int sendbysys) {
        int label = sendbysys == 1 ? 0 : label(ct);
        if (label == 0) {
            return c;
        }
        String own = ct == 5 || ct == 6 || ct == 118 || ct == 120 ? cap : ct == 12 ? c : null;
        return own != null && !own.isEmpty() ? own : StringUtils.getString(label);
    }

    private static int label(int ct) {
        switch (ct) {
            case 3: return R.string.message_notification_file;
            case 4: return R.string.message_notification_audio;
            case 5: case 118: return R.string.message_notification_video;
            case 6: case 120: return R.string.message_notification_image;
            case 7: return R.string.message_notification_card;
            case 8: return R.string.message_notification_video_call;
            case 9: return R.string.message_notification_audio_call;
            case 10: return R.string.message_notification_join_group_apply;
            case 11: return R.string.message_notification_red_packet;
            case 12: return R.string.message_notification_link;
            case 116: return R.string.message_notification_image_list;
            case 121: return R.string.message_notification_video_image_list;
            default: return 0;
        }
    }

    private static ChatListTable newRow(String chatLinkId, long currUid) {
        ChatListTable table = new ChatListTable();
        table.setId(chatLinkId);
        table.setIdKey(OwnerScopeUtils.buildKey(currUid, chatLinkId));
        table.setUid(currUid);
        return table;
    }

    private static String chatLinkId(ChatItems items) {
        return items.getChatlinkid() != null ? items.getChatlinkid() : items.getId();
    }
}
