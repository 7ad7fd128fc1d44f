/*
 * Builds the long-press action menu for a single chat message as a centered XPopup, showing only
 * the actions that the message type, the session kind and the user's roles allow: copy, reply,
 * edit, forward, delete, recall, add as emoji, complaint, pin and download. Callers configure it
 * through setMyself, setVideoData, setAddEmoGifData and setInitData before onCreate runs, because
 * initUI reads those fields once to set visibility and attach click handlers. Role data comes from
 * stored preferences and from GroupSessionViewModel's static groupType and groupRole. Some actions
 * hand control back through ReplyClickListener or DownloadCallback. Others send a MsgOperReq or
 * AddEmoGifReq and dismiss the popup when the reply arrives. Emoji data falls back to the stored
 * message tables when the in-memory URL is a local path.
 */
package com.lanrafen.chat.widget.dialog.tio;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.CenterPopupView;
import com.lzy.okgo.cache.CacheMode;
import com.lanrafen.chat.R;
import com.lanrafen.chat.databinding.TioSessionMsgDialogBinding;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.group.GroupSessionActivity;
import com.lanrafen.chat.feature.session.group.fragment.GroupSessionViewModel;
import com.lanrafen.chat.feature.session.group.fragment.msg.GroupMsg;
import com.lanrafen.chat.feature.session.group.fragment.msg.HistoryGroupMsg;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.HistoryP2PMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg;
import com.lanrafen.chat.feature.share.msg.ShareMsgActivity;
import com.lanrafen.chat.util.StringUtil;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.dialog.oper.EasyOperDialog;
import com.nortanex.db.dao.MessageCurrentTableCrud;
import com.nortanex.db.table.GroupMsgTable;
import com.nortanex.db.table.TP2pMsgTable;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.AddEmoGifReq;
import com.nortanex.httpclient.model.request.MsgOperReq;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.preferences.PreferencesUtils;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgCard;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImage;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImageVideo;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgType;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

public class SessionMsgPopView extends CenterPopupView {

    /**
     * Set to true when initUI finishes and to false in onDismiss. Because the field is static, it
     * is shared by every instance, so other code can read it without holding a reference to the
     * popup.
     */
    public static volatile boolean sessionPop = false;
    private TioMsg msg;
    private TioSessionMsgDialogBinding dialogBinding;
    private ReplyClickListener mReplyClickListener;
    private Context mContext;
    private boolean isGroupSession = false;
    /**
     * Defaults to "2" when the preference is missing; the checks below only compare it with "3".
     */
    private String curUserRole = "";
    /**
     * Recall window in milliseconds. userRoleValue compares it with the time elapsed since
     * msg.getTime().
     */
    private long chatMsgRecallMaxTime = 0L;

    private boolean isMyself = false;
    private boolean isSystemNotificationSession = false;

    //转发的会话id和消息id
    private String forwardChatLinkId = "";
    /**
     * Both stay empty unless enableForward accepts the message, and forwardInfo hides the forward
     * entry while either one is empty.
     */
    private String forwardChatId = "";
    /**
     * Written as a side effect of userRoleValue and read by pingMsg. pingMsg calls userRoleValue
     * itself first, so the value always matches the current message and role.
     */
    private boolean isCancel = false;

    private DownloadCallback downloadCallback;
    private boolean isVideo = false;
    private String copyText = "";
    private boolean enableAddEmoGif;
    private String addGifUrl;
    private int addGifWidth;
    private int addGifHeight;
    private boolean enableComplaint;
    /**
     * -1 means no list position was given. The select methods then fall back to a one-element list
     * or to matching addGifUrl.
     */
    private int addGifIndex = -1;

    public SessionMsgPopView(Context context) {
        super(context);
        this.mContext = context;
        // The hosting activity type alone decides between group and private handling, both here
        // and in the role checks later on.
        if (context instanceof GroupSessionActivity) {
            isGroupSession = true;
        }
        if (context instanceof SessionActivity) {
            isSystemNotificationSession = ((SessionActivity) context).isSystemNotificationSession();
        }

        curUserRole = PreferencesUtils.getString("cur_user_role", "2");
        // A missing preference yields "0", a zero-length window, so ordinary group members can
        // recall only when the elapsed time is zero or less. Only a non-numeric value reaches the
        // catch and becomes 12 * 1000 = 12000 ms.
        String chatMsgRecallMaxTimeStr = PreferencesUtils.getString("app.chat.msgback.max.time", "0");
        try {
            chatMsgRecallMaxTime = Long.valueOf(chatMsgRecallMaxTimeStr);
        } catch (Exception e) {
            chatMsgRecallMaxTime = 12 * 1000;
            Log.e("TAG", "SessionMsgPopView().Exception: " + e.getMessage());
        }
    }

    public void setMyself(boolean myself) {
        isMyself = myself;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The binding must exist before initUI, because every visibility method reads
        // dialogBinding. The layout behind getPopupImplView comes from getImplLayoutId.
        dialogBinding = TioSessionMsgDialogBinding.bind(getPopupImplView());
        initUI();
    }

    private void initUI() {
        // Each step reads state the callers set before showing. withdrawInfo and pingMsg both call
        // userRoleValue, so the pin entry does not depend on the order of those two steps.
        copyInfo();
        replyInfo();
        editInfo();
        forwardInfo();
        deleteInfo();
        download();
        withdrawInfo();
        addEmoGiffInfo();
        complaintInfo();
        pingMsg();
        sessionPop = true;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
    }


    /**
     * 拷贝
     */
    private void copyInfo() {
        // An empty or null copyText hides the copy entry. Only text that setInitData supplied can
        // be copied.
        boolean isText = !TextUtils.isEmpty(copyText);
        if (isText) {
            dialogBinding.tvCopy.setOnClickListener(v -> {
                StringUtil.copyText(copyText);
                dismiss();
            });
        } else {
            dialogBinding.tvCopy.setVisibility(GONE);
        }
    }

    /**
     * 回复
     */
    private void replyInfo() {

        // The reply entry is hidden in system notification sessions and for group role 2 in groups
        // whose type is "2". Every other case gets a handler that dismisses first and then reports
        // the message.
        if (isSystemNotificationSession) {
            dialogBinding.tvReply.setVisibility(GONE);
        } else if (isGroupSession && Objects.equals(GroupSessionViewModel.groupType, "2") && GroupSessionViewModel.groupRole == 2) {
            dialogBinding.tvReply.setVisibility(GONE);
        } else {
            dialogBinding.tvReply.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mReplyClickListener != null) {
                        mReplyClickListener.onReplyClick(msg);
                    }
                }
            });
        }
    }

    /**
     * 编辑
     */
    private void editInfo() {
        if (isSystemNotificationSession) {
            dialogBinding.tvEdit.setVisibility(GONE);
            return;
        }
        // Editing needs a message that was sent by this side and whose type canEditMessageType
        // accepts. The null check here matters only for this method, since other steps read msg
        // without one.
        if (msg == null || !msg.isSendMsg() || !canEditMessageType(msg.getMsgType())) {
            dialogBinding.tvEdit.setVisibility(GONE);
            return;
        }
        boolean enableEdit = false;
        if (mContext instanceof GroupSessionActivity) {
            // In groups, editing is allowed for group roles 1 or 3 or for user role "3". In
            // private chats only user role "3" may edit, and in any other activity the entry stays
            // hidden.
            enableEdit = GroupSessionViewModel.groupRole == 1 || GroupSessionViewModel.groupRole == 3 || "3".equals(curUserRole);
        } else if (mContext instanceof P2PSessionActivity) {
            enableEdit = "3".equals(curUserRole);
        }
        dialogBinding.tvEdit.setVisibility(enableEdit ? View.VISIBLE : View.GONE);
        // The listener is attached even when the entry is hidden; a GONE view receives no taps.
        dialogBinding.tvEdit.setOnClickListener(v -> {
            dismiss();
            if (mReplyClickListener != null) {
                mReplyClickListener.onEditClick(msg);
            }
        });
    }

    private boolean canEditMessageType(TioMsgType msgType) {
        return msgType == TioMsgType.text
                || msgType == TioMsgType.image
                || msgType == TioMsgType.audio
                || msgType == TioMsgType.video
                || msgType == TioMsgType.file
                || msgType == TioMsgType.video_list
                || msgType == TioMsgType.image_video;
    }

    /**
     * 转发
     */
    private void forwardInfo() {
        // Ids are copied only when forwarding is allowed. Otherwise the fields keep their empty
        // defaults and the check below hides the entry.
        if (enableForward(msg)) {
            forwardChatLinkId = msg.getChatLinkId();
            forwardChatId = msg.getId();
        }

        if (TextUtils.isEmpty(forwardChatLinkId) || TextUtils.isEmpty(forwardChatId)) {
            dialogBinding.tvForward.setVisibility(GONE);
        } else {
            dialogBinding.tvForward.setVisibility(VISIBLE);
            dialogBinding.tvForward.setOnClickListener(v -> {
                ShareMsgActivity.start(mContext, forwardChatLinkId, forwardChatId);
                dismiss();
            });
        }
    }

    /**
     * 是否支持转发
     */
    private boolean enableForward(TioMsg msg) {
        TioMsgType msgType = msg.getMsgType();
        // 超级用户 || 允许转发音频等消息
        boolean boolAudio = curUserRole.equals("3") || HttpPreferences.getString("app.forward.audio.message.type", "0").equals("1");
        if (msgType != null) {
            // The cases fall through in groups. unknown and redPaper return false. call, tip and
            // audio return boolAudio. card depends on its card type, and every other type returns
            // true. For example, an audio message from a role "2" user with the preference at "0"
            // cannot be forwarded.
            switch (msgType) {
                case unknown:

                case redPaper:
                    return false;

                case call:

                case tip:

                case audio:

                    return boolAudio;
                case card:
                    InnerMsgCard msgCard = (InnerMsgCard) msg.getContentObj();
                    // 为空 || 不是用户名片
                    if (msgCard == null || msgCard.cardtype != 1) {
                        return false;
                    } else {
                        return true;
                    }
                default:
                    return true;
            }
        }
        return false;
    }

    /**
     * 删除
     */
    private void deleteInfo() {
        // Same group-type "2" and role 2 restriction as reply, recall, add-emoji and pin.
        if (isGroupSession && Objects.equals(GroupSessionViewModel.groupType, "2") && GroupSessionViewModel.groupRole == 2) {
            dialogBinding.tvDelete.setVisibility(GONE);
            return;
        }
        // Hidden when either id is empty, or when the message is a tip outside a system
        // notification session. So a tip in an ordinary chat has no delete entry, but the same tip
        // in a system notification session does.
        if (TextUtils.isEmpty(msg.getChatLinkId()) || TextUtils.isEmpty(msg.getId()) || (!isSystemNotificationSession && enableDelMsg(msg))) {
            dialogBinding.tvDelete.setVisibility(GONE);
        } else {
            dialogBinding.tvDelete.setVisibility(VISIBLE);
            dialogBinding.tvDelete.setOnClickListener(v -> postDeleteReq(msg.getChatLinkId(), msg.getId()));
        }
    }

    private boolean enableDelMsg(TioMsg msg) {
        TioMsgType msgType = msg.getMsgType();
        // 系统消息
        return msgType == TioMsgType.tip;
    }

    private void postDeleteReq(String chatLinkId, String msgId) {
        // Operation code "1" is the one this class sends for deletion. The cancel tag ties the
        // request to this popup instance.
        MsgOperReq req = new MsgOperReq(chatLinkId, msgId, "1");
        req.setCancelTag(this);
        req.post(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String result) {
                dismiss();
            }

            @Override
            public void onTioError(String err) {
                TioToast.showShort(err);
                dismiss();
            }
        });
    }

    /**
     * 撤回
     */
    private void withdrawInfo() {
        // The checks run from the broadest to the narrowest. Session kind, group restriction, the
        // isMyself flag and empty ids each hide the entry before any role is evaluated.
        if (isSystemNotificationSession) {
            dialogBinding.tvWithdraw.setVisibility(GONE);
            return;
        }
        if (isGroupSession && Objects.equals(GroupSessionViewModel.groupType, "2") && GroupSessionViewModel.groupRole == 2) {
            dialogBinding.tvWithdraw.setVisibility(GONE);
            return;
        }
        if (isMyself) {
            dialogBinding.tvWithdraw.setVisibility(GONE);
            return;
        }
        if (TextUtils.isEmpty(msg.getChatLinkId()) || TextUtils.isEmpty(msg.getId())) {
            dialogBinding.tvWithdraw.setVisibility(GONE);
        } else {
            // Red packet and tip messages are never recallable, whatever the role. This check runs
            // before userRoleValue, so isCancel is not updated on this path.
            boolean userRoleValue = enableRedPaperAndTips(msg);//是否是红包或者系统消息
            if (userRoleValue) {
                dialogBinding.tvWithdraw.setVisibility(GONE);
                return;
            }
            userRoleValue = userRoleValue();
            if (!userRoleValue) {
                dialogBinding.tvWithdraw.setVisibility(GONE);
                return;
            }

            dialogBinding.tvWithdraw.setVisibility(VISIBLE);
            dialogBinding.tvWithdraw.setOnClickListener(v -> doRecallAction());
        }
    }

    /**
     * First maps the activity type and roles to a roleType from "0" to "5", then decides recall
     * rights from it. As a side effect it sets isCancel, which pingMsg uses to gate pinning. For
     * example, a group member with groupRole 3 and user role "2" maps to "1".
     */
    private boolean userRoleValue() {
        String roleType = "";
        if (mContext instanceof GroupSessionActivity) {//群聊
            //超级用户
            if ("3".equals(curUserRole) || GroupSessionViewModel.groupRole == 1) { // groupRole  1群主
                roleType = "0";
            } else if (GroupSessionViewModel.groupRole == 3) {//群管理
                roleType = "1";
            } else {//群普通用户
                roleType = "2";
            }
        } else if (mContext instanceof P2PSessionActivity) {//私聊
            if ("3".equals(curUserRole)) {
                roleType = "3";
            } else {
                roleType = "4";
            }
        } else {
            roleType = "5";
        }
        switch (roleType) {
            case "0"://群聊  超级用户
                isCancel = true;
                return true;
            case "1"://群聊  群管理
                isCancel = true;
                // Group admins may recall their own messages, and others' messages unless the
                // sender's grole is 1 or 3.
                return msg.isSendMsg() || (msg.getGrole() != 1 && msg.getGrole() != 3);
            case "2"://群聊  普通用户
                isCancel = false;
                // Ordinary group members may recall only their own messages within the window. For
                // example, with a 12000 ms window, a message sent 10000 ms ago passes, but one
                // sent 15000 ms ago does not.
                return System.currentTimeMillis() - msg.getTime() <= chatMsgRecallMaxTime && msg.isSendMsg();
            case "3"://私聊  超级用户
                isCancel = true;
                return true;
            case "4"://私聊  普通用户
                // This branch does not touch isCancel, so the field keeps its previous value,
                // which is false unless an earlier call set it.
                return msg.isSendMsg();
            default:
                isCancel = false;
                return false;
        }
    }

    private void doRecallAction() {
        // 自己发的
        if (msg.isSendMsg()) {
            reqRecall(null);
        }
        // 别人发的，需要询问
        else {
            String tips = "";
            if (mContext instanceof P2PSessionActivity) {//私聊
                tips = StringUtils.getString(R.string.j759);
            } else if (mContext instanceof GroupSessionActivity) {//群聊
                tips = StringUtils.getString(R.string.j758);
            }
            // For someone else's message, an uncancellable confirmation is shown first. The text
            // depends on whether the chat is private or a group, and it stays empty in any other
            // activity.
            new EasyOperDialog.Builder(tips)
                    .setOnBtnListener(new EasyOperDialog.OnBtnListener() {
                        @Override
                        public void onClickPositive(View v, EasyOperDialog dialog) {
                            reqRecall(dialog);
                        }

                        @Override
                        public void onClickNegative(View v, EasyOperDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .show_unCancel(mContext);
            // The popup closes right away, while the confirmation stays open. The positive button
            // then sends the recall and closes the confirmation when the reply arrives.
            dismiss();
        }
    }

    private boolean enableRedPaperAndTips(TioMsg msg) {
        return msg.getMsgType() == TioMsgType.redPaper || msg.getMsgType() == TioMsgType.tip;
    }

    private void reqRecall(EasyOperDialog dialog) {
        // Operation code "9" is the one this class sends for recall.
        MsgOperReq req = new MsgOperReq(msg.getChatLinkId(), msg.getId(), "9");
        req.setCancelTag(this);
        req.post(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String result) {
                // A null dialog means a direct recall, so the popup itself is dismissed. Otherwise
                // only the confirmation dialog is closed, because the popup is already gone.
                if (dialog == null) {
                    dismiss();
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onTioError(String err) {
                // An empty server error falls back to a generic string resource, so the toast is
                // never blank.
                String errorMsg = (TextUtils.isEmpty(err) ? StringUtils.getString(R.string.j381) : err);
                TioToast.showShort(errorMsg);
                if (dialog == null) {
                    dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 添加表情
     */
    private void addEmoGiffInfo() {
        if (isSystemNotificationSession) {
            dialogBinding.tvAddGif.setVisibility(GONE);
            return;
        }
        if (isGroupSession && Objects.equals(GroupSessionViewModel.groupType, "2") && GroupSessionViewModel.groupRole == 2) {
            dialogBinding.tvAddGif.setVisibility(GONE);
            return;
        }
        if (isMyself) {
            dialogBinding.tvAddGif.setVisibility(GONE);
            return;
        }
        // Besides the ids, this needs enableAddEmoGif from setInitData and a non-empty addGifUrl.
        // The URL may still be local here; reqAddEmoGif resolves that case when tapped.
        if (TextUtils.isEmpty(msg.getChatLinkId()) || TextUtils.isEmpty(msg.getId()) || !enableAddEmoGif || TextUtils.isEmpty(addGifUrl)) {
            dialogBinding.tvAddGif.setVisibility(GONE);
        } else {
            dialogBinding.tvAddGif.setVisibility(VISIBLE);
            dialogBinding.tvAddGif.setOnClickListener(v -> reqAddEmoGif());
        }
    }

    //添加表情到表情框
    public void setAddEmoGifData(String url, int width, int height) {
        // Without an index, the select methods fall back to a one-element list or to URL matching.
        setAddEmoGifData(url, width, height, -1);
    }

    /**
     * Call this before setInitData so it takes precedence. A non-empty URL makes enableAddEmoGif
     * accept the message whatever its type, and it skips prepareAddEmoGifData. Called afterwards,
     * it overwrites the prepared values.
     */
    public void setAddEmoGifData(String url, int width, int height, int index) {
        this.addGifUrl = url;
        this.addGifWidth = width;
        this.addGifHeight = height;
        this.addGifIndex = index;
    }

    private void reqAddEmoGif() {
        // When no remote URL can be found, either directly or from the database, a toast is shown
        // and the popup closes without sending a request.
        AddEmoGifData addEmoGifData = resolveAddEmoGifData();
        if (addEmoGifData == null || TextUtils.isEmpty(addEmoGifData.url)) {
            TioToast.showShort(R.string.j869);
            dismiss();
            return;
        }
        AddEmoGifReq req = new AddEmoGifReq(addEmoGifData.url, addEmoGifData.width, addEmoGifData.height);
        req.setCancelTag(this);
        req.get(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String result) {
                TioToast.showShort(R.string.j896);
                dismiss();
            }

            @Override
            public void onTioError(String err) {
                TioToast.showShort(err);
                dismiss();
            }
        });
    }

    /**
     * 置顶
     */
    private void pingMsg() {
        if (isSystemNotificationSession) {
            dialogBinding.tvPing.setVisibility(GONE);
            return;
        }
        if (isGroupSession && Objects.equals(GroupSessionViewModel.groupType, "2") && GroupSessionViewModel.groupRole == 2) {
            dialogBinding.tvPing.setVisibility(GONE);
            return;
        }
        if (isMyself) {
            dialogBinding.tvPing.setVisibility(GONE);
            return;
        }
        // Called only for its isCancel side effect. Pinning is offered just to roleTypes "0", "1"
        // and "3", and to "4" only if isCancel was already true.
        userRoleValue();
        if (!isCancel) {
            dialogBinding.tvPing.setVisibility(GONE);
            return;
        }
        int msgType = -1;
        int pinStatus = 0;

        // ct and pin are read from the stored item of the four known message classes. For any
        // other class msgType stays -1 and pinStatus stays 0.
        if (msg instanceof HistoryP2PMsg) {
            final HistoryP2PMsg m = (HistoryP2PMsg) msg;
            msgType = m.getItem().ct;
            pinStatus = m.getItem().pin;
        } else if (msg instanceof P2PMsg) {
            final P2PMsg m = (P2PMsg) msg;
            msgType = m.getItem().ct;
            pinStatus = m.getItem().pin;
        } else if (msg instanceof HistoryGroupMsg) {
            final HistoryGroupMsg m = (HistoryGroupMsg) msg;
            msgType = m.getItem().ct;
            pinStatus = m.getItem().pin;
        } else if (msg instanceof GroupMsg) {
            final GroupMsg m = (GroupMsg) msg;
            msgType = m.getItem().ct;
            pinStatus = m.getItem().pin;
        }
        // Messages whose content code has no InnerMsgType are not pinnable.
        if (InnerMsgType.valueOf(msgType) == null) {
            dialogBinding.tvPing.setVisibility(GONE);
            return;
        }
        switch (InnerMsgType.valueOf(msgType)) {
            case LOCAL_TEXT:
            case TEXT:
            case IMAGE:
            case GIF:
            case VIDEO:
            case IMAGE_LIST:
            case FILE:
            case VIDEO_LIST:
            case VIDEO_IMAGE_LIST:
                dialogBinding.tvPing.setVisibility(View.VISIBLE);
                String ping = StringUtils.getString(pinStatus == 0 ? R.string.j1137 : R.string.j747);
                // 未置顶时置顶(13)，已置顶时取消置顶(14)
                final int pinValue = pinStatus == 0 ? 13 : 14;
                dialogBinding.tvPing.setText(ping);
                dialogBinding.tvPing.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request code is fixed when the menu is built. With NO_CACHE, every
                        // tap goes to the network, and the popup closes whatever the outcome.
                        MsgOperReq req = new MsgOperReq(msg.getChatLinkId(), msg.getId(), String.valueOf(pinValue));
                        req.setCacheMode(CacheMode.NO_CACHE);
                        req.setCancelTag(this);
                        req.get(new TioCallback<String>() {
                            @Override
                            public void onTioSuccess(String result) {
                                dismiss();
                            }

                            @Override
                            public void onTioError(String err) {
                                TioToast.showShort(err);
                                dismiss();
                            }
                        });
                    }
                });
                break;
            default:
                dialogBinding.tvPing.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Must be called before the popup is created, because download() reads both fields only once.
     */
    public void setVideoData(boolean isVideo, DownloadCallback downloadCallback) {
        this.isVideo = isVideo;
        this.downloadCallback = downloadCallback;
    }

    /**
     * 下载
     */
    private void download() {
        if (isSystemNotificationSession) {
            dialogBinding.tvDownload.setVisibility(GONE);
            return;
        }
        if (!isVideo) {
            dialogBinding.tvDownload.setVisibility(GONE);
            return;
        }
        dialogBinding.tvDownload.setVisibility(VISIBLE);
        dialogBinding.tvDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback the tap does nothing, and the popup stays open.
                if (null != downloadCallback) {
                    downloadCallback.downloadHelp();
                    dismiss();
                }
            }
        });
    }

    /**
     * 投诉
     */
    private void complaintInfo() {
        if (isSystemNotificationSession) {
            dialogBinding.tvComplaint.setVisibility(GONE);
            return;
        }
        // Unlike the other entries, complaint is hidden in every group of type "2", whatever the
        // group role.
        if (isGroupSession && Objects.equals(GroupSessionViewModel.groupType, "2")) {
            dialogBinding.tvComplaint.setVisibility(GONE);
            return;
        }
        if (isMyself) {
            dialogBinding.tvComplaint.setVisibility(GONE);
            return;
        }
        if (TextUtils.isEmpty(msg.getChatLinkId()) || TextUtils.isEmpty(msg.getId()) || !enableComplaint) {
            dialogBinding.tvComplaint.setVisibility(GONE);
        } else {
            dialogBinding.tvComplaint.setVisibility(VISIBLE);
            dialogBinding.tvComplaint.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reqComplaint();
                }
            });
        }
    }

    private void reqComplaint() {
        MsgOperReq req = MsgOperReq.complaint(msg.getChatLinkId(), msg.getId());
        req.setCancelTag(this);
        req.get(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String result) {
                TioToast.showShort(R.string.j579);
                dismiss();
            }

            @Override
            public void onTioError(String err) {
                TioToast.showShort(err);
                dismiss();
            }
        });
    }

    /**
     * Requires a non-null msg, because getMsgType is called on it right away. Call this before
     * showing the popup; the other setters that influence the menu must run before onCreate as
     * well.
     */
    public SessionMsgPopView setInitData(TioMsg msg, String copyText, ReplyClickListener replyClickListener) {
        this.msg = msg;
        this.copyText = copyText;
        this.mReplyClickListener = replyClickListener;
        this.enableComplaint = enableComplaint(msg.getMsgType());
        this.enableAddEmoGif = enableAddEmoGif(this.msg);
        // Fills the emoji data from the message content only when setAddEmoGifData has not already
        // supplied a URL.
        if (enableAddEmoGif && TextUtils.isEmpty(addGifUrl)) {
            prepareAddEmoGifData(this.msg.getContentObj());
        }
        return this;
    }

    private boolean enableAddEmoGif(TioMsg msg) {
        if (msg == null) {
            return false;
        }
        // A URL supplied in advance accepts any message type, including ones the checks below
        // would reject.
        if (!TextUtils.isEmpty(addGifUrl)) {
            return true;
        }
        Object contentObj = this.msg.getContentObj();
        if (msg.getMsgType() == com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType.image) {
            // An image message with no content object is still accepted. Its URL then stays empty,
            // so addEmoGiffInfo hides the entry.
            return contentObj == null || contentObj instanceof InnerMsgImage;
        }
        if (msg.getMsgType() == com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType.image_video && contentObj instanceof InnerMsgImageVideo) {
            InnerMsgImageVideo imageVideo = (InnerMsgImageVideo) contentObj;
            return imageVideo.type == InnerMsgType.IMAGE_LIST.getCode()
                    || imageVideo.type == InnerMsgType.IMAGE.getCode()
                    || imageVideo.type == InnerMsgType.GIF.getCode();
        }
        return false;
    }

    private void prepareAddEmoGifData(Object contentObj) {
        // Clears any earlier values, so content of an unrecognized type leaves the URL null and
        // the entry hidden.
        addGifUrl = null;
        addGifWidth = 0;
        addGifHeight = 0;
        addGifIndex = -1;
        if (contentObj instanceof InnerMsgImage) {
            InnerMsgImage image = (InnerMsgImage) contentObj;
            addGifUrl = image.url;
            addGifWidth = image.width;
            addGifHeight = image.height;
            return;
        }
        if (contentObj instanceof InnerMsgImageVideo) {
            InnerMsgImageVideo imageVideo = (InnerMsgImageVideo) contentObj;
            // Uses the cover URL when the main URL is empty.
            addGifUrl = !TextUtils.isEmpty(imageVideo.url) ? imageVideo.url : imageVideo.coverurl;
            addGifWidth = imageVideo.width;
            addGifHeight = imageVideo.height;
        }
    }

    /**
     * A remote URL held in memory is used directly. A local one, for example under "/storage/",
     * triggers a lookup of the stored message row, and only a remote URL found there is accepted.
     */
    private AddEmoGifData resolveAddEmoGifData() {
        if (isRemoteAddEmoUrl(addGifUrl)) {
            return new AddEmoGifData(addGifUrl, addGifWidth, addGifHeight);
        }
        AddEmoGifData dbAddEmoGifData = queryAddEmoGifDataFromDb();
        if (dbAddEmoGifData != null && isRemoteAddEmoUrl(dbAddEmoGifData.url)) {
            return dbAddEmoGifData;
        }
        return null;
    }

    private AddEmoGifData queryAddEmoGifDataFromDb() {
        if (msg == null || TextUtils.isEmpty(msg.getChatLinkId()) || TextUtils.isEmpty(msg.getId())) {
            return null;
        }
        long msgId;
        try {
            // A non-numeric message id cannot be matched to a row, so no data is returned.
            msgId = Long.parseLong(msg.getId());
        } catch (Exception e) {
            return null;
        }
        // Chat link ids starting with "-" are looked up in the group message table, and all others
        // in the private message table.
        if (isGroupChatLink(msg.getChatLinkId())) {
            GroupMsgTable tip = MessageCurrentTableCrud.queryGroupByMid(msg.getChatLinkId(), msgId);
            if (tip == null) {
                return null;
            }
            return extractAddEmoData(tip.getIcJson(), tip.getIcListJson(), tip.getIcsJson());
        }
        TP2pMsgTable tip = MessageCurrentTableCrud.queryP2PByMid(msg.getChatLinkId(), msgId);
        if (tip == null) {
            return null;
        }
        return extractAddEmoData(tip.getIcJson(), tip.getIcListJson(), tip.getIcsJson());
    }

    private AddEmoGifData extractAddEmoData(String icJson, String icListJson, String icsJson) {
        // Mixed image and video messages read the list stored in icsJson, and only image,
        // image-list or GIF entries qualify. Cover dimensions are strings, so they are parsed.
        if (msg != null && msg.getMsgType() == com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType.image_video) {
            List<InnerMsgImageVideo> imageVideoList = parseImageVideoList(icsJson);
            InnerMsgImageVideo imageVideo = selectImageVideo(imageVideoList);
            if (imageVideo == null || !isAddEmoGifImageVideo(imageVideo)) {
                return null;
            }
            String url = chooseUrl(imageVideo.url, imageVideo.coverurl);
            int width = positiveOrFallback(imageVideo.width, parsePositiveInt(imageVideo.coverwidth));
            int height = positiveOrFallback(imageVideo.height, parsePositiveInt(imageVideo.coverheight));
            return new AddEmoGifData(url, width, height);
        }
        // Plain image messages try the list in icListJson first and fall back to the single image
        // in icJson.
        List<InnerMsgImage> imageList = parseImageList(icListJson);
        InnerMsgImage image = selectImage(imageList);
        if (image == null) {
            image = parseImage(icJson);
        }
        if (image == null) {
            return null;
        }
        String url = chooseUrl(image.url, image.coverurl);
        // For example, width 0 with coverwidth 240 gives 240, while width 0 with coverwidth -5
        // gives 0.
        int width = positiveOrFallback(image.width, Math.max(image.coverwidth, 0));
        int height = positiveOrFallback(image.height, Math.max(image.coverheight, 0));
        return new AddEmoGifData(url, width, height);
    }

    private InnerMsgImage selectImage(List<InnerMsgImage> imageList) {
        if (imageList == null || imageList.isEmpty()) {
            return null;
        }
        // A valid index wins. For example, index 2 in a three-item list picks the third item,
        // while index 5 falls through to the next rules.
        if (addGifIndex >= 0 && addGifIndex < imageList.size()) {
            return imageList.get(addGifIndex);
        }
        if (imageList.size() == 1) {
            return imageList.get(0);
        }
        for (InnerMsgImage image : imageList) {
            if (image == null) {
                continue;
            }
            // With several items and no usable index, the first item whose URL or cover URL equals
            // addGifUrl is chosen; without a match, nothing is selected.
            if (Objects.equals(addGifUrl, image.url) || Objects.equals(addGifUrl, image.coverurl)) {
                return image;
            }
        }
        return null;
    }

    /**
     * Applies the same selection order as selectImage, but to mixed image and video entries.
     */
    private InnerMsgImageVideo selectImageVideo(List<InnerMsgImageVideo> videoList) {
        if (videoList == null || videoList.isEmpty()) {
            return null;
        }
        if (addGifIndex >= 0 && addGifIndex < videoList.size()) {
            return videoList.get(addGifIndex);
        }
        if (videoList.size() == 1) {
            return videoList.get(0);
        }
        for (InnerMsgImageVideo video : videoList) {
            if (video == null) {
                continue;
            }
            if (Objects.equals(addGifUrl, video.url) || Objects.equals(addGifUrl, video.coverurl)) {
                return video;
            }
        }
        return null;
    }

    /**
     * Returns null for empty input or any Gson failure, so a malformed row simply yields no emoji
     * data.
     */
    private InnerMsgImage parseImage(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonUtils.fromJson(json, InnerMsgImage.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The TypeToken keeps the generic element type, so Gson builds InnerMsgImage items.
     */
    private List<InnerMsgImage> parseImageList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Type type = new TypeToken<List<InnerMsgImage>>() {}.getType();
            return GsonUtils.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    private List<InnerMsgImageVideo> parseImageVideoList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Type type = new TypeToken<List<InnerMsgImageVideo>>() {}.getType();
            return GsonUtils.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    private boolean isGroupChatLink(String chatLinkId) {
        return !TextUtils.isEmpty(chatLinkId) && chatLinkId.startsWith("-");
    }

    private boolean isAddEmoGifImageVideo(InnerMsgImageVideo imageVideo) {
        return imageVideo != null
                && (imageVideo.type == InnerMsgType.IMAGE_LIST.getCode()
                || imageVideo.type == InnerMsgType.IMAGE.getCode()
                || imageVideo.type == InnerMsgType.GIF.getCode());
    }

    private String chooseUrl(String url, String coverUrl) {
        return TextUtils.isEmpty(url) ? coverUrl : url;
    }

    /**
     * A positive value is kept; otherwise the fallback is used, clamped at zero. For example, (0,
     * 120) gives 120 and (-1, -3) gives 0.
     */
    private int positiveOrFallback(int value, int fallback) {
        return value > 0 ? value : Math.max(fallback, 0);
    }

    /**
     * An empty, non-numeric or negative value gives 0, so callers can pass it straight to
     * positiveOrFallback.
     */
    private int parsePositiveInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Math.max(Integer.parseInt(value), 0);
        } catch (Exception e) {
            return 0;
        }
    }

    private boolean isRemoteAddEmoUrl(String url) {
        return !TextUtils.isEmpty(url) && !isLocalAddEmoUrl(url);
    }

    /**
     * These path and scheme prefixes mark device-local files. Any other non-empty value counts as
     * remote.
     */
    private boolean isLocalAddEmoUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("/storage/")
                || url.startsWith("/data/")
                || url.startsWith("file://")
                || url.startsWith("content://");
    }

    /**
     * A null type, call messages and red packets cannot be reported.
     */
    private boolean enableComplaint(TioMsgType msgType) {
        if (msgType == null) {
            return false;
        }
        switch (msgType) {
            case call:
            case redPaper:
                return false;
            default:
                return true;
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Clears the shared flag set in initUI once the popup closes.
        sessionPop = false;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.tio_session_msg_dialog;
    }

    /**
     * Both callbacks fire after the popup has been dismissed, and neither runs when no listener
     * was supplied.
     */
    public interface ReplyClickListener {
        void onReplyClick(TioMsg msg);

        void onEditClick(TioMsg msg);
    }

    public interface DownloadCallback {
        void downloadHelp();
    }

    /**
     * Immutable holder for the URL and size sent by AddEmoGifReq.
     */
    private static class AddEmoGifData {
        private final String url;
        private final int width;
        private final int height;

        private AddEmoGifData(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }
    }
}
