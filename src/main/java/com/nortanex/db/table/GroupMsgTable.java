package com.nortanex.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class GroupMsgTable {
    @Id
    private String idKey;
    private long currUid;
    private String mid;                 //消息字符串ID
    private String chatlinkid;          //聊天线id
    private String avatar;              //头像
    private String bc;                  //聊天背景
    private int d;
    private int f;
    private String g;
    private String nick;                //当前用户昵称
    private int sendbysys;                //消息是否由系统自动触发：0：否，1：是
    private int sigleflag;
    private int sigleuid;
    private String sysmsgkey;
    private String t;
    private String tt;
    private String tonicks;
    private String opernick;
    private int whereflag;
    private String whereuid;
    private int ct;
    private int grole;
    private int pin;               //聊天置顶
    private String c;                      //消息内容存储
    private String cap;                      //是否在图片中添加描述
    private String applyJson;               //被@消息体
    private boolean isReply;                //是否我发的消息
    private Long st;                        //服务器发送时间戳
    private int x;

    public Long getSt() {
        return st;
    }

    public void setSt(Long st) {
        this.st = st;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    @Property(nameInDb = "STA")
    private short sta = 1;
    @Transient
    private String icJson;                 //josn字符存储
    @Transient
    private String icListJson;                 //josn字符存储
    @Transient
    private String fcJson;                 //josn字符存储
    @Transient
    private String vcJson;                 //josn字符存储
    @Transient
    private String acJson;                 //josn字符存储
    @Transient
    private String cardJson;
    @Transient
    private String callJson;
    @Transient
    private String redJson;
    @Transient
    private String lvJson;
    @Transient
    private String tempJson;                //临时JSON;


    @Transient
    private String pmsg;                //预览消息;

    @Transient
    private int cl;                //未读数;

    @Transient
    private String vcListJson;
    @Transient
    private String icsJson;                 //josn字符存储
    @Transient
    private String gifsJson;                 //josn字符存储

    public int getCl() {
        return cl;
    }

    public void setCl(int cl) {
        this.cl = cl;
    }

    public int getPin() {
        return pin;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    public short getSta() {
        return sta;
    }

    public void setSta(short sta) {
        this.sta = sta;
    }

    @Generated(hash = 1776340861)
    public GroupMsgTable() {
    }

    public String getMid() {
        return mid;
    }

    public String getIdKey() {
        return idKey;
    }

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public long getCurrUid() {
        return currUid;
    }

    public void setCurrUid(long currUid) {
        this.currUid = currUid;
    }

    public String getChatlinkid() {
        return chatlinkid;
    }

    public void setChatlinkid(String chatlinkid) {
        this.chatlinkid = chatlinkid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBc() {
        return bc;
    }

    public void setBc(String bc) {
        this.bc = bc;
    }

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public int getF() {
        return f;
    }

    public void setF(int f) {
        this.f = f;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getSendbysys() {
        return sendbysys;
    }

    public void setSendbysys(int sendbysys) {
        this.sendbysys = sendbysys;
    }

    public int getSigleflag() {
        return sigleflag;
    }

    public void setSigleflag(int sigleflag) {
        this.sigleflag = sigleflag;
    }

    public int getSigleuid() {
        return sigleuid;
    }

    public void setSigleuid(int sigleuid) {
        this.sigleuid = sigleuid;
    }

    public String getSysmsgkey() {
        return sysmsgkey;
    }

    public void setSysmsgkey(String sysmsgkey) {
        this.sysmsgkey = sysmsgkey;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getTT() {
        return tt;
    }

    public void setTT(String tt) {
        this.tt = tt;
    }

    public String getTonicks() {
        return tonicks;
    }

    public void setTonicks(String tonicks) {
        this.tonicks = tonicks;
    }

    public String getOpernick() {
        return opernick;
    }

    public void setOpernick(String opernick) {
        this.opernick = opernick;
    }

    public int getWhereflag() {
        return whereflag;
    }

    public void setWhereflag(int whereflag) {
        this.whereflag = whereflag;
    }

    public String getWhereuid() {
        return whereuid;
    }

    public void setWhereuid(String whereuid) {
        this.whereuid = whereuid;
    }

    public int getCt() {
        return ct;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public int getGrole() {
        return grole;
    }

    public void setGrole(int grole) {
        this.grole = grole;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getCap() {
        return this.cap;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public String getApplyJson() {
        return applyJson;
    }

    public void setApplyJson(String applyJson) {
        this.applyJson = applyJson;
    }

    public boolean getIsReply() {
        return isReply;
    }

    public void setIsReply(boolean isReply) {
        this.isReply = isReply;
    }

    public String getIcJson() {
        return this.icJson;
    }

    public void setIcJson(String icJson) {
        this.icJson = icJson;
    }

    public String getIcListJson() {
        return icListJson;
    }

    public void setIcListJson(String icListJson) {
        this.icListJson = icListJson;
    }

    public String getFcJson() {
        return this.fcJson;
    }

    public void setFcJson(String fcJson) {
        this.fcJson = fcJson;
    }

    public String getVcJson() {
        return this.vcJson;
    }

    public void setVcJson(String vcJson) {
        this.vcJson = vcJson;
    }

    public String getAcJson() {
        return this.acJson;
    }

    public void setAcJson(String acJson) {
        this.acJson = acJson;
    }

    public String getCardJson() {
        return this.cardJson;
    }

    public void setCardJson(String cardJson) {
        this.cardJson = cardJson;
    }

    public String getCallJson() {
        return this.callJson;
    }

    public void setCallJson(String callJson) {
        this.callJson = callJson;
    }

    public String getRedJson() {
        return redJson;
    }

    public void setRedJson(String redJson) {
        this.redJson = redJson;
    }

    public String getTempJson() {
        return tempJson;
    }

    public void setTempJson(String tempJson) {
        this.tempJson = tempJson;
    }

    @Generated(hash = 1001313690)
    public GroupMsgTable(String idKey, long currUid, String mid, String chatlinkid, String avatar, String bc, int d, int f, String g, String nick,
            int sendbysys, int sigleflag, int sigleuid, String sysmsgkey, String t, String tt, String tonicks, String opernick, int whereflag, String whereuid, int ct,
            int grole, int pin, short sta, String c, String cap, String applyJson, boolean isReply, Long st, int x, String icJson, String icListJson, String fcJson,
            String vcJson, String acJson, String cardJson, String callJson, String redJson, String tempJson, String pmsg, int cl, String vcListJson,
            String icsJson, String gifsJson) {
        this.idKey = idKey;
        this.currUid = currUid;
        this.mid = mid;
        this.chatlinkid = chatlinkid;
        this.avatar = avatar;
        this.bc = bc;
        this.d = d;
        this.f = f;
        this.g = g;
        this.nick = nick;
        this.sendbysys = sendbysys;
        this.sigleflag = sigleflag;
        this.sigleuid = sigleuid;
        this.sysmsgkey = sysmsgkey;
        this.t = t;
        this.tt = tt;
        this.tonicks = tonicks;
        this.opernick = opernick;
        this.whereflag = whereflag;
        this.whereuid = whereuid;
        this.ct = ct;
        this.grole = grole;
        this.pin = pin;
        this.sta = sta;
        this.c = c;
        this.cap = cap;
        this.applyJson = applyJson;
        this.isReply = isReply;
        this.st = st;
        this.x = x;
        this.icJson = icJson;
        this.icListJson = icListJson;
        this.fcJson = fcJson;
        this.vcJson = vcJson;
        this.acJson = acJson;
        this.cardJson = cardJson;
        this.callJson = callJson;
        this.redJson = redJson;
        this.tempJson = tempJson;
        this.pmsg = pmsg;
        this.cl = cl;
        this.vcListJson = vcListJson;
        this.icsJson = icsJson;
        this.gifsJson = gifsJson;
    }


    public GroupMsgTable(String idKey, long currUid, String mid, String chatlinkid, String avatar, String bc, int d, int f, String g, String nick,
                         int sendbysys, int sigleflag, int sigleuid, String sysmsgkey, String t, String tt, String tonicks, String opernick, int whereflag,
                         String whereuid, int ct, int grole, int pin, String c, String cap, String applyJson, boolean isReply, String icJson,
                         String icListJson, String fcJson, String vcJson, String acJson, String cardJson, String callJson, String redJson,
                         String tempJson, String pmsg, int cl, String vcListJson, String icsJson, String gifsJson) {
        this.idKey = idKey;
        this.currUid = currUid;
        this.mid = mid;
        this.chatlinkid = chatlinkid;
        this.avatar = avatar;
        this.bc = bc;
        this.d = d;
        this.f = f;
        this.g = g;
        this.nick = nick;
        this.sendbysys = sendbysys;
        this.sigleflag = sigleflag;
        this.sigleuid = sigleuid;
        this.sysmsgkey = sysmsgkey;
        this.t = t;
        this.tt = tt;
        this.tonicks = tonicks;
        this.opernick = opernick;
        this.whereflag = whereflag;
        this.whereuid = whereuid;
        this.ct = ct;
        this.grole = grole;
        this.pin = pin;
        this.c = c;
        this.cap = cap;
        this.applyJson = applyJson;
        this.isReply = isReply;
        this.icJson = icJson;
        this.icListJson = icListJson;
        this.fcJson = fcJson;
        this.vcJson = vcJson;
        this.acJson = acJson;
        this.cardJson = cardJson;
        this.callJson = callJson;
        this.redJson = redJson;
        this.tempJson = tempJson;
        this.pmsg = pmsg;
        this.cl = cl;
        this.vcListJson = vcListJson;
        this.icsJson = icsJson;
        this.gifsJson = gifsJson;
    }

    public GroupMsgTable(String idKey, long currUid, String mid, String chatlinkid, String avatar, String bc, int d, int f, String g, String nick,
                         int sendbysys, int sigleflag, int sigleuid, String sysmsgkey, String t, String tt, String tonicks, String opernick, int whereflag,
                         String whereuid, int ct, int grole, String c, String icJson, String icListJson, String fcJson, String vcJson, String acJson,
                         String cardJson, String callJson, String redJson, String tempJson, int pin, String pmsg, int cl, String icsJson, String vcListJson) {
        this.idKey = idKey;
        this.currUid = currUid;
        this.mid = mid;
        this.chatlinkid = chatlinkid;
        this.avatar = avatar;
        this.bc = bc;
        this.d = d;
        this.f = f;
        this.g = g;
        this.nick = nick;
        this.sendbysys = sendbysys;
        this.sigleflag = sigleflag;
        this.sigleuid = sigleuid;
        this.sysmsgkey = sysmsgkey;
        this.t = t;
        this.tt = tt;
        this.tonicks = tonicks;
        this.opernick = opernick;
        this.whereflag = whereflag;
        this.whereuid = whereuid;
        this.ct = ct;
        this.grole = grole;
        this.c = c;
        this.icJson = icJson;
        this.icListJson = icListJson;
        this.fcJson = fcJson;
        this.vcJson = vcJson;
        this.acJson = acJson;
        this.cardJson = cardJson;
        this.callJson = callJson;
        this.redJson = redJson;
        this.tempJson = tempJson;
        this.pin = pin;
        this.pmsg = pmsg;
        this.cl = cl;
        this.icsJson = icsJson;
        this.vcListJson = vcListJson;
    }

    public String getTt() {
        return this.tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public String getPmsg() {
        return this.pmsg;
    }

    public void setPmsg(String pmsg) {
        this.pmsg = pmsg;
    }

    public String getVcListJson() {
        return this.vcListJson;
    }

    public void setVcListJson(String vcListJson) {
        this.vcListJson = vcListJson;
    }

    public String getIcsJson() {
        return this.icsJson;
    }

    public void setIcsJson(String icsJson) {
        this.icsJson = icsJson;
    }

    public String getGifsJson() {
        return this.gifsJson;
    }

    public void setGifsJson(String gifsJson) {
        this.gifsJson = gifsJson;
    }

    public String getLvJson() {
        return this.lvJson;
    }

    public void setLvJson(String lvJson) {
        this.lvJson = lvJson;
    }
}
