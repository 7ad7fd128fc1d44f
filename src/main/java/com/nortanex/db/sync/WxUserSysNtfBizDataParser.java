/*
 * Reads a JSON bizdata string into a Result holding a target user id plus optional nick, avatar
 * and remark name. It returns null when the text is empty, cannot be parsed or has no usable id.
 */
package com.nortanex.db.sync;

import org.json.JSONObject;

public final class WxUserSysNtfBizDataParser {
    private WxUserSysNtfBizDataParser() {
    }

    public static Result parse(String bizdata) {
        if (bizdata == null || bizdata.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(bizdata);
            // frienduid wins; id is read only when frienduid is absent, null or not above zero, so
            // {"id":5} yields 5.
            int targetUid = optPositiveInt(json, "frienduid");
            if (targetUid <= 0) {
                targetUid = optPositiveInt(json, "id");
            }
            if (targetUid <= 0) {
                return null;
            }
            return new Result(
                    targetUid,
                    optString(json, "nick"),
                    optString(json, "avatar"),
                    firstNotEmpty(
                            optString(json, "remarkname"),
                            optString(json, "remark")
                    )
            );
        } catch (Exception ignored) {
            return null;
        }
    }

    private static int optPositiveInt(JSONObject json, String key) {
        if (!json.has(key) || json.isNull(key)) {
            return -1;
        }
        // A value that is not a number also gives -1; zero and negatives pass through and are
        // rejected by the caller.
        return json.optInt(key, -1);
    }

    private static String optString(JSONObject json, String key) {
        if (!json.has(key) || json.isNull(key)) {
            return null;
        }
        // An empty string is treated like a missing key.
        String value = json.optString(key, null);
        return value == null || value.isEmpty() ? null : value;
    }

    private static String firstNotEmpty(String first, String second) {
        if (first != null && !first.isEmpty()) return first;
        if (second != null && !second.isEmpty()) return second;
        return null;
    }

    public static final class Result {
        public final int targetUid;
        public final String nick;
        public final String avatar;
        public final String remarkName;

        public Result(int targetUid, String nick, String avatar, String remarkName) {
            this.targetUid = targetUid;
            this.nick = nick;
            this.avatar = avatar;
            this.remarkName = remarkName;
        }
    }
}
