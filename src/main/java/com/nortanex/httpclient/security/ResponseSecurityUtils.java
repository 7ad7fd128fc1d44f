/*
 * Decrypts responses that carry an arksp header. decryptResponseBody reads the JSON data field,
 * recovers the AES key by RSA-decrypting arksp with the shared public key, AES-decrypts data, and
 * gunzips the result into a UTF-8 string. The algorithms, key and charset come from
 * RequestSecurityUtils, so both directions use the same settings.
 */
package com.nortanex.httpclient.security;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.ProtocolException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 响应解密工具类。
 * <p>
 * 集中处理响应头 arksp 解密 AES 密钥，并用该密钥解密 JSON 响应 data 与 gzip 解压。
 * </p>
 */
public class ResponseSecurityUtils {

    private static final String DEBUG_TAG = "ResponseSecurityUtils";
    public static final String HEADER_ARKSP = "arksp";

    private ResponseSecurityUtils() {
    }

    /**
     * 判断响应是否为加密响应。
     *
     * @param arksp 响应头 arksp
     * @return 是否为加密响应
     */
    public static boolean isEncrypted(String arksp) {
        // Presence alone decides. Any non-empty value, even a malformed one, counts as encrypted
        // and then fails during decryption.
        return !TextUtils.isEmpty(arksp);
    }

    public static String decryptResponseBody(String responseBody, String arksp) throws Exception {
        // A body that is not a JSON object throws JSONException. A missing or empty data field
        // throws ProtocolException before any key work.
        String encryptedData = new JSONObject(responseBody).optString("data", "");
        if (TextUtils.isEmpty(encryptedData)) {
            throw new ProtocolException("Encrypted response data is empty");
        }
        String aesKey = decryptArksp(arksp);
        // The AES output is gzip bytes, so decompression must come after decryption.
        return gunzipToString(decryptData(encryptedData, aesKey));
    }

    private static String decryptArksp(String arksp) throws Exception {
        byte[] keyBytes = Base64.decode(RequestSecurityUtils.RSA_PUBLIC_KEY, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        Cipher cipher = Cipher.getInstance(RequestSecurityUtils.RSA_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(keySpec));
        byte[] bytes = cipher.doFinal(Base64.decode(arksp, Base64.NO_WRAP));
        return new String(bytes, RequestSecurityUtils.UTF8);
    }

    private static byte[] decryptData(String dataValue, String aesKey) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(aesKey.getBytes(RequestSecurityUtils.UTF8),
                RequestSecurityUtils.AES_ALGORITHM);
        Cipher cipher = Cipher.getInstance(RequestSecurityUtils.AES_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        return cipher.doFinal(Base64.decode(dataValue, Base64.NO_WRAP));
    }

    private static String gunzipToString(byte[] gzipBytes) throws Exception {
        if (gzipBytes == null || gzipBytes.length == 0) {
            throw new ProtocolException("Gzip response is empty");
        }

        GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(gzipBytes));
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            // The stream is read in 4096-byte chunks until it returns -1. Corrupt gzip data throws
            // an IOException, and finally closes the stream on both paths.
            while ((length = gzipInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            return new String(outputStream.toByteArray(), RequestSecurityUtils.UTF8);
        } finally {
            gzipInputStream.close();
        }
    }
}
