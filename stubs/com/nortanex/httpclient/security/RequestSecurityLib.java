// Stand-in for the missing native librequest_security.so (SecureNativeBridge): request encoding per stubs/PROTOCOL.md.
package com.nortanex.httpclient.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

final class RequestSecurityLib {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String RSA_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAq31uu/QY6ZRrEa4+0lLLdZKB/eHkvUwLzWqytE5WiD2eSYLyzOoQwsZ/ckoVYiEOcPT2Pcst7eerxAf8wkraNyRSh1zE0Y5TubFaetNPDvtfQcO+BxGhpOCqxzdzMtuTcUonGP61Q1gVfDnCd1om84Ek/6eBTzah6cmkry4Oajbe6BRzpCw365xDlZhN1eiuotNGqMQFnIXOMqcJa4k3YAuBIYi4WW2y39NGHEAGQ6kbcXzfIjNAMZMeyiM5m6T7Uo2mig8wHhQUL47aU/GqGINE4UKxSLvTpsifdTj4hwsQh1Z/DtBz/B7DpaI7k6p4BVlv2LOmjVcIvN60SzKXVwIDAQAB";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RequestSecurityLib() {
    }

    static String a() {
        return "AES";
    }

    static String b() {
        return "AES/ECB/PKCS5Padding";
    }

    static String c() {
        return "RSA/ECB/PKCS1Padding";
    }

    static String d() {
        return RSA_PUBLIC_KEY;
    }

    /**
     * NERTC app key: hidden data, no plain text here.
     */
    static String e() {
        return "";
    }

    static String nativeGenerateAesTempKey() {
        return randomString(16);
    }

    static NativeRequestMeta nativeBuildRequestMeta(String baseUrl, String path, String signBaseUrl, String encryptedParam, String nonce) {
        String time = String.valueOf(System.currentTimeMillis());
        String tsi = md5Hex(nullToEmpty(signBaseUrl) + "&saf" + time + "@" + nullToEmpty(encryptedParam) + nullToEmpty(nonce));
        String safePath = nullToEmpty(path);
        if (safePath.isEmpty()) {
            return new NativeRequestMeta("", "0", time, nonce, tsi);
        }
        int tpin = 8 + RANDOM.nextInt(9);
        String dir;
        String rest;
        if (safePath.startsWith("/mytio/")) {
            dir = "/api/";
            rest = safePath.substring("/mytio/".length());
        } else if (safePath.startsWith("/api/")) {
            dir = "/api/";
            rest = safePath.substring("/api/".length());
        } else {
            dir = "/";
            rest = safePath.startsWith("/") ? safePath.substring(1) : safePath;
        }
        String base = nullToEmpty(baseUrl);
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String span = randomString(tpin) + base64(rest);
        return new NativeRequestMeta(base + dir + base64(span), String.valueOf(tpin), time, nonce, tsi);
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
