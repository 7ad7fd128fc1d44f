/*
 * Converts group-chat messages between two incoming network shapes and the local GroupMsgTable
 * row, and converts rows back into the history-response DataBean shape. Both getInstance paths
 * build the row key from the owning account uid plus the chat link id and message id, so each
 * account's copy of a message gets its own key. Nested payloads such as images, files, video,
 * audio, cards, calls, red packets and templates are stored as JSON strings and parsed back on
 * read. The class also holds static helpers for formatting and parsing message times.
 */
package com.nortanex.db.converter;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nortanex.db.table.GroupMsgTable;
import com.nortanex.db.utils.OwnerScopeUtils;
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf;
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class GroupMsgTableConverter {
    /**
     * Compiled once and reused by isTimestamp; matches() requires the whole string to be digits,
     * not just a part of it.
     */
    private static final Pattern DIGIT_PATTERN = Pattern.compile("\\d+");
    /**
     * Used only by dateString2Long, for strings that contain both '-' and ':'.
     */
    public static final String pattern14 = "yyyy-MM-dd HH:mm:ss";
    /**
     * The three patterns below are used by getShowTime to build the label for times before today.
     */
    public static final String pattern8 = "yyyy-MM-dd";
    public static final String patternMD4 = "MM-dd";
    public static final String patternHM4 = "HH:mm";

    /**
     * Takes the owner uid from OwnerScopeUtils.getCurrUid(); use the three-argument overload when
     * the owner must be set explicitly.
     */
    public static GroupMsgTable getInstance(WxGroupMsgResp.DataBean dataBean, String chatlinkid) {
        return getInstance(dataBean, chatlinkid, OwnerScopeUtils.getCurrUid());
    }

    public static GroupMsgTable getInstance(WxGroupMsgResp.DataBean dataBean, String chatlinkid, long currUid) {
        GroupMsgTable groupMsgTable = new GroupMsgTable();
        // The key combines currUid with chatlinkid and mid joined by '_', so chatlinkid "g1" and
        // mid 42 give buildKey(currUid, "g1_42").
        groupMsgTable.setIdKey(OwnerScopeUtils.buildKey(currUid, chatlinkid + "_" + dataBean.mid));
        groupMsgTable.setCurrUid(currUid);
        groupMsgTable.setMid(String.valueOf(dataBean.mid));
        groupMsgTable.setChatlinkid(chatlinkid);
        groupMsgTable.setAvatar(dataBean.avatar);
        groupMsgTable.setBc(dataBean.bc);
        groupMsgTable.setD(dataBean.d);
        // f is narrowed with an int cast to fit the column setter.
        groupMsgTable.setF((int) dataBean.f);
        groupMsgTable.setG(dataBean.g);
        groupMsgTable.setNick(dataBean.nick);
        groupMsgTable.setSendbysys(dataBean.sendbysys);
        groupMsgTable.setSigleflag(dataBean.sigleflag);
        groupMsgTable.setSigleuid(dataBean.sigleuid);
        groupMsgTable.setSysmsgkey(dataBean.sysmsgkey);
        groupMsgTable.setT(dataBean.t);
        // tt is stored as its decimal text; convert2DataBean reads it back with Long.parseLong.
        groupMsgTable.setTT(dataBean.tt + "");
        groupMsgTable.setTonicks(dataBean.tonicks);
        groupMsgTable.setOpernick(dataBean.opernick);
        groupMsgTable.setWhereflag(dataBean.whereflag);
        groupMsgTable.setWhereuid(dataBean.whereuid);
        groupMsgTable.setCt(dataBean.ct);
        groupMsgTable.setGrole(dataBean.grole);
        groupMsgTable.setC(dataBean.c);
        groupMsgTable.setCap(dataBean.cap);
        groupMsgTable.setPin(dataBean.pin);
        // A status of 0 is stored as 1, so a row never holds 0 here; every other value passes
        // through unchanged.
        groupMsgTable.setSta(dataBean.sta == 0 ? (short) 1 : dataBean.sta);
        groupMsgTable.setSt(dataBean.st);
        groupMsgTable.setX(dataBean.x);
        groupMsgTable.setPmsg(dataBean.pmsg);
        groupMsgTable.setIsReply(dataBean.isReply);
        groupMsgTable.setCl(dataBean.cl);
        // Each nested payload becomes a JSON column, and a null payload stays a null column, which
        // convert2DataBean then leaves unparsed.
        groupMsgTable.setIcJson(dataBean.ic != null ? GsonUtils.toJson(dataBean.ic) : null);
        groupMsgTable.setIcListJson(dataBean.icList != null ? GsonUtils.toJson(dataBean.icList) : null);
        groupMsgTable.setFcJson(dataBean.fc != null ? GsonUtils.toJson(dataBean.fc) : null);
        groupMsgTable.setVcJson(dataBean.vc != null ? GsonUtils.toJson(dataBean.vc) : null);
        groupMsgTable.setAcJson(dataBean.ac != null ? GsonUtils.toJson(dataBean.ac) : null);
        groupMsgTable.setCardJson(dataBean.cardc != null ? GsonUtils.toJson(dataBean.cardc) : null);
        groupMsgTable.setCallJson(dataBean.call != null ? GsonUtils.toJson(dataBean.call) : null);
        // The grab status is copied into the red object before serialization because only the red
        // JSON is stored. This changes the caller's red object, and it must stay before the next
        // line or the status is lost.
        if (dataBean.red != null) dataBean.red.grabstatus = dataBean.grabstatus;
        groupMsgTable.setRedJson(dataBean.red != null ? GsonUtils.toJson(dataBean.red) : null);
        groupMsgTable.setApplyJson(dataBean.apply != null ? GsonUtils.toJson(dataBean.apply) : null);
        groupMsgTable.setTempJson(dataBean.temp != null ? GsonUtils.toJson(dataBean.temp) : null);
        groupMsgTable.setIcsJson(dataBean.ics != null ? GsonUtils.toJson(dataBean.ics) : null);
        groupMsgTable.setVcListJson(dataBean.vcList != null ? GsonUtils.toJson(dataBean.vcList) : null);
        groupMsgTable.setGifsJson(dataBean.gifs != null ? GsonUtils.toJson(dataBean.gifs) : null);
        groupMsgTable.setLvJson(dataBean.lv != null ? GsonUtils.toJson(dataBean.lv) : null);
        return groupMsgTable;
    }

    public static GroupMsgTable getInstance(WxGroupChatNtf entity) {
        return getInstance(entity, OwnerScopeUtils.getCurrUid());
    }

    /**
     * Fills the same row from a push notification, with some fields fixed: bc and whereuid are
     * null, sigleflag and whereflag are 2, sigleuid is the sender f, and t fills all three time
     * columns.
     */
    public static GroupMsgTable getInstance(WxGroupChatNtf entity, long currUid) {
        GroupMsgTable groupMsgTable = new GroupMsgTable();
        groupMsgTable.setIdKey(OwnerScopeUtils.buildKey(currUid, entity.chatlinkid + "_" + entity.mid));
        groupMsgTable.setCurrUid(currUid);
        groupMsgTable.setMid(String.valueOf(entity.mid));
        groupMsgTable.setChatlinkid(entity.chatlinkid);
        groupMsgTable.setAvatar(entity.avatar);
        groupMsgTable.setBc(null);
        // d is boxed here, and byteValue() is called on it, so the notification must carry a
        // non-null d.
        groupMsgTable.setD(entity.d.byteValue());
        groupMsgTable.setF((int) entity.f);
        groupMsgTable.setPmsg(entity.pmsg);
        // g is converted to its string form to match the text column that the history path fills
        // directly.
        groupMsgTable.setG(String.valueOf(entity.g));
        groupMsgTable.setNick(entity.nick);
        groupMsgTable.setSendbysys(entity.sendbysys);
        groupMsgTable.setSigleflag(2);
        groupMsgTable.setSigleuid((int) entity.f);
        groupMsgTable.setSysmsgkey(entity.sysmsgkey);
        // Writing t into T, TT and Tt means convert2DataBean finds a time whichever of TT or Tt it
        // checks.
        groupMsgTable.setT(String.valueOf(entity.t));
        groupMsgTable.setTT(String.valueOf(entity.t));
        groupMsgTable.setTt(String.valueOf(entity.t));
        groupMsgTable.setTonicks(entity.tonicks);
        groupMsgTable.setOpernick(entity.opernick);
        groupMsgTable.setWhereflag(2);
        groupMsgTable.setWhereuid(null);
        groupMsgTable.setCt(entity.ct);
        groupMsgTable.setGrole(entity.grole);
        groupMsgTable.setC(entity.c);
        groupMsgTable.setCap(entity.cap);
        groupMsgTable.setPin(entity.pin);
        groupMsgTable.setSta(entity.sta == 0 ? (short) 1 : entity.sta);
        groupMsgTable.setSt(entity.st);
        groupMsgTable.setX(entity.x);
        groupMsgTable.setIsReply(entity.isReply);
        groupMsgTable.setCl(entity.cl);
        groupMsgTable.setIcJson(entity.ic != null ? GsonUtils.toJson(entity.ic) : null);
        groupMsgTable.setIcListJson(entity.icList != null ? GsonUtils.toJson(entity.icList) : null);
        groupMsgTable.setFcJson(entity.fc != null ? GsonUtils.toJson(entity.fc) : null);
        groupMsgTable.setVcJson(entity.vc != null ? GsonUtils.toJson(entity.vc) : null);
        groupMsgTable.setAcJson(entity.ac != null ? GsonUtils.toJson(entity.ac) : null);
        groupMsgTable.setCardJson(entity.cardc != null ? GsonUtils.toJson(entity.cardc) : null);
        groupMsgTable.setCallJson(entity.call != null ? GsonUtils.toJson(entity.call) : null);
        // Same red-packet step as in the DataBean path: the grab status rides inside the stored
        // red JSON.
        if (entity.red != null) entity.red.grabstatus = entity.grabstatus;
        groupMsgTable.setRedJson(entity.red != null ? GsonUtils.toJson(entity.red) : null);
        groupMsgTable.setApplyJson(entity.apply != null ? GsonUtils.toJson(entity.apply) : null);
        groupMsgTable.setTempJson(entity.temp != null ? GsonUtils.toJson(entity.temp) : null);
        groupMsgTable.setIcsJson(entity.ics != null ? GsonUtils.toJson(entity.ics) : null);
        groupMsgTable.setVcListJson(entity.vcList != null ? GsonUtils.toJson(entity.vcList) : null);
        groupMsgTable.setGifsJson(entity.gifs != null ? GsonUtils.toJson(entity.gifs) : null);
        groupMsgTable.setLvJson(entity.lv != null ? GsonUtils.toJson(entity.lv) : null);
        return groupMsgTable;
    }

    /**
     * 根据时间戳，格式化时间
     */
    public static String getShowTime(long time) {
        // The result is HH:mm for any time from today's midnight on, future times included.
        // Earlier times in the current year get an MM-dd prefix, and older ones a yyyy-MM-dd
        // prefix, each followed by a space and the time.
        Date date = new Date(time);
        String timeText = new SimpleDateFormat(patternHM4, Locale.getDefault()).format(date);
        // The calendar is set to midnight at the start of today in the default time zone, which
        // marks the cut-off between today and earlier days.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Only times strictly before that midnight get a date prefix.
        if (date.before(calendar.getTime())) {// 今天以前
            // The year is compared with the current moment, not with the cut-off midnight.
            if (isSameYearDates(date, new Date())) {
                timeText = new SimpleDateFormat(patternMD4, Locale.getDefault()).format(date) + " " + timeText;
            } else {
                timeText = new SimpleDateFormat(pattern8, Locale.getDefault()).format(date) + " " + timeText;
            }
        }
        return timeText;
    }

    /**
     * 判断是否是同一年, 是返回true, 否返回false
     */
    private static boolean isSameYearDates(Date date1, Date date2) {
        // Both dates are read through Calendar in the default time zone and locale, so only the
        // YEAR fields are compared.
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar.setTime(date1);
        calendar2.setTime(date2);
        return calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }

    /**
     * 日期转时间戳
     */
    private static Long dateString2Long(String dateString) {
        // Stays null if parsing fails, so callers receive null rather than an exception.
        Long aLong = null;
        try {
            // Empty or null input is turned into an exception on purpose so that it takes the same
            // log-and-return-null path as bad input.
            if (TextUtils.isEmpty(dateString)) throw new NullPointerException("dateString is NULL or EMPTY");
            // Text with both '-' and ':' is parsed with pattern14 in the default locale; anything
            // else is treated as a plain number, which is returned as is with no
            // seconds-to-milliseconds scaling.
            if (dateString.contains("-") && dateString.contains(":")) {
                aLong = new SimpleDateFormat(pattern14, Locale.getDefault()).parse(dateString).getTime();
            } else {
                aLong = Long.parseLong(dateString);
            }
        } catch (Exception e) {
            // The exception is serialized with Gson into the log line next to the offending input.
            Log.e("TAG", "GroupMsgTableConverter.dateString2Long 日期转时间戳 dateString 报错: " + dateString
                    + ", e: " + GsonUtils.toJson(e));
        }
        return aLong;
    }

    /**
     * 判断是否是时间戳
     */
    @SuppressWarnings({"unused"})
    public static boolean isTimestamp(String input) {
        // 确保字符串不为空
        if (input == null || input.isEmpty()) {
            // Null or empty input is rejected before the regex runs.
            return false;
        }

        // 使用编译后的正则表达式检查字符串是否只包含数字字符
        boolean isDigit = DIGIT_PATTERN.matcher(input).matches();
        // Any non-digit character fails, so "12a4567890" returns false.
        if (!isDigit) {
            return false;
        }

        // 检查字符串的长度是否在合理的时间戳范围内（以秒和毫秒为单位）
        int length = input.length();
        // 秒为单位的时间戳长度通常在10位左右，毫秒为单位时在13位左右
        return length >= 10 && length <= 13;
    }

    /**
     * Reverses getInstance for the DataBean shape. idKey, currUid and chatlinkid are not copied
     * back, because DataBean has no slot for them here.
     */
    public static WxGroupMsgResp.DataBean convert2DataBean(GroupMsgTable groupMsgTable) {
        WxGroupMsgResp.DataBean dataBean = new WxGroupMsgResp.DataBean();
        dataBean.mid = groupMsgTable.getMid();
        dataBean.avatar = groupMsgTable.getAvatar();
        dataBean.bc = groupMsgTable.getBc();
        dataBean.d = groupMsgTable.getD();
        dataBean.f = groupMsgTable.getF();
        dataBean.g = groupMsgTable.getG();
        dataBean.nick = groupMsgTable.getNick();
        dataBean.sendbysys = groupMsgTable.getSendbysys();
        dataBean.sigleflag = groupMsgTable.getSigleflag();
        dataBean.sigleuid = groupMsgTable.getSigleuid();
        dataBean.sysmsgkey = groupMsgTable.getSysmsgkey();
        dataBean.t = groupMsgTable.getT();
        dataBean.pin = groupMsgTable.getPin();
        // TT is used first, then Tt, then 0. For example, TT empty and Tt "1500" gives 1500. A
        // non-numeric value in whichever column is chosen makes Long.parseLong throw
        // NumberFormatException.
        long tt = TextUtils.isEmpty(groupMsgTable.getTT()) ? (TextUtils.isEmpty(groupMsgTable.getTt()) ? 0 : Long.parseLong(groupMsgTable.getTt())) : Long.parseLong(groupMsgTable.getTT());
        dataBean.tt = tt;
        dataBean.tonicks = groupMsgTable.getTonicks();
        dataBean.opernick = groupMsgTable.getOpernick();
        dataBean.whereflag = groupMsgTable.getWhereflag();
        dataBean.whereuid = groupMsgTable.getWhereuid();
        dataBean.ct = groupMsgTable.getCt();
        dataBean.grole = groupMsgTable.getGrole();
        dataBean.sta = groupMsgTable.getSta();
        dataBean.st = groupMsgTable.getSt();
        dataBean.x = groupMsgTable.getX();
        dataBean.c = groupMsgTable.getC();
        dataBean.cap = groupMsgTable.getCap();
        dataBean.pmsg = groupMsgTable.getPmsg();
        dataBean.isReply = groupMsgTable.getIsReply();
        dataBean.cl = groupMsgTable.getCl();
        // Each JSON column is parsed only when it is non-null, so absent payloads stay null on the
        // DataBean.
        if (groupMsgTable.getIcJson() != null) {
            dataBean.ic = GsonUtils.fromJson(groupMsgTable.getIcJson(), InnerMsgImage.class);
        }
        if (groupMsgTable.getIcListJson() != null) {
            // A TypeToken keeps the List element type, which a plain class literal cannot express;
            // the same applies to the other list columns below.
            dataBean.icList = GsonUtils.getGson().fromJson(groupMsgTable.getIcListJson(), new TypeToken<List<InnerMsgImage>>() {
            }.getType());
        }
        if (groupMsgTable.getFcJson() != null) {
            dataBean.fc = GsonUtils.fromJson(groupMsgTable.getFcJson(), InnerMsgFile.class);
        }
        if (groupMsgTable.getVcJson() != null) {
            dataBean.vc = GsonUtils.fromJson(groupMsgTable.getVcJson(), InnerMsgVideo.class);
        }
        if (groupMsgTable.getAcJson() != null) {
            dataBean.ac = GsonUtils.fromJson(groupMsgTable.getAcJson(), InnerMsgAudio.class);
        }
        if (groupMsgTable.getCardJson() != null) {
            dataBean.cardc = GsonUtils.fromJson(groupMsgTable.getCardJson(), InnerMsgCard.class);
        }
        if (groupMsgTable.getCallJson() != null) {
            dataBean.call = GsonUtils.fromJson(groupMsgTable.getCallJson(), InnerMsgCall.class);
        }
        if (groupMsgTable.getRedJson() != null) {
            dataBean.red = GsonUtils.fromJson(groupMsgTable.getRedJson(), InnerMsgRed.class);
        }
        if (groupMsgTable.getApplyJson() != null) {
            dataBean.apply = GsonUtils.fromJson(groupMsgTable.getApplyJson(), InnerMsgApply.class);
        }
        if (groupMsgTable.getTempJson() != null) {
            dataBean.temp = GsonUtils.fromJson(groupMsgTable.getTempJson(), InnerMsgTemplate.class);
        }
        if (groupMsgTable.getIcsJson() != null) {
            dataBean.ics = GsonUtils.fromJson(groupMsgTable.getIcsJson(), new TypeToken<List<InnerMsgImageVideo>>() {
            }.getType());
        }
        if (groupMsgTable.getGifsJson() != null) {
            dataBean.gifs = GsonUtils.fromJson(groupMsgTable.getGifsJson(), new TypeToken<List<InnerMsgGif>>() {
            }.getType());
        }
        if (groupMsgTable.getVcListJson() != null) {
            dataBean.vcList = GsonUtils.fromJson(groupMsgTable.getVcListJson(), new TypeToken<List<InnerMsgVideo>>() {
            }.getType());
        }
        // lv goes through parseJsonObjectOrNull rather than a direct null check, so empty, literal
        // "null" or malformed JSON all give null.
        dataBean.lv = parseJsonObjectOrNull(groupMsgTable.getLvJson());
        return dataBean;
    }

    /**
     * 从数据库中读到的json可能为null的字符串
     */
    private static JsonObject parseJsonObjectOrNull(String json) {
        // A stored column can hold the four-letter text "null", which is treated the same as an
        // empty or missing value.
        if (TextUtils.isEmpty(json) || "null".equalsIgnoreCase(json)) {
            return null;
        }
        try {
            return GsonUtils.fromJson(json, JsonObject.class);
        } catch (Exception e) {
            // Parse failures are swallowed and turned into null, so a bad lv column never stops
            // the rest of the row from loading.
            return null;
        }
    }

    public static List<WxGroupMsgResp.DataBean> convert2DataBeans(List<GroupMsgTable> groupMsgTables) {
        // Null or empty input yields null, not an empty list, so callers must null-check the
        // result.
        if (groupMsgTables == null || groupMsgTables.isEmpty()) return null;
        List<WxGroupMsgResp.DataBean> dataBeans = new ArrayList<>();
        for (GroupMsgTable groupMsgTable : groupMsgTables) {
            // Rows are converted one by one and keep their input order.
            dataBeans.add(convert2DataBean(groupMsgTable));
        }
        return dataBeans;
    }
}
