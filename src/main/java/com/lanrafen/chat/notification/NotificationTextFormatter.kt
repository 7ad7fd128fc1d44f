/*
 * Turns stored message content into notification text. It first maps the content to its display
 * form, then scans for bracketed tokens. Each token the emoji manager can resolve to a drawable is
 * swapped for one localized emoji label, and all other text is copied unchanged.
 */
package com.lanrafen.chat.notification

import android.content.Context
import com.lanrafen.chat.R
import com.lanrafen.chat.feature.session.common.utils.MessageTransformUtils
import com.lanrafen.chat.util.EmojiManager

object NotificationTextFormatter {
    fun formatMessageText(context: Context, content: String): String {
        val display = MessageTransformUtils.transformDisplayContent(content).orEmpty()
        // Blank display text is returned as is, so the token scan is skipped.
        if (display.isBlank()) return display
        return replaceEmojiTokens(context, display)
    }

    private fun replaceEmojiTokens(context: Context, content: String): String {
        val out = StringBuilder(content.length)
        var cursor = 0
        while (cursor < content.length) {
            val start = content.indexOf('[', cursor)
            if (start < 0) {
                out.append(content, cursor, content.length)
                break
            }
            val end = content.indexOf(']', start + 1)
            // An unclosed '[' or a pair spanning more than 32 characters is not a token. Only the
            // '[' is copied, and scanning resumes just after it, so text such as "a[b" comes out
            // unchanged.
            if (end < 0 || end - start > MAX_EMOJI_TOKEN_LENGTH) {
                out.append(content, cursor, start + 1)
                cursor = start + 1
                continue
            }

            out.append(content, cursor, start)
            val token = content.substring(start, end + 1)
            // Tokens that do not resolve are kept verbatim, brackets included.
            out.append(if (isEmojiToken(context, token)) emojiText(context) else token)
            cursor = end + 1
        }
        return out.toString()
    }

    private fun isEmojiToken(context: Context, token: String): Boolean {
        // Any exception from the lookup counts as "not an emoji" rather than failing the
        // notification.
        return try {
            EmojiManager.getDrawable(context, token) != null
        } catch (_: Exception) {
            false
        }
    }

    private fun emojiText(context: Context): String {
        return context.getString(R.string.message_notification_emoji)
    }

    private const val MAX_EMOJI_TOKEN_LENGTH = 32
}
