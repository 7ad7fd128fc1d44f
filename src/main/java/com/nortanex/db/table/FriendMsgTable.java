/*
 * Holds one friend message's values as a mutable bean; the class does no I/O, parsing or
 * validation of its own. Instances come either from the no-argument constructor followed by
 * setters, or from one of two all-field constructors that take the same 34 values in different
 * orders. Each getter returns the stored field and each setter overwrites it with no checks, so
 * nulls and any integer are kept as given.
 */
package com.nortanex.db.table;

/**
 * 好友消息表
 */
public class FriendMsgTable {
    /**
     * Only field with a non-zero default: the no-argument constructor sets it to -1, while both
     * full constructors take it from the caller, so -1 is seen only on bean-style instances that
     * never called setCl.
     */
    private int cl;
    private String mid;
    private String chatlinkid;
    private String avatar;
    private int msgtype;
    private String nick;
    private int readflag;
    private String readtime;
    private int sendbysys;
    private int sigleflag;
    private int sigleuid;
    private String t;
    /**
     * The only long field; both constructors declare this parameter as long, so an int argument
     * widens without a cast.
     */
    private long tt;
    private int touid;
    private int uid;
    /**
     * Declared with the other scalars, but it is the 15th parameter of the second constructor and
     * comes after tempJson in the first, so callers must match the constructor they pick.
     */
    private int pin;

    private String tonicks;
    private String opernick;
    private String sysmsgkey;
    private String serialNumber;

    private int ct;
    private String c;
    /**
     * The Json-suffixed fields are plain Strings; nothing here checks that they hold JSON, so an
     * empty or malformed string is stored and returned unchanged.
     */
    private String icJson;
    private String icListJson;
    private String fcJson;
    private String vcJson;
    private String acJson;
    private String cardJson;
    private String callJson;
    private String redJson;
    private String tempJson;
    private String pmsg;
    private String vcListJson;
    private String icsJson;

    public FriendMsgTable() {
        // Every other field keeps the Java default: null for each String and 0 for each int and
        // for tt, so getPin() returns 0 and getMid() returns null until set.
        this.cl = -1;
    }

    /**
     * 构造方法
     */
    public FriendMsgTable(String mid,
                          String chatlinkid,
                          String avatar,
                          int msgtype,
                          String nick,
                          int readflag,
                          String readtime,
                          int sendbysys,
                          int sigleflag,
                          int sigleuid,
                          String t,
                          long tt,
                          int touid,
                          int uid,
                          String tonicks,
                          String opernick,
                          String sysmsgkey,
                          String serialNumber,

                          int ct,
                          String c,
                          String icJson,
                          String icListJson,
                          String fcJson,
                          String vcJson,
                          String acJson,
                          String cardJson,
                          String callJson,
                          String redJson,
                          String tempJson,

                          int pin,
                          String pmsg,
                          int cl,
                          String icsJson,
                          String vcListJson) {
        // Copies each of its 34 parameters into the field of the same name without conversion,
        // copying or null checks.
        this.mid = mid;
        this.chatlinkid = chatlinkid;
        this.avatar = avatar;
        this.msgtype = msgtype;
        this.nick = nick;
        this.readflag = readflag;
        this.readtime = readtime;
        this.sendbysys = sendbysys;
        this.sigleflag = sigleflag;
        this.sigleuid = sigleuid;
        this.t = t;
        this.tt = tt;
        this.touid = touid;
        this.uid = uid;
        this.tonicks = tonicks;
        this.opernick = opernick;
        this.sysmsgkey = sysmsgkey;
        this.serialNumber = serialNumber;

        this.ct = ct;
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
        // Overwrites the -1 default with the argument; passing -1 gives the same value a
        // no-argument instance starts with.
        this.cl = cl;
        // Here icsJson comes before vcListJson; both are Strings, so swapping the two arguments
        // still compiles and silently stores each in the other field.
        this.icsJson = icsJson;
        this.vcListJson = vcListJson;
    }

    /**
     * Same fields as the constructor above with two order changes: pin moves to 15th position
     * right after uid, and vcListJson comes before icsJson at the end. Java tells the two apart by
     * type position, for example a call whose 15th argument is an int resolves here, while one
     * whose 15th argument is a String (tonicks) resolves to the other.
     */
    public FriendMsgTable(String mid,
                          String chatlinkid,
                          String avatar,
                          int msgtype,
                          String nick,
                          int readflag,
                          String readtime,
                          int sendbysys,
                          int sigleflag,
                          int sigleuid,
                          String t,
                          long tt,
                          int touid,
                          int uid,
                          int pin,
                          String tonicks,
                          String opernick,
                          String sysmsgkey,
                          String serialNumber,

                          int ct,
                          String c,
                          String icJson,
                          String icListJson,
                          String fcJson,
                          String vcJson,
                          String acJson,
                          String cardJson,
                          String callJson,
                          String redJson,
                          String tempJson,

                          String pmsg,
                          int cl,
                          String vcListJson,
                          String icsJson) {
        this.mid = mid;
        this.chatlinkid = chatlinkid;
        this.avatar = avatar;
        this.msgtype = msgtype;
        this.nick = nick;
        this.readflag = readflag;
        this.readtime = readtime;
        this.sendbysys = sendbysys;
        this.sigleflag = sigleflag;
        this.sigleuid = sigleuid;
        this.t = t;
        this.tt = tt;
        this.touid = touid;
        this.uid = uid;
        // Assigned early to mirror the parameter order; the order of these assignments does not
        // matter since none reads another field.
        this.pin = pin;
        this.tonicks = tonicks;
        this.opernick = opernick;
        this.sysmsgkey = sysmsgkey;
        this.serialNumber = serialNumber;

        this.ct = ct;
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

        this.pmsg = pmsg;
        this.cl = cl;
        // Reverse of the other constructor: the second-to-last argument becomes vcListJson and the
        // last becomes icsJson, which the compiler cannot catch because both are Strings.
        this.vcListJson = vcListJson;
        this.icsJson = icsJson;
    }

    // region getter、setter

    public int getCl() {
        // Returns -1 for an instance built with the no-argument constructor until setCl is called.
        return cl;
    }

    public void setCl(int cl) {
        // Accepts any int, including -1, with no range check.
        this.cl = cl;
    }

    public int getPin() {
        // Returns 0 when neither a full constructor nor setPin has supplied a value.
        return pin;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    public String getMid() {
        // May return null, the default for every String field on a no-argument instance.
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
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

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getReadflag() {
        return readflag;
    }

    public void setReadflag(int readflag) {
        this.readflag = readflag;
    }

    public String getReadtime() {
        return readtime;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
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

    public String getT() {
        // Returns the stored String as is; it is separate from tt, and the class never keeps the
        // two in step.
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public long getTt() {
        // Returns 0L unless set; no link to t is enforced here.
        return tt;
    }

    public void setTt(long tt) {
        this.tt = tt;
    }

    public int getTouid() {
        return touid;
    }

    public void setTouid(int touid) {
        this.touid = touid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public String getSysmsgkey() {
        return sysmsgkey;
    }

    public void setSysmsgkey(String sysmsgkey) {
        this.sysmsgkey = sysmsgkey;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getCt() {
        return ct;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        // Stores the reference directly; a later setC replaces it and the earlier value is not
        // kept.
        this.c = c;
    }

    public String getIcJson() {
        // Returns the stored string without parsing, so callers must handle null and invalid JSON
        // themselves.
        return icJson;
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
        return fcJson;
    }

    public void setFcJson(String fcJson) {
        this.fcJson = fcJson;
    }

    public String getVcJson() {
        return vcJson;
    }

    public void setVcJson(String vcJson) {
        this.vcJson = vcJson;
    }

    public String getAcJson() {
        return acJson;
    }

    public void setAcJson(String acJson) {
        this.acJson = acJson;
    }

    public String getCardJson() {
        return cardJson;
    }

    public void setCardJson(String cardJson) {
        this.cardJson = cardJson;
    }

    public String getCallJson() {
        return callJson;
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

    public String getPmsg() {
        // Returns null for a no-argument instance unless setPmsg or a full constructor supplied a
        // value.
        return pmsg;
    }

    public void setPmsg(String pmsg) {
        this.pmsg = pmsg;
    }

    public String getVcListJson() {
        // Filled from the last argument of the second constructor but the second-to-last of the
        // first.
        return vcListJson;
    }

    public void setVcListJson(String vcListJson) {
        this.vcListJson = vcListJson;
    }

    public String getIcsJson() {
        // Filled from the last argument of the first constructor but the second-to-last of the
        // second.
        return icsJson;
    }

    public void setIcsJson(String icsJson) {
        // Last setter; like the rest it replaces the field and returns nothing, so calls cannot be
        // chained.
        this.icsJson = icsJson;
    }
    // endregion
}
