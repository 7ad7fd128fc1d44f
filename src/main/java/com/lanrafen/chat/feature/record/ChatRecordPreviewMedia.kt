/*
 * Describes one image or video to preview: its url, optional cover, pixel size and its place
 * within its message.
 */
package com.lanrafen.chat.feature.record

data class ChatRecordPreviewMedia(
    val type: Type,
    val url: String,
    val coverUrl: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val messageId: String = "",
    val mediaIndexInMessage: Int = 0,
    val mediaTypeCode: Int = 0,
) {
    enum class Type {
        IMAGE,
        VIDEO,
    }
}
