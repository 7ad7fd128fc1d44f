/*
 * Mutable data holder for one message's fields, each private with a matching get and set pair,
 * plus one toString that prints them all. It keeps no rules between fields. A setter stores its
 * argument as given, with no check, and no field is derived from another.
 */
package com.lanrafen.chat.feature.session.common.adapter.msg;

/**
 * With no constructor defined, a new instance holds null in every String field, 0 in every number
 * and false in isReply until setters run.
 */
public class TioMsgChild {

    private String ac;
    private String avatar;
    private String c;
    private String call;
    private String cardc;
    /**
     * ct, msgtype, readflag, sendbysys and sigleflag are plain ints, so an unset value reads as 0
     * and cannot be told apart from a real 0.
     */
    private int ct;
    private String fc;
    private String ic;
    private boolean isReply;
    /**
     * mid is kept as a String, whereas sigleuid, touid and uid are primitive longs that default to
     * 0.
     */
    private String mid;
    private int msgtype;
    private String nick;
    private String opernick;
    private String pmsg;
    private int readflag;
    private String readtime;
    private String red;
    private int sendbysys;
    private String serialNumber;
    private int sigleflag;
    private long sigleuid;
    private String sysmsgkey;
    private String t;
    private String temp;
    private String tonicks;
    private long touid;
    private long uid;
    private String vc;

    /**
     * Setters like this one keep the reference as passed, including null. Strings are immutable,
     * so no later change by the caller can reach the stored value.
     */
    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getAc() {
        return ac;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getC() {
        return c;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public String getCall() {
        return call;
    }

    public void setCardc(String cardc) {
        this.cardc = cardc;
    }

    public String getCardc() {
        return cardc;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public int getCt() {
        return ct;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    public String getFc() {
        return fc;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public String getIc() {
        return ic;
    }

    /**
     * isReply is the one boolean field. Its getter keeps the get prefix, getIsReply, to pair with
     * setIsReply.
     */
    public void setIsReply(boolean isReply) {
        this.isReply = isReply;
    }

    public boolean getIsReply() {
        return isReply;
    }


    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    public void setOpernick(String opernick) {
        this.opernick = opernick;
    }

    public String getOpernick() {
        return opernick;
    }

    public void setPmsg(String pmsg) {
        this.pmsg = pmsg;
    }

    public String getPmsg() {
        return pmsg;
    }

    public void setReadflag(int readflag) {
        this.readflag = readflag;
    }

    public int getReadflag() {
        return readflag;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
    }

    public String getReadtime() {
        return readtime;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public String getRed() {
        return red;
    }

    public void setSendbysys(int sendbysys) {
        this.sendbysys = sendbysys;
    }

    public int getSendbysys() {
        return sendbysys;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSigleflag(int sigleflag) {
        this.sigleflag = sigleflag;
    }

    public int getSigleflag() {
        return sigleflag;
    }

    public void setSigleuid(long sigleuid) {
        this.sigleuid = sigleuid;
    }

    public long getSigleuid() {
        return sigleuid;
    }

    public void setSysmsgkey(String sysmsgkey) {
        this.sysmsgkey = sysmsgkey;
    }

    public String getSysmsgkey() {
        return sysmsgkey;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getT() {
        return t;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getTemp() {
        return temp;
    }

    public void setTonicks(String tonicks) {
        this.tonicks = tonicks;
    }

    public String getTonicks() {
        return tonicks;
    }

    public void setTouid(long touid) {
        this.touid = touid;
    }

    public long getTouid() {
        return touid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }

    public String getVc() {
        return vc;
    }

    /**
     * Lists all fields in declaration order. String fields are wrapped in single quotes, so a null
     * one prints as 'null', while numbers and isReply print bare.
     */
    @Override
    public String toString() {
        return "TioMsgChild{" +
                "ac='" + ac + '\'' +
                ", avatar='" + avatar + '\'' +
                ", c='" + c + '\'' +
                ", call='" + call + '\'' +
                ", cardc='" + cardc + '\'' +
                ", ct=" + ct +
                ", fc='" + fc + '\'' +
                ", ic='" + ic + '\'' +
                ", isReply=" + isReply +
                ", mid='" + mid + '\'' +
                ", msgtype=" + msgtype +
                ", nick='" + nick + '\'' +
                ", opernick='" + opernick + '\'' +
                ", pmsg='" + pmsg + '\'' +
                ", readflag=" + readflag +
                ", readtime='" + readtime + '\'' +
                ", red='" + red + '\'' +
                ", sendbysys=" + sendbysys +
                ", serialNumber='" + serialNumber + '\'' +
                ", sigleflag=" + sigleflag +
                ", sigleuid=" + sigleuid +
                ", sysmsgkey='" + sysmsgkey + '\'' +
                ", t='" + t + '\'' +
                ", temp='" + temp + '\'' +
                ", tonicks='" + tonicks + '\'' +
                ", touid=" + touid +
                ", uid=" + uid +
                ", vc='" + vc + '\'' +
                '}';
    }
}
