package com.nortanex.httpclient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Loopback HTTP server for tests: decodes each request as the server side of the request
 * protocol does (stubs/PROTOCOL.md) and answers a fixed status and body.
 */
public class LoopbackApiServer implements Closeable {
    public static final String PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCrfW679BjplGsRrj7SUst1koH94eS9TAvNarK0TlaIPZ5JgvLM6hDCxn9yShViIQ5w9PY9yy3t56vEB/zCSto3JFKHXMTRjlO5sVp6008O+19Bw74HEaGk4KrHN3My25NxSicY/rVDWBV8OcJ3WibzgST/p4FPNqHpyaSvLg5qNt7oFHOkLDfrnEOVmE3V6K6i00aoxAWchc4ypwlriTdgC4EhiLhZbbLf00YcQAZDqRtxfN8iM0Axkx7KIzmbpPtSjaaKDzAeFBQvjtpT8aoYg0ThQrFIu9OmyJ91OPiHCxCHVn8O0HP8HsOlojuTqngFWW/Ys6aNVwi83rRLMpdXAgMBAAECggEATc2nPzvkT5koKIni855fs7RoKKzjj+SgGC7X7Aj8pmw6U8TG7qQlPZE8QjiNUguIV0Q0Md3sNRseKV6sVOQL8+eVT9eNbjvCDaYC1GXpYPU4BwjNPrzHlxvdL2wfZkwLrWMEsQjiaS7d9JHqAidTM7f8dsbi2nMBa6WyA06EeLg03otCdya6mKGQ1u0afbArZdu86fCuAzCB8Yjp24vICQ988boTRBKDDF9CGFD/gCaVsviw2dynATd4cSFvYgGMVlUwb7CZJlpisw6NR3bpEzg6OeqTnAWRxNGOq59QEmez8DnhRoRgCExtm4O4Cf3rowKHuv+T9uKjVI9V+9Zk+QKBgQDePcd3nEIj4vb8J0mMvt0jo3UipFHSyHy4G6yNKerOUbGCgV811mgU6Q26G02HducDowbJqXJiaegAvVsZGUS8k9lKIa7nTxPPnrEwV/DC20RVIzWKJzZWRMpOMOzBcsaq0BLQQ6WJEWhiuVtJHzj1ORmnOvaHjqCo0ChMBrQ4WQKBgQDFihprQNhZOBsYlKSxoOrBi3cr4GitLvn84lf0WK3SPT+/YEXYQ6oJpd8GDBZpqVUUwhTPyr+7IYDjoIx9sIVXgxk6GlqI0HxmQJX1Y5dF/TmWAV1YLz1ZlG9/dhI7DPw2xpiBtqhjWXcTY0MSfGHK59nNd7GRKDt8JEHgmeZXLwKBgBa6/N7H9Z/UA+zwW75wew+9FSrw4YmMhe0Sr4hUpDZr9prhfop0HnsdBxFk334edCxUDUqs8Q0NxfPlah7cDcK34H6LiWcRGHagxYCrTe2wHYITstMphY43RPXQXTa/9X/c/j+c2550UFfgm2yUK/Aw4eXPyw08UkRR3f1ApkgpAoGBAL+lkqgHi15TvoYEgBwNAHSxt/aLi0Kp1sLvXWGkP08/OP+UiW6dhvRBRrR5Oa1dKTwwZzyJeaY1hPRSKLswbM1QVUM3miouCuKxOkuOSY8Pc7UCsesCOcUU629/v4QmvvLtjbwa2Bc7DvlyTfo7Ti0q7vYWb+FiZQO1sWwUI5LlAoGAX1+dUeOjTSkEX7OfvsYkqJJ3lWrI1/FF0N2SAVegTG31mhfOCGHfeKZpnNKc7Gty+oeZCYc13MfId3/4wl4PK9WoRuoEMuJDmH+aEShpwEJwfmbpopvW6oEnaeP1E8BJM2CUyo9CPBZCybjK16N4K1VQByz4W+6CjnuY5uhwGQE=";

    /** One request as the server decoded it. */
    public static class Decoded {
        public String method;
        public String path;
        public String host;
        public Map<String, String> params;
        public boolean tsiValid;
    }

    public final LinkedBlockingQueue<Decoded> requests = new LinkedBlockingQueue<>();
    public volatile int status = 200;
    public volatile String body = "{}";
    private final HttpServer server;
    private final String appKey;

    public LoopbackApiServer(String appKey) throws Exception {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        try {
            String method = exchange.getRequestMethod();
            String form = "GET".equals(method) ? exchange.getRequestURI().getRawQuery() : readAll(exchange.getRequestBody());
            Decoded decoded = decode(method, exchange.getRequestURI().getPath(), form,
                    exchange.getRequestHeaders().getFirst("ark"), exchange.getRequestHeaders().getFirst("time"),
                    exchange.getRequestHeaders().getFirst("x-to"), exchange.getRequestHeaders().getFirst("tsi"), appKey);
            decoded.host = exchange.getRequestHeaders().getFirst("Host");
            requests.add(decoded);
        } catch (Exception e) {
            requests.add(new Decoded());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Decodes one request: ark -> AES key and tpin, URL -> original path, arg -> params, tsi check. */
    public static Decoded decode(String method, String urlPath, String form, String ark, String time,
                                 String nonce, String tsi, String appKey) throws Exception {
        String[] keyAndTpin = new String(rsa(Cipher.DECRYPT_MODE, ark), StandardCharsets.UTF_8).split("\\.", 2);
        int cut = urlPath.lastIndexOf('/');
        String span = new String(Base64.getDecoder().decode(urlPath.substring(cut + 1)), StandardCharsets.UTF_8);
        String rest = new String(Base64.getDecoder().decode(span.substring(Integer.parseInt(keyAndTpin[1]))), StandardCharsets.UTF_8);
        String arg = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("arg=")) {
                arg = URLDecoder.decode(pair.substring(4), "UTF-8");
            }
        }
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyAndTpin[0].getBytes(StandardCharsets.UTF_8), "AES"));
        String json = new String(aes.doFinal(Base64.getDecoder().decode(arg)), StandardCharsets.UTF_8);

        Decoded decoded = new Decoded();
        decoded.method = method;
        decoded.path = (urlPath.substring(0, cut + 1).endsWith("/api/") ? "/mytio/" : "/") + rest;
        decoded.params = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        decoded.tsiValid = md5(appKey + "&saf" + time + "@" + arg + nonce).equals(tsi);
        return decoded;
    }

    /** RSA with the server's private key: DECRYPT_MODE takes Base64, ENCRYPT_MODE takes plain text. */
    public static byte[] rsa(int mode, String input) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher.doFinal(mode == Cipher.DECRYPT_MODE
                ? Base64.getDecoder().decode(input) : input.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
