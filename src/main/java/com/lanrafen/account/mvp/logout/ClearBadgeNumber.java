/*
 * Resets the app icon's unread badge to zero. It detects the device maker and calls the matching
 * badge helper, and uses a generic manager when no maker matches. Callers reach it through a
 * lazily created singleton.
 */
package com.lanrafen.account.mvp.logout;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.nortanex.imclient.badge.HuaweiHonorDeviceUtils;
import com.nortanex.imclient.badge.MeizuBadgeUtils;
import com.nortanex.imclient.badge.MeizuDeviceUtils;
import com.nortanex.imclient.badge.MessageBadgeUtils;
import com.nortanex.imclient.badge.OppoBadgeUtils;
import com.nortanex.imclient.badge.OppoDeviceUtils;
import com.nortanex.imclient.badge.SamsungBadgeUtils;
import com.nortanex.imclient.badge.SamsungDeviceUtils;
import com.nortanex.imclient.badge.TecnoBadgeUtils;
import com.nortanex.imclient.badge.TecnoDeviceUtils;
import com.nortanex.imclient.badge.UniversalBadgeManager;
import com.nortanex.imclient.badge.VivoDeviceUtils;
import com.nortanex.imclient.badge.XiaomiBadgeUtils;
import com.nortanex.imclient.badge.XiaomiDeviceUtils;

public class ClearBadgeNumber {

    public static ClearBadgeNumber getInstance() {
        return SingleTon.INSTANCE;
    }

    public void clearBadge() {
        try {
            // The checks run in order and the first match wins, so a device that satisfies several
            // checks uses only the earliest branch's helper.
            if (HuaweiHonorDeviceUtils.getInstance().isHuaweiOrHonor()) {
                MessageBadgeUtils.getInstance().updateBadgeCount(Utils.getApp(), 0);
            } else if (SamsungDeviceUtils.getInstance().isSamsungDevice()) {
                SamsungBadgeUtils.getInstance().updateBadgeMultipleWays(Utils.getApp(), 0);
            } else if (MeizuDeviceUtils.getInstance().isMeizuDevice()) {
                MeizuBadgeUtils.getInstance().updateBadgeComprehensive(Utils.getApp(), 0);
            } else if (XiaomiDeviceUtils.getInstance().isXiaomiDevice()) {
                XiaomiBadgeUtils.getInstance().updateXiaomiBadge(Utils.getApp(), 0);
            } else if (OppoDeviceUtils.getInstance().isOppoDevice()) {
                OppoBadgeUtils.getInstance().updateOppoBadge(Utils.getApp(), 0);
            } else if (VivoDeviceUtils.getInstance().isVivoDevice()) {
                // Vivo uses the same helper as Huawei and Honor.
                MessageBadgeUtils.getInstance().updateBadgeCount(Utils.getApp(), 0);
            } else if (TecnoDeviceUtils.getInstance().isTecnoDevice()) {
                TecnoBadgeUtils.getInstance().updateTecnoBadge(Utils.getApp(), 0);
            } else {
                // Fallback used when no vendor check matches.
                UniversalBadgeManager.getInstance().updateBadge(Utils.getApp(), 0);
            }
        } catch (Exception e) {
            // Any failure from a detection call or a badge call is logged and swallowed, so
            // clearBadge never throws to its caller.
            Log.e("TAG", "updateRedDot().Exception: " + GsonUtils.toJson(e));
        }
    }

    /**
     * Holder class: the JVM creates INSTANCE on the first getInstance call, and class
     * initialisation makes that creation thread-safe without explicit locking.
     */
    private static final class SingleTon {
        private static final ClearBadgeNumber INSTANCE = new ClearBadgeNumber();
    }
}
