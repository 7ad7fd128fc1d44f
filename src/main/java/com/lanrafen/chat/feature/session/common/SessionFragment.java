package com.lanrafen.chat.feature.session.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.action.model.UploadFile;
import com.lanrafen.chat.feature.session.common.action.model.UploadPhoto;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;
import com.lanrafen.chat.feature.session.common.action.util.ActionUtil;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.session.common.adapter.msg.MsgRenderData;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.common.model.SessionContainer;
import com.lanrafen.chat.feature.session.common.panel.InputPanel;
import com.lanrafen.chat.feature.session.common.panel.MsgListPanel;
import com.lanrafen.chat.feature.session.common.proxy.MsgListProxy;
import com.lanrafen.chat.feature.session.common.view.SessionSyncStatusView;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.MsgEditReq;
import com.nortanex.httpclient.model.response.GroupInfoResp;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Base of the chat fragments: the message list, the input panel with its actions, the pinned
 * message bar, the notice bar and the closed-group door bell.
 */
public abstract class SessionFragment extends TioFragment implements SessionContainer.Proxy {
    /** Pin flag asking for the pinned messages of a chat. */
    public static final String PIN = "1";

    protected View rootView;
    public MsgListProxy msgListProxy;
    public InputPanel inputPanel;
    protected View marqueeViewLayout;
    protected View messageActivityBottomLayout;
    protected View clDoorBell;
    protected TextView tvDoorBell;
    /** The message the next sent message replies to. */
    public TioMsg replyTarget;

    private MsgListPanel msgListPanel;
    private SessionSyncStatusView sessionSyncStatusView;
    private View clPinMsg;
    private TextView tvPingMsg;
    private TextView tvPingNum;
    private View textMessageLayout;
    private View tvMuteTip;
    private final List<TioMsg> pinData = new ArrayList<>();

    // ------------------------ subclass API ------------------------

    public abstract String getChatLinkId();

    public abstract boolean sendMessage(String text, TioMsg replyTarget);

    public void onUploadPhotoSelected(LinkedHashMap<String, UploadPhoto> imageMap) {
    }

    public void onUploadPhotoSelected(String cmid, LinkedHashMap<String, UploadPhoto> imageMap) {
    }

    public void onUploadVideoSelected(LinkedHashMap<String, UploadPhoto> videoMap) {
    }

    public void onUploadVideoSelected(String cmid, LinkedHashMap<String, UploadPhoto> videoMap) {
    }

    public boolean onAudioRecordReady(File audioFile, int seconds) {
        return false;
    }

    public boolean onUploadFileSelected(UploadFile uploadFile) {
        return false;
    }

    /** Re-reads the session's extra info (group info for groups). */
    public void getGroupInfo() {
    }

    /** Called when the IM handshake completes again. */
    public void setHandshakeCall() {
    }

    // ------------------------ life cycle ------------------------

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.message_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        marqueeViewLayout = findViewById(R.id.marqueeViewLayout);
        messageActivityBottomLayout = findViewById(R.id.messageActivityBottomLayout);
        clDoorBell = findViewById(R.id.clDoorBell);
        tvDoorBell = (TextView) findViewById(R.id.tvDoorBell);
        sessionSyncStatusView = (SessionSyncStatusView) findViewById(R.id.sessionSyncStatusView);
        clPinMsg = findViewById(R.id.clPinMsg);
        tvPingMsg = (TextView) findViewById(R.id.tvPingMsg);
        tvPingNum = (TextView) findViewById(R.id.tvPingNum);
        textMessageLayout = findViewById(R.id.textMessageLayout);
        tvMuteTip = findViewById(R.id.tvMuteTip);

        msgListPanel = new MsgListPanel(new SessionContainer(rootView, this), getSessionActivity());
        msgListProxy = msgListPanel;

        List<BaseAction> actions = getSessionActivity() != null ? getSessionActivity().getActions() : new ArrayList<>();
        ActionUtil.setParams(actions, this, getChatLinkId());
        inputPanel = new InputPanel(this, rootView, actions);
        clPinMsg.setOnClickListener(v -> showPingDataPop());
        applySystemNotificationMode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getSessionActivity() != null) {
            ActionUtil.onActivityResult(requestCode, resultCode, data, getSessionActivity().getActions());
        }
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        if (msgListPanel != null) {
            msgListPanel.release();
        }
        super.onDestroyView();
    }

    /** Back closes the actions grid first. */
    public boolean onBackPressed() {
        View actionsPanel = findViewById(R.id.actionsPanel);
        if (actionsPanel != null && actionsPanel.getVisibility() == View.VISIBLE) {
            inputPanel.collapse(true);
            return true;
        }
        return false;
    }

    // ------------------------ host ------------------------

    public SessionActivity getSessionActivity() {
        Activity activity = getActivity();
        return activity instanceof SessionActivity ? (SessionActivity) activity : null;
    }

    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /** A system-notification chat only reads: the input area is hidden. */
    public void applySystemNotificationMode() {
        SessionActivity activity = getSessionActivity();
        if (activity == null || messageActivityBottomLayout == null) {
            return;
        }
        messageActivityBottomLayout.setVisibility(activity.isSystemNotificationSession() ? View.GONE : View.VISIBLE);
    }

    // ------------------------ SessionContainer.Proxy ------------------------

    @Override
    public void collapseInputPanel() {
        if (inputPanel != null) {
            inputPanel.collapse(true);
        }
    }

    @Override
    public boolean onAvatarLongClick(View view, TioMsg msg) {
        return false;
    }

    @Override
    public View.OnClickListener onAvatarClick(TioMsg msg) {
        return null;
    }

    @Override
    public void onReplyClick(TioMsg msg) {
        inputPanel.showReply(msg, true);
    }

    @Override
    public void onEditClick(TioMsg msg) {
        String raw;
        if (msg.getMsgType() == TioMsgType.text) {
            MsgRenderData renderData = msg.getRenderData();
            raw = renderData != null && !TextUtils.isEmpty(renderData.rawContent) ? renderData.rawContent : msg.getContent();
        } else {
            raw = msg.cap;
        }
        inputPanel.showEdit(msg, true, raw);
    }

    // ------------------------ edits ------------------------

    public void editMessage(TioMsg msg, String text, TioCallback<String> callback) {
        MsgEditReq.content(getChatLinkId(), msg.getId(), text).post(callback);
    }

    public void editMessageCaption(TioMsg msg, String caption, TioCallback<String> callback) {
        MsgEditReq.caption(getChatLinkId(), msg.getId(), caption).post(callback);
    }

    // ------------------------ bars ------------------------

    public void showSessionSyncing() {
        if (sessionSyncStatusView != null) {
            sessionSyncStatusView.setVisibility(View.VISIBLE);
            sessionSyncStatusView.showSyncing(null);
        }
        if (getSessionActivity() != null) {
            getSessionActivity().setSessionSyncing(true);
        }
    }

    public void hideSessionSyncing() {
        if (sessionSyncStatusView != null) {
            sessionSyncStatusView.hideSyncing();
            sessionSyncStatusView.setVisibility(View.GONE);
        }
        if (getSessionActivity() != null) {
            getSessionActivity().setSessionSyncing(false);
        }
    }

    /** Shows the newest pinned message and how many there are; hides the bar when none. */
    public void showPingData(List<TioMsg> pinList) {
        pinData.clear();
        if (pinList != null) {
            pinData.addAll(pinList);
        }
        if (clPinMsg == null) {
            return;
        }
        if (pinData.isEmpty()) {
            clPinMsg.setVisibility(View.GONE);
            return;
        }
        clPinMsg.setVisibility(View.VISIBLE);
        TioMsg latest = pinData.get(0);
        String text = latest.getMsgType() == TioMsgType.text ? latest.getContent() : latest.cap;
        tvPingMsg.setText(text == null ? "" : text);
        tvPingNum.setText(String.valueOf(pinData.size()));
    }

    private void showPingDataPop() {
        FragmentActivity activity = getActivity();
        if (activity == null || pinData.isEmpty()) {
            return;
        }
        PingDataPopView popView = new PingDataPopView(activity);
        popView.setPingData(new ArrayList<>(pinData));
        com.lanrafen.chat.widget.dialog.tio.XpopUtils.showPopup(activity, popView);
    }

    /** 1: the user may speak; 0: the group is muted for the user. */
    public void muteMemberParent(int flag) {
        boolean canSpeak = flag != 0;
        if (textMessageLayout != null) {
            textMessageLayout.setVisibility(canSpeak ? View.VISIBLE : View.GONE);
        }
        if (tvMuteTip != null) {
            tvMuteTip.setVisibility(canSpeak ? View.GONE : View.VISIBLE);
        }
        if (!canSpeak && inputPanel != null) {
            inputPanel.collapse(true);
        }
    }

    /** A member of the group (closed or not) gets the input area instead of the door bell. */
    public void initGroupType(String groupType, String groupId, GroupInfoResp.GroupUser groupUser) {
        if (groupUser == null) {
            return;
        }
        if (messageActivityBottomLayout != null) {
            messageActivityBottomLayout.setVisibility(View.VISIBLE);
        }
        if (clDoorBell != null) {
            clDoorBell.setVisibility(View.GONE);
        }
    }
}
