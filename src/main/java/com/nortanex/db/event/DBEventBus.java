/*
 * Hands database change events to the event engine from TioDBHelper, either at once or queued
 * through the UI handler for later delivery.
 */
package com.nortanex.db.event;

import com.nortanex.db.TioDBHelper;

public class DBEventBus {

    public static void post_UIThread(final ChatListTableEvent event) {
        TioDBHelper.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        });
    }

    public static void post(Object event) {
        TioDBHelper.getEventEngine().post(event);
    }
}
