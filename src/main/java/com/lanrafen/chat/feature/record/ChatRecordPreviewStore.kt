/*
 * Holds media lists in memory under random UUID keys so a preview screen can fetch them by id. An
 * entry stays until clear is called for it.
 */
package com.lanrafen.chat.feature.record

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object ChatRecordPreviewStore {
    private val mediaMap = ConcurrentHashMap<String, List<ChatRecordPreviewMedia>>()

    fun save(media: List<ChatRecordPreviewMedia>): String {
        val requestId = UUID.randomUUID().toString()
        // toList stores a new list, so later changes to the caller's list do not reach the stored
        // one.
        mediaMap[requestId] = media.toList()
        return requestId
    }

    fun get(requestId: String): List<ChatRecordPreviewMedia> {
        // An unknown or cleared id gives an empty list, not null.
        return mediaMap[requestId].orEmpty()
    }

    fun clear(requestId: String) {
        mediaMap.remove(requestId)
    }
}
