/*
 * Holds one static Bridge, set by init, through which callers ask the host to open user detail,
 * message sync or chat-record search; getBridge returns null before init.
 */
package com.lanrafen.session;

import android.content.Context;

public class TioSession {
    private static Bridge bridge;

    public static void init(Bridge bridge) {
        TioSession.bridge = bridge;
    }

    public static Bridge getBridge() {
        return bridge;
    }

    public interface Bridge {
        void startUserDetailActivity(Context context, String account, String sessionName);

        void startP2PAllMessageSync(Context context, String account);

        void startChatRecordSearchActivity(Context context, String searchText, String sessionName);
    }
}
