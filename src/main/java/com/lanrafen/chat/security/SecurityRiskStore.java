package com.lanrafen.chat.security;

import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the device for security risks (root, an attached debugger, a system proxy) and keeps the
 * latest result, so resumed screens rescan only when it is older than their interval.
 */
public final class SecurityRiskStore {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/su/bin/su"
    };

    private static volatile SecurityRisk latest;

    private SecurityRiskStore() {
    }

    public static synchronized SecurityRisk refresh(Context context) {
        List<String> risks = new ArrayList<>();
        if (isRooted()) {
            risks.add(SecurityRisk.ROOT);
        }
        if (Debug.isDebuggerConnected()) {
            risks.add(SecurityRisk.DEBUGGER);
        }
        if (hasProxy()) {
            risks.add(SecurityRisk.PROXY);
        }
        latest = new SecurityRisk(risks, System.currentTimeMillis());
        return latest;
    }

    public static synchronized SecurityRisk refreshIfExpired(Context context, long maxAgeMillis) {
        SecurityRisk current = latest;
        if (current != null && System.currentTimeMillis() - current.getCheckTime() < maxAgeMillis) {
            return current;
        }
        return refresh(context);
    }

    private static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasProxy() {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }
}
