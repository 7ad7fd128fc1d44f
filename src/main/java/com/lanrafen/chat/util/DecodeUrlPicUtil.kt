/*
 * Pulls a hidden payload out of image pixels. The lowest bit of the red, green and blue channels
 * is read pixel by pixel, row by row, and packed into bytes. The first 4 bytes give the length of
 * the block that follows, and its last 32 bytes must be the SHA-256 of the rest. With a password,
 * that rest is AES-GCM decrypted; without one, it is returned as text.
 */
package com.lanrafen.chat.util

import android.graphics.Bitmap
import android.util.Log
import java.nio.ByteBuffer
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class DecodeUrlPicUtil {

    @Throws(Exception::class)
    fun decryptFromBitmap(bitmapOld: Bitmap, password: String?): String {
        if (bitmapOld.isRecycled) return ""
        val bitQueue = mutableListOf<Int>()

        val config = bitmapOld.config
        val bitmap: Bitmap = if (bitmapOld.isRecycled) {
            return ""
        } else {
            // Works on a copy so the recycle in finally never touches the caller's bitmap; a null
            // config falls back to ARGB_8888.
            bitmapOld.copy(config ?: Bitmap.Config.ARGB_8888, true)
        }
        if (bitmap.isRecycled == true || bitmap.width == 0 || bitmap.height == 0) {
            return ""
        }
        try {
            for (y in 0 until bitmap.height) {
                for (x in 0 until bitmap.width) {
                    if (bitmap.isRecycled) {
                        Log.e("DecodeUrlPicUtil", "Bitmap is null or already recycled")
                        return ""
                    }
                    val width = bitmap.width
                    val height = bitmap.height

                    if (width <= 0 || height <= 0) {
                        Log.e("DecodeUrlPicUtil", "bitmap坐标越界修复: $width x $height")
                        return ""
                    }
                    if (x < 0 || x >= width || y < 0 || y >= height) {
                        Log.e(
                            "DecodeUrlPicUtil",
                            "坐标越界修复: 请求($x, $y), 实际尺寸($width x $height)"
                        )
                        return ""
                    }
                    val c = bitmap.getPixel(x, y)
                    // Three bits per pixel in red, green, blue order; for c = 0x00010200 this adds
                    // 1, 0, 0.
                    bitQueue.add((c shr 16) and 1)
                    bitQueue.add((c shr 8) and 1)
                    bitQueue.add(c and 1)
                }
            }
        } catch (e: Exception) {
            // The error is only logged, so the bits read so far are still decoded below.
            Log.e("DecodeUrlPicUtil", "Bitmap getPixel().Exception",e)
        } finally {
            synchronized(this) {
                if (!bitmap.isRecycled) bitmap.recycle()
            }
        }
        // Bits fold high bit first: 1,0,0,0,0,0,1,1 gives 131; a short last chunk yields a smaller
        // value.
        val byteList = bitQueue.chunked(8).map { bits ->
            bits.fold(0) { acc, bit -> (acc shl 1) or bit }
        }
        val byteArray = byteList.map { it.toByte() }.toByteArray()
        if (byteArray.size < 4) throw Exception("隐藏数据不足 4 字节")

        val lengthBytes = byteArray.sliceArray(0..3)
        // ByteBuffer reads big-endian, so 00 00 01 00 gives a length of 256.
        val length = ByteBuffer.wrap(lengthBytes).int

        // A length past the decoded bytes makes sliceArray throw.
        val encryptedBlock = byteArray.sliceArray(4 until 4 + length)
        if (encryptedBlock.size < 32) throw Exception("隐藏数据长度不够以包含 SHA256 校验码")

        val dataWithoutHash = encryptedBlock.sliceArray(0 until encryptedBlock.size - 32)
        val hashBytes = encryptedBlock.sliceArray(encryptedBlock.size - 32 until encryptedBlock.size)

        val digest = MessageDigest.getInstance("SHA-256").digest(dataWithoutHash)
        if (!digest.contentEquals(hashBytes)) throw Exception("SHA256 校验失败，数据可能已被篡改或损坏")

        return if (!password.isNullOrEmpty()) {
            // The payload is laid out as a 12-byte IV, then ciphertext with its 128-bit tag at the
            // end.
            val iv = dataWithoutHash.sliceArray(0 until 12)
            val ciphertext = dataWithoutHash.sliceArray(12 until dataWithoutHash.size)

            // The password's SHA-256 gives a 32-byte key, so AES-256 is used.
            val keyBytes = MessageDigest.getInstance("SHA-256").digest(password.toByteArray())
            val key = SecretKeySpec(keyBytes, "AES")

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))

            // A wrong password or altered data fails the tag check and doFinal throws.
            val plaintext = cipher.doFinal(ciphertext)
            String(plaintext)
        } else {
            String(dataWithoutHash)
        }
    }
}
