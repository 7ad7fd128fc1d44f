/*
 * Owns one CloudClink instance and its start state, all guarded by LOCK. ensureStarted starts the
 * SDK on demand with the current YxdPlanConfig key and returns null whenever the caller should use
 * its own route instead. onPlanUpdated drops the instance when the config is disabled or the key
 * changes, and restart calls ReStart on a running instance. After a failed start, a new attempt
 * with the same key waits START_RETRY_INTERVAL_MS.
 */
package com.lanrafen.chat.security;

import android.text.TextUtils;

import com.cloudclink.CloudClink;

/**
 * 游戏盾 SDK 启停管理。
 * 使用当前 key 启动或重启 CloudClink 实例，并在配置变化时清空启动状态。
 */
public final class YxdSdkManager {

    private static final long START_RETRY_INTERVAL_MS = 30_000L;
    private static final Object LOCK = new Object();

    private static CloudClink cloudClink;
    private static boolean started;
    /**
     * Records the last start attempt, successful or not, for the retry back-off. Both fields are
     * reset to empty and zero whenever the instance is discarded by a config change.
     */
    private static String lastStartKey = "";
    private static long lastStartTime;

    private YxdSdkManager() {
    }

    public static boolean isStarted() {
        synchronized (LOCK) {
            return started && cloudClink != null;
        }
    }

    public static void onPlanUpdated(YxdPlanConfig.UpdateResult result) {
        if (result == null || !result.isChanged()) {
            return;
        }

        synchronized (LOCK) {
            if (!YxdPlanConfig.isEnabled()) {
                started = false;
                cloudClink = null;
                lastStartKey = "";
                lastStartTime = 0L;
                YxdLogger.d("游戏盾：配置已关闭或不完整，清空SDK启动状态");
                return;
            }

            String currentKey = YxdPlanConfig.getKey();
            // Both conditions are needed: a reported key change that ends on the key already
            // started keeps the running instance.
            if (result.isKeyChanged() && !TextUtils.equals(currentKey, lastStartKey)) {
                started = false;
                cloudClink = null;
                lastStartKey = "";
                lastStartTime = 0L;
                YxdLogger.d("游戏盾：SDK key已变化，等待下次使用新key启动");
            }
        }
    }

    public static CloudClink ensureStarted() {
        synchronized (LOCK) {
            if (!YxdPlanConfig.isEnabled()) {
                YxdLogger.d("游戏盾：SDK配置未启用或不完整，本次使用自己的线路");
                return null;
            }

            String key = YxdPlanConfig.getKey();
            if (TextUtils.isEmpty(key)) {
                YxdLogger.d("游戏盾：SDK密钥为空，本次使用自己的线路");
                return null;
            }

            if (started && cloudClink != null) {
                if (TextUtils.equals(key, lastStartKey)) {
                    YxdLogger.d("游戏盾：SDK已启动，复用当前实例");
                    return cloudClink;
                }

                // The stale reference is dropped, and because lastStartKey is reset, the new key
                // starts below without waiting for the back-off.
                started = false;
                cloudClink = null;
                lastStartKey = "";
                lastStartTime = 0L;
                YxdLogger.d("游戏盾：SDK key已变化，丢弃旧实例引用");
            }

            long now = System.currentTimeMillis();
            // Back-off example: a start with key K fails at t=0, calls with K until 29999 ms
            // return null, and the call at 30000 ms tries again. A different key starts at once.
            if (TextUtils.equals(key, lastStartKey) && now - lastStartTime < START_RETRY_INTERVAL_MS) {
                YxdLogger.d("游戏盾：SDK启动失败后等待重试中，本次使用自己的线路");
                return null;
            }

            // Recorded before Start, so a failed start or an exception still counts toward the
            // back-off.
            lastStartKey = key;
            lastStartTime = now;

            try {
                YxdLogger.d("游戏盾：开始启动SDK");
                cloudClink = new CloudClink();
                int ret = cloudClink.Start(key);
                // Only a return value of 0 counts as started; any other value discards the
                // instance.
                started = ret == 0;
                if (!started) {
                    cloudClink = null;
                }
                YxdLogger.d("游戏盾：SDK启动结果 ret=" + ret + "，started=" + started);
                return started ? cloudClink : null;
            } catch (Throwable e) {
                started = false;
                cloudClink = null;
                YxdLogger.d("游戏盾：SDK启动异常，本次使用自己的线路，错误=" + e.getMessage());
                return null;
            }
        }
    }

    /**
     * Does nothing unless an instance is running, and the ReStart return value is only logged. An
     * exception drops the instance but keeps lastStartKey and lastStartTime, so the next
     * ensureStarted starts anew subject to the back-off.
     */
    public static void restart() {
        synchronized (LOCK) {
            if (cloudClink == null || !started) {
                return;
            }
            try {
                YxdLogger.d("游戏盾：连续失败，准备重启SDK");
                int ret = cloudClink.ReStart();
                YxdLogger.d("游戏盾：SDK重启结果 ret=" + ret);
            } catch (Throwable e) {
                started = false;
                cloudClink = null;
                YxdLogger.d("游戏盾：SDK重启异常，后续使用自己的线路，错误=" + e.getMessage());
            }
        }
    }
}
