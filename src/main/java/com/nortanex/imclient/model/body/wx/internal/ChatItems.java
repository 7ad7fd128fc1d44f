package com.nortanex.imclient.model.body.wx.internal;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * The chat-list item that IM notices carry; id is the chat link id.
 */
public class ChatItems implements Serializable {
    private int chatmode;
    private int linkflag;
    private int readflag;
    private long uid;
    private int sysflag;
    private String linkid;
    private String msgresume;
    private int topflag;
    private String fromnick;
    private int notreadcount;
    private String id;
    private int atreadflag;
    private int viewflag;
    private String avatar;
    private String bizid;
    private String name;
    private int toreadflag;
    private int atnotreadcount;
    private String lastmsgid;
    private int lastmsguid;
    private String sendtime;
    private String sysmsgkey;
    private String opernick;
    private String tonicks;
    private String chatuptime;
    private int joinnum;
    private String fidkey;
    private int bizrole;
    private long notreadstartmsgid;
    private long atnotreadstartmsgid;
    private int msgfreeflag;
    private int grole;
    private int pin;
    private int cl;
    private String groupType;
    private int xx;
    private String chatlinkid;
    private JsonObject lv;

    public int getChatmode() {
        return this.chatmode;
    }

    public void setChatmode(int chatmode) {
        this.chatmode = chatmode;
    }

    public int getLinkflag() {
        return this.linkflag;
    }

    public void setLinkflag(int linkflag) {
        this.linkflag = linkflag;
    }

    public int getReadflag() {
        return this.readflag;
    }

    public void setReadflag(int readflag) {
        this.readflag = readflag;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getSysflag() {
        return this.sysflag;
    }

    public void setSysflag(int sysflag) {
        this.sysflag = sysflag;
    }

    public String getLinkid() {
        return this.linkid;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    public String getMsgresume() {
        return this.msgresume;
    }

    public void setMsgresume(String msgresume) {
        this.msgresume = msgresume;
    }

    public int getTopflag() {
        return this.topflag;
    }

    public void setTopflag(int topflag) {
        this.topflag = topflag;
    }

    public String getFromnick() {
        return this.fromnick;
    }

    public void setFromnick(String fromnick) {
        this.fromnick = fromnick;
    }

    public int getNotreadcount() {
        return this.notreadcount;
    }

    public void setNotreadcount(int notreadcount) {
        this.notreadcount = notreadcount;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAtreadflag() {
        return this.atreadflag;
    }

    public void setAtreadflag(int atreadflag) {
        this.atreadflag = atreadflag;
    }

    public int getViewflag() {
        return this.viewflag;
    }

    public void setViewflag(int viewflag) {
        this.viewflag = viewflag;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBizid() {
        return this.bizid;
    }

    public void setBizid(String bizid) {
        this.bizid = bizid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getToreadflag() {
        return this.toreadflag;
    }

    public void setToreadflag(int toreadflag) {
        this.toreadflag = toreadflag;
    }

    public int getAtnotreadcount() {
        return this.atnotreadcount;
    }

    public void setAtnotreadcount(int atnotreadcount) {
        this.atnotreadcount = atnotreadcount;
    }

    public String getLastmsgid() {
        return this.lastmsgid;
    }

    public void setLastmsgid(String lastmsgid) {
        this.lastmsgid = lastmsgid;
    }

    public int getLastmsguid() {
        return this.lastmsguid;
    }

    public void setLastmsguid(int lastmsguid) {
        this.lastmsguid = lastmsguid;
    }

    public String getSendtime() {
        return this.sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getSysmsgkey() {
        return this.sysmsgkey;
    }

    public void setSysmsgkey(String sysmsgkey) {
        this.sysmsgkey = sysmsgkey;
    }

    public String getOpernick() {
        return this.opernick;
    }

    public void setOpernick(String opernick) {
        this.opernick = opernick;
    }

    public String getTonicks() {
        return this.tonicks;
    }

    public void setTonicks(String tonicks) {
        this.tonicks = tonicks;
    }

    public String getChatuptime() {
        return this.chatuptime;
    }

    public void setChatuptime(String chatuptime) {
        this.chatuptime = chatuptime;
    }

    public int getJoinnum() {
        return this.joinnum;
    }

    public void setJoinnum(int joinnum) {
        this.joinnum = joinnum;
    }

    public String getFidkey() {
        return this.fidkey;
    }

    public void setFidkey(String fidkey) {
        this.fidkey = fidkey;
    }

    public int getBizrole() {
        return this.bizrole;
    }

    public void setBizrole(int bizrole) {
        this.bizrole = bizrole;
    }

    public long getNotreadstartmsgid() {
        return this.notreadstartmsgid;
    }

    public void setNotreadstartmsgid(long notreadstartmsgid) {
        this.notreadstartmsgid = notreadstartmsgid;
    }

    public long getAtnotreadstartmsgid() {
        return this.atnotreadstartmsgid;
    }

    public void setAtnotreadstartmsgid(long atnotreadstartmsgid) {
        this.atnotreadstartmsgid = atnotreadstartmsgid;
    }

    public int getMsgfreeflag() {
        return this.msgfreeflag;
    }

    public void setMsgfreeflag(int msgfreeflag) {
        this.msgfreeflag = msgfreeflag;
    }

    public int getGrole() {
        return this.grole;
    }

    public void setGrole(int grole) {
        this.grole = grole;
    }

    public int getPin() {
        return this.pin;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    public int getCl() {
        return this.cl;
    }

    public void setCl(int cl) {
        this.cl = cl;
    }

    public String getGroupType() {
        return this.groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public int getXx() {
        return this.xx;
    }

    public void setXx(int xx) {
        this.xx = xx;
    }

    public String getChatlinkid() {
        return this.chatlinkid;
    }

    public void setChatlinkid(String chatlinkid) {
        this.chatlinkid = chatlinkid;
    }

    public JsonObject getLv() {
        return this.lv;
    }

    public void setLv(JsonObject lv) {
        this.lv = lv;
    }
}
