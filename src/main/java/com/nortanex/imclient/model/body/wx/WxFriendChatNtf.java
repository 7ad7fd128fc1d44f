package com.nortanex.imclient.model.body.wx;

import com.google.gson.JsonObject;
import com.nortanex.imclient.model.body.BaseResp;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgApply;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgAudio;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgCall;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgCard;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgFile;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgGif;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImage;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImageVideo;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgRed;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgTemplate;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgVideo;

import java.io.Serializable;
import java.util.List;

/**
 * New p2p message 603: mid is a string of digits, t the send time in ms.
 */
public class WxFriendChatNtf extends BaseResp {
    public String mid;
    public String chatlinkid;
    public Long t;
    public long seq;
    public int v;
    public long st;
    public int x;
    public int uid;
    public long touid;
    public String avatar;
    public String nick;
    public String tonicks;
    public String opernick;
    public String readtime;
    public int ct;
    public int msgtype;
    public String c;
    public String cap;
    public int sendbysys;
    public int sigleflag;
    public Integer sigleuid;
    public String sysmsgkey;
    public int pin;
    public short sta;
    public int readflag;
    public int msgfreeflag;
    public String serialNumber;
    public int cl;
    public String pmsg;
    public boolean isReply;
    public String cmid;
    public InnerMsgFile fc;
    public InnerMsgVideo vc;
    public List<InnerMsgVideo> vcList;
    public InnerMsgAudio ac;
    public InnerMsgImage ic;
    public List<InnerMsgImage> icList;
    public InnerMsgCard cardc;
    public InnerMsgCall call;
    public InnerMsgRed red;
    public String grabstatus;
    public InnerMsgApply apply;
    public InnerMsgTemplate temp;
    public List<InnerMsgImageVideo> ics;
    public List<InnerMsgGif> gifs;
    public JsonObject lv;
    public String actavatar;
    public int actflag;
    /** Local send state of a placeholder (1 sending, 2 failed); not on the wire. */
    public transient int progressFlag;
}
