/*
 * Builds and converts chat message data for the session screens. It turns picked photos, videos,
 * files, audio and text into outgoing friend (WxFriendChatNtf) and group (WxGroupChatNtf) beans,
 * rebuilds history wrappers from such beans, and assembles reply, thumbnail and preview data from
 * existing messages. Media is read through fallback chains: structured fields such as ic, icList,
 * ics, vc, vcList and gifs come first, and the raw JSON string c is parsed only when they yield
 * nothing. Callers share one instance from getInstance(), and its videoTarget flag is the only
 * mutable state.
 */
package com.lanrafen.chat.feature.session.common.adapter.viewholder.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.record.ChatRecordPreviewActivity;
import com.lanrafen.chat.feature.record.ChatRecordPreviewMedia;
import com.lanrafen.chat.feature.session.common.LoadPicture;
import com.lanrafen.chat.feature.session.common.action.model.UploadFile;
import com.lanrafen.chat.feature.session.common.action.model.UploadPhoto;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.group.fragment.GroupSessionViewModel;
import com.lanrafen.chat.feature.session.group.fragment.msg.GroupMsg;
import com.lanrafen.chat.feature.session.group.fragment.msg.HistoryGroupMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.HistoryP2PMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg;
import com.lanrafen.chat.util.TioImageBrowser;
import com.nortanex.androidutils.utils.UrlUtil;
import com.nortanex.androidutils.widget.dialog.oper.EasyOperDialog;
import com.nortanex.db.dao.CurrUserTableCrud;
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf;
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp;
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf;
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgAudio;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgCard;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgFile;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgGif;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImage;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImageVideo;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgType;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgVideo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * 帮助转换消息实体
 */
public class MsgBaseDataHelper {
    /**
     * Shared flag on the single instance. It is volatile so a write on one thread is seen by reads
     * on others. Only getReplyGroupMsgImage and getReplyP2PMsgImage write it: true when the first
     * ics entry has type 118, false when it has type 116. It is left as it was for any other type
     * or when there is no ics entry, so a reader sees the outcome of the most recent lookup that
     * changed it.
     */
    public volatile boolean videoTarget = false;

    /**
     * Reading SingleTon.INSTANCE triggers initialisation of the holder class on first use. The JVM
     * runs class initialisation once and thread-safely, so no locking is needed here.
     */
    public static MsgBaseDataHelper getInstance() {
        return MsgBaseDataHelper.SingleTon.INSTANCE;
    }

    /**
     * Local path used as the preview URL of a picked item: filePath when it is non-empty,
     * otherwise realPath, which may itself be null. A null photo gives the empty string.
     */
    private static String getLocalImagePreviewPath(UploadPhoto photo) {
        if (photo == null) return "";
        return TextUtils.isEmpty(photo.filePath) ? photo.realPath : photo.filePath;
    }

    /**
     * Reduces one picked item to one of three codes: VIDEO_LIST, GIF or IMAGE_LIST. A set
     * fileTypeSupport wins: VIDEO and VIDEO_LIST both become VIDEO_LIST, IMAGE and IMAGE_LIST both
     * become IMAGE_LIST, and GIF stays GIF. Any other code, or no code, falls through to suffix
     * checks on fileName, filePath and realPath.
     */
    private static int getImageVideoItemType(UploadPhoto photo) {
        if (photo != null && photo.fileTypeSupport != null) {
            short typeCode = photo.fileTypeSupport;
            if (typeCode == InnerMsgType.VIDEO.getCode()
                    || typeCode == InnerMsgType.VIDEO_LIST.getCode()) {
                return InnerMsgType.VIDEO_LIST.getCode();
            } else if (typeCode == InnerMsgType.GIF.getCode()) {
                return InnerMsgType.GIF.getCode();
            } else if (typeCode == InnerMsgType.IMAGE.getCode()
                    || typeCode == InnerMsgType.IMAGE_LIST.getCode()) {
                return InnerMsgType.IMAGE_LIST.getCode();
            }
        }
        // Gif is tested before video, so a gif suffix on any of the three strings gives GIF even
        // if another of them has a video suffix.
        if (photo != null && hasGifSuffix(photo.fileName, photo.filePath, photo.realPath)) {
            return InnerMsgType.GIF.getCode();
        }
        if (photo != null && hasVideoSuffix(photo.fileName, photo.filePath, photo.realPath)) {
            return InnerMsgType.VIDEO_LIST.getCode();
        }
        // Fallback for a null photo or one with no recognised code or suffix: the item is sent as
        // an image.
        return InnerMsgType.IMAGE_LIST.getCode();
    }

    /**
     * Returns the first argument that is neither null nor empty, so callers can chain fallbacks
     * without null checks. When every argument is empty, or the array is null, it returns the
     * empty string. Example: firstNotEmpty(null, "", "a", "b") returns "a".
     */
    private static String firstNotEmpty(String... values) {
        if (values == null) return "";
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) return value;
        }
        return "";
    }

    /**
     * True only when the picked set holds at least one image or gif item and at least one video
     * item. An empty or null map, or a set of only one kind, gives false. The video senders use
     * this to choose between the mixed ics layout (content type 121) and the plain video layout
     * (content type 118).
     */
    private static boolean isImageVideoUploadMap(LinkedHashMap<String, UploadPhoto> uploadPhotoLinkedHashMap) {
        if (uploadPhotoLinkedHashMap == null || uploadPhotoLinkedHashMap.isEmpty()) return false;
        boolean hasImage = false;
        boolean hasVideo = false;
        for (UploadPhoto photo : uploadPhotoLinkedHashMap.values()) {
            int type = getImageVideoItemType(photo);
            if (type == InnerMsgType.VIDEO.getCode()
                    || type == InnerMsgType.VIDEO_LIST.getCode()) {
                hasVideo = true;
            } else if (type == InnerMsgType.IMAGE.getCode()
                    || type == InnerMsgType.IMAGE_LIST.getCode()
                    || type == InnerMsgType.GIF.getCode()) {
                hasImage = true;
            }
            // Stops as soon as both kinds have been seen. For items [image, video, image] the loop
            // ends after the second entry.
            if (hasImage && hasVideo) return true;
        }
        return false;
    }

    /**
     * Builds the local form of one mixed-media item before upload. url and coverurl both point at
     * the local preview path, type comes from getImageVideoItemType, and title carries the local
     * filePath. An empty uid, or the literal text "null", leaves uid at its default. Any other
     * non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    private static InnerMsgImageVideo getLocalImageVideoData(UploadPhoto photo, String uid) {
        InnerMsgImageVideo chatBean = new InnerMsgImageVideo();
        chatBean.coverurl = chatBean.url = getLocalImagePreviewPath(photo);
        chatBean.type = getImageVideoItemType(photo);
        if (!TextUtils.isEmpty(uid) && !"null".equals(uid)) {
            chatBean.uid = Integer.parseInt(uid);
        }
        if (photo != null) {
            chatBean.filename = photo.fileName;
            chatBean.title = photo.filePath;
            chatBean.width = photo.width;
            chatBean.height = photo.height;
        }
        return chatBean;
    }

    /**
     * Decides whether a mixed item is shown as a video. Suffixes on url, filename and title take
     * priority over the type code. An image or gif suffix on any of them means not video, even if
     * another string has a video suffix. The type code decides only when no suffix matches.
     */
    public static boolean isImageVideoMediaVideo(InnerMsgImageVideo item) {
        if (item == null) return false;
        if (hasImageSuffix(item.url, item.filename, item.title)) return false;
        if (hasVideoSuffix(item.url, item.filename, item.title)) return true;
        return item.type == InnerMsgType.VIDEO_LIST.getCode()
                || item.type == InnerMsgType.VIDEO.getCode();
    }

    /**
     * Uses the same priority order as isImageVideoMediaVideo, so whenever a suffix matches, the
     * two methods give opposite answers. When no suffix matches, a type outside both code lists
     * makes both methods false, and buildPreviewMediaForMessage then drops the item.
     */
    public static boolean isImageVideoMediaImage(InnerMsgImageVideo item) {
        if (item == null) return false;
        if (hasImageSuffix(item.url, item.filename, item.title)) return true;
        if (hasVideoSuffix(item.url, item.filename, item.title)) return false;
        return item.type == InnerMsgType.IMAGE_LIST.getCode()
                || item.type == InnerMsgType.IMAGE.getCode()
                || item.type == InnerMsgType.GIF.getCode();
    }

    /**
     * True when UrlUtil reports an image or gif suffix for any one of the values. A null array
     * gives false.
     */
    private static boolean hasImageSuffix(String... values) {
        if (values == null) return false;
        for (String value : values) {
            if (UrlUtil.isImageSuffix(value) || UrlUtil.isGifSuffix(value)) return true;
        }
        return false;
    }
    /**
     * True when UrlUtil reports a gif suffix for any one of the values. A null array gives false.
     */
    private static boolean hasGifSuffix(String... values) {
        if (values == null) return false;
        for (String value : values) {
            if (UrlUtil.isGifSuffix(value)) return true;
        }
        return false;
    }
    /**
     * True when UrlUtil reports a video suffix for any one of the values. A null array gives
     * false.
     */
    private static boolean hasVideoSuffix(String... values) {
        if (values == null) return false;
        for (String value : values) {
            if (UrlUtil.isVideoSuffix(value)) return true;
        }
        return false;
    }

    /**
     * Summary text of a replied-to message, chosen by msgtype. Type 1 returns the original text
     * ntf unchanged, which may be null. Type 9 returns a fixed resource prefix, followed by the
     * card's bizname when a card is given. Types 3, 5, 6 and 120 return the empty string, and 116,
     * 118, 4 and 121 each map to their own resource string. Every other code gets one generic
     * resource string.
     */
    public String getReplyMsg(int msgtype, String ntf, InnerMsgCard ntfCard) {
        String msg = "";
        switch (msgtype) {
            case 1:
                msg = ntf;
                break;
            case 9:
                if (ntfCard == null) {
                    msg = StringUtils.getString(R.string.j166);
                } else {
                    msg = StringUtils.getString(R.string.j166) + ntfCard.bizname;
                }
                break;
            case 116:
                msg = StringUtils.getString(R.string.j173);
                break;
            case 118:
                msg = StringUtils.getString(R.string.j169);
                break;
            case 3:
            case 5:
            case 6:
            case 120:
                // 这些类型没有摘要文字
                break;
            case 4:
                msg = StringUtils.getString(R.string.j178);
                break;
            case 121:
                msg = StringUtils.getString(R.string.j172);
                break;
            default:
                msg = StringUtils.getString(R.string.j176);
                break;
        }
        return msg;
    }

    /**
     * Description line for a reply card, chosen by msgtype. Every listed code maps to a resource
     * string, and for text (1) the original text is used unless it is null or empty. Codes 118 and
     * 5 share one string, and so do 116 and 6. Unknown codes get a default string.
     */
    public String getReplyCardDesc(int msgtype, String ntf, InnerMsgCard ntfCard) {
        String cardDesc = "";
        switch (msgtype) {
            case 1:
                cardDesc = TextUtils.isEmpty(ntf) ? StringUtils.getString(R.string.j971) : ntf;
                break;
            case 118:
                cardDesc = StringUtils.getString(R.string.j840);
                break;
            case 116:
                cardDesc = StringUtils.getString(R.string.j914);
                break;
            case 3:
                cardDesc = StringUtils.getString(R.string.j972);
                break;
            case 4:
                cardDesc = StringUtils.getString(R.string.j1095);
                break;
            case 5:
                cardDesc = StringUtils.getString(R.string.j840);
                break;
            case 9:
                cardDesc = StringUtils.getString(R.string.j634);
                break;
            case 120:
                cardDesc = StringUtils.getString(R.string.j443);
                break;
            case 6:
                cardDesc = StringUtils.getString(R.string.j914);
                break;
            case 121:
                cardDesc = StringUtils.getString(R.string.j915);
                break;
            default:
                cardDesc = StringUtils.getString(R.string.j1016);
                break;
        }
        return cardDesc;
    }

    /**
     * Collects a message's images by trying sources in a fixed order and returning the first one
     * that yields anything. A non-empty icList is copied whole; otherwise a single img becomes a
     * one-element list; otherwise the image-like entries of items are converted. Only when all
     * three give nothing is c parsed as a JSON list of InnerMsgImage. The result is always a new
     * list, never null.
     */
    public ArrayList<InnerMsgImage> getImageList(InnerMsgImage img, List<InnerMsgImage> icList, List<InnerMsgImageVideo> items, String c) {
        ArrayList<InnerMsgImage> result = new ArrayList<>();
        if (icList != null && !icList.isEmpty()) {
            // Copied into the new list, so a caller that changes the result does not change
            // icList.
            result.addAll(icList);
            return result;
        } else if (img != null) {
            result.add(img);
            return result;
        } else if (items != null && !items.isEmpty()) {
            for (InnerMsgImageVideo item : items) {
                InnerMsgImage image = imageVideoToImage(item);
                if (image != null) {
                    result.add(image);
                }
            }
            if (!result.isEmpty()) {
                return result;
            }
        }
        // With nothing found so far and no c, the empty list is returned.
        if (TextUtils.isEmpty(c)) return result;
        // Malformed JSON, or JSON that is not a list, is logged and swallowed. result is still
        // empty at that point, so an empty list is returned.
        try {
            List<InnerMsgImage> list = GsonUtils.fromJson(c,
                    new TypeToken<List<InnerMsgImage>>() {
                    }.getType());
            if (list != null && !list.isEmpty()) {
                result.addAll(list);
            }
        } catch (Exception e) {
            Log.e("TAG", "MsgBaseDataHelper.getImageList legacy parse error: " + e.getMessage());
        }
        return result;
    }

    /**
     * Resolves the gif of a message. The first element of gifList is used after normalizeGif;
     * later elements are ignored. If that element normalises to null, coverUrl is read as
     * "id:type", split at the last colon, with an int after it. Example: "abc:3" gives id "abc"
     * and type 3. "abc:x", "abc:" and ":3" keep the whole string as id with type 2.
     */
    public InnerMsgGif getGif(List<InnerMsgGif> gifList, String coverUrl) {
        if (gifList != null && !gifList.isEmpty()) {
            InnerMsgGif gif = normalizeGif(gifList.get(0));
            if (gif != null) return gif;
        }
        if (TextUtils.isEmpty(coverUrl)) return null;
        InnerMsgGif gif = new InnerMsgGif();
        int splitIndex = coverUrl.lastIndexOf(":");
        // Requires at least one character on each side of the colon. A colon at position 0 or at
        // the end goes to the whole-string fallback below.
        if (splitIndex > 0 && splitIndex < coverUrl.length() - 1) {
            String typeStr = coverUrl.substring(splitIndex + 1);
            try {
                gif.type = Integer.parseInt(typeStr);
                gif.id = coverUrl.substring(0, splitIndex);
                return TextUtils.isEmpty(gif.id) ? null : gif;
            } catch (NumberFormatException ignore) {
            }
        }
        gif.id = coverUrl;
        gif.type = 2;
        return gif;
    }

    /**
     * An item with a non-empty id is returned as it is, the same object. Otherwise the first
     * non-empty of its eight URL fields becomes the id of a new copy, whose type is forced to 2;
     * the URL fields and filename are carried over. An item with no URL at all gives null.
     * Example: an item with only coverUrl "u" becomes a copy with id "u" and type 2.
     */
    public InnerMsgGif normalizeGif(InnerMsgGif item) {
        if (item == null) return null;
        if (!TextUtils.isEmpty(item.id)) return item;
        String url = firstNotEmpty(
                item.url,
                item.path,
                item.coverurl,
                item.coverUrl,
                item.fileurl,
                item.fileUrl,
                item.imgUrl,
                item.img_url
        );
        if (TextUtils.isEmpty(url)) return null;
        InnerMsgGif converted = new InnerMsgGif();
        converted.id = url;
        converted.url = item.url;
        converted.path = item.path;
        converted.coverurl = item.coverurl;
        converted.coverUrl = item.coverUrl;
        converted.filename = item.filename;
        converted.fileurl = item.fileurl;
        converted.fileUrl = item.fileUrl;
        converted.imgUrl = item.imgUrl;
        converted.img_url = item.img_url;
        converted.type = 2;
        return converted;
    }

    /**
     * Converts an image-like mixed item to InnerMsgImage. Returns null for a null item, a video
     * item, or an item with neither url nor coverurl. url prefers url and coverurl prefers
     * coverurl, so an item that has only a cover gets it in both fields. The text size fields go
     * through the lenient parsers, so empty or bad text becomes 0.
     */
    private InnerMsgImage imageVideoToImage(InnerMsgImageVideo item) {
        if (item == null || !isImageVideoMediaImage(item)) return null;
        String url = firstNotEmpty(item.url, item.coverurl);
        if (TextUtils.isEmpty(url)) return null;
        InnerMsgImage image = new InnerMsgImage();
        image.url = url;
        image.coverurl = firstNotEmpty(item.coverurl, item.url);
        image.width = item.width;
        image.height = item.height;
        image.filename = item.filename;
        image.title = item.title;
        image.id = item.id;
        image.comefrom = item.comefrom;
        image.session = item.session;
        image.status = item.status;
        image.uid = item.uid;
        image.size = parseLongSafely(item.size);
        image.coverwidth = parseIntSafely(item.coverwidth);
        image.coverheight = parseIntSafely(item.coverheight);
        image.coversize = parseIntSafely(item.coversize);
        return image;
    }

    /**
     * Lenient int parse. Null, empty, non-numeric or out-of-range text returns 0 instead of
     * throwing.
     */
    private int parseIntSafely(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Lenient long parse with the same rules as parseIntSafely. Null, empty or unparsable text
     * returns 0.
     */
    private long parseLongSafely(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Picks a thumbnail URL for the group message being replied to, by roleType. Type 6 reads the
     * single image and 5 the video; for these two, item, item.pmsg and its ic or vc must be
     * non-null. Type 116 takes the first result of getImageList over all image sources. Types 121
     * and 118 take the first ics entry. The checked cases, and unknown types, return the empty
     * string when nothing is found.
     */
    public String getReplyGroupMsgImage(int roleType, HistoryGroupMsg item) {
        String url = "";
        switch (roleType) {
            case 6:
                url = item.pmsg.ic.url;
                break;
            case 5:
                url = item.pmsg.vc.url;
                break;
            case 116:
                List<InnerMsgImage> ic = null;
                if (item != null && item.pmsg != null) {
                    ic = getImageList(item.pmsg.ic, item.pmsg.icList, item.pmsg.ics, item.pmsg.c);
                }
                if (ic != null && !ic.isEmpty()) {
                    url = ic.get(0).url;
                }
                break;
            case 121:
            case 118:
                if (item != null
                        && item.pmsg != null
                        && item.pmsg.ics != null
                        && !item.pmsg.ics.isEmpty()) {
                    url = item.pmsg.ics.get(0).url;
                    // Only the first ics entry decides the shared videoTarget flag. Any type other
                    // than 118 or 116 leaves the flag as it was.
                    if (item.pmsg.ics.get(0).type == 118) {
                        videoTarget = true;
                    } else if (item.pmsg.ics.get(0).type == 116) {
                        videoTarget = false;
                    }
                }
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * Gif of the replied group message, resolved by getGif with pmsg.c as fallback. Returns null
     * when item or pmsg is null or no gif can be resolved.
     */
    public InnerMsgGif getReplyGroupMsgGif(HistoryGroupMsg item) {
        if (item == null || item.pmsg == null) return null;
        return getGif(item.pmsg.gifs, item.pmsg.c);
    }

    /**
     * Same selection as getReplyGroupMsgImage, but it reads the p2pmsg data of a friend history
     * message. The same rules apply for null data in cases 6 and 5, and it writes videoTarget in
     * the same way.
     */
    public String getReplyP2PMsgImage(int roleType, HistoryP2PMsg item) {
        String url = "";
        switch (roleType) {
            case 6:
                url = item.p2pmsg.ic.url;
                break;
            case 5:
                url = item.p2pmsg.vc.url;
                break;
            case 116:
                List<InnerMsgImage> ic = null;
                if (item != null && item.p2pmsg != null) {
                    ic = getImageList(item.p2pmsg.ic, item.p2pmsg.icList, item.p2pmsg.ics, item.p2pmsg.c);
                }
                if (ic != null && !ic.isEmpty()) {
                    url = ic.get(0).url;
                }
                break;
            case 121:
            case 118:
                if (item != null && item.p2pmsg != null && item.p2pmsg.ics != null && !item.p2pmsg.ics.isEmpty()) {
                    url = item.p2pmsg.ics.get(0).url;
                    if (item.p2pmsg.ics.get(0).type == 118) {
                        videoTarget = true;
                    } else if (item.p2pmsg.ics.get(0).type == 116) {
                        videoTarget = false;
                    }
                }
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * Gif of the replied friend message, resolved by getGif with p2pmsg.c as fallback. Returns
     * null when item or p2pmsg is null.
     */
    public InnerMsgGif getReplyP2PMsgGif(HistoryP2PMsg item) {
        if (item == null || item.p2pmsg == null) return null;
        return getGif(item.p2pmsg.gifs, item.p2pmsg.c);
    }

    /**
     * Rebuilds a friend history wrapper from a live notification. Media, reply, read and status
     * fields are copied into a new DataBean, which is handed to the HistoryP2PMsg constructor with
     * the caller's uid, nick and chat link id. Media objects and lists are assigned by reference,
     * not duplicated.
     */
    public HistoryP2PMsg getHistoryP2PMsg(WxFriendChatNtf item, String myUid, String myNick, String chatlinkid) {
        WxFriendMsgResp resp = new WxFriendMsgResp();
        resp.chatlinkid = chatlinkid;
        WxFriendMsgResp.DataBean data = new WxFriendMsgResp.DataBean();

        data.gifs = item.gifs;
        data.fc = item.fc;
        data.vc = item.vc;
        data.vcList = item.vcList;
        data.ac = item.ac;
        data.ic = item.ic;
        data.icList = item.icList;
        data.cardc = item.cardc;
        data.call = item.call;
        data.red = item.red;
        data.temp = item.temp;
        data.ics = item.ics;
        data.pmsg = item.pmsg;

        data.avatar = item.avatar;
        data.c = item.c;
        data.cap = item.cap;
        data.ct = item.ct;
        data.isReply = item.isReply;
        data.mid = item.mid;
        data.msgtype = item.msgtype;
        data.nick = item.nick;
        data.opernick = item.opernick;
        data.pin = item.pin;
        data.readflag = item.readflag;
        data.readtime = item.readtime;
        data.sendbysys = item.sendbysys;
        data.serialNumber = item.serialNumber;
        data.sysmsgkey = item.sysmsgkey;
        // The time is stored twice: as text in t and as the original value in tt.
        data.t = "" + item.t;
        data.tonicks = item.tonicks;
        data.touid = item.touid;
        data.uid = item.uid;
        data.tt = item.t;

        List<WxFriendMsgResp.DataBean> list = new ArrayList<>();
        list.add(data);
        resp.data = list;
        return new HistoryP2PMsg(data, myUid, myNick, chatlinkid);
    }

    /**
     * Group counterpart of getHistoryP2PMsg. It also carries apply, sta, grole and the sender f.
     * mid and g are turned into text, and a null in either becomes "-1".
     */
    public HistoryGroupMsg getHistoryGroupMsg(WxGroupChatNtf item, String myUid, String myNick, String chatlinkid) {
        WxGroupMsgResp resp = new WxGroupMsgResp();
        resp.chatlinkid = chatlinkid;
        WxGroupMsgResp.DataBean data = new WxGroupMsgResp.DataBean();
        data.gifs = item.gifs;
        data.fc = item.fc;
        data.vc = item.vc;
        data.vcList = item.vcList;
        data.ac = item.ac;
        data.ic = item.ic;
        data.icList = item.icList;
        data.cardc = item.cardc;
        data.call = item.call;
        data.red = item.red;
        data.temp = item.temp;
        data.apply = item.apply;
        data.ics = item.ics;
        data.pmsg = item.pmsg;

        data.avatar = item.avatar;
        data.c = item.c;
        data.cap = item.cap;
        data.ct = item.ct;
        data.isReply = item.isReply;
        data.mid = item.mid == null ? "-1" : String.valueOf(item.mid);
        data.sendbysys = item.sendbysys;
        data.nick = item.nick;
        data.opernick = item.opernick;
        data.pin = item.pin;
        data.sysmsgkey = item.sysmsgkey;
        data.t = "" + item.t;
        data.tonicks = item.tonicks;
        data.tt = item.t;
        data.sta = item.sta;
        data.grole = item.grole;
        data.g = item.g == null ? "-1" : String.valueOf(item.g);
        data.f = item.f;
        // byteValue() is called on d, so the notification's d must be non-null here.
        data.d = item.d.byteValue();

        List<WxGroupMsgResp.DataBean> list = new ArrayList<>();
        list.add(data);
        resp.data = list;
        return new HistoryGroupMsg(data, myUid, myNick, chatlinkid);
    }

    // 图片消息
    public WxFriendChatNtf getImageWxFriendChatNtf(LinkedHashMap<String, UploadPhoto> map, String chatlinkid, int readflag, String readtime, String touid, String myAvatar, String myUid) {
        // Builds the local echo of an outgoing friend image message from the picked photos, in map
        // order. Each photo's url and coverurl are its local preview path, and title keeps the
        // local filePath. The cmid and caption of the last map entry overwrite those of earlier
        // ones.
        List<InnerMsgImage> ic = new ArrayList<>();
        String clientmsgid = "";
        String cap = "";
        for (Map.Entry<String, UploadPhoto> entry : map.entrySet()) {
            InnerMsgImage image = new InnerMsgImage();
            image.url = image.coverurl = getLocalImagePreviewPath(entry.getValue());
            image.width = entry.getValue().width;
            image.height = entry.getValue().height;
            image.filename = entry.getValue().fileName;
            image.title = entry.getValue().filePath;
            ic.add(image);
            clientmsgid = entry.getValue().cmid;
            cap = entry.getValue().inputMsg;
        }

        // Fields common to every friend send builder: the sender avatar twice, actflag 1,
        // progressFlag 1, msgtype 1, sendbysys 2, and the current user's nick from
        // CurrUserTableCrud.
        WxFriendChatNtf sendMsg = new WxFriendChatNtf();
        sendMsg.actavatar = myAvatar;
        sendMsg.avatar = myAvatar;
        sendMsg.actflag = 1;
        sendMsg.chatlinkid = chatlinkid;
        sendMsg.cmid = clientmsgid;
        sendMsg.progressFlag = 1;
        sendMsg.msgtype = 1;
        sendMsg.nick = CurrUserTableCrud.curr_getNick();
        sendMsg.readflag = readflag;
        sendMsg.readtime = readtime;
        // Milliseconds since the epoch, taken when the bean is built rather than when it is sent.
        sendMsg.t = System.currentTimeMillis();
        // touid and uid fall back to 0 for an empty string or the literal "null". Any other
        // non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(touid) && !"null".equals(touid)) {
            sendMsg.touid = Integer.parseInt(touid);
        } else {
            sendMsg.touid = 0;
        }
        if (!TextUtils.isEmpty(myUid) && !"null".equals(myUid)) {
            sendMsg.uid = Integer.parseInt(myUid);
        } else {
            sendMsg.uid = 0;
        }
        sendMsg.sendbysys = 2;
        sendMsg.sysmsgkey = null;
        sendMsg.tonicks = null;
        sendMsg.opernick = null;
        sendMsg.serialNumber = null;
        // One photo gives content type IMAGE with ic set; any other count gives IMAGE_LIST with
        // icList. Example: two photos give IMAGE_LIST with an icList of size 2 and ic left unset.
        // An empty map also lands on IMAGE_LIST, with an empty list.
        if (ic.size() == 1) {
            sendMsg.ct = InnerMsgType.IMAGE.getCode();
            sendMsg.ic = ic.get(0);
        } else {
            sendMsg.ct = InnerMsgType.IMAGE_LIST.getCode();
            sendMsg.icList = ic;
        }
        sendMsg.pin = 0;
        // c carries the JSON of the full list even for a single image. Readers such as
        // getImageList can rebuild the images from c when ic and icList are absent.
        sendMsg.c = GsonUtils.toJson(ic);
        sendMsg.temp = null;
        sendMsg.tonicks = null;
        sendMsg.msgfreeflag = 0;
        sendMsg.cap = cap;
        return sendMsg;
    }

    // 文本消息
    public WxFriendChatNtf getTextWxFriendChatNtf(String clientmsgid, String inputMsg, String chatlinkid, int readflag, String readtime, String touid, String myAvatar, String myUid) {
        // Text builder. Content type is TEXT, c holds the input with null turned into the empty
        // string, and no caption is set. The common fields and the touid and uid rules match the
        // image builder.
        WxFriendChatNtf sendMsg = new WxFriendChatNtf();
        sendMsg.actavatar = myAvatar;
        sendMsg.avatar = myAvatar;
        sendMsg.actflag = 1;
        sendMsg.chatlinkid = chatlinkid;
        sendMsg.cmid = clientmsgid;
        sendMsg.progressFlag = 1;
        sendMsg.msgtype = 1;
        sendMsg.nick = CurrUserTableCrud.curr_getNick();
        sendMsg.readflag = readflag;
        sendMsg.readtime = readtime;
        sendMsg.t = System.currentTimeMillis();
        if (!TextUtils.isEmpty(touid) && !"null".equals(touid)) {
            sendMsg.touid = Integer.parseInt(touid);
        } else {
            sendMsg.touid = 0;
        }
        if (!TextUtils.isEmpty(myUid) && !"null".equals(myUid)) {
            sendMsg.uid = Integer.parseInt(myUid);
        } else {
            sendMsg.uid = 0;
        }
        sendMsg.sendbysys = 2;
        sendMsg.sysmsgkey = null;
        sendMsg.tonicks = null;
        sendMsg.opernick = null;
        sendMsg.serialNumber = null;
        sendMsg.ct = InnerMsgType.TEXT.getCode();
        // 文本消息
        sendMsg.c = TextUtils.isEmpty(inputMsg) ? "" : inputMsg;
        sendMsg.pin = 0;
        sendMsg.temp = null;
        sendMsg.tonicks = null;
        sendMsg.msgfreeflag = 0;
        return sendMsg;
    }

    // 文件消息
    public WxFriendChatNtf getFileWxFriendChatNtf(UploadFile item, String chatlinkid, int readflag, String readtime, String touid, String myAvatar, String myUid) {
        // Copies extension, icon type, name and size of the upload into the file payload fc, with
        // content type 3. c is not written here, so readers get the file only from fc. The
        // upload's cmid and inputMsg become the message cmid and caption. item must be non-null.
        InnerMsgFile fileItem = new InnerMsgFile();
        fileItem.ext = item.ext;
        fileItem.fileicontype = item.fileicontype;
        fileItem.filename = item.filename;
        fileItem.size = item.size;

        WxFriendChatNtf sendMsg = new WxFriendChatNtf();

        sendMsg.actavatar = myAvatar;
        sendMsg.avatar = myAvatar;
        sendMsg.actflag = 1;
        sendMsg.chatlinkid = chatlinkid;
        sendMsg.cmid = item.cmid;
        sendMsg.progressFlag = 1;
        sendMsg.msgtype = 1;
        sendMsg.nick = CurrUserTableCrud.curr_getNick();
        sendMsg.readflag = readflag;
        sendMsg.readtime = readtime;
        sendMsg.t = System.currentTimeMillis();
        if (!TextUtils.isEmpty(touid) && !"null".equals(touid)) {
            sendMsg.touid = Integer.parseInt(touid);
        } else {
            sendMsg.touid = 0;
        }
        if (!TextUtils.isEmpty(myUid) && !"null".equals(myUid)) {
            sendMsg.uid = Integer.parseInt(myUid);
        } else {
            sendMsg.uid = 0;
        }
        sendMsg.sendbysys = 2;
        sendMsg.sysmsgkey = null;
        sendMsg.tonicks = null;
        sendMsg.opernick = null;
        sendMsg.serialNumber = null;
        sendMsg.ct = 3;
        sendMsg.pin = 0;
        sendMsg.fc = fileItem;
        sendMsg.temp = null;
        sendMsg.tonicks = null;
        sendMsg.msgfreeflag = 0;
        sendMsg.cap = item.inputMsg;
        return sendMsg;
    }

    // 语音消息
    public WxFriendChatNtf getAudioWxFriendChatNtf(String clientmsgid, String audioUrl, int seconds, String chatlinkid, int readflag, String readtime, String touid, String myAvatar, String myUid) {
        // The audio path or URL is used both as filename and as url. audio.uid is set only for a
        // non-empty, non-"null" myUid; otherwise it keeps its default.
        InnerMsgAudio audio = new InnerMsgAudio();
        audio.filename = audioUrl;
        audio.seconds = seconds;
        audio.url = audioUrl;
        if (!TextUtils.isEmpty(myUid) && !"null".equals(myUid)) {
            audio.uid = Integer.parseInt(myUid);
        }

        WxFriendChatNtf sendMsg = new WxFriendChatNtf();

        sendMsg.actavatar = myAvatar;
        sendMsg.avatar = myAvatar;
        sendMsg.actflag = 1;
        sendMsg.chatlinkid = chatlinkid;
        sendMsg.cmid = clientmsgid;
        sendMsg.progressFlag = 1;
        sendMsg.msgtype = 1;
        sendMsg.nick = CurrUserTableCrud.curr_getNick();
        sendMsg.readflag = readflag;
        sendMsg.readtime = readtime;
        sendMsg.t = System.currentTimeMillis();
        if (!TextUtils.isEmpty(touid) && !"null".equals(touid)) {
            sendMsg.touid = Integer.parseInt(touid);
        } else {
            sendMsg.touid = 0;
        }
        if (!TextUtils.isEmpty(myUid) && !"null".equals(myUid)) {
            sendMsg.uid = Integer.parseInt(myUid);
        } else {
            sendMsg.uid = 0;
        }
        sendMsg.sendbysys = 2;
        sendMsg.sysmsgkey = null;
        sendMsg.tonicks = null;
        sendMsg.opernick = null;
        sendMsg.serialNumber = null;
        sendMsg.ct = 4;
        sendMsg.pin = 0;
        sendMsg.ac = audio;
        // c holds the JSON of the audio payload alongside ac, with content type 4.
        sendMsg.c = GsonUtils.toJson(audio);
        sendMsg.temp = null;
        sendMsg.tonicks = null;
        sendMsg.msgfreeflag = 0;
        return sendMsg;
    }

    // 视频消息
    public WxFriendChatNtf getVideoWxFriendChatNtf(LinkedHashMap<String, UploadPhoto> map, String chatlinkid, int readflag, String readtime, String touid, String myAvatar, String myUid) {
        // Builds the outgoing friend video message. When the picked set mixes images and videos,
        // every entry becomes a mixed item under ics with content type 121. Otherwise every entry,
        // images included, becomes an InnerMsgVideo with content type 118. Example: {photo, clip}
        // gives 121 with two ics; {clip1, clip2} gives 118 with vcList of two.
        List<InnerMsgVideo> list = new ArrayList<>();
        List<InnerMsgImageVideo> imageVideoList = new ArrayList<>();
        boolean isImageVideoMedia = isImageVideoUploadMap(map);
        String clientmsgid = "";
        String cap = "";
        for (Map.Entry<String, UploadPhoto> entry : map.entrySet()) {
            if (isImageVideoMedia) {
                imageVideoList.add(getLocalImageVideoData(entry.getValue(), myUid));
            } else {
                InnerMsgVideo video = new InnerMsgVideo();
                // In the plain video path, both cover and url are the item's realPath.
                video.coverurl = entry.getValue().realPath;
                video.url = entry.getValue().realPath;
                video.width = entry.getValue().width;
                video.height = entry.getValue().height;
                video.filename = entry.getValue().fileName;
                video.title = entry.getValue().filePath;
                list.add(video);
            }
            clientmsgid = entry.getValue().cmid;
            cap = entry.getValue().inputMsg;
        }

        WxFriendChatNtf sendMsg = new WxFriendChatNtf();

        sendMsg.actavatar = myAvatar;
        sendMsg.avatar = myAvatar;
        sendMsg.actflag = 1;
        sendMsg.chatlinkid = chatlinkid;
        sendMsg.cmid = clientmsgid;
        sendMsg.progressFlag = 1;
        sendMsg.msgtype = 1;
        sendMsg.nick = CurrUserTableCrud.curr_getNick();
        sendMsg.readflag = readflag;
        sendMsg.readtime = readtime;
        sendMsg.t = System.currentTimeMillis();
        if (!TextUtils.isEmpty(touid) && !"null".equals(touid)) {
            sendMsg.touid = Integer.parseInt(touid);
        } else {
            sendMsg.touid = 0;
        }
        if (!TextUtils.isEmpty(myUid) && !"null".equals(myUid)) {
            sendMsg.uid = Integer.parseInt(myUid);
        } else {
            sendMsg.uid = 0;
        }

        sendMsg.sendbysys = 2;
        sendMsg.sysmsgkey = null;
        sendMsg.tonicks = null;
        sendMsg.opernick = null;
        sendMsg.serialNumber = null;
        sendMsg.ct = isImageVideoMedia ? 121 : 118;
        sendMsg.pin = 0;
        if (isImageVideoMedia) {
            sendMsg.ics = imageVideoList;
            sendMsg.c = GsonUtils.toJson(imageVideoList);
        } else {
            // One video goes into vc and any other count into vcList. c holds the list JSON in
            // both cases, so getVideoContent and getImageVideoList can recover the videos from c.
            if (list.size() == 1) {
                sendMsg.vc = list.get(0);
            } else {
                sendMsg.vcList = list;
            }
            sendMsg.c = GsonUtils.toJson(list);
        }
        sendMsg.temp = null;
        sendMsg.tonicks = null;
        sendMsg.msgfreeflag = 0;
        sendMsg.cap = cap;
        return sendMsg;
    }

    // 图片消息
    public WxGroupChatNtf getImageWxGroupChatNtf(LinkedHashMap<String, UploadPhoto> map, String chatlinkid, String myAvatar, String myUid) {
        // Group counterpart of the friend image builder, with the same IMAGE or IMAGE_LIST choice
        // and the same rule that the last entry's cmid and caption win. It uses actflag 2 and sets
        // isReply to false. The sender's uid goes into f instead of uid and touid, and there are
        // no read fields.
        List<InnerMsgImage> ic = new ArrayList<>();
        String clientmsgid = "";
        String cap = "";
        for (Map.Entry<String, UploadPhoto> entry : map.entrySet()) {
            InnerMsgImage image = new InnerMsgImage();
            image.url = image.coverurl = getLocalImagePreviewPath(entry.getValue());
            image.width = entry.getValue().width;
            image.height = entry.getValue().height;
            image.filename = entry.getValue().fileName;
            image.title = entry.getValue().filePath;
            ic.add(image);
            clientmsgid = entry.getValue().cmid;
            cap = entry.getValue().inputMsg;
        }

        WxGroupChatNtf sendMsg = new WxGroupChatNtf();

        sendMsg.actavatar = myAvatar;
        sendMsg.avatar = myAvatar;
        sendMsg.actflag = 2;
        sendMsg.chatlinkid = chatlinkid;
        sendMsg.cmid = clientmsgid;
        sendMsg.progressFlag = 1;
        sendMsg.isReply = false;
        sendMsg.nick = CurrUserTableCrud.curr_getNick();
        sendMsg.t = System.currentTimeMillis();

        sendMsg.sendbysys = 2;
        sendMsg.sysmsgkey = null;
        sendMsg.tonicks = null;
        sendMsg.opernick = null;
        if (ic.size() == 1) {
            sendMsg.ct = InnerMsgType.IMAGE.getCode();
            sendMsg.ic = ic.get(0);
        } else {
            sendMsg.ct = InnerMsgType.IMAGE_LIST.getCode();
            sendMsg.icList = ic;
        }
        sendMsg.pin = 0;
        sendMsg.c = GsonUtils.toJson(ic);
        sendMsg.temp = null;
        // f falls back to 0 for an empty or "null" myUid. Other non-numeric text throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(myUid) && !"null".equals(myUid)) {
            sendMsg.f = Integer.parseInt(myUid);
        } else {
            sendMsg.f = 0;
        }
        sendMsg.tonicks = null;
        sendMsg.msgfreeflag = 0;
        sendMsg.cap = cap;
        return sendMsg;
    }

    // 文本消息
    public WxGroupChatNtf getTextWxGroupChatNtf(String clientmsgid, String inputMsg, String chatlinkid, String myAvatar, String myUid, int cl) {
        // Group text builder. Besides the common group fields, it stores the caller's cl and puts
        // the sender's uid into f, with the same empty or "null" fallback to 0.
        WxGroupChatNtf sendMsg = new WxGroupChatNtf();

        sendMsg.actavatar = myAvatar;
        sendMsg.avatar = myAvatar;
        sendMsg.actflag = 2;
        sendMsg.chatlinkid = chatlinkid;
        sendMsg.cmid = clientmsgid;
        sendMsg.progressFlag = 1;
        sendMsg.isReply = false;
        sendMsg.nick = CurrUserTableCrud.curr_getNick();
        sendMsg.t = System.currentTimeMillis();

        sendMsg.sendbysys = 2;
        sendMsg.sysmsgkey = null;
        sendMsg.tonicks = null;
        sendMsg.opernick = null;
        sendMsg.ct = InnerMsgType.TEXT.getCode();
        // 文本消息
        sendMsg.c = TextUtils.isEmpty(inputMsg) ? "" : inputMsg;
        sendMsg.pin = 0;
        sendMsg.temp = null;
        sendMsg.cl = cl;
        if (!TextUtils.isEmpty(myUid) && !"null".equals(myUid)) {
            sendMsg.f = Integer.parseInt(myUid);
        } else {
            sendMsg.f = 0;
        }
        sendMsg.tonicks = null;
        sendMsg.msgfreeflag = 0;
        return sendMsg;
    }

    // 文件消息
    public WxGroupChatNtf getFileWxGroupChatNtf(UploadFile item, String chatlinkid, String myAvatar, String myUid) {
        // Group file builder, using actflag 1. It writes the JSON of the file payload into c as
        // well as into fc. The upload's cmid and inputMsg become the message cmid and caption.
        InnerMsgFile fileItem = new InnerMsgFile();
        fileItem.ext = item.ext;
        fileItem.fileicontype = item.fileicontype;
        fileItem.filename = item.filename;
        fileItem.size = item.size;

        WxGroupChatNtf sendMsg = new WxGroupChatNtf();

        sendMsg.actavatar = myAvatar;
        sendMsg.avatar = myAvatar;
        sendMsg.actflag = 1;
        sendMsg.chatlinkid = chatlinkid;
        sendMsg.cmid = item.cmid;
        sendMsg.progressFlag = 1;
        sendMsg.isReply = false;
        sendMsg.nick = CurrUserTableCrud.curr_getNick();
        sendMsg.t = System.currentTimeMillis();

        sendMsg.sendbysys = 2;
        sendMsg.sysmsgkey = null;
        sendMsg.tonicks = null;
        sendMsg.opernick = null;
        sendMsg.ct = 3;
        sendMsg.pin = 0;
        sendMsg.c = GsonUtils.toJson(fileItem);
        sendMsg.fc = fileItem;
        sendMsg.temp = null;
        if (!TextUtils.isEmpty(myUid) && !"null".equals(myUid)) {
            sendMsg.f = Integer.parseInt(myUid);
        } else {
            sendMsg.f = 0;
        }
        sendMsg.tonicks = null;
        sendMsg.msgfreeflag = 0;
        sendMsg.cap = item.inputMsg;
        return sendMsg;
    }

    // 语音消息
    public WxGroupChatNtf getAudioWxGroupChatNtf(String clientmsgid, String audioUrl, int seconds, String chatlinkid, String myAvatar, String myUid) {
        // Group audio builder, using actflag 1. c holds the JSON of the audio payload next to ac,
        // and the sender goes into f.
        InnerMsgAudio audio = new InnerMsgAudio();
        audio.filename = audioUrl;
        audio.seconds = seconds;
        audio.url = audioUrl;
        if (!TextUtils.isEmpty(myUid) && !"null".equals(myUid)) {
            audio.uid = Integer.parseInt(myUid);
        }

        WxGroupChatNtf sendMsg = new WxGroupChatNtf();

        sendMsg.actavatar = myAvatar;
        sendMsg.avatar = myAvatar;
        sendMsg.actflag = 1;
        sendMsg.chatlinkid = chatlinkid;
        sendMsg.cmid = clientmsgid;
        sendMsg.progressFlag = 1;
        sendMsg.isReply = false;
        sendMsg.nick = CurrUserTableCrud.curr_getNick();
        sendMsg.t = System.currentTimeMillis();

        sendMsg.sendbysys = 2;
        sendMsg.sysmsgkey = null;
        sendMsg.tonicks = null;
        sendMsg.opernick = null;
        sendMsg.ct = 4;
        sendMsg.pin = 0;
        sendMsg.c = GsonUtils.toJson(audio);
        sendMsg.ac = audio;
        sendMsg.temp = null;
        if (!TextUtils.isEmpty(myUid) && !"null".equals(myUid)) {
            sendMsg.f = Integer.parseInt(myUid);
        } else {
            sendMsg.f = 0;
        }
        sendMsg.tonicks = null;
        sendMsg.msgfreeflag = 0;
        return sendMsg;
    }

    // 视频消息
    public WxGroupChatNtf getVideoWxGroupChatNtf(LinkedHashMap<String, UploadPhoto> map, String chatlinkid, String myAvatar, String myUid) {
        // Makes the same choice between mixed and plain video as the friend video builder, with
        // 121 plus ics or 118 plus vc or vcList. It fills the group fields: actflag 2, isReply
        // false and the sender in f.
        List<InnerMsgVideo> list = new ArrayList<>();
        List<InnerMsgImageVideo> imageVideoList = new ArrayList<>();
        boolean isImageVideoMedia = isImageVideoUploadMap(map);
        String clientmsgid = "";
        String cap = "";
        for (Map.Entry<String, UploadPhoto> entry : map.entrySet()) {
            if (isImageVideoMedia) {
                imageVideoList.add(getLocalImageVideoData(entry.getValue(), myUid));
            } else {
                InnerMsgVideo video = new InnerMsgVideo();
                video.coverurl = entry.getValue().realPath;
                video.url = entry.getValue().realPath;
                video.width = entry.getValue().width;
                video.height = entry.getValue().height;
                video.filename = entry.getValue().fileName;
                video.title = entry.getValue().filePath;
                list.add(video);
            }
            clientmsgid = entry.getValue().cmid;
            cap = entry.getValue().inputMsg;
        }

        WxGroupChatNtf sendMsg = new WxGroupChatNtf();

        sendMsg.actavatar = myAvatar;
        sendMsg.avatar = myAvatar;
        sendMsg.actflag = 2;
        sendMsg.chatlinkid = chatlinkid;
        sendMsg.cmid = clientmsgid;
        sendMsg.progressFlag = 1;
        sendMsg.isReply = false;
        sendMsg.nick = CurrUserTableCrud.curr_getNick();
        sendMsg.t = System.currentTimeMillis();

        sendMsg.sendbysys = 2;
        sendMsg.sysmsgkey = null;
        sendMsg.tonicks = null;
        sendMsg.opernick = null;
        sendMsg.ct = isImageVideoMedia ? 121 : 118;
        sendMsg.pin = 0;
        if (isImageVideoMedia) {
            sendMsg.ics = imageVideoList;
            sendMsg.c = GsonUtils.toJson(imageVideoList);
        } else {
            if (list.size() == 1) {
                sendMsg.vc = list.get(0);
            } else {
                sendMsg.vcList = list;
            }
            sendMsg.c = GsonUtils.toJson(list);
        }
        sendMsg.temp = null;
        if (!TextUtils.isEmpty(myUid) && !"null".equals(myUid)) {
            sendMsg.f = Integer.parseInt(myUid);
        } else {
            sendMsg.f = 0;
        }
        sendMsg.tonicks = null;
        sendMsg.msgfreeflag = 0;
        sendMsg.cap = cap;
        return sendMsg;
    }

    /**
     * Opens the image browser over each item's url, in list order, starting at the first position
     * whose url equals imageUrl. If there is no match it starts at 0. There is no type filter, so
     * video items are included, and images itself must not be null.
     */
    public void browsePicture(View v, List<InnerMsgImageVideo> images, String imageUrl) {
        List<String> list = new ArrayList<>();
        for (InnerMsgImageVideo image : images) {
            list.add(image.url);
        }
        // An empty images list returns without opening the browser.
        if (list.isEmpty()) return;
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (Objects.equals(imageUrl, list.get(i))) {
                index = i;
                break;
            }
        }

        TioImageBrowser.getInstance().showPic(v, index, list.toArray(new String[0]));
    }

    /**
     * Builds the browser list from a whole conversation, in message order. An image message adds
     * the url of its single image, or of each image in its list. A mixed message adds, from the
     * ics of its history data, the url of type-116 items and the cover url of type-118 items.
     * Other types add nothing, and the start index is the first entry equal to imageUrl, or 0.
     */
    public void scanPicture(View v, List<TioMsg> images, String imageUrl) {
        List<String> list = new ArrayList<>();
        for (TioMsg image : images) {
            if (image.getMsgType() == TioMsgType.image) {
                if (image.getContentObj() instanceof InnerMsgImage) {
                    list.add(((InnerMsgImage) image.getContentObj()).url);
                } else if (image.getContentObj() instanceof ArrayList) {
                    // ArrayList content of an image message is read as a list of InnerMsgImage.
                    for (InnerMsgImage im : (ArrayList<InnerMsgImage>) image.getContentObj()) {
                        list.add(im.url);
                    }
                }
            } else if (image.getMsgType() == TioMsgType.image_video) {
                List<InnerMsgImageVideo> imageVideoList = new ArrayList<>();

                // History wrappers read their own item. Live GroupMsg and P2PMsg wrappers
                // contribute only through their attached history message, so a live message
                // without one adds nothing.
                if (image instanceof HistoryGroupMsg) {
                    HistoryGroupMsg plmg = (HistoryGroupMsg) image;
                    if (plmg != null
                            && plmg.getItem() != null
                            && plmg.getItem().ics != null) {
                        imageVideoList.addAll(plmg.getItem().ics);
                    }
                } else if (image instanceof HistoryP2PMsg) {
                    HistoryP2PMsg plmg = (HistoryP2PMsg) image;
                    if (plmg != null
                            && plmg.getItem() != null
                            && plmg.getItem().ics != null) {
                        imageVideoList.addAll(plmg.getItem().ics);
                    }
                } else if (image instanceof GroupMsg) {
                    HistoryGroupMsg plmg = ((GroupMsg) image).getHistoryGroupMsg();
                    if (plmg != null
                            && plmg.getItem() != null
                            && plmg.getItem().ics != null) {
                        imageVideoList.addAll(plmg.getItem().ics);
                    }
                } else if (image instanceof P2PMsg) {
                    HistoryP2PMsg plmg = ((P2PMsg) image).getHistoryP2PMsg();
                    if (plmg != null
                            && plmg.getItem() != null
                            && plmg.getItem().ics != null) {
                        imageVideoList.addAll(plmg.getItem().ics);
                    }
                }

                for (InnerMsgImageVideo im : imageVideoList) {
                    if (im.type == 116) {
                        list.add(im.url);
                    } else if (im.type == 118) {
                        list.add(im.coverurl);
                    }
                }
            }
        }
        // Nothing is shown when no message contributed a URL.
        if (list.isEmpty()) return;

        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (Objects.equals(imageUrl, list.get(i))) {
                index = i;
                break;
            }
        }

        TioImageBrowser.getInstance().showPic(v, index, list.toArray(new String[0]));
    }

    /**
     * Flattens the media of all messages, in order, into one preview list. It opens
     * ChatRecordPreviewActivity at the first item whose URL equals clickedUrl, or at 0 if none
     * does. Example: message A with two images and message B with one video; clicking B's video
     * URL gives index 2.
     */
    public void openSessionMediaPreview(Context context, List<TioMsg> messages, String clickedUrl) {
        List<ChatRecordPreviewMedia> items = new ArrayList<>();
        int currentIndex = -1;
        for (TioMsg message : messages) {
            List<ChatRecordPreviewMedia> itemsForMessage = buildPreviewMediaForMessage(message);
            for (ChatRecordPreviewMedia item : itemsForMessage) {
                // The currentIndex < 0 guard keeps the first match when the same URL appears more
                // than once.
                if (Objects.equals(clickedUrl, item.getUrl()) && currentIndex < 0) {
                    currentIndex = items.size();
                }
                items.add(item);
            }
        }
        // Nothing opens when no message yields any media.
        if (items.isEmpty()) return;
        ChatRecordPreviewActivity.start(context, items, currentIndex < 0 ? 0 : currentIndex);
    }

    /**
     * Builds the same flattened list, but finds the clicked entry by message plus
     * mediaIndexInMessage, which stays correct when the same URL occurs in several messages. If
     * that exact pair is not found, the first entry of the clicked message is used, and failing
     * that, index 0. clickedMediaIndexInMessage must follow buildPreviewMediaForMessage's
     * numbering.
     */
    public void openSessionMediaPreview(Context context, List<TioMsg> messages, TioMsg clickedTioMsg, int clickedMediaIndexInMessage) {
        List<ChatRecordPreviewMedia> items = new ArrayList<>();
        String clickedMessageId = clickedTioMsg == null ? null : clickedTioMsg.getId();
        int currentIndex = -1;
        for (TioMsg message : messages) {
            List<ChatRecordPreviewMedia> itemsForMessage = buildPreviewMediaForMessage(message);
            for (ChatRecordPreviewMedia item : itemsForMessage) {
                // Reference equality covers messages without an id. The id comparison covers a
                // different wrapper object for the same message. An empty or null clicked id never
                // matches by id.
                boolean clickedMessage = clickedTioMsg == message
                        || (!TextUtils.isEmpty(clickedMessageId) && Objects.equals(clickedMessageId, item.getMessageId()));
                if (clickedMessage && item.getMediaIndexInMessage() == clickedMediaIndexInMessage && currentIndex < 0) {
                    currentIndex = items.size();
                }
                items.add(item);
            }
        }
        if (items.isEmpty()) return;
        // Fallback when the clicked index does not exist within the clicked message: the first
        // entry with the clicked message id is used.
        if (currentIndex < 0 && !TextUtils.isEmpty(clickedMessageId)) {
            for (int i = 0; i < items.size(); i++) {
                if (Objects.equals(clickedMessageId, items.get(i).getMessageId())) {
                    currentIndex = i;
                    break;
                }
            }
        }
        ChatRecordPreviewActivity.start(context, items, currentIndex < 0 ? 0 : currentIndex);
    }

    /**
     * Turns one message into preview entries and never returns null. Image messages give IMAGE
     * entries without cover or size. Gif messages give one IMAGE entry tagged with the GIF code,
     * its URL resolved by LoadPicture. Video, mixed and video-list messages go through
     * getImageVideoList. Other types, and a null message, give an empty list.
     */
    private List<ChatRecordPreviewMedia> buildPreviewMediaForMessage(TioMsg message) {
        List<ChatRecordPreviewMedia> items = new ArrayList<>();
        if (message == null) return items;
        // A null message id becomes the empty string, so the preview entries always carry a
        // non-null id.
        String messageId = message.getId() == null ? "" : message.getId();
        if (message.getMsgType() == TioMsgType.image) {
            if (message.getContentObj() instanceof InnerMsgImage) {
                InnerMsgImage image = (InnerMsgImage) message.getContentObj();
                if (!TextUtils.isEmpty(image.url)) {
                    items.add(new ChatRecordPreviewMedia(
                            ChatRecordPreviewMedia.Type.IMAGE,
                            image.url,
                            null,
                            0,
                            0,
                            messageId,
                            0,
                            InnerMsgType.IMAGE.getCode()
                    ));
                }
            } else if (message.getContentObj() instanceof ArrayList) {
                // mediaIndex counts only entries that are actually added, so skipped entries leave
                // no gaps. Example: images [a, null, b] give indexes 0 and 1.
                int mediaIndex = 0;
                for (InnerMsgImage image : (ArrayList<InnerMsgImage>) message.getContentObj()) {
                    if (image == null || TextUtils.isEmpty(image.url)) continue;
                    items.add(new ChatRecordPreviewMedia(
                            ChatRecordPreviewMedia.Type.IMAGE,
                            image.url,
                            null,
                            0,
                            0,
                            messageId,
                            mediaIndex,
                            InnerMsgType.IMAGE.getCode()
                    ));
                    mediaIndex++;
                }
            }
        } else if (message.getMsgType() == TioMsgType.gif) {
            String url = null;
            Object contentObj = message.getContentObj();
            // The gif content can be a gif object or a non-empty string. Both are resolved to a
            // URL by LoadPicture, and an empty result adds nothing.
            if (contentObj instanceof InnerMsgGif) {
                url = LoadPicture.getInstance().getGifUrl((InnerMsgGif) contentObj);
            } else if (contentObj instanceof String && !TextUtils.isEmpty((String) contentObj)) {
                url = LoadPicture.getInstance().getGifUrl((String) contentObj);
            }
            if (!TextUtils.isEmpty(url)) {
                items.add(new ChatRecordPreviewMedia(
                        ChatRecordPreviewMedia.Type.IMAGE,
                        url,
                        null,
                        0,
                        0,
                        messageId,
                        0,
                        InnerMsgType.GIF.getCode()
                ));
            }
        } else if (message.getMsgType() == TioMsgType.video
                || message.getMsgType() == TioMsgType.image_video
                || message.getMsgType() == TioMsgType.video_list) {
            List<InnerMsgImageVideo> imageVideoList = getImageVideoList(message);
            int mediaIndex = 0;
            for (InnerMsgImageVideo item : imageVideoList) {
                // Items without a url are skipped. Items that are neither video nor image by the
                // two classifiers are also dropped without using up an index.
                if (item == null || TextUtils.isEmpty(item.url)) continue;
                if (isImageVideoMediaVideo(item)) {
                    items.add(new ChatRecordPreviewMedia(
                            ChatRecordPreviewMedia.Type.VIDEO,
                            item.url,
                            item.coverurl,
                            item.width,
                            item.height,
                            messageId,
                            mediaIndex,
                            item.type
                    ));
                    mediaIndex++;
                } else if (isImageVideoMediaImage(item)) {
                    items.add(new ChatRecordPreviewMedia(
                            ChatRecordPreviewMedia.Type.IMAGE,
                            item.url,
                            item.coverurl,
                            item.width,
                            item.height,
                            messageId,
                            mediaIndex,
                            item.type
                    ));
                    mediaIndex++;
                }
            }
        }
        return items;
    }

    /**
     * Shows a confirmation dialog whose text is a resource format string filled with the file
     * name, using the default locale. The positive button dismisses the dialog, then passes the
     * same msgFile to fileCallback. The negative button only dismisses. msgFile must be non-null
     * because its filename is read at once.
     */
    public void downloadDialog(Context context, InnerMsgFile msgFile, DownloadFileCallback fileCallback) {
        String tip = String.format(Locale.getDefault(), StringUtils.getString(R.string.j1001), msgFile.filename);
        new EasyOperDialog.Builder(tip)
                .setPositiveBtnTxt(StringUtils.getString(R.string.j1000))
                .setNegativeBtnTxt(StringUtils.getString(R.string.j739))
                .setOnBtnListener(new EasyOperDialog.OnBtnListener() {
                    @Override
                    public void onClickPositive(View view, EasyOperDialog dialog) {
                        dialog.dismiss();
                        fileCallback.downloadFile(msgFile);
                    }

                    @Override
                    public void onClickNegative(View view, EasyOperDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build().show_unCancel(context);
    }

    /**
     * Gathers the media of a video, mixed or video-list message as InnerMsgImageVideo items.
     * History data, on its own or attached to a live wrapper, is read as ics, else vc, else
     * vcList. A live wrapper without history data is read as vc, else ics, else vcList. Other
     * message classes give an empty list.
     */
    public List<InnerMsgImageVideo> getImageVideoList(TioMsg message) {
        List<InnerMsgVideo> vcList = null;
        InnerMsgVideo vc = null;
        List<InnerMsgImageVideo> icsList = null;
        String c = null;
        List<InnerMsgImageVideo> result = new ArrayList<>();

        if (message instanceof HistoryGroupMsg) {
            HistoryGroupMsg plmg = (HistoryGroupMsg) message;
            if (plmg.getItem() != null) {
                c = plmg.getItem().c;
                if (plmg.getItem().ics != null) icsList = plmg.getItem().ics;
                else if (plmg.getItem().vc != null) vc = plmg.getItem().vc;
                else if (plmg.getItem().vcList != null) vcList = plmg.getItem().vcList;
            }
        } else if (message instanceof HistoryP2PMsg) {
            HistoryP2PMsg plmg = (HistoryP2PMsg) message;
            if (plmg.getItem() != null) {
                c = plmg.getItem().c;
                if (plmg.getItem().ics != null) icsList = plmg.getItem().ics;
                else if (plmg.getItem().vc != null) vc = plmg.getItem().vc;
                else if (plmg.getItem().vcList != null) vcList = plmg.getItem().vcList;
            }
        } else if (message instanceof GroupMsg) {
            GroupMsg gm = (GroupMsg) message;
            if (gm.getHistoryGroupMsg() != null) {
                HistoryGroupMsg plmg = gm.getHistoryGroupMsg();
                if (plmg != null && plmg.getItem() != null) {
                    c = plmg.getItem().c;
                    if (plmg.getItem().ics != null) icsList = plmg.getItem().ics;
                    else if (plmg.getItem().vc != null) vc = plmg.getItem().vc;
                    else if (plmg.getItem().vcList != null) vcList = plmg.getItem().vcList;
                }
            } else {
                // A live group message without an item returns the empty list at once, skipping
                // the c fallback.
                if (gm.getItem() == null) return result;
                c = gm.getItem().c;

                if (gm.getItem().vc != null) {
                    vc = gm.getItem().vc;
                } else {
                    if (gm.getItem().ics != null) icsList = gm.getItem().ics;
                    else if (gm.getItem().vcList != null) vcList = gm.getItem().vcList;
                }
            }
        } else if (message instanceof P2PMsg) {
            P2PMsg p2pmsg = (P2PMsg) message;
            if (p2pmsg.getHistoryP2PMsg() != null) {
                HistoryP2PMsg plmg = p2pmsg.getHistoryP2PMsg();
                if (plmg != null && plmg.getItem() != null) {
                    c = plmg.getItem().c;
                    if (plmg.getItem().ics != null) icsList = plmg.getItem().ics;
                    else if (plmg.getItem().vc != null) vc = plmg.getItem().vc;
                    else if (plmg.getItem().vcList != null) vcList = plmg.getItem().vcList;
                }
            } else {
                // A live friend message without an item returns the empty list at once, skipping
                // the c fallback.
                if (p2pmsg.getItem() == null) return result;
                c = p2pmsg.getItem().c;

                if (p2pmsg.getItem().vc != null) {
                    vc = p2pmsg.getItem().vc;
                } else {
                    if (p2pmsg.getItem().ics != null) icsList = p2pmsg.getItem().ics;
                    else if (p2pmsg.getItem().vcList != null) vcList = p2pmsg.getItem().vcList;
                }
            }
        }
        // At most one of vc, icsList and vcList is set above, so this chain converts only that
        // source. Videos are converted with type 118.
        if (vc != null) {
            result.addAll(vcToICS(vc));
        } else if (icsList != null) {
            result.addAll(icsList);
        } else if (vcList != null) {
            result.addAll(vcsToICS(vcList));
        }
        // The c fallback also runs when the chosen structured list was present but empty. Example:
        // ics is an empty list and c is a JSON array with one object that has a url; the result is
        // that one parsed item.
        if (result.isEmpty() && !TextUtils.isEmpty(c)) {
            List<InnerMsgImageVideo> imageVideoList = parseImageVideoList(c);
            if (!imageVideoList.isEmpty()) {
                result.addAll(imageVideoList);
            } else {
                // c is read as video JSON only when it yields no mixed item with a url. Those
                // videos are converted with type 118.
                result.addAll(vcsToICS(parseVideoList(c)));
            }
        }
        return result;
    }

    /**
     * Returns a message's video content as a single InnerMsgVideo, a List of them, or null, so
     * callers must test the type with instanceof. A non-null vc wins, then a non-empty vcList,
     * then the videos parsed from rawContent. One parsed video is returned on its own and several
     * as a new ArrayList.
     */
    public Object getVideoContent(InnerMsgVideo vc, List<InnerMsgVideo> vcList, String rawContent) {
        if (vc != null) {
            return vc;
        }
        if (vcList != null && !vcList.isEmpty()) {
            // An ArrayList is returned as the same object; only other List types are copied.
            // Changes made by the receiver therefore reach the source list in the ArrayList case.
            List<InnerMsgVideo> copiedList = vcList instanceof ArrayList ? vcList : new ArrayList<>(vcList);
            return copiedList;
        }
        List<InnerMsgVideo> list = parseVideoList(rawContent);
        if (list.isEmpty()) {
            return null;
        }
        if (list.size() == 1) {
            return list.get(0);
        }
        return new ArrayList<>(list);
    }

    /**
     * Converts each non-null video in order. A null list gives an empty list.
     */
    private List<InnerMsgImageVideo> vcsToICS(List<InnerMsgVideo> vcList) {
        List<InnerMsgImageVideo> icsList = new ArrayList<>();
        if (vcList == null) {
            return icsList;
        }
        for (InnerMsgVideo video : vcList) {
            if (video == null) continue;
            icsList.add(msgVideoToImageVideo(video));
        }
        return icsList;
    }

    /**
     * Wraps one converted video in a single-element list. vc must be non-null, which
     * getImageVideoList checks before calling.
     */
    private List<InnerMsgImageVideo> vcToICS(InnerMsgVideo vc) {
        List<InnerMsgImageVideo> result = new ArrayList<>();
        result.add(msgVideoToImageVideo(vc));
        return result;
    }

    /**
     * Copies an InnerMsgVideo field by field into the mixed-item form, with type fixed at 118. The
     * numeric size, cover, seconds and frame-count fields become text through string
     * concatenation, so readers such as imageVideoToImage parse them back.
     */
    private InnerMsgImageVideo msgVideoToImageVideo(InnerMsgVideo video) {
        InnerMsgImageVideo converted = new InnerMsgImageVideo();
        converted.url = video.url;
        converted.size = "" + video.size;
        converted.type = 118;
        converted.width = video.width;
        converted.height = video.height;
        converted.coverurl = video.coverurl;
        converted.url = video.url;
        converted.coversize = "" + video.coversize;
        converted.coverwidth = "" + video.coverwidth;
        converted.coverheight = "" + video.coverheight;
        converted.seconds = "" + video.seconds;
        converted.framecount = "" + video.framecount;
        converted.formatedseconds = video.formatedseconds;
        converted.filename = video.filename;
        converted.id = video.id;
        converted.comefrom = video.comefrom;
        converted.session = video.session;
        converted.status = video.status;
        converted.title = video.title;
        converted.uid = video.uid;
        return converted;
    }

    /**
     * Lenient parser for raw content, after trimming whitespace. A JSON array gives every non-null
     * element that has a url. A JSON object gives that one video if it has a url. Any other text
     * gives an empty list. Parse errors are logged, never thrown.
     */
    private List<InnerMsgVideo> parseVideoList(String rawContent) {
        List<InnerMsgVideo> result = new ArrayList<>();
        if (TextUtils.isEmpty(rawContent)) {
            return result;
        }

        String trimmed = rawContent.trim();
        try {
            // Array input returns here, even when no element survives, so the object branch is
            // never tried for it.
            if (trimmed.startsWith("[")) {
                List<InnerMsgVideo> list = GsonUtils.fromJson(trimmed,
                        new TypeToken<List<InnerMsgVideo>>() {
                        }.getType());
                if (list != null) {
                    for (InnerMsgVideo video : list) {
                        if (video == null || TextUtils.isEmpty(video.url)) {
                            continue;
                        }
                        result.add(video);
                    }
                }
                return result;
            }

            if (trimmed.startsWith("{")) {
                InnerMsgVideo video = GsonUtils.fromJson(trimmed, InnerMsgVideo.class);
                if (video != null && !TextUtils.isEmpty(video.url)) {
                    result.add(video);
                }
            }
        } catch (Exception e) {
            Log.e("TAG", "MsgBaseDataHelper.parseVideoList() failed: " + e.getMessage());
        }
        return result;
    }

    /**
     * Same rules as parseVideoList, but each element is read as a mixed item. An array keeps only
     * non-null elements with a url, and an object is kept only if it has a url.
     */
    private List<InnerMsgImageVideo> parseImageVideoList(String rawContent) {
        List<InnerMsgImageVideo> result = new ArrayList<>();
        if (TextUtils.isEmpty(rawContent)) {
            return result;
        }

        String trimmed = rawContent.trim();
        try {
            if (trimmed.startsWith("[")) {
                List<InnerMsgImageVideo> list = GsonUtils.fromJson(trimmed,
                        new TypeToken<List<InnerMsgImageVideo>>() {
                        }.getType());
                if (list != null) {
                    for (InnerMsgImageVideo video : list) {
                        if (video == null || TextUtils.isEmpty(video.url)) {
                            continue;
                        }
                        result.add(video);
                    }
                }
                return result;
            }

            if (trimmed.startsWith("{")) {
                InnerMsgImageVideo video = GsonUtils.fromJson(trimmed, InnerMsgImageVideo.class);
                if (video != null && !TextUtils.isEmpty(video.url)) {
                    result.add(video);
                }
            }
        } catch (Exception e) {
            Log.e("TAG", "MsgBaseDataHelper.parseImageVideoList() failed: " + e.getMessage());
        }
        return result;
    }

    /**
     * Builds the local history entry for a mixed-media reply in a friend chat. Each picked item
     * becomes an InnerMsgImageVideo at its local preview path, typed by getImageVideoItemType, and
     * the new content has code 121. The replied message is kept both as an object in p2pmsg and as
     * JSON in item.pmsg. Returns null when replyMsg is neither a HistoryP2PMsg nor a P2PMsg.
     */
    public HistoryP2PMsg getReplyImgVideoP2PMsg(TioMsg replyMsg, LinkedHashMap<String, UploadPhoto> map, String toUid, String chatlinkid, String avatar) {
        if (replyMsg instanceof HistoryP2PMsg) {
            HistoryP2PMsg plmg = (HistoryP2PMsg) replyMsg;
            String clientmsgid = "";
            List<InnerMsgImageVideo> list = new ArrayList<>();
            String cap = "";
            for (Map.Entry<String, UploadPhoto> entry : map.entrySet()) {
                InnerMsgImageVideo video = new InnerMsgImageVideo();
                video.coverurl = video.url = getLocalImagePreviewPath(entry.getValue());
                video.type = getImageVideoItemType(entry.getValue());
                // toUid is parsed here with no empty or "null" guard, so it must be numeric text.
                video.uid = Integer.parseInt(toUid);
                video.filename = entry.getValue().fileName;
                list.add(video);
                // The last entry's cmid and caption win. That cmid also becomes the mid of the
                // bean built below.
                clientmsgid = entry.getValue().getCmid();
                cap = entry.getValue().inputMsg;
            }
            HistoryP2PMsg msg = new HistoryP2PMsg(toUid, CurrUserTableCrud.curr_getNick(), chatlinkid);

            msg.setAvatar(avatar);
            msg.setCmid(clientmsgid);
            msg.setChatLinkId(chatlinkid);
            msg.setName(CurrUserTableCrud.curr_getNick());
            msg.setUid(toUid);
            msg.p2pmsg = plmg.getItem();

            msg.setSendMsg(true);
            msg.setProgressFlag(1);
            msg.isReply = false;
            // In this branch cl is fixed at 10000.
            msg.cl = 10000;
            msg.cap = cap;

            WxFriendMsgResp.DataBean item = new WxFriendMsgResp.DataBean();
            item.avatar = avatar;
            item.c = GsonUtils.toJson(list);
            item.mid = clientmsgid;
            item.nick = CurrUserTableCrud.curr_getNick();
            item.ct = 121;
            item.ics = list;
            item.pmsg = GsonUtils.toJson(plmg.getItem());
            item.sendbysys = 2;
            item.pin = 0;
            item.temp = null;
            item.msgtype = 121;
            item.uid = Integer.parseInt(toUid);
            item.cap = cap;
            msg.setItem(item);
            return msg;
        }
        // A live P2PMsg is first turned into a history-style DataBean by getFriendData, so p2pmsg
        // has the same shape in both branches.
        if (replyMsg instanceof P2PMsg) {
            P2PMsg plmg = (P2PMsg) replyMsg;
            String clientmsgid = "";
            List<InnerMsgImageVideo> list = new ArrayList<>();
            String cap = "";
            for (Map.Entry<String, UploadPhoto> entry : map.entrySet()) {
                InnerMsgImageVideo video = new InnerMsgImageVideo();
                video.coverurl = video.url = getLocalImagePreviewPath(entry.getValue());
                video.type = getImageVideoItemType(entry.getValue());
                video.uid = Integer.parseInt(toUid);
                video.filename = entry.getValue().fileName;
                list.add(video);
                clientmsgid = entry.getValue().getCmid();
                cap = entry.getValue().inputMsg;
            }
            HistoryP2PMsg msg = new HistoryP2PMsg(toUid, CurrUserTableCrud.curr_getNick(), chatlinkid);

            msg.setAvatar(avatar);
            msg.setCmid(clientmsgid);
            msg.setChatLinkId(chatlinkid);
            msg.setName(CurrUserTableCrud.curr_getNick());
            msg.setUid(toUid);
            msg.p2pmsg = getFriendData(plmg);

            msg.setSendMsg(true);
            msg.setProgressFlag(1);
            msg.isReply = false;
            msg.cap = cap;

            WxFriendMsgResp.DataBean item = new WxFriendMsgResp.DataBean();
            item.avatar = avatar;
            item.c = GsonUtils.toJson(list);
            item.mid = clientmsgid;
            item.nick = CurrUserTableCrud.curr_getNick();
            item.ct = 121;
            item.ics = list;
            // item.pmsg here is the JSON of the live message's own item, not of the bean that
            // getFriendData built for p2pmsg.
            item.pmsg = GsonUtils.toJson(plmg.getItem());
            item.sendbysys = 2;
            item.pin = 0;
            item.temp = null;
            item.msgtype = 121;
            item.uid = Integer.parseInt(toUid);
            item.cap = cap;
            msg.setItem(item);
            return msg;
        }
        return null;
    }

    /**
     * Builds the local history entry for a file reply in a friend chat. The file payload is built
     * once from the upload and wrapped with content type 3 and msgtype 5. The upload's cmid serves
     * as both cmid and mid, and its inputMsg as caption. Returns null for any replyMsg that is
     * neither HistoryP2PMsg nor P2PMsg.
     */
    public HistoryP2PMsg getReplyFileP2PMsg(TioMsg replyMsg, UploadFile item, String toUid, String chatlinkid, String avatar) {
        InnerMsgFile fileItem = new InnerMsgFile();
        fileItem.ext = item.ext;
        fileItem.fileicontype = item.fileicontype;
        fileItem.filename = item.filename;
        fileItem.size = item.size;

        String clientmsgid = item.cmid;

        if (replyMsg instanceof HistoryP2PMsg) {
            HistoryP2PMsg plmg = (HistoryP2PMsg) replyMsg;

            HistoryP2PMsg msg = new HistoryP2PMsg(toUid, CurrUserTableCrud.curr_getNick(), chatlinkid);

            msg.setAvatar(avatar);
            msg.setCmid(clientmsgid);
            msg.setChatLinkId(chatlinkid);
            msg.setName(CurrUserTableCrud.curr_getNick());
            msg.setUid(toUid);
            msg.p2pmsg = plmg.getItem();

            msg.setSendMsg(true);
            msg.isReply = false;
            msg.cl = 10000;
            msg.cap = item.inputMsg;

            WxFriendMsgResp.DataBean member = new WxFriendMsgResp.DataBean();
            member.avatar = avatar;
            member.c = GsonUtils.toJson(fileItem);
            member.mid = clientmsgid;
            member.nick = CurrUserTableCrud.curr_getNick();
            member.ct = 3;
            member.fc = fileItem;
            member.pmsg = GsonUtils.toJson(plmg.getItem());
            member.sendbysys = 2;
            member.pin = 0;
            member.temp = null;
            member.msgtype = 5;
            // toUid must be numeric text, since Integer.parseInt is applied without a fallback.
            member.uid = Integer.parseInt(toUid);
            member.cap = item.inputMsg;
            msg.setItem(member);
            return msg;
        }
        if (replyMsg instanceof P2PMsg) {
            P2PMsg plmg = (P2PMsg) replyMsg;
            HistoryP2PMsg msg = new HistoryP2PMsg(toUid, CurrUserTableCrud.curr_getNick(), chatlinkid);

            msg.setAvatar(avatar);
            msg.setCmid(clientmsgid);
            msg.setChatLinkId(chatlinkid);
            msg.setName(CurrUserTableCrud.curr_getNick());
            msg.setUid(toUid);
            msg.p2pmsg = getFriendData(plmg);

            msg.setSendMsg(true);
            msg.isReply = false;
            msg.cap = item.inputMsg;

            WxFriendMsgResp.DataBean member = new WxFriendMsgResp.DataBean();
            member.avatar = avatar;
            member.c = GsonUtils.toJson(fileItem);
            member.mid = clientmsgid;
            member.nick = CurrUserTableCrud.curr_getNick();
            member.ct = 3;
            member.fc = fileItem;
            member.pmsg = GsonUtils.toJson(plmg.getItem());
            member.sendbysys = 2;
            member.pin = 0;
            member.temp = null;
            member.msgtype = 5;
            member.uid = Integer.parseInt(toUid);
            member.cap = item.inputMsg;
            msg.setItem(member);
            return msg;
        }
        return null;
    }

    /**
     * Rebuilds a history-style friend DataBean from a live P2PMsg. The wrapper's reply reference
     * pmsg is encoded as JSON, and avatar and nick come from the wrapper. mid is the wrapper's
     * cmid, or the item's cmid when that is empty. Content and media fields are taken by reference
     * from the wrapper's item, which must be non-null.
     */
    private WxFriendMsgResp.DataBean getFriendData(P2PMsg plmg) {
        WxFriendMsgResp.DataBean item = new WxFriendMsgResp.DataBean();

        item.pmsg = GsonUtils.toJson(plmg.pmsg);
        item.avatar = plmg.getAvatar();
        item.mid = TextUtils.isEmpty(plmg.cmid) ? plmg.getItem().cmid : plmg.cmid;
        item.nick = plmg.getName();
        item.sendbysys = plmg.getItem().sendbysys;
        item.t = "" + plmg.getItem().t;
        item.tt = plmg.getItem().t;
        item.tonicks = plmg.getItem().tonicks;
        item.opernick = plmg.getItem().opernick;
        item.ct = plmg.getItem().ct;
        item.pin = plmg.getItem().pin;
        item.ct = plmg.getItem().ct;
        item.c = plmg.getItem().c;
        item.fc = plmg.getItem().fc;
        item.vc = plmg.getItem().vc;
        item.vcList = plmg.getItem().vcList;
        item.ac = plmg.getItem().ac;
        item.ic = plmg.getItem().ic;
        item.icList = plmg.getItem().icList;
        item.cardc = plmg.getItem().cardc;
        item.call = plmg.getItem().call;
        item.red = plmg.getItem().red;
        item.gifs = plmg.getItem().gifs;
        item.temp = plmg.getItem().temp;
        item.ics = plmg.getItem().ics;
        return item;
    }

    /**
     * 将回复消息绑定到P2P的wsSendNtf中
     */
    public void applyReplyToP2PNtf(WxFriendChatNtf wsSendNtf, TioMsg replyMsg) {
        // Marks an outgoing friend notification as a reply and stores the replied message as JSON
        // in pmsg. A history wrapper contributes its item as it is; a live P2PMsg goes through
        // getFriendData. Null arguments, other message classes, or a history wrapper without an
        // item leave wsSendNtf unchanged.
        if (wsSendNtf == null || replyMsg == null) return;
        WxFriendMsgResp.DataBean item = null;
        if (replyMsg instanceof HistoryP2PMsg) {
            item = ((HistoryP2PMsg) replyMsg).getItem();
        } else if (replyMsg instanceof P2PMsg) {
            item = getFriendData((P2PMsg) replyMsg);
        }
        if (item == null) return;
        wsSendNtf.isReply = true;
        wsSendNtf.pmsg = GsonUtils.toJson(item);
    }

    /**
     * Group counterpart of getReplyImgVideoP2PMsg: the same local items and 121 content. It also
     * sets the role from GroupSessionViewModel.groupRole and puts the caller's cl on both the
     * message and its bean. The item uid parses toUid directly, so toUid must be numeric. The
     * sender field f falls back to 0 for an empty or "null" toUid.
     */
    public HistoryGroupMsg getReplyImgVideoGroupMsg(TioMsg replyMsg, LinkedHashMap<String, UploadPhoto> map, String toUid, String chatlinkid, String avatar, int cl) {
        if (replyMsg instanceof HistoryGroupMsg) {
            HistoryGroupMsg plmg = (HistoryGroupMsg) replyMsg;
            String clientmsgid = "";
            List<InnerMsgImageVideo> list = new ArrayList<>();
            String cap = "";
            for (Map.Entry<String, UploadPhoto> entry : map.entrySet()) {
                InnerMsgImageVideo video = new InnerMsgImageVideo();
                video.coverurl = video.url = getLocalImagePreviewPath(entry.getValue());
                video.type = getImageVideoItemType(entry.getValue());
                video.uid = Integer.parseInt(toUid);
                video.filename = entry.getValue().fileName;
                list.add(video);
                clientmsgid = entry.getValue().getCmid();
                cap = entry.getValue().inputMsg;
            }
            HistoryGroupMsg msg = new HistoryGroupMsg(toUid, CurrUserTableCrud.curr_getNick(), chatlinkid);

            msg.setAvatar(avatar);
            msg.setCmid(clientmsgid);
            msg.setChatLinkId(chatlinkid);
            msg.setName(CurrUserTableCrud.curr_getNick());
            msg.setUid(toUid);
            msg.setGrole(GroupSessionViewModel.groupRole);
            msg.cl = cl;
            msg.pmsg = plmg.getItem();

            msg.setSendMsg(true);
            msg.setProgressFlag(1);
            msg.isReply = false;
            msg.cap = cap;

            WxGroupMsgResp.DataBean item = new WxGroupMsgResp.DataBean();
            item.avatar = avatar;
            item.c = GsonUtils.toJson(list);
            item.mid = clientmsgid;
            item.nick = CurrUserTableCrud.curr_getNick();
            item.cl = cl;
            item.ct = 121;
            item.ics = list;
            item.pmsg = GsonUtils.toJson(plmg.getItem());
            item.sendbysys = 2;
            item.pin = 0;
            item.temp = null;
            item.cap = cap;
            if (!TextUtils.isEmpty(toUid) && !"null".equals(toUid)) {
                item.f = Integer.parseInt(toUid);
            } else {
                item.f = 0;
            }
            msg.setItem(item);
            return msg;
        }
        // A live GroupMsg is converted by getDataBean, which also stamps the caller's cl into the
        // rebuilt bean.
        if (replyMsg instanceof GroupMsg) {
            GroupMsg plmg = (GroupMsg) replyMsg;
            String clientmsgid = "";
            List<InnerMsgImageVideo> list = new ArrayList<>();
            String cap = "";
            for (Map.Entry<String, UploadPhoto> entry : map.entrySet()) {
                InnerMsgImageVideo video = new InnerMsgImageVideo();
                video.coverurl = video.url = getLocalImagePreviewPath(entry.getValue());
                video.type = getImageVideoItemType(entry.getValue());
                video.uid = Integer.parseInt(toUid);
                video.filename = entry.getValue().fileName;
                list.add(video);
                clientmsgid = entry.getValue().getCmid();
                cap = entry.getValue().inputMsg;
            }
            HistoryGroupMsg msg = new HistoryGroupMsg(toUid, CurrUserTableCrud.curr_getNick(), chatlinkid);

            msg.setAvatar(avatar);
            msg.setCmid(clientmsgid);
            msg.setChatLinkId(chatlinkid);
            msg.setName(CurrUserTableCrud.curr_getNick());
            msg.setUid(toUid);
            msg.setGrole(GroupSessionViewModel.groupRole);
            msg.cl = cl;
            msg.pmsg = getDataBean(plmg, cl);

            msg.setSendMsg(true);
            msg.setProgressFlag(1);
            msg.isReply = false;
            msg.cap = cap;

            WxGroupMsgResp.DataBean item = new WxGroupMsgResp.DataBean();
            item.avatar = avatar;
            item.c = GsonUtils.toJson(list);
            item.mid = clientmsgid;
            item.nick = CurrUserTableCrud.curr_getNick();
            item.cl = cl;
            item.ct = 121;
            item.ics = list;
            item.pmsg = GsonUtils.toJson(plmg.getItem());
            item.sendbysys = 2;
            item.pin = 0;
            item.temp = null;
            item.cap = cap;
            if (!TextUtils.isEmpty(toUid) && !"null".equals(toUid)) {
                item.f = Integer.parseInt(toUid);
            } else {
                item.f = 0;
            }
            msg.setItem(item);
            return msg;
        }
        return null;
    }

    /**
     * Rebuilds a history-style group DataBean from a live GroupMsg, in the same way as
     * getFriendData, and also carries grole and apply. cl is taken from the caller, not from the
     * wrapper. plmg.getItem() must be non-null.
     */
    private WxGroupMsgResp.DataBean getDataBean(GroupMsg plmg, int cl) {
        WxGroupMsgResp.DataBean item = new WxGroupMsgResp.DataBean();

        item.pmsg = GsonUtils.toJson(plmg.pmsg);
        item.avatar = plmg.getAvatar();
        item.mid = TextUtils.isEmpty(plmg.cmid) ? plmg.getItem().cmid : plmg.cmid;
        item.nick = plmg.getName();
        item.sendbysys = plmg.getItem().sendbysys;
        item.t = "" + plmg.getItem().t;
        item.tt = plmg.getItem().t;
        item.tonicks = plmg.getItem().tonicks;
        item.opernick = plmg.getItem().opernick;
        item.ct = plmg.getItem().ct;
        item.pin = plmg.getItem().pin;
        item.grole = plmg.getItem().grole;
        item.cl = cl;

        item.ct = plmg.getItem().ct;
        item.c = plmg.getItem().c;
        item.fc = plmg.getItem().fc;
        item.vc = plmg.getItem().vc;
        item.vcList = plmg.getItem().vcList;
        item.ac = plmg.getItem().ac;
        item.ic = plmg.getItem().ic;
        item.icList = plmg.getItem().icList;
        item.cardc = plmg.getItem().cardc;
        item.call = plmg.getItem().call;
        item.red = plmg.getItem().red;
        item.gifs = plmg.getItem().gifs;
        item.apply = plmg.getItem().apply;
        item.temp = plmg.getItem().temp;
        item.ics = plmg.getItem().ics;
        return item;
    }

    /**
     * Group counterpart of applyReplyToP2PNtf. A live GroupMsg is rebuilt through getDataBean with
     * the given cl, and a history wrapper contributes its item as it is. Null inputs, other
     * classes, or a missing item leave wsSendNtf unchanged.
     */
    public void applyReplyToGroupNtf(WxGroupChatNtf wsSendNtf, TioMsg replyMsg, int cl) {
        if (wsSendNtf == null || replyMsg == null) return;
        WxGroupMsgResp.DataBean item = null;
        if (replyMsg instanceof HistoryGroupMsg) {
            item = ((HistoryGroupMsg) replyMsg).getItem();
        } else if (replyMsg instanceof GroupMsg) {
            item = getDataBean((GroupMsg) replyMsg, cl);
        }
        if (item == null) return;
        wsSendNtf.isReply = true;
        wsSendNtf.pmsg = GsonUtils.toJson(item);
    }

    /**
     * Builds the local history entry for a file reply in a group. It uses content type 3, the
     * upload's cmid as cmid and mid, and its inputMsg as caption. It also sets the group role and
     * the caller's cl, and puts the sender in f with the empty or "null" fallback to 0. Returns
     * null for any replyMsg that is neither HistoryGroupMsg nor GroupMsg.
     */
    public HistoryGroupMsg getReplyFileGroupMsg(TioMsg replyMsg, UploadFile item, String toUid, String chatlinkid, String avatar, int cl) {
        String clientmsgid = item.cmid;

        InnerMsgFile fileItem = new InnerMsgFile();
        fileItem.ext = item.ext;
        fileItem.fileicontype = item.fileicontype;
        fileItem.filename = item.filename;
        fileItem.size = item.size;

        if (replyMsg instanceof HistoryGroupMsg) {
            HistoryGroupMsg plmg = (HistoryGroupMsg) replyMsg;

            HistoryGroupMsg msg = new HistoryGroupMsg(toUid, CurrUserTableCrud.curr_getNick(), chatlinkid);

            msg.setAvatar(avatar);
            msg.setCmid(clientmsgid);
            msg.setChatLinkId(chatlinkid);
            msg.setName(CurrUserTableCrud.curr_getNick());
            msg.setUid(toUid);
            msg.setGrole(GroupSessionViewModel.groupRole);
            msg.cl = cl;
            msg.pmsg = plmg.getItem();

            msg.setSendMsg(true);
            msg.isReply = false;
            msg.cap = item.inputMsg;

            WxGroupMsgResp.DataBean member = new WxGroupMsgResp.DataBean();
            member.avatar = avatar;
            member.c = GsonUtils.toJson(fileItem);
            member.mid = clientmsgid;
            member.nick = CurrUserTableCrud.curr_getNick();
            member.cl = cl;
            member.ct = 3;
            member.fc = fileItem;
            member.pmsg = GsonUtils.toJson(plmg.getItem());
            member.sendbysys = 2;
            member.pin = 0;
            member.temp = null;
            member.cap = item.inputMsg;
            if (!TextUtils.isEmpty(toUid) && !"null".equals(toUid)) {
                member.f = Integer.parseInt(toUid);
            } else {
                member.f = 0;
            }
            msg.setItem(member);
            return msg;
        }
        if (replyMsg instanceof GroupMsg) {
            GroupMsg plmg = (GroupMsg) replyMsg;

            HistoryGroupMsg msg = new HistoryGroupMsg(toUid, CurrUserTableCrud.curr_getNick(), chatlinkid);

            msg.setAvatar(avatar);
            msg.setCmid(clientmsgid);
            msg.setChatLinkId(chatlinkid);
            msg.setName(CurrUserTableCrud.curr_getNick());
            msg.setUid(toUid);
            msg.setGrole(GroupSessionViewModel.groupRole);
            msg.cl = cl;
            // A live GroupMsg is rebuilt into a history-style bean with the caller's cl, so pmsg
            // has the same shape in both branches.
            msg.pmsg = getDataBean(plmg, cl);

            msg.setSendMsg(true);
            msg.isReply = false;
            msg.cap = item.inputMsg;

            WxGroupMsgResp.DataBean member = new WxGroupMsgResp.DataBean();
            member.avatar = avatar;
            member.c = GsonUtils.toJson(fileItem);
            member.mid = clientmsgid;
            member.nick = CurrUserTableCrud.curr_getNick();
            member.cl = cl;
            member.ct = 3;
            member.fc = fileItem;
            member.pmsg = GsonUtils.toJson(plmg.getItem());
            member.sendbysys = 2;
            member.pin = 0;
            member.temp = null;
            member.cap = item.inputMsg;
            if (!TextUtils.isEmpty(toUid) && !"null".equals(toUid)) {
                member.f = Integer.parseInt(toUid);
            } else {
                member.f = 0;
            }
            msg.setItem(member);
            return msg;
        }
        return null;
    }

    /**
     * Maps a file icon type to a drawable resource. Values 1 through 10 each have their own icon;
     * 0 and any unknown value get the generic one. Example: 7 gives tio_file_icon_img, and 42
     * gives tio_file_icon_other.
     */
    public int getReplyMsgFileImage(int fileicontype) {
        int imageId;
        switch (fileicontype) {
            case 1:
                imageId = R.drawable.tio_file_icon_pdf;
                break;
            case 2:
                imageId = R.drawable.tio_file_icon_txt;
                break;
            case 3:
                imageId = R.drawable.tio_file_icon_doc;
                break;
            case 4:
                imageId = R.drawable.tio_file_icon_xls;
                break;
            case 5:
                imageId = R.drawable.tio_file_icon_ppt;
                break;
            case 6:
                imageId = R.drawable.tio_file_icon_apk;
                break;
            case 7:
                imageId = R.drawable.tio_file_icon_img;
                break;
            case 8:
                imageId = R.drawable.tio_file_icon_zip;
                break;
            case 9:
                imageId = R.drawable.tio_file_icon_video;
                break;
            case 10:
                imageId = R.drawable.tio_file_icon_audio;
                break;
            default:
            // default is placed directly before case 0 and shares its assignment, so label order
            // does not change the result.
            case 0:
                imageId = R.drawable.tio_file_icon_other;
                break;
        }
        return imageId;
    }

    /**
     * Called only from the positive button of downloadDialog, after the dialog has been dismissed,
     * with the file that the dialog showed.
     */
    public interface DownloadFileCallback {
        void downloadFile(InnerMsgFile msgFile);
    }

    private static final class SingleTon {
        /**
         * Created once, when SingleTon is first initialised, which happens through getInstance.
         */
        private static final MsgBaseDataHelper INSTANCE = new MsgBaseDataHelper();
    }
}
