/*
 * Creates and checks HS256 JSON Web Tokens with Android Base64 and HmacSHA256. createToken stamps
 * exp and iat in seconds into the caller's claims map and encodes the fixed header and the payload
 * as URL-safe Base64. It then appends an HMAC of those two parts. verifyToken recomputes that
 * HMAC, compares it as a string, then checks exp. The claim readers decode the payload without
 * checking the signature, and failures are logged and become false, null or, for isTokenExpired,
 * true.
 */
package com.nortanex.httpclient.utils;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JWT工具类
 */
public class JWTTools {

    private static final String TAG = "AndroidJwtUtils";
    private static final String ALGORITHM_HS256 = "HS256";
    private static final String JWT_HEADER = "{\"alg\":\"HS256\",\"typ\":\"JWT\"}";

    /**
     * 验证token是否有效
     *
     * @param token  JWT token
     * @param secret 签名密钥
     * @return 是否有效
     */
    public static boolean verifyToken(String token, String secret) {
        try {
            // Tokens with no dot are rejected early; after splitting on the escaped dot there must
            // be exactly three parts, and since split drops trailing empty strings, a token ending
            // in a dot also fails.
            if (token == null || token.isEmpty() || !token.contains(".")) {
                Log.e(TAG, "Invalid token format");
                return false;
            }

            String[] parts = token.split("\\.");
            if (parts.length != 3) {
                Log.e(TAG, "Token must have 3 parts");
                return false;
            }

            String headerB64 = parts[0];
            String payloadB64 = parts[1];
            String signature = parts[2];

            // 验证签名
            String unsignedToken = headerB64 + "." + payloadB64;
            // The signature is recomputed over the header and payload exactly as received, so any
            // change to either part changes the expected value.
            String expectedSignature = hmacSha256(unsignedToken, secret);

            // This is an exact string match, so a signature must be URL-safe Base64 without
            // padding, the form hmacSha256 produces.
            if (!signature.equals(expectedSignature)) {
                Log.e(TAG, "Signature verification failed");
                return false;
            }

            // 检查是否过期
            JSONObject payload = decodePayloadFromPart(payloadB64);

            if (payload.has("exp")) {
                long expiration = payload.getLong("exp");
                long currentTime = System.currentTimeMillis();

                // exp is in seconds and is scaled to milliseconds: exp 1000 becomes 1000000 ms,
                // and the token still counts as valid at exactly that instant.
                if (currentTime > expiration * 1000) {
                    Log.w(TAG, "Token expired");
                    return false;
                }
            }

            // A payload without exp never expires here.
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Token verification failed: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * 解析token中的payload
     */
    public static JSONObject decodePayload(String token) {
        try {
            String[] parts = token.split("\\.");
            // This IllegalArgumentException, like one from a malformed Base64 part or a null
            // token, is not caught here and reaches the caller; getClaim and isTokenExpired catch
            // it.
            if (parts.length < 2) {
                throw new IllegalArgumentException("Invalid token format");
            }
            return decodePayloadFromPart(parts[1]);
        } catch (JSONException e) {
            Log.e(TAG, "JSONException--Failed to decode token payload", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException--Failed to decode token payload", e);
        }
        return null;
    }

    private static JSONObject decodePayloadFromPart(String payloadBase64) throws JSONException, UnsupportedEncodingException {
        // URL_SAFE decoding expects the - and _ alphabet that createToken uses.
        byte[] payloadBytes = Base64.decode(payloadBase64, Base64.URL_SAFE);
        String payloadJson = new String(payloadBytes, StandardCharsets.UTF_8);
        return new JSONObject(payloadJson);
    }

    /**
     * 获取token中的特定声明
     */
    public static String getClaim(String token, String claimName) {
        try {
            JSONObject payload = decodePayload(token);
            // If decodePayload returns null after a JSON error, has throws and the catch below
            // returns null.
            if (payload.has(claimName)) {
                // getString also returns a numeric claim in its text form.
                return payload.getString(claimName);
            }
            return null;
        } catch (Exception e) {
            Log.e(TAG, "Failed to get claim: " + claimName, e);
            return null;
        }
    }

    /**
     * 获取userId
     */
    public static String getUserId(String token) {
        return getClaim(token, "userId");
    }

    /**
     * 获取用户名
     */
    public static String getUsername(String token) {
        return getClaim(token, "username");
    }

    /**
     * 检查token是否过期
     */
    public static boolean isTokenExpired(String token) {
        try {
            JSONObject payload = decodePayload(token);
            if (payload.has("exp")) {
                long expiration = payload.getLong("exp");
                return System.currentTimeMillis() > expiration * 1000;
            }
            return false;
        } catch (Exception e) {
            Log.e(TAG, "Failed to check token expiration", e);
        }
        // Any parse failure falls through to here and is reported as expired.
        return true; // 如果无法解析，认为已过期
    }

    /**
     * 创建JWT token
     */
    public static String createToken(Map<String, Object> claims, String secret, long expirationMs) {
        try {
            // 设置过期时间
            claims.put("exp", (System.currentTimeMillis() + expirationMs) / 1000);
            claims.put("iat", System.currentTimeMillis() / 1000);

            // 编码header
            String headerB64 = Base64.encodeToString(JWT_HEADER.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);

            // 编码payload
            JSONObject payload = new JSONObject(claims);
            String payloadB64 = Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);

            // 创建签名
            String unsignedToken = headerB64 + "." + payloadB64;
            String signature = hmacSha256(unsignedToken, secret);

            return unsignedToken + "." + signature;
        } catch (Exception e) {
            Log.e(TAG, "Failed to create token", e);
            return null;
        }
    }

    /**
     * HMAC-SHA256 签名
     */
    private static String hmacSha256(String data, String key) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        Mac mac = Mac.getInstance("HmacSHA256");
        SecretKeySpec secretKey = new SecretKeySpec(
                key.getBytes(StandardCharsets.UTF_8),
                "HmacSHA256"
        );
        mac.init(secretKey);
        byte[] hash = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // A 32-byte MAC encodes to 43 URL-safe characters once padding is dropped.
        return Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * 从Authorization header中提取token
     */
    public static String extractTokenFromHeader(String authHeader) {
        if (authHeader != null && authHeader.startsWith("Bearer ")) {
            // The prefix match is case-sensitive; substring(7) drops Bearer and one space, and any
            // extra spaces stay in the returned token.
            return authHeader.substring(7);
        }
        return null;
    }
}
