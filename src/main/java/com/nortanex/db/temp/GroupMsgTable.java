/*
 * Plain data holder for one group message: who sent it, whether it may be viewed, the viewer's
 * group role, group name and avatar, nick fields, text and JSON content, content type and
 * duration, plus typed attachment holders.
 */
package com.nortanex.db.temp;

/**
 * 群消息
 */
public class GroupMsgTable {
    private long mid;
    private int sendbysys;   //消息java用来分配 0 :phps发送的 1:java发送的
    private String sysmsgkey;//消息key
    private int f;        //是否有权限查看
    public int grole;       //群角色：1成员 2管理员 3群主
    private String g;//群名称
    private String avatar;   //群头像
    private int whereflag;
    private String whereuid;
    private int sigleuid;
    private int sigleflag;
    private String opernick;
    private String tonicks;
    private String nick;
    private String bc;//简要内容：文本显示简要内容，非文本显示默认内容，如：语音,视频,红包
    private String t;        //文本
    private String c;     //完整的消息内容(json)
    private int ct;//消息内容的类型
    private int d;//时长

    /**
     * Typed content objects for card, image, video, audio, call and file messages sit beside the
     * raw JSON kept in c.
     */
    private InMsgCardTable cardc;
    private InMsgImageTable ic;
    private InMsgVideoTable vc;
    private InMsgAudioTable ac;
    private InMsgCallTable call;
    private InMsgFileTable fc;

}
