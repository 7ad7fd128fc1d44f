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
 * One page of p2p messages of a chat link (sync, seq sync and history replies).
 */
public class WxFriendMsgResp extends BaseResp {
    public String chatlinkid;
    public String reqId;
    public boolean lastPage;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String mid;
        public String t;
        public long tt;
        public long seq;
        /** Smallest seq the server still holds for this chat. */
        public long im_min_seq;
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
    }
}
