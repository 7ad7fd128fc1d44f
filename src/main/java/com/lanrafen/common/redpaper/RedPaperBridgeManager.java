/*
 * Holds one RedPaperBridge in a static field and forwards each member-selector request to it, so
 * callers can open selector pages without depending on the implementation. init must run before
 * the start methods. Until then, or after init(null), each start method does nothing and returns
 * false. A true result only means the request was handed to the bridge; it says nothing of what
 * the bridge then did.
 */
package com.lanrafen.common.redpaper;

import androidx.fragment.app.Fragment;

public final class RedPaperBridgeManager {
    /**
     * Shared by all three start methods. A later init call replaces the earlier bridge, and
     * init(null) turns forwarding off again.
     */
    private static RedPaperBridge bridge;

    private RedPaperBridgeManager() {
    }

    public static void init(RedPaperBridge impl) {
        bridge = impl;
    }

    public static boolean startGroupMemberSelector(Fragment fragment,
                                                   String title, int code) {
        // With no bridge registered, the request is dropped without an exception. The false result
        // is the caller's only sign of this.
        if (null == bridge) {
            return false;
        }
        bridge.startGroupMemberSelector(fragment, title, code);
        return true;
    }

    public static boolean startLuckyKingMemberSelector(Fragment fragment,
                                                       String title,
                                                       int maxSelectCount,
                                                       int code,
                                                       String groupNick,
                                                       String backgroundColor,
                                                       String maxSelectTip) {
        if (null == bridge) {
            return false;
        }
        // The arguments are passed through unchanged and in the same order, so checks on
        // maxSelectCount or the strings are left to the bridge.
        bridge.startLuckyKingMemberSelector(fragment, title, maxSelectCount, code, groupNick,
                backgroundColor, maxSelectTip);
        return true;
    }

    public static boolean startTailNumUserSelector(Fragment fragment,
                                                   String title,
                                                   int maxSelectCount,
                                                   int code,
                                                   String groupNick,
                                                   String backgroundColor,
                                                   String maxSelectTip,
                                                   String tailNum) {
        if (null == bridge) {
            return false;
        }
        bridge.startTailNumUserSelector(fragment, title, maxSelectCount, code, groupNick,
                backgroundColor, maxSelectTip, tailNum);
        return true;
    }
}
