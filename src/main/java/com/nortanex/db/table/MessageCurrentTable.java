/*
 * Holds one message record as a plain mutable object: every field has a getter and setter, and two
 * constructors build it either empty with field defaults or fully populated. buildIdKey derives
 * the composite string key from four of the fields, but nothing in the class keeps idKey in step
 * with them. Callers must build and set the key themselves whenever currUid, chatmode, chatlinkid
 * or mid change. The many ...Json fields carry extension data as already-serialized strings, which
 * the class stores as opaque text and never parses.
 */
package com.nortanex.db.table;

/**
 * 消息表
 */
public class MessageCurrentTable {
    // idKey = currUid_chatmode_chatlinkid_mid
    private String idKey;
    /**
     * currUid, chatmode, chatlinkid and mid are the four parts joined into idKey; setting them
     * does not touch idKey.
     */
    private long currUid;
    private int chatmode;
    private String chatlinkid;
    private long mid;
    private long seq;
    /**
     * Starts at 1 with the no-arg constructor; the full constructor replaces it with whatever is
     * passed, including 0.
     */
    private int v = 1;
    private long st;
    private int x;
    private long uid;
    private long touid;
    private long f;
    private String g;
    private String avatar;
    private String nick;
    private String tonicks;
    private String opernick;
    private String t;
    private long tt;
    /**
     * readtime is kept as text, unlike the long-valued st and tt fields, so ordering or comparing
     * it numerically needs parsing first.
     */
    private String readtime;
    private int ct;
    private int msgtype;
    private String c;
    private String cap;
    private int d;
    private String bc;
    private int sendbysys;
    private int sigleflag;
    /**
     * Boxed Integer, so unlike the primitive fields around it this one can be null, and it starts
     * as null rather than 0.
     */
    private Integer sigleuid;
    private String sysmsgkey;
    private int whereflag;
    private String whereuid;
	private int grole;
	private int pin;
    /**
     * A short rather than an int, starting at 1; int values must be cast to short before setSta
     * accepts them.
     */
    private short sta = 1;
	private int readflag;
    /**
     * Starts at 2, and cl below starts at -1, so an object from the no-arg constructor does not
     * carry zeros in these two fields.
     */
    private int msgfreeflag = 2;
	private String serialNumber;
    private int cl = -1;
    private String pmsg;
    /**
     * Primitive boolean, so it starts false; its accessors are getIsReply and setIsReply rather
     * than the isX form.
     */
    private boolean isReply;

    /**
     * <pre>
     * 扩展的JSON
     * 扩展的对象序列化成JSON字符串保存
     * </pre>
     */
    private String icJson;
    /**
     * Each of the remaining ...Json fields is held the same way as icJson, as a plain String that
     * this class neither parses nor validates, so malformed text is stored and returned as is.
     */
    private String icListJson;
    private String fcJson;
    private String vcJson;
    private String vcListJson;
    private String acJson;
    private String cardJson;
    private String callJson;
    private String redJson;
    private String applyJson;
    private String tempJson;
    private String icsJson;
    private String gifsJson;
    private String payloadJson;
    private String lvJson;
	/**
	 * localVersion starts at 1; createdAt and updatedAt start at 0, and no code in this class sets
	 * them automatically, so callers fill in both timestamps.
	 */
	private int localVersion = 1;
	private long createdAt;
	private long updatedAt;

	/**
	 * Leaves the declared defaults in place (v and sta 1, msgfreeflag 2, cl -1, localVersion 1)
	 * and every other field at zero, false or null, including idKey.
	 */
	public MessageCurrentTable() {
	}

    /**
     * Takes one argument per field in declaration order and assigns each directly, with no checks.
     * Because every defaulted field is also a parameter, this path drops all the declared
     * defaults. idKey is accepted as given rather than rebuilt from currUid, chatmode, chatlinkid
     * and mid.
     */
    public MessageCurrentTable(String idKey, long currUid, int chatmode, String chatlinkid, long mid, long seq,
            int v, long st, int x, long uid, long touid, long f, String g, String avatar, String nick, String tonicks,
            String opernick, String t, long tt, String readtime, int ct, int msgtype, String c, String cap, int d,
            String bc, int sendbysys, int sigleflag, Integer sigleuid, String sysmsgkey, int whereflag, String whereuid,
            int grole, int pin, short sta, int readflag, int msgfreeflag, String serialNumber, int cl, String pmsg,
            boolean isReply, String icJson, String icListJson, String fcJson, String vcJson, String vcListJson,
            String acJson, String cardJson, String callJson, String redJson, String applyJson, String tempJson,
            String icsJson, String gifsJson, String payloadJson, String lvJson, int localVersion, long createdAt,
            long updatedAt) {
        this.idKey = idKey;
        this.currUid = currUid;
        this.chatmode = chatmode;
        this.chatlinkid = chatlinkid;
        this.mid = mid;
        this.seq = seq;
        this.v = v;
        this.st = st;
        this.x = x;
        this.uid = uid;
        this.touid = touid;
        this.f = f;
        this.g = g;
        this.avatar = avatar;
        this.nick = nick;
        this.tonicks = tonicks;
        this.opernick = opernick;
        this.t = t;
        this.tt = tt;
        this.readtime = readtime;
        this.ct = ct;
        this.msgtype = msgtype;
        this.c = c;
        this.cap = cap;
        this.d = d;
        this.bc = bc;
        this.sendbysys = sendbysys;
        this.sigleflag = sigleflag;
        this.sigleuid = sigleuid;
        this.sysmsgkey = sysmsgkey;
        this.whereflag = whereflag;
        this.whereuid = whereuid;
        this.grole = grole;
        this.pin = pin;
        this.sta = sta;
        this.readflag = readflag;
        this.msgfreeflag = msgfreeflag;
        this.serialNumber = serialNumber;
        this.cl = cl;
        this.pmsg = pmsg;
        this.isReply = isReply;
        this.icJson = icJson;
        this.icListJson = icListJson;
        this.fcJson = fcJson;
        this.vcJson = vcJson;
        this.vcListJson = vcListJson;
        this.acJson = acJson;
        this.cardJson = cardJson;
        this.callJson = callJson;
        this.redJson = redJson;
        this.applyJson = applyJson;
        this.tempJson = tempJson;
        this.icsJson = icsJson;
        this.gifsJson = gifsJson;
        this.payloadJson = payloadJson;
        this.lvJson = lvJson;
        this.localVersion = localVersion;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public static String buildIdKey(long currUid, int chatmode, String chatlinkid, long mid) {
        // String concatenation renders a null chatlinkid as "null" rather than failing; for
        // example currUid 1001, chatmode 2, chatlinkid "g7" and mid 55 give "1001_2_g7_55".
        return currUid + "_" + chatmode + "_" + chatlinkid + "_" + mid;
    }

    /**
     * Returns the stored key, which is null on an object built by the no-arg constructor until
     * setIdKey runs.
     */
    public String getIdKey() {
        return this.idKey;
    }

    /**
     * Stores the key unchecked; a value that differs from buildIdKey of the current fields is kept
     * as is.
     */
    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    public long getCurrUid() {
        return this.currUid;
    }

    /**
     * Changing this, chatmode, chatlinkid or mid leaves idKey holding the old composite until
     * setIdKey is called again.
     */
    public void setCurrUid(long currUid) {
        this.currUid = currUid;
    }

    public int getChatmode() {
        return this.chatmode;
    }

    public void setChatmode(int chatmode) {
        this.chatmode = chatmode;
    }

    public String getChatlinkid() {
        return this.chatlinkid;
    }

    public void setChatlinkid(String chatlinkid) {
        this.chatlinkid = chatlinkid;
    }

    public long getMid() {
        return this.mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public long getSeq() {
        return this.seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

	public int getV() {
		return this.v;
	}

	public void setV(int v) {
		this.v = v;
	}

    public long getSt() {
        return this.st;
    }

    public void setSt(long st) {
        this.st = st;
    }

    public int getX() {
        return this.x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getTouid() {
        return this.touid;
    }

    public void setTouid(long touid) {
        this.touid = touid;
    }

    public long getF() {
        return this.f;
    }

    public void setF(long f) {
        this.f = f;
    }

    public String getG() {
        return this.g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return this.nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTonicks() {
        return this.tonicks;
    }

    public void setTonicks(String tonicks) {
        this.tonicks = tonicks;
    }

    public String getOpernick() {
        return this.opernick;
    }

    public void setOpernick(String opernick) {
        this.opernick = opernick;
    }

    public String getT() {
        return this.t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public long getTt() {
        return this.tt;
    }

    public void setTt(long tt) {
        this.tt = tt;
    }

    public String getReadtime() {
        return this.readtime;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
    }

    public int getCt() {
        return this.ct;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public int getMsgtype() {
        return this.msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public String getC() {
        return this.c;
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

    public int getD() {
        return this.d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public String getBc() {
        return this.bc;
    }

    public void setBc(String bc) {
        this.bc = bc;
    }

    public int getSendbysys() {
        return this.sendbysys;
    }

    public void setSendbysys(int sendbysys) {
        this.sendbysys = sendbysys;
    }

    public int getSigleflag() {
        return this.sigleflag;
    }

    public void setSigleflag(int sigleflag) {
        this.sigleflag = sigleflag;
    }

    public Integer getSigleuid() {
        return this.sigleuid;
    }

    /**
     * Accepts null; getSigleuid then returns null, so callers that unbox the result to int must
     * check for it first.
     */
    public void setSigleuid(Integer sigleuid) {
        this.sigleuid = sigleuid;
    }

    public String getSysmsgkey() {
        return this.sysmsgkey;
    }

    public void setSysmsgkey(String sysmsgkey) {
        this.sysmsgkey = sysmsgkey;
    }

    public int getWhereflag() {
        return this.whereflag;
    }

    public void setWhereflag(int whereflag) {
        this.whereflag = whereflag;
    }

    public String getWhereuid() {
        return this.whereuid;
    }

    public void setWhereuid(String whereuid) {
        this.whereuid = whereuid;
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

    public short getSta() {
        return this.sta;
    }

    /**
     * Replaces the starting value of 1 with the given short.
     */
    public void setSta(short sta) {
        this.sta = sta;
    }

	public int getReadflag() {
		return this.readflag;
	}

	public void setReadflag(int readflag) {
		this.readflag = readflag;
	}

	public int getMsgfreeflag() {
		return this.msgfreeflag;
	}

	public void setMsgfreeflag(int msgfreeflag) {
		this.msgfreeflag = msgfreeflag;
	}

	public String getSerialNumber() {
		return this.serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

    public int getCl() {
        return this.cl;
    }

    /**
     * A 0 written here is distinguishable from the untouched -1 start value.
     */
    public void setCl(int cl) {
        this.cl = cl;
    }

    public String getPmsg() {
        return this.pmsg;
    }

    public void setPmsg(String pmsg) {
        this.pmsg = pmsg;
    }

    /**
     * Returns the primitive flag directly, so an object never given a value reports false.
     */
    public boolean getIsReply() {
        return this.isReply;
    }

    public void setIsReply(boolean isReply) {
        this.isReply = isReply;
    }

    public String getIcJson() {
        return this.icJson;
    }

    /**
     * Takes the serialized text as given; no conversion from an object happens here, so callers
     * serialize before setting.
     */
    public void setIcJson(String icJson) {
        this.icJson = icJson;
    }

    public String getIcListJson() {
        return this.icListJson;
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

    public String getVcListJson() {
        return this.vcListJson;
    }

    public void setVcListJson(String vcListJson) {
        this.vcListJson = vcListJson;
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
        return this.redJson;
    }

    public void setRedJson(String redJson) {
        this.redJson = redJson;
    }

    public String getApplyJson() {
        return this.applyJson;
    }

    public void setApplyJson(String applyJson) {
        this.applyJson = applyJson;
    }

    public String getTempJson() {
        return this.tempJson;
    }

    public void setTempJson(String tempJson) {
        this.tempJson = tempJson;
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

    public String getPayloadJson() {
        return this.payloadJson;
    }

    public void setPayloadJson(String payloadJson) {
        this.payloadJson = payloadJson;
    }

    public String getLvJson() {
        return this.lvJson;
    }

    /**
     * lvJson is the last JSON field and, like the others, is stored verbatim.
     */
    public void setLvJson(String lvJson) {
        this.lvJson = lvJson;
    }

	public int getLocalVersion() {
		return this.localVersion;
	}

	/**
	 * Overwrites the starting value of 1; nothing here increments it, so any versioning happens in
	 * the caller.
	 */
	public void setLocalVersion(int localVersion) {
		this.localVersion = localVersion;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * Plain assignment; the class never refreshes updatedAt from the other setters, so a caller
	 * changing fields must set it too.
	 */
	public void setUpdatedAt(long updatedAt) {
		this.updatedAt = updatedAt;
	}
}
