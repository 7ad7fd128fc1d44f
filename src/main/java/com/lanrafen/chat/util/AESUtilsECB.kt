/*
 * Encrypts and decrypts text with AES in ECB mode and PKCS7 padding, using a key given as a
 * hexadecimal string. encrypt returns Base64 text and decrypt expects that form back; no IV is
 * used.
 */
package com.lanrafen.chat.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES ECB 模式 加解密
 */
object AESUtilsECB {
    private const val ALGORITHM = "AES"
    private const val TRANSFORMATION = "AES/ECB/PKCS7Padding"

    @Throws(Exception::class)
    fun encrypt(plainText: String, key: String): String {
        // The parsed key must be 16, 24 or 32 bytes, which is 32, 48 or 64 hex digits, or init
        // throws.
        val secretKey = SecretKeySpec(hexStringToByteArray(key), ALGORITHM)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val encryptedBytes = cipher.doFinal(plainText.toByteArray())
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
    }

    // 解密方法
    @Throws(Exception::class)
    fun decrypt(cipherText: String, key: String): String {
        val keyBytes = hexStringToByteArray(key)
        val secretKey = SecretKeySpec(keyBytes, ALGORITHM)
        val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secretKey)
        val decodedBytes = Base64.decode(cipherText, Base64.DEFAULT)
        val decryptedBytes = cipher.doFinal(decodedBytes)
        return String(decryptedBytes)
    }

    // 将十六进制字符串转换为字节数组的方法
    private fun hexStringToByteArray(hexString: String): ByteArray {
        var hexString = hexString
        // Spaces and line breaks go before the even-length check, so "0a ff" becomes "0aff" and
        // passes.
        hexString = hexString.replace(" ", "").replace("\n", "")
        require(hexString.length % 2 == 0) { "十六进制字符串长度必须是偶数" }
        val byteArray = ByteArray(hexString.length / 2)
        for (i in byteArray.indices) {
            val byteStr = hexString.substring(2 * i, 2 * i + 2)
            // toInt(16) then toByte wraps, so "ff" gives -1; a non-hex pair throws
            // NumberFormatException.
            byteArray[i] = byteStr.toInt(16).toByte()
        }
        return byteArray
    }
}
