/*
 * Reads cached domain and route lists from HttpPreferences, each stored as a JSON string array
 * under its own key, and returns them without blank or duplicate entries.
 */
package com.lanrafen.chat.startup.route.checker

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.nortanex.httpclient.preferences.HttpPreferences

/**
 * 读取 HttpPreferences 中缓存的域名列表。
 */
object CachedDomainPoolReader {
    fun readApiDomains(): List<String> = readStringList("app.api.ip")

    fun readResDomains(): List<String> = readStringList("app.res.ip")

    fun readTcpRoutes(): List<String> = readStringList("app.socket.ip.port")

    private fun readStringList(key: String): List<String> {
        val json = HttpPreferences.getString(key, "").orEmpty()
        // A missing key, blank value, invalid JSON or null parse result all yield an empty list
        // instead of an error.
        if (json.isBlank()) return emptyList()
        return runCatching {
            GsonUtils.fromJson<List<String>>(
                json,
                object : TypeToken<ArrayList<String>>() {}.type,
            ).orEmpty()
                .filter { it.isNotBlank() }
                .distinct()
        }.getOrElse { emptyList() }
    }
}
