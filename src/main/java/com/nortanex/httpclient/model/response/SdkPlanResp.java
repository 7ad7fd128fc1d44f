/*
 * A list of protection plans, each switched on by enable and named by plan. A plan's gameShield
 * settings may arrive under sheildConf, shieldConf or data, and getGameShieldData returns the
 * first non-null of these in that order. getGameShieldDataSource names which of the three was
 * used, and netease settings stay raw JSON in neteaseConf.
 */
package com.nortanex.httpclient.model.response;

import com.google.gson.JsonElement;

import java.util.ArrayList;

public class SdkPlanResp extends ArrayList<SdkPlanResp.PlanItem> {

    /**
     * Values the plan field is matched against.
     */
    public static final String PLAN_GAME_SHIELD = "gameShield";
    public static final String PLAN_NETEASE = "netease";

    public static class PlanItem {
        // 总开关 true-开启 false-关闭
        public boolean enable;

        // gameshield 防护
        public String plan;// 声盾:gameShield 网易:netease
        public String hash;// uuid
        public GameShieldData sheildConf;
        public JsonElement neteaseConf;

        /**
         * For example, with sheildConf null and shieldConf set, shieldConf is returned and data is
         * ignored.
         */
        public GameShieldData getGameShieldData() {
            if (sheildConf != null) return sheildConf;
            if (shieldConf != null) return shieldConf;
            if (data != null) return data;
            return null;
        }

        public String getGameShieldDataSource() {
            if (sheildConf != null) return "sheildConf";
            if (shieldConf != null) return "shieldConf";
            if (data != null) return "data";
            // Returns the string "null" rather than a null reference, so the result can be logged
            // directly.
            return "null";
        }

        public String getNeteaseDataSource() {
            if (neteaseConf != null) return "neteaseConf";
            return "null";
        }

        /**
         * 防护配置兼容三种字段：sheildConf、shieldConf、data，
         * 按此顺序取第一个非空的配置。
         */
        public GameShieldData shieldConf;

        public GameShieldData data;
    }

    public static class GameShieldData {
        public String key;
        public String api;
        public String tcp;
    }

    public static class NeteaseData {
        public String appKey;
    }

}
