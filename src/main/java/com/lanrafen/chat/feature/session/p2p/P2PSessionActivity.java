package com.lanrafen.chat.feature.session.p2p;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanrafen.chat.feature.main.MainActivity;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;
import com.lanrafen.chat.feature.session.common.model.SessionType;
import com.lanrafen.chat.feature.session.p2p.customization.P2PActions;
import com.lanrafen.chat.feature.session.p2p.fragment.P2PSessionFragmentV2;
import com.lanrafen.chat.feature.session.p2p.mvp.P2PActivityContract;
import com.lanrafen.chat.feature.session.p2p.mvp.P2PActivityPresenter;
import com.lanrafen.session.feature.session_info_p2p.P2PSessionInfoActivity;
import com.nortanex.imclient.model.body.wx.WxChatItemInfoResp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One-to-one chat screen. Opened with a chat link id, or with a peer uid that is turned into one.
 */
public class P2PSessionActivity extends SessionActivity implements P2PActivityContract.View {
    private static final String EXTRA_BACK_TO_CLASS = "backToClass";
    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_CHAT_LINK_ID = "chatLinkId";
    private static final String EXTRA_IS_MYSELF = "isMyself";
    private static final String EXTRA_ACTIONS = "actions";
    private static final String EXTRA_FAVORITE = "favorite";
    private static final String EXTRA_SYSTEM_NOTIFICATION = "systemNotification";
    private static final String EXTRA_INITIAL_MID = "initialMid";
    private static final String EXTRA_SELECT_DATE_ENTER = "selectDateEnter";
    private static final String EXTRA_OPEN_AROUND_MID = "openAroundMid";

    private P2PActivityPresenter presenter;
    private String uid;
    private boolean userOnline;
    /** the chat's peer as the chat info (709 or the local row) names it */
    private WxChatItemInfoResp chatInfo;

    /** Opens the chat of a chat-list row. */
    public static void enter(Context context, String bizId, String chatLinkId, boolean favorite, boolean isSystemNotification) {
        Intent intent = baseIntent(context, bizId, chatLinkId, false);
        intent.putExtra(EXTRA_FAVORITE, favorite);
        intent.putExtra(EXTRA_SYSTEM_NOTIFICATION, isSystemNotification);
        context.startActivity(intent);
    }

    /** Opens (activating when needed) the chat with a user. */
    public static void active(Context context, String uid) {
        context.startActivity(baseIntent(context, uid, null, false));
    }

    /** Opens the chat at a given message. */
    public static void enterAtMid(Context context, String uid, String chatLinkId, Boolean isMyself,
                                  long mid, boolean selectDateEnter, boolean openAroundMid) {
        Intent intent = baseIntent(context, uid, chatLinkId, Boolean.TRUE.equals(isMyself));
        intent.putExtra(EXTRA_INITIAL_MID, mid);
        intent.putExtra(EXTRA_SELECT_DATE_ENTER, selectDateEnter);
        intent.putExtra(EXTRA_OPEN_AROUND_MID, openAroundMid);
        context.startActivity(intent);
    }

    private static Intent baseIntent(Context context, String uid, String chatLinkId, boolean isMyself) {
        Intent intent = new Intent(context, P2PSessionActivity.class);
        intent.putExtra(EXTRA_BACK_TO_CLASS, MainActivity.class);
        intent.putExtra(EXTRA_USER_ID, uid);
        intent.putExtra(EXTRA_CHAT_LINK_ID, chatLinkId);
        intent.putExtra(EXTRA_IS_MYSELF, isMyself);
        intent.putExtra(EXTRA_ACTIONS, new P2PActions().get(false));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra(EXTRA_USER_ID);
        presenter = new P2PActivityPresenter(this);
        presenter.finishLiveData.observe(this, finish -> {
            if (Boolean.TRUE.equals(finish)) {
                finish();
            }
        });
        presenter.showFragmentLiveData.observe(this, chatLinkId -> replaceFragment(P2PSessionFragmentV2.Companion.create(
                chatLinkId,
                getIntent().getLongExtra(EXTRA_INITIAL_MID, 0L),
                getIntent().getBooleanExtra(EXTRA_SELECT_DATE_ENTER, false),
                getIntent().getBooleanExtra(EXTRA_OPEN_AROUND_MID, false))));
        presenter.chatInfoLiveData.observe(this, info -> {
            if (info == null || info.data == null) {
                return;
            }
            chatInfo = info;
            if (!TextUtils.isEmpty(info.data.bizid)) {
                uid = info.data.bizid;
            }
            if (getTitleBar() != null && info.data.name != null) {
                getTitleBar().setTitle(info.data.name);
            }
        });
        getTitleBar().getMoreBtn().setOnClickListener(v -> {
            if (chatInfo != null) {
                P2PSessionInfoActivity.start(this, uid, chatInfo.chatlinkid, chatInfo.data.name, chatInfo.data.avatar);
            }
        });
        String chatLinkId = getIntent().getStringExtra(EXTRA_CHAT_LINK_ID);
        if (!TextUtils.isEmpty(chatLinkId)) {
            presenter.enter(chatLinkId);
        } else if (!TextUtils.isEmpty(uid)) {
            presenter.active(uid);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.getChatInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public String getUid() {
        return uid;
    }

    public boolean isUserOnline() {
        return userOnline;
    }

    public void setUserOnline(boolean userOnline) {
        this.userOnline = userOnline;
    }

    public boolean isMyself() {
        return getIntent().getBooleanExtra(EXTRA_IS_MYSELF, false);
    }

    @Override
    public SessionType getSessionType() {
        return SessionType.P2P;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ArrayList<BaseAction> getActions() {
        Serializable actions = getIntent().getSerializableExtra(EXTRA_ACTIONS);
        if (actions instanceof ArrayList) {
            return (ArrayList<BaseAction>) actions;
        }
        return new P2PActions().get(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends Activity> getBackToClass() {
        Serializable clazz = getIntent().getSerializableExtra(EXTRA_BACK_TO_CLASS);
        return clazz instanceof Class ? (Class<? extends Activity>) clazz : null;
    }
}
