package com.lanrafen.session.feature.session_info_p2p;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.lanrafen.session.R;
import com.lanrafen.session.TioSession;
import com.lanrafen.session.databinding.SessionSessionInfoP2pActivityBinding;
import com.nortanex.androidutils.page.BindingActivity;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.db.dao.ChatListTableCrud;
import com.nortanex.db.dao.MessageCurrentTableCrud;
import com.nortanex.db.table.ChatListTable;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.ComplaintReq;
import com.nortanex.httpclient.model.request.MsgFreeFlagReq;
import com.nortanex.httpclient.model.request.OperReq;

/**
 * A one-to-one chat's info: the peer (opens the user page), chat records, full-history sync,
 * do-not-disturb, pin to top, clear history (the chat list and the open chat hear of it through
 * {@link DelFriendLiveData}) and report. The chat's pages open through {@link TioSession.Bridge}.
 */
public class P2PSessionInfoActivity extends BindingActivity<SessionSessionInfoP2pActivityBinding> {
    private static final String EXTRA_UID = "uid";
    private static final String EXTRA_CHAT_LINK_ID = "chatLinkId";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_AVATAR = "avatar";

    private String uid;
    private String chatLinkId;
    private String name;

    public static void start(Context context, String uid, String chatLinkId, String name, String avatar) {
        Intent intent = new Intent(context, P2PSessionInfoActivity.class)
                .putExtra(EXTRA_UID, uid)
                .putExtra(EXTRA_CHAT_LINK_ID, chatLinkId)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_AVATAR, avatar);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.session_session_info_p2p_activity;
    }

    @Override
    protected View statusBar_holder() {
        return binding.statusBar;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra(EXTRA_UID);
        chatLinkId = getIntent().getStringExtra(EXTRA_CHAT_LINK_ID);
        name = getIntent().getStringExtra(EXTRA_NAME);
        binding.titleBar.setTitle(R.string.session_info_title);
        binding.titleBar.getIvBack().setOnClickListener(v -> finish());
        binding.avatarTvName.setText(name);
        binding.avatarTivAvatar.loadAvatar(getIntent().getStringExtra(EXTRA_AVATAR));
        binding.dndTvTitle.setText(R.string.session_do_not_disturb);
        binding.topChatTvTitle.setText(R.string.session_top_chat);
        binding.clearTvTitle.setText(R.string.session_clear_chat_record);
        binding.reportTvTitle.setText(R.string.session_complaint);

        binding.avatarRlContainer.setOnClickListener(v -> TioSession.getBridge().startUserDetailActivity(this, uid, name));
        binding.chatRecordRlContainer.setOnClickListener(v -> TioSession.getBridge().startChatRecordSearchActivity(this, chatLinkId, name));
        binding.syncDataRlContainer.setOnClickListener(v -> TioSession.getBridge().startP2PAllMessageSync(this, chatLinkId));

        ChatListTable chat = ChatListTableCrud.query_chatLinkId(chatLinkId);
        binding.dndSwitch.setChecked(chat != null && chat.getMsgfreeflag() == 1);
        binding.topChatSwitch.setChecked(chat != null && chat.getTopflag() == 1);
        binding.dndSwitch.setOnClickListener(v -> post(binding.dndSwitch,
                MsgFreeFlagReq.getInstance_P2P(chatLinkId, binding.dndSwitch.isChecked() ? "1" : "2"), null));
        binding.topChatSwitch.setOnClickListener(v -> post(binding.topChatSwitch,
                OperReq.topChat(chatLinkId, binding.topChatSwitch.isChecked()),
                () -> ChatListTableCrud.update_topFlag(chatLinkId, binding.topChatSwitch.isChecked() ? 1 : 2)));
        binding.clearRlContainer.setOnClickListener(v -> post(null, OperReq.deleteChatRecord(chatLinkId), () -> {
            MessageCurrentTableCrud.deleteBySession(1, chatLinkId);
            ClearP2PChatRecord record = new ClearP2PChatRecord();
            record.p2pFlag = DelFriendLiveData.getInstance().clearP2PAdapterFlag;
            record.chatLinkId = chatLinkId;
            DelFriendLiveData.getInstance().clearChatAdapter(record);
            DelFriendLiveData.getInstance().clearP2PAdapter(record);
        }));
        binding.reportRlContainer.setOnClickListener(v -> post(null, ComplaintReq.complaintUser(uid), null));
    }

    /** Sends the change; a refused one puts the switch back. */
    private <T> void post(SwitchCompat toggled, BaseReq<T> req, Runnable done) {
        req.setCancelTag(this);
        req.post(new TioCallback<T>() {
            @Override
            public void onTioSuccess(T t) {
                if (done != null) {
                    done.run();
                }
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
                if (toggled != null) {
                    toggled.setChecked(!toggled.isChecked());
                }
            }
        });
    }
}
