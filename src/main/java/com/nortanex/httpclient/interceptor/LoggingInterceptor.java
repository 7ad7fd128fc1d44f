package com.nortanex.httpclient.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求日志：NONE 不打印，BASIC 打印请求行和响应码，BODY 再打印响应体。
 */
public class LoggingInterceptor implements Interceptor {
    public enum Level {
        NONE,
        BASIC,
        BODY
    }

    private static final long MAX_BODY_BYTES = 64 * 1024;

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public LoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        long start = System.nanoTime();
        logger.log(colorLevel, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1_000_000;
        logger.log(colorLevel, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        if (printLevel == Level.BODY) {
            logger.log(colorLevel, response.peekBody(MAX_BODY_BYTES).string());
        }
        return response;
    }
}
