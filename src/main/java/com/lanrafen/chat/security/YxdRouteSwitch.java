/*
 * Reports whether the SDK route is in use by mirroring YxdPlanConfig.isEnabled.
 */
package com.lanrafen.chat.security;

/**
 * 游戏盾路由开关。
 * 只返回当前是否使用 SDK 线路。
 */
public final class YxdRouteSwitch {

    private YxdRouteSwitch() {
    }

    public static boolean useYxd() {
        return YxdPlanConfig.isEnabled();
    }
}
