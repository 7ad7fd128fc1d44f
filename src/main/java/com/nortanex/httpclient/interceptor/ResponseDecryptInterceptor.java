/*
 * An OkHttp interceptor that sends the request on, then uses the "arksp" response header to decide
 * whether the body must be decrypted. Unencrypted bodies are read in full and rebuilt from the
 * same bytes under their original content type. Encrypted bodies are decoded to text, decrypted
 * with the header value, and returned as a UTF-8 JSON body with the header removed. Any decryption
 * failure is rethrown as an IOException, so callers handle it the same way as a failed call.
 */
package com.nortanex.httpclient.interceptor;

import android.text.TextUtils;

import com.nortanex.httpclient.security.ResponseSecurityUtils;

import java.io.IOException;
import java.net.ProtocolException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseDecryptInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String LOG_PREFIX = "ResponseDecryptInterceptor：";
    private static final int LOG_BODY_MAX_LENGTH = 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        debug("响应拦截器开始");

        debug("即将发送请求method=" + originalRequest.method());
        debug("即将发送请求url=" + originalRequest.url());
        debug("即将发送请求headers=" + originalRequest.headers());

        Response response;
        try {
            // Failures before a response exists are rethrown unchanged; nothing is retried here.
            response = chain.proceed(originalRequest);
        } catch (IOException e) {
            debug("请求失败，未收到响应，异常类型=" + e.getClass().getName() + "，异常信息=" + e.getMessage());
            throw e;
        }

        debug("收到响应code=" + response.code());
        debug("收到响应message=" + response.message());
        debug("收到响应url=" + response.request().url());
        debug("收到响应headers=" + response.headers());

        // This is null when the header is absent, and it is passed to isEncrypted as is.
        String arksp = response.header("arksp");
        boolean encrypted = ResponseSecurityUtils.isEncrypted(arksp);
        debug("响应arksp是否存在=" + encrypted);
        debug("响应arksp=" + arksp);

        if (!encrypted) {
            ResponseBody originalResponseBody = response.body();
            if (originalResponseBody == null) {
                debug("响应未加密，没有arksp，直接返回原响应");
                debug("响应拦截器结束");
                return response;
            }

            MediaType rawMediaType = originalResponseBody.contentType();
            // With no content type, or one with no charset parameter (for example "text/plain"),
            // the body is decoded as UTF-8.
            Charset rawCharset = rawMediaType == null ? UTF8 : rawMediaType.charset(UTF8);
            if (rawCharset == null) {
                rawCharset = UTF8;
            }
            // bytes() reads the whole stream and closes it, so the original body can no longer be
            // returned; the copy below keeps the same bytes and content type, even a null one.
            byte[] bodyData = originalResponseBody.bytes();
            String rawBodyString = new String(bodyData, rawCharset);
            debug("未加密响应contentType=" + rawMediaType);
            debug("未加密响应charset=" + rawCharset.name());
            debug("未加密响应body=" + getLogBody(rawBodyString));
            debug("响应未加密，没有arksp，重写body后返回原响应");
            debug("响应拦截器结束");
            return response
                    .newBuilder()
                    .body(ResponseBody.create(rawMediaType, bodyData))
                    .build();
        }

        ResponseBody encryptedResponseBody = response.body();
        // With no body there is nothing to decrypt, and the arksp header stays on the returned
        // response.
        if (encryptedResponseBody == null) {
            debug("响应body为空，直接返回原响应");
            debug("响应拦截器结束");
            return response;
        }

        MediaType encryptedMediaType = encryptedResponseBody.contentType();
        Charset encryptedCharset = encryptedMediaType == null ? UTF8 : encryptedMediaType.charset(UTF8);
        if (encryptedCharset == null) {
            encryptedCharset = UTF8;
        }
        debug("响应contentType=" + encryptedMediaType);
        debug("响应charset=" + encryptedCharset.name());
        // The whole encrypted payload is held in memory twice, as bytes and as text.
        byte[] encryptedBody = encryptedResponseBody.bytes();
        String encryptedBodyString = new String(encryptedBody, encryptedCharset);
        debug("响应原始body=" + getLogBody(encryptedBodyString));

        // An empty encrypted body is passed on as an empty JSON body without the arksp header
        if (TextUtils.isEmpty(encryptedBodyString)) {
            debug("响应body为空字符串，移除arksp后返回空body");
            debug("响应拦截器结束");
            return response
                    .newBuilder()
                    .removeHeader("arksp")
                    .body(ResponseBody.create(JSON, encryptedBodyString))
                    .build();
        }

        // ProtocolException extends IOException, so it must be caught before the general Exception
        // clause to get its own message. Runtime errors from decryption are also wrapped as
        // IOException here, which is the checked type intercept may throw.
        try {
            String plainBody = ResponseSecurityUtils.decryptResponseBody(encryptedBodyString, arksp);
            debug("响应解密成功，明文body=" + getLogBody(plainBody));
            debug("响应拦截器结束");
            // The new body is always typed as UTF-8 JSON, whatever content type the encrypted
            // response declared.
            return response
                    .newBuilder()
                    .removeHeader("arksp")
                    .body(ResponseBody.create(JSON, plainBody))
                    .build();
        } catch (ProtocolException e) {
            debug("响应解密协议错误，异常类型=" + e.getClass().getName()
                    + "，异常信息=" + e.getMessage()
                    + "，body=" + getLogBody(encryptedBodyString));
            throw new IOException("Response decrypt protocol error", e);
        } catch (Exception e) {
            debug("响应解密失败，异常类型=" + e.getClass().getName()
                    + "，异常信息=" + e.getMessage()
                    + "，body=" + getLogBody(encryptedBodyString));
            throw new IOException("Response decrypt failed", e);
        }
    }

    /**
     * Caps body text for diagnostics: null gives "", and a 1500-character body gives its first
     * 1024 characters plus "..." (1027 in total).
     */
    private static String getLogBody(String body) {
        if (body == null) {
            return "";
        }
        if (body.length() <= LOG_BODY_MAX_LENGTH) {
            return body;
        }
        return body.substring(0, LOG_BODY_MAX_LENGTH) + "...";
    }

    private static void debug(String message) {
    }
}
