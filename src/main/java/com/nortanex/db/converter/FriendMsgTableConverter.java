package com.nortanex.db.converter;

import com.blankj.utilcode.util.GsonUtils;
import com.nortanex.db.table.FriendMsgTable;
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf;
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp;

/**
 * WxFriendMsgResp.DataBean / WxFriendChatNtf -> FriendMsgTable
 */
public class FriendMsgTableConverter {

    public static FriendMsgTable getInstance(WxFriendMsgResp.DataBean dataBean, String chatlinkid) {
        FriendMsgTable friendMsgTable = new FriendMsgTable();
        // mid is the table's key, so the same message fetched again replaces its row.
        friendMsgTable.setMid(dataBean.mid);
        friendMsgTable.setChatlinkid(chatlinkid);
        friendMsgTable.setAvatar(dataBean.avatar);
        friendMsgTable.setMsgtype(dataBean.msgtype);
        friendMsgTable.setNick(dataBean.nick);
        friendMsgTable.setReadflag(dataBean.readflag);
        friendMsgTable.setReadtime(dataBean.readtime);
        friendMsgTable.setSendbysys(dataBean.sendbysys);
        friendMsgTable.setSigleflag(dataBean.sigleflag);
        friendMsgTable.setSigleuid(dataBean.sigleuid != null ? dataBean.sigleuid : 0);
        friendMsgTable.setT(dataBean.t);
        friendMsgTable.setTt(dataBean.tt);
        friendMsgTable.setTouid((int) dataBean.touid);
        friendMsgTable.setUid((int) dataBean.uid);
        friendMsgTable.setPin(dataBean.pin);
        friendMsgTable.setTonicks(dataBean.tonicks);
        friendMsgTable.setOpernick(dataBean.opernick);
        friendMsgTable.setSysmsgkey(dataBean.sysmsgkey);
        friendMsgTable.setSerialNumber(dataBean.serialNumber);
        friendMsgTable.setCt(dataBean.ct);
        friendMsgTable.setC(dataBean.c);
        friendMsgTable.setPmsg(dataBean.pmsg);
        friendMsgTable.setCl(dataBean.cl);
        friendMsgTable.setIcJson(dataBean.ic != null ? GsonUtils.toJson(dataBean.ic) : null);
        friendMsgTable.setIcListJson(dataBean.icList != null ? GsonUtils.toJson(dataBean.icList) : null);
        friendMsgTable.setFcJson(dataBean.fc != null ? GsonUtils.toJson(dataBean.fc) : null);
        friendMsgTable.setVcJson(dataBean.vc != null ? GsonUtils.toJson(dataBean.vc) : null);
        friendMsgTable.setAcJson(dataBean.ac != null ? GsonUtils.toJson(dataBean.ac) : null);
        friendMsgTable.setCardJson(dataBean.cardc != null ? GsonUtils.toJson(dataBean.cardc) : null);
        friendMsgTable.setCallJson(dataBean.call != null ? GsonUtils.toJson(dataBean.call) : null);
        // grabstatus travels inside the stored red JSON, as in the other message converters.
        if (dataBean.red != null) dataBean.red.grabstatus = dataBean.grabstatus;
        friendMsgTable.setRedJson(dataBean.red != null ? GsonUtils.toJson(dataBean.red) : null);
        friendMsgTable.setTempJson(dataBean.temp != null ? GsonUtils.toJson(dataBean.temp) : null);
        friendMsgTable.setIcsJson(dataBean.ics != null ? GsonUtils.toJson(dataBean.ics) : null);
        friendMsgTable.setVcListJson(dataBean.vcList != null ? GsonUtils.toJson(dataBean.vcList) : null);
        return friendMsgTable;
    }

    public static FriendMsgTable getInstance(WxFriendChatNtf entity) {
        FriendMsgTable friendMsgTable = new FriendMsgTable();
        // Same key as the response path, so a notification and a fetched copy share one row.
        friendMsgTable.setMid(entity.mid);
        friendMsgTable.setChatlinkid(entity.chatlinkid);
        friendMsgTable.setAvatar(entity.avatar);
        friendMsgTable.setMsgtype(entity.msgtype);
        friendMsgTable.setNick(entity.nick);
        friendMsgTable.setReadflag(entity.readflag);
        friendMsgTable.setReadtime(entity.readtime);
        friendMsgTable.setSendbysys(entity.sendbysys);
        // Notification rows get sigleflag 2 and the sender uid as sigleuid.
        friendMsgTable.setSigleflag(2);
        friendMsgTable.setSigleuid((int) entity.uid);
        // The notification's t (ms) is both the text time and the tt that queries sort by.
        friendMsgTable.setT(entity.t != null ? String.valueOf(entity.t) : null);
        friendMsgTable.setTt(entity.t != null ? entity.t : 0L);
        friendMsgTable.setTouid((int) entity.touid);
        friendMsgTable.setUid((int) entity.uid);
        friendMsgTable.setPin(entity.pin);
        friendMsgTable.setTonicks(entity.tonicks);
        friendMsgTable.setOpernick(entity.opernick);
        friendMsgTable.setSysmsgkey(entity.sysmsgkey);
        friendMsgTable.setSerialNumber(entity.serialNumber);
        friendMsgTable.setCt(entity.ct);
        friendMsgTable.setC(entity.c);
        friendMsgTable.setPmsg(entity.pmsg);
        friendMsgTable.setCl(entity.cl);
        friendMsgTable.setIcJson(entity.ic != null ? GsonUtils.toJson(entity.ic) : null);
        friendMsgTable.setIcListJson(entity.icList != null ? GsonUtils.toJson(entity.icList) : null);
        friendMsgTable.setFcJson(entity.fc != null ? GsonUtils.toJson(entity.fc) : null);
        friendMsgTable.setVcJson(entity.vc != null ? GsonUtils.toJson(entity.vc) : null);
        friendMsgTable.setAcJson(entity.ac != null ? GsonUtils.toJson(entity.ac) : null);
        friendMsgTable.setCardJson(entity.cardc != null ? GsonUtils.toJson(entity.cardc) : null);
        friendMsgTable.setCallJson(entity.call != null ? GsonUtils.toJson(entity.call) : null);
        if (entity.red != null) entity.red.grabstatus = entity.grabstatus;
        friendMsgTable.setRedJson(entity.red != null ? GsonUtils.toJson(entity.red) : null);
        friendMsgTable.setTempJson(entity.temp != null ? GsonUtils.toJson(entity.temp) : null);
        friendMsgTable.setIcsJson(entity.ics != null ? GsonUtils.toJson(entity.ics) : null);
        friendMsgTable.setVcListJson(entity.vcList != null ? GsonUtils.toJson(entity.vcList) : null);
        return friendMsgTable;
    }
}
