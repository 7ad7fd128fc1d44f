package com.nortanex.imclient.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * What the badge utilities share: the log tag and the app's launcher activity.
 */
public class DeviceInfo {
    public final String tag = "BadgeMessage";

    private static final class SingleTon {
        private static final DeviceInfo INSTANCE = new DeviceInfo();
    }

    public static DeviceInfo getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * Class name of the app's launcher activity, or "" when it has none.
     */
    public String getLauncherClassName(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = intent == null ? null : intent.getComponent();
        return component == null ? "" : component.getClassName();
    }
}
