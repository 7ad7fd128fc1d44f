package com.lanrafen.chat;

import android.content.Context;

import com.lanrafen.chat.feature.record.ChatRecordSearchActivity;
import com.lanrafen.chat.feature.session.allmessagesync.AllMessageSyncManager;
import com.lanrafen.chat.feature.user.detail.UserDetailActivity;
import com.lanrafen.session.TioSession;

/**
 * The chat's side of {@link TioSession.Bridge}: the session module's pages open the chat's user
 * page, full-history sync and chat-record search through it. The sync and search take the chat
 * link id.
 */
public class TioSessionBridge implements TioSession.Bridge {

    @Override
    public void startUserDetailActivity(Context context, String account, String sessionName) {
        UserDetailActivity.start(context, account);
    }

    @Override
    public void startP2PAllMessageSync(Context context, String account) {
        AllMessageSyncManager.startP2P(context, account);
    }

    @Override
    public void startChatRecordSearchActivity(Context context, String searchText, String sessionName) {
        ChatRecordSearchActivity.start(context, searchText, sessionName);
    }
}
