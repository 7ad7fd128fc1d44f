/*
 * Keeps a process-wide list of activities so screens can later be closed by class name; callers
 * must register and unregister each activity themselves, and the finish methods walk that shared
 * list.
 */
package com.lanrafen.chat.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Returns a copy, so callers can change it without touching the tracked list.
     */
    public static List<Activity> getAllActivities(){
        return new ArrayList<>(activities);
    }

    /**
     * Matching is by substring of the fully qualified class name, so a package prefix finishes
     * every tracked activity under it; null or empty input only logs and returns.
     */
    public static void finishSpecialActivity(String ActivityPackageName) {
        if (TextUtils.isEmpty(ActivityPackageName)) {
            Log.e("TAG", "ActivityStack.finishSpecialActivity(): finish的Activity路径为空");
            return;
        }
        for (Activity activity : activities) {
            String name = activity.getClass().getName();
            Log.e("TAG", "ActivityStack.finishSpecialActivity().finish的Activity名字: " + name);
            if (name.contains(ActivityPackageName)) {
                // Skips activities already finishing or destroyed, so each one is finished only
                // once.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 群聊解散时finish页面，同时finish群聊会话页
     */
    public static void finishByDeleteGroup(String ActivityPackageName) {
        if (TextUtils.isEmpty(ActivityPackageName)) {
            Log.e("TAG", "ActivityStack.finishSpecialActivity(): finish的Activity路径为空");
            return;
        }
        for (Activity activity : activities) {
            String name = activity.getClass().getName();
            // The group session screen is matched by exact class name on top of the substring
            // match.
            if (name.contains(ActivityPackageName) || name.equals("com.lanrafen.chat.feature.session.group.GroupSessionActivity")) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    Log.e("TAG", "ActivityStack.finishSpecialActivity().finish的Activity名字: " + name);
                    activity.finish();
                }
            }
        }
    }

}
