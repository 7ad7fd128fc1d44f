package com.lanrafen.chat.util

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES 加解密
 *
 */
object AESUtil {
    /**
     * 加密算法
     */
    private const val CIPHER = "AES"

    /**
     * 加密模式
     */
    private const val AES_MODE = "AES/CBC/PKCS5Padding"

    /**
     * 加解密 KEY
     */
    private const val KEY = "YOUR_AES_KEY_16B"

    /**
     * 加解密 IV
     */
    private const val IV = "iv_proqwetddfsnf"

    /**
     * 加密字符集
     */
    private const val CHARSET = "UTF-8"

    /**
     * Encrypts the given String.
     *
     * @param message Message to be encrypted
     * @return Base64 encoded, encrypted `message`
     * @throws GeneralSecurityException Thrown when encryption fails
     */
    @Throws(GeneralSecurityException::class)
    fun encrypt(message: String): String {
        try {
            return Base64.encodeToString(
                encrypt(message.toByteArray(charset(CHARSET))),
                Base64.NO_WRAP
            )
        } catch (uee: UnsupportedEncodingException) {
            throw GeneralSecurityException(uee)
        }
    }

    /**
     * Encrypts the given byte array.
     *
     * @param message Message to be encrypted
     * @return Encrypted `message` in byte array
     */
    @Throws(GeneralSecurityException::class)
    fun encrypt(message: ByteArray): ByteArray {
        val keySpec = SecretKeySpec(KEY.toByteArray(Charset.forName(CHARSET)), CIPHER)
        val cipher = Cipher.getInstance(AES_MODE)//算法/模式/填充
        val ivSpec = IvParameterSpec(IV.toByteArray(Charset.forName(CHARSET)))
        //加密模式, 密钥, iv偏移量
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
        //开始加密
        return cipher.doFinal(message)
    }

    /**
     * Decrypts the given String.
     *
     * @param message Base64 encoded message to be decrypted.
     * @return Decrypted `message` or `null`
     */
    @Throws(GeneralSecurityException::class)
    fun decrypt(message: String): String? {
        try {
            val decodedCipherText = Base64.decode(message, Base64.DEFAULT)
            val decryptedBytes = decrypt(decodedCipherText)
            var str: String? = null
            decryptedBytes?.let {
                str = String(it, Charset.forName(CHARSET))
            }
            return str
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Decrypts the given byte array.
     *
     * @param decodedCipherText Message to be decrypted.
     * @return Decrypted `decodedCipherText` or `null`
     */
    @Throws(GeneralSecurityException::class)
    fun decrypt(decodedCipherText: ByteArray): ByteArray? {
        try {
            val secretKey = SecretKeySpec(KEY.toByteArray(Charset.forName(CHARSET)), CIPHER)
            val cipher = Cipher.getInstance(AES_MODE)
            val ivSpec = IvParameterSpec(IV.toByteArray(Charset.forName(CHARSET)))
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
            return cipher.doFinal(decodedCipherText)

        } catch (ex: NoSuchAlgorithmException) {
            ex.printStackTrace()
        } catch (ex: NoSuchPaddingException) {
            ex.printStackTrace()
        } catch (ex: InvalidKeyException) {
            ex.printStackTrace()
        } catch (ex: IllegalBlockSizeException) {
            ex.printStackTrace()
        } catch (ex: BadPaddingException) {
            ex.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
