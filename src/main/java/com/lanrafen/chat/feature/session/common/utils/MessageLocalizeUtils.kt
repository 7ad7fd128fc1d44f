/*
 * Turns a server message descriptor, a JSON object or JSON string with code, args and text, into
 * display text. localizeOrNull tries the pin/unpin formatter first, then the msg_lv_<code> string
 * resource found by reflection, then the server text. localize adds a caller fallback so it never
 * returns null, while signature and code read the same fields.
 */
package com.lanrafen.chat.feature.session.common.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lanrafen.languagelib.R
import java.util.Locale

/**
 * 系统消息本地化工具
 *
 * 约定：
 * - 优先用资源占位（格式：msg_lv_${code}，例如 msg_lv_1001 / msg_lv_3001）
 * - 资源不存在或 args 不匹配时，降级用服务端传来的原始 text
 * - 最终兜底：lv.code==null 时返回 fallback（通常是旧字段 notice）；其余返回 text（可能为空）
 */
object MessageLocalizeUtils {

    private const val KEY_CODE = "code"
    private const val KEY_ARGS = "args"
    private const val KEY_TEXT = "text"

    private const val STRING_PREFIX = "msg_lv_"

    /**
     * 将 lv 转成最终展示文本。
     *
     * @param lv 服务端 lv 对象（原始 JSONObject / String）。
     * @param fallback 当 lv 无法本地化时使用的兜底文案（通常是旧字段 notice）。
     */
    fun localize(lv: Any?, fallback: String?): String {
        return localizeOrNull(lv) ?: (fallback ?: "")
    }

    /**
     * 将 lv 转成最终展示文本；当无法本地化且服务端 text 为空时返回 null，供调用方决定是否 fallback。
     */
    fun localizeOrNull(lv: Any?): String? {
        // Input that does not parse into a JSON object, or has no readable code, yields null so
        // the caller's fallback applies.
        val obj = toJsonObject(lv) ?: return null

        val code = readCode(obj) ?: return null
        val text = readText(obj)
        val args = readArgs(obj)

        // pin 业务文案不依赖资源文件存在，也不依赖服务端 fallback text 是否与 args 匹配。
        formatPinText(code, args)?.let { return it }

        // With no msg_lv_<code> resource, or an empty one, the server text is returned as is,
        // possibly null.
        val template = readStringTemplate(code) ?: return text

        // A template with placeholders but no args cannot be filled, so with no server text
        // either, null is returned instead of a raw template.
        if (args.isEmpty() && template.contains("%") && text == null) {
            return null
        }

        return runCatching {
            // Example: template "%1$s left" with no args and text "Ann left" returns "Ann left";
            // with args ["Ann"] the template is formatted to "Ann left" in the default locale.
            if (args.isEmpty()) {
                if (template.contains("%")) text else template
            } else {
                String.format(Locale.getDefault(), template, *args.toTypedArray())
            }
        }.getOrElse {
            when {
                // args 与模板不匹配（format 异常）：优先用服务端 text 兜底
                text != null -> text
                // 非 format 异常且无占位符：返回原模板（极端情况）
                !args.isNotEmpty() && !template.contains("%") -> template
                else -> null
            }
        }
    }

    /**
     * 生成稳定签名
     */
    fun signature(lv: Any?): String {
        val obj = toJsonObject(lv) ?: return ""
        val code = readCode(obj)?.toString() ?: ""
        val text = readText(obj) ?: ""
        val args = readArgs(obj).joinToString("\u0001") // 使用不可见分隔符避免碰撞
        return "$code\u0002$text\u0002$args"
    }

    fun code(lv: Any?): Int? {
        val obj = toJsonObject(lv) ?: return null
        return readCode(obj)
    }

    private fun readStringTemplate(code: Int): String? {
        // Looks up the generated R.string field by name, e.g. code 1001 gives msg_lv_1001; a
        // missing field throws and becomes 0.
        val fieldName = "${STRING_PREFIX}$code"
        val resId = runCatching {
            val field = R.string::class.java.getField(fieldName)
            field.getInt(null)
        }.getOrDefault(0)

        if (resId == 0) return null
        return runCatching { StringUtils.getString(resId) }.getOrNull()?.takeIf { it.isNotEmpty() }
    }

    private fun formatPinText(code: Int, args: List<String>): String? {
        // Only codes 500041 and 500042 are formatted here, and they need a scope name in args[0]
        // and a count in args[1].
        if (code != 500041 && code != 500042) return null
        if (args.size < 2) return null

        val scopeName = args[0]
        val msgCount = normalizeMessageCount(args[1])
        // 500042 picks the unpin resources and 500041 the pin ones; a count of "1" or "一" selects
        // the singular form, anything else the plural.
        val resId = when {
            code == 500042 && msgCount.isSingularCount() -> com.lanrafen.chat.R.string.unpin_msg_tip_single_format
            code == 500042 -> com.lanrafen.chat.R.string.unpin_msg_tip_plural_format
            msgCount.isSingularCount() -> com.lanrafen.chat.R.string.pin_msg_tip_single_format
            else -> com.lanrafen.chat.R.string.pin_msg_tip_plural_format
        }

        // If format throws, null is returned and localizeOrNull goes on to the msg_lv resource
        // lookup.
        return runCatching {
            String.format(Locale.getDefault(), StringUtils.getString(resId), scopeName, msgCount)
        }.getOrNull()
    }

    private fun normalizeMessageCount(count: String?): String {
        // A null or blank count is replaced by the default-count resource.
        return count?.trim()?.takeIf { it.isNotEmpty() }
            ?: StringUtils.getString(com.lanrafen.chat.R.string.legacy_msgback_default_count)
    }

    private fun String.isSingularCount(): Boolean {
        val count = trim()
        return count == "1" || count == "一"
    }

    private fun toJsonObject(lv: Any?): JsonObject? {
        return when (lv) {
            null -> null
            is JsonObject -> lv
            is String -> runCatching { GsonUtils.fromJson(lv, JsonObject::class.java) }.getOrNull()
            else -> runCatching {
                val json = GsonUtils.toJson(lv)
                GsonUtils.fromJson(json, JsonObject::class.java)
            }.getOrNull()
        }
    }

    private fun readCode(obj: JsonObject): Int? {
        val element = readElement(obj, KEY_CODE) ?: return null
        // Accepts a numeric value or a numeric string such as "1001"; anything else yields null.
        return runCatching { element.asInt }.getOrNull()
            ?: runCatching { element.asString.toInt() }.getOrNull()
    }

    private fun readText(obj: JsonObject): String? {
        val element = readElement(obj, KEY_TEXT) ?: return null
        return runCatching { element.asString }.getOrNull()?.takeIf { it.isNotEmpty() }
    }

    private fun readArgs(obj: JsonObject): List<String> {
        val element = readElement(obj, KEY_ARGS) ?: return emptyList()
        val array = runCatching { element.asJsonArray }.getOrNull() ?: return emptyList()
        return array.toStringList()
    }

    private fun readElement(obj: JsonObject, key: String): JsonElement? {
        val el = obj[key]
        return if (el == null || el.isJsonNull) null else el
    }

    private fun JsonArray.toStringList(): List<String> {
        if (size() == 0) return emptyList()
        val out = ArrayList<String>(size())
        for (item in this) {
            out.add(
                when {
                    // JSON null becomes an empty string and nested objects or arrays become their
                    // JSON text, so each element keeps its position for format.
                    item == null || item.isJsonNull -> ""
                    else -> runCatching { item.asString }.getOrElse { item.toString() }
                }
            )
        }
        return out
    }
}
