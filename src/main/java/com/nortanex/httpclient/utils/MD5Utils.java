/*
 * Hashes strings with MD5 into 32 lowercase hex characters; the payment variant hashes the phone
 * wrapped as ${phone}, followed by the password.
 */
package com.nortanex.httpclient.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * 密码默认加密
     *
     * @param params 要加密的字符串
     * @return 加密后的字符串
     */
    public static String getMd5(String params) {
        if (params == null) {
            return null;
        }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
        if (digest == null) {
            return null;
        }
        // getBytes without a charset uses the platform default encoding, so non-ASCII input is
        // hashed in that encoding.
        digest.update(params.getBytes());
        byte[] bytes = digest.digest();
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            int number = b;
            // Adding 256 maps a negative byte such as -1 to 255, and values under 16 get a leading
            // zero, so 0x05 prints as 05.
            if (number < 0) {
                number += 256;
            }
            if (number < 16) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(number));
        }
        return builder.toString();
    }

    /**
     * 支付密码加密
     */
    public static String getPayPwdMd5(String subPhone, String paypwd) {
        // For phone 123 and password abc the hashed text is ${123}abc.
        return getMd5("${" + subPhone + "}" + paypwd);
    }

}
