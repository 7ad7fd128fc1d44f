/*
 * Removes one field from a JSON object when that field holds an explicit JSON null, and returns
 * the rewritten text. In every other case it returns the input unchanged, except a body of JSON
 * null itself, which becomes Java null.
 */
package com.lanrafen.chat.feature.session.common.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class MessageJsonUtils {

    private MessageJsonUtils() {
    }

    /**
     * 移除 JSON 对象中值为 null 的指定 key。
     *
     * @param content 消息内容
     * @param key 指定要移除的 key
     * @return 移除后的文本；内容解析为 null 时返回 null
     */
    public static String removeNullObjectField(String content, String key) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key)) {
            return content;
        }
        try {
            JsonElement element = new JsonParser().parse(content);
            // A literal body "null" parses to JsonNull, so the method returns Java null rather
            // than the original text.
            if (element == null || element.isJsonNull()) {
                return null;
            }
            if (!element.isJsonObject()) {
                return content;
            }
            JsonObject jsonObject = element.getAsJsonObject();
            JsonElement targetField = jsonObject.get(key);
            // get returns null for an absent key, so only a key present with a null value is
            // removed. For example, {"a":1,"b":null} with key "b" yields {"a":1}.
            if (targetField != null && targetField.isJsonNull()) {
                jsonObject.remove(key);
                return jsonObject.toString();
            }
        } catch (Exception e) {
            // Text that fails to parse is handed back unchanged instead of propagating the error.
            return content;
        }
        return content;
    }
}
