/*
 * Holds one row of a one-to-one chat message as a plain mutable object. It carries routing
 * identifiers, sender and receiver details, timestamps, a content type with its raw content,
 * several status flags, and one JSON string per kind of message body. Values enter through one of
 * four constructors or the setters and leave through the getters, and no member checks, converts
 * or derives a value from another. Only the no-argument constructor applies defaults. The three
 * full constructors copy every argument as given, and lvJson can only be filled through its
 * setter.
 */
package com.nortanex.db.table;

/**
 * There is no equals or hashCode override, so two instances holding the same id compare equal only
 * when they are the same object, including as keys in a HashMap or HashSet.
 */
public class TP2pMsgTable {
    private String id;             //表主键
    private long currUid;          //当前登入的用户ID
    /**
     * Boxed so it can be null. The no-argument constructor leaves it null until setMid is called,
     * which means any code that unboxes it into a long will throw a NullPointerException before
     * then.
     */
    private Long mid;              //消息路由返回消息ID
    private String chatlinkid;     //消息所属的聊天窗口，用于判断属于哪个聊天窗口的消息
    private int uid;               //发件人uid
    private int touid;             //接件人uid
    private String avatar;         //发件人头像
    private String nick;           //发件人昵称
    private String tonicks;        //对方的昵称
    /**
     * Nothing ties tt to the string t or to createdAt. Each is stored exactly as supplied, so they
     * can disagree if callers fill them from different sources.
     */
    private long tt;               //服务下发消息时的时间戳，毫秒
    private String t;              //服务下发消息时的时间，字符串
    private String readtime;       //对方读取时间，字符串
    /**
     * No member checks that ct matches the kind of body stored in c or in any of the JSON fields
     * below, so keeping them consistent is the caller's job.
     */
    private int ct;                //消息内容的类型，如文本类型、图片类型、语音类型等等，与c字段对应
    private String c;              //消息内容字段，与ct字段对应
    private String cap;            //消息最简要描述，用于会话列表显示
    private int msgtype;           //消息的发送与接收，区分出自己发的消息还是别人发给我的消息
    private int readflag;          //已读标记
    private int pin;               //是否置顶 1:置顶 0:不置顶
    private int sigleflag;         //群消息提醒标记
    /**
     * Boxed, unlike sigleflag, so null is a possible value and stays distinct from 0. Callers
     * reading it into an int must handle null first.
     */
    private Integer sigleuid;      //提醒一个人的uid
    private int sendbysys;         //是否是系统发送
    /**
     * Declared short, so assigning an int value needs an explicit cast. The matching constructor
     * parameters and setSta take short for the same reason.
     */
    private short sta;             //发送状态
    private int msgfreeflag;       //阅后即焚标记
    private int cl;                //消息字体的颜色
    private String opernick;       //管理员名称
    private String sysmsgkey;      //系统消息key
    private String serialNumber;   //消息流水号
    private String pmsg;           //引用消息 json
    /**
     * The boolean getter is named getIsReply rather than isReply, so reflection-based bean tools
     * derive the property name isReply from it.
     */
    private boolean isReply;       //是否为引用回复
    private String icJson;         //图片消息体 json：{"il":"", "is":"", "ic":"【表情】", "url":"[[本地标识:表情_图片]]"}
    private String icListJson;     //多图消息体 json：[{"il":null,"is":null,"ic":"【图片】","url":"[[本地标识:表情_图片]]","smallImageUrl":"[[本地标识:表情_小图]]"}]
    private String fcJson;         //文件消息体 json：{"ic":"【文件】","name":"打包文件.zip","size":351206,"url":"[[本地标识:文件]]"}
    private String vcJson;         //语音消息体 json：{"duration":4,"ic":"【语音】","url":"[[本地标识:语音]]","voiceEnd":0}
    private String vcListJson;     //多语音消息体 json：[{"duration":0,"ic":"【语音】","url":"[[本地标识:语音]]","voiceEnd":0}]
    private String acJson;         //音频消息体 json：{"duration":5, "songName":"",   "singerName":"", "albumPic_s":"",  "ic":"【音频】","url":"[[本地标识:音频]]"}
    private String cardJson;       //名片消息体 json：{"t":"名片","c":{"nick":"","avatar":""}}
    private String callJson;       //音视频消息体 json：{"c": "", "isFinish": true, "ct": 7, "uid": "", "mediaType": 0, "voiceId": ""}
    private String redJson;        //红包消息体 json：{"c": "恭喜发财大吉大利！", "ct": 20, "orderid": "", "redType": 1, "redleft": 100}
    private String tempJson;       //模板消息体 json：{"channelId":"","ct":26,"redleft":0,"redszie":0,"redtf":0,"temp":"","tempId":""}
    private String icsJson;        //位置信息 json：{"addr":"","latitue":"","longitude":"","path":"","scale":"","subAddr":""}
    private String gifsJson;       //gif消息体 json：{"i":"json Image对象", "sl":"静态缩略图", "il":"大图", "is":"中图", "ic":"[表情]", "url":"[[本地标识:gif表情]]"}
    /**
     * None of the constructors accepts this value. It stays null until setLvJson is called, even
     * when a full constructor was used.
     */
    private String lvJson;         //lv信息体 json
    private int version;           //版本号,拓展字段
    /**
     * Neither timestamp is refreshed by any setter, so updatedAt keeps its old value after other
     * fields change unless the caller sets it.
     */
    private long createdAt;        //创建时间
    private long updatedAt;        //更新时间

    /**
     * Only the third full constructor and setSt assign this. Objects built any other way hold 0
     * here.
     */
    private long st;//startTime，启动开始时的时间戳

    /**
     * Like st, only the third full constructor and setX assign this, so it defaults to 0
     * otherwise.
     */
    private int x;//多端阅读未读信息计数

    /**
     * Only this constructor applies the defaults below. Every other field keeps Java's default
     * value: null for references and 0 or false for primitives, so mid, id and all JSON bodies
     * start as null.
     */
    public TP2pMsgTable() {
        this.pin = 0;           //不置顶
        this.sta = 1;           //发送状态
        // The value 2 is set without any named constant. Callers comparing against it must use the
        // same literal.
        this.msgfreeflag = 2;   //阅后即焚标记
        this.cl = -1;           //默认字体颜色
        this.version = 1;       //版本号
    }

    /**
     * Takes mid as a primitive long, which is autoboxed into the Long field. It can never store
     * null through this path. A call passing a long or int value resolves here rather than to the
     * Long overload, because Java tries widening before boxing.
     */
    public TP2pMsgTable(String id, long currUid, long mid, String chatlinkid 
                , int uid, int touid, String avatar, String nick, String tonicks, long tt, String t
                , String readtime, int ct, String c, String cap, int msgtype, int readflag, int pin
                , int sigleflag, Integer sigleuid, int sendbysys, short sta, int msgfreeflag, int cl, String opernick
                , String sysmsgkey, String serialNumber, String pmsg, boolean isReply, String icJson
                , String icListJson, String fcJson, String vcJson, String vcListJson, String acJson, String cardJson
                , String callJson, String redJson, String tempJson, String icsJson, String gifsJson, int version
                , long createdAt, long updatedAt) {
        this.id = id;
        this.currUid = currUid;
        this.mid = mid;
        this.chatlinkid = chatlinkid;
        this.uid = uid;
        this.touid = touid;
        this.avatar = avatar;
        this.nick = nick;
        this.tonicks = tonicks;
        this.tt = tt;
        this.t = t;
        this.readtime = readtime;
        this.ct = ct;
        this.c = c;
        this.cap = cap;
        this.msgtype = msgtype;
        this.readflag = readflag;
        this.pin = pin;
        this.sigleflag = sigleflag;
        this.sigleuid = sigleuid;
        this.sendbysys = sendbysys;
        this.sta = sta;
        this.msgfreeflag = msgfreeflag;
        this.cl = cl;
        this.opernick = opernick;
        this.sysmsgkey = sysmsgkey;
        this.serialNumber = serialNumber;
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
        this.tempJson = tempJson;
        this.icsJson = icsJson;
        this.gifsJson = gifsJson;
        this.version = version;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public long getSt() {
        return st;
    }

    public void setSt(long st) {
        this.st = st;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    /**
     * Identical to the previous constructor except that mid is a Long. Passing null is only
     * possible here, since null cannot convert to the primitive long of the other overload.
     */
    public TP2pMsgTable(String id, long currUid, Long mid, String chatlinkid
            , int uid, int touid, String avatar, String nick, String tonicks, long tt, String t
            , String readtime, int ct, String c, String cap, int msgtype, int readflag, int pin
            , int sigleflag, Integer sigleuid, int sendbysys, short sta, int msgfreeflag, int cl, String opernick
            , String sysmsgkey, String serialNumber, String pmsg, boolean isReply, String icJson
            , String icListJson, String fcJson, String vcJson, String vcListJson, String acJson, String cardJson
            , String callJson, String redJson, String tempJson, String icsJson, String gifsJson, int version
            , long createdAt, long updatedAt) {
        this.id = id;
        this.currUid = currUid;
        this.mid = mid;
        this.chatlinkid = chatlinkid;
        this.uid = uid;
        this.touid = touid;
        this.avatar = avatar;
        this.nick = nick;
        this.tonicks = tonicks;
        this.tt = tt;
        this.t = t;
        this.readtime = readtime;
        this.ct = ct;
        this.c = c;
        this.cap = cap;
        this.msgtype = msgtype;
        this.readflag = readflag;
        this.pin = pin;
        this.sigleflag = sigleflag;
        this.sigleuid = sigleuid;
        this.sendbysys = sendbysys;
        this.sta = sta;
        this.msgfreeflag = msgfreeflag;
        this.cl = cl;
        this.opernick = opernick;
        this.sysmsgkey = sysmsgkey;
        this.serialNumber = serialNumber;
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
        this.tempJson = tempJson;
        this.icsJson = icsJson;
        this.gifsJson = gifsJson;
        this.version = version;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    /**
     * Same fields as the Long-mid constructor plus st and x, which sit right after pin in the
     * argument list. Because the lists differ only at that spot, shifting one positional argument
     * silently lands values in the wrong fields when the types happen to match.
     */
    public TP2pMsgTable(String id, long currUid, Long mid, String chatlinkid
            , int uid, int touid, String avatar, String nick, String tonicks, long tt, String t
            , String readtime, int ct, String c, String cap, int msgtype, int readflag, int pin, long st, int x
            , int sigleflag, Integer sigleuid, int sendbysys, short sta, int msgfreeflag, int cl, String opernick
            , String sysmsgkey, String serialNumber, String pmsg, boolean isReply, String icJson
            , String icListJson, String fcJson, String vcJson, String vcListJson, String acJson, String cardJson
            , String callJson, String redJson, String tempJson, String icsJson, String gifsJson, int version
            , long createdAt, long updatedAt) {
        this.id = id;
        this.currUid = currUid;
        this.mid = mid;
        this.chatlinkid = chatlinkid;
        this.uid = uid;
        this.touid = touid;
        this.avatar = avatar;
        this.nick = nick;
        this.tonicks = tonicks;
        this.tt = tt;
        this.t = t;
        this.readtime = readtime;
        this.ct = ct;
        this.c = c;
        this.cap = cap;
        this.msgtype = msgtype;
        this.readflag = readflag;
        this.pin = pin;
        // These two assignments are the only constructor path that fills st and x.
        this.st = st;
        this.x = x;
        this.sigleflag = sigleflag;
        this.sigleuid = sigleuid;
        this.sendbysys = sendbysys;
        this.sta = sta;
        this.msgfreeflag = msgfreeflag;
        this.cl = cl;
        this.opernick = opernick;
        this.sysmsgkey = sysmsgkey;
        this.serialNumber = serialNumber;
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
        this.tempJson = tempJson;
        this.icsJson = icsJson;
        this.gifsJson = gifsJson;
        this.version = version;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCurrUid() {
        return this.currUid;
    }

    public void setCurrUid(long currUid) {
        this.currUid = currUid;
    }

    /**
     * May return null when the object came from the no-argument constructor and setMid was never
     * called, or when the Long-mid constructor received null.
     */
    public Long getMid() {
        return this.mid;
    }

    public String getChatlinkid() {
        return this.chatlinkid;
    }

    public void setChatlinkid(String chatlinkid) {
        this.chatlinkid = chatlinkid;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getTouid() {
        return this.touid;
    }

    public void setTouid(int touid) {
        this.touid = touid;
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

    /**
     * Returns the raw millisecond value. Nothing converts it to the string returned by getT or
     * checks that the two agree.
     */
    public long getTt() {
        return this.tt;
    }

    public void setTt(long tt) {
        this.tt = tt;
    }

    public String getT() {
        return this.t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getReadtime() {
        return this.readtime;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
    }

    /**
     * Returns the stored type code only. Reading the matching body from getC or a JSON getter is
     * up to the caller, and no member verifies that they agree.
     */
    public int getCt() {
        return this.ct;
    }

    public void setCt(int ct) {
        this.ct = ct;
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

    public int getMsgtype() {
        return this.msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getReadflag() {
        return this.readflag;
    }

    public void setReadflag(int readflag) {
        this.readflag = readflag;
    }

    public int getPin() {
        return this.pin;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    public int getSigleflag() {
        return this.sigleflag;
    }

    public void setSigleflag(int sigleflag) {
        this.sigleflag = sigleflag;
    }

    /**
     * Can return null, unlike the int-typed getSigleflag, so unboxing without a null check throws.
     */
    public Integer getSigleuid() {
        return this.sigleuid;
    }

    public void setSigleuid(Integer sigleuid) {
        this.sigleuid = sigleuid;
    }

    public int getSendbysys() {
        return this.sendbysys;
    }

    public void setSendbysys(int sendbysys) {
        this.sendbysys = sendbysys;
    }

    /**
     * Returns a short. Widening to int or long happens implicitly when the result is assigned,
     * with no loss.
     */
    public short getSta() {
        return this.sta;
    }

    /**
     * A call such as setSta(1) does not compile because method arguments are not narrowed from int
     * constants. It has to be written as setSta((short) 1). A value cast from an int above 32767
     * wraps, for example 32768 becomes -32768.
     */
    public void setSta(short sta) {
        this.sta = sta;
    }

    public int getMsgfreeflag() {
        return this.msgfreeflag;
    }

    public void setMsgfreeflag(int msgfreeflag) {
        this.msgfreeflag = msgfreeflag;
    }

    public int getCl() {
        return this.cl;
    }

    public void setCl(int cl) {
        this.cl = cl;
    }

    public String getOpernick() {
        return this.opernick;
    }

    public void setOpernick(String opernick) {
        this.opernick = opernick;
    }

    public String getSysmsgkey() {
        return this.sysmsgkey;
    }

    public void setSysmsgkey(String sysmsgkey) {
        this.sysmsgkey = sysmsgkey;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPmsg() {
        return this.pmsg;
    }

    public void setPmsg(String pmsg) {
        this.pmsg = pmsg;
    }

    /**
     * Follows the get prefix instead of the usual is prefix for booleans. Tools that look for
     * isReply() will not find it, but those that match getIsReply will.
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

    /**
     * Returns null unless setLvJson was called, because no constructor assigns this field.
     */
    public String getLvJson() {
        return this.lvJson;
    }

    public void setLvJson(String lvJson) {
        this.lvJson = lvJson;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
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
     * Only stores the given value. No other setter calls this, so keeping it current after edits
     * is the caller's responsibility.
     */
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Accepts null and is the only way to give mid a value after the no-argument constructor. It
     * is placed apart from getMid but works the same as the other setters.
     */
    public void setMid(Long mid) {
        this.mid = mid;
    }

}
