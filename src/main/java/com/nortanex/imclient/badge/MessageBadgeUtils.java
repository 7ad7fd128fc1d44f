package com.nortanex.imclient.badge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * 角标: Huawei/Honor through the launcher's badge provider, vivo through its launcher broadcast;
 * any other device gets nothing here (UniversalBadgeManager tries the generic ways first).
 */
public class MessageBadgeUtils {
    private static final String HUAWEI_BADGE_URI = "content://com.huawei.android.launcher.settings/badge/";
    private static final String VIVO_BADGE_ACTION = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM";

    private static final class SingleTon {
        private static final MessageBadgeUtils INSTANCE = new MessageBadgeUtils();
    }

    public static MessageBadgeUtils getInstance() {
        return SingleTon.INSTANCE;
    }

    public void updateBadgeCount(Context context, int count) {
        if (HuaweiHonorDeviceUtils.getInstance().isHuaweiOrHonor()) {
            updateHuaweiBadge(context, count);
        } else if (VivoDeviceUtils.getInstance().isVivoDevice()) {
            updateVivoBadge(context, count);
        } else {
            Log.d(DeviceInfo.getInstance().tag, "MessageBadgeUtils: no vendor badge for this device");
        }
    }

    private void updateHuaweiBadge(Context context, int count) {
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", DeviceInfo.getInstance().getLauncherClassName(context));
            extra.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse(HUAWEI_BADGE_URI), "change_badge", null, extra);
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "Huawei badge failed: " + e.getMessage());
        }
    }

    private void updateVivoBadge(Context context, int count) {
        try {
            Intent intent = new Intent(VIVO_BADGE_ACTION);
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", DeviceInfo.getInstance().getLauncherClassName(context));
            intent.putExtra("notificationNum", count);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "vivo badge failed: " + e.getMessage());
        }
    }
}
