package com.nortanex.httpclient;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.nortanex.httpclient.callback.TaoCallback;
import com.nortanex.httpclient.http.OKHttpHelper;
import com.nortanex.httpclient.listener.TokenExpiredListener;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.HttpTimeoutPolicy;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.route.ApiRoute;
import com.nortanex.httpclient.route.ApiRouteProviders;
import com.nortanex.httpclient.security.RequestSecurityUtils;
import com.nortanex.httpclient.utils.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 业务请求入口：BaseReq 按 OKHttpHelper.buildSecureFormRequest 的协议加密后经 OkHttp 发送，
 * 响应按 bodyType() 解析成 BaseResp。同步方法给 Flow 用，回调方法在主线程回调。
 */
public class TioHttpClient {
    public static String APP_KEY = "";
    public static String REGION = "";

    /**
     * 上传请求的读写超时（秒）
     */
    private static final int UPLOAD_TIMEOUT = 120;
    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private static volatile AcceptLangProvider acceptLangProvider;
    private static volatile NetworkErrorReporter networkErrorReporter;
    private static volatile TokenExpiredListener tokenExpiredListener;
    private static volatile Handler mainHandler;

    public interface AcceptLangProvider {
        String getAcceptLang();
    }

    public interface NetworkErrorReporter {
        void report(String url, Throwable error);
    }

    private TioHttpClient() {
    }

    public static void setAcceptLangProvider(AcceptLangProvider provider) {
        acceptLangProvider = provider;
    }

    public static void setNetworkErrorReporter(NetworkErrorReporter reporter) {
        networkErrorReporter = reporter;
    }

    /**
     * Told when an answer says the session is over (not logged in); null stops telling.
     */
    public static void setTokenExpiredListener(TokenExpiredListener listener) {
        tokenExpiredListener = listener;
    }

    public static void reportTokenExpired(int code, String msg) {
        TokenExpiredListener listener = tokenExpiredListener;
        if (listener != null) {
            listener.onTokenExpired(code, msg);
        }
    }

    public static String getAcceptLang() {
        AcceptLangProvider provider = acceptLangProvider;
        String lang = provider == null ? null : provider.getAcceptLang();
        return lang == null ? "" : lang;
    }

    public static String getAppKeyOrThrow() {
        if (TextUtils.isEmpty(APP_KEY)) {
            throw new IllegalStateException("TioHttpClient.APP_KEY is not set");
        }
        return APP_KEY;
    }

    public static String getBaseUrl() {
        return HttpPreferences.getBaseUrl();
    }

    public static void reportNetworkError(String url, Throwable error) {
        NetworkErrorReporter reporter = networkErrorReporter;
        if (reporter != null) {
            reporter.report(url, error);
        }
    }

    // 同步 ------------------------------------------------------------------------------------

    public static <T> Response<BaseResp<T>> get(BaseReq<T> req) {
        return execute(req, METHOD_GET);
    }

    public static <T> Response<BaseResp<T>> post(BaseReq<T> req) {
        return execute(req, METHOD_POST);
    }

    // 异步 ------------------------------------------------------------------------------------

    public static <T> void get(BaseReq<T> req, TaoCallback<BaseResp<T>> callback) {
        enqueue(req, METHOD_GET, callback);
    }

    public static <T> void get(Object cancelTag, BaseReq<T> req, TaoCallback<BaseResp<T>> callback) {
        req.setCancelTag(cancelTag);
        enqueue(req, METHOD_GET, callback);
    }

    public static <T> void post(BaseReq<T> req, TaoCallback<BaseResp<T>> callback) {
        enqueue(req, METHOD_POST, callback);
    }

    public static <T> void upload(BaseReq<T> req, TaoCallback<BaseResp<T>> callback) {
        enqueue(req, METHOD_POST, callback);
    }

    /**
     * 取消所有 cancelTag 相同的请求（排队中和进行中）
     */
    public static void cancel(Object cancelTag) {
        if (cancelTag == null) {
            return;
        }
        OkHttpClient client = OKHttpHelper.getInstance().getOkHttp();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (cancelTag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (cancelTag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    // 内部 ------------------------------------------------------------------------------------

    private static <T> Response<BaseResp<T>> execute(BaseReq<T> req, String method) {
        Call call = null;
        try {
            call = newCall(req, method);
            return parse(req, call, call.execute());
        } catch (Throwable e) {
            return Response.error(call, null, e);
        }
    }

    private static <T> void enqueue(final BaseReq<T> req, String method, final TaoCallback<BaseResp<T>> callback) {
        final Call call;
        try {
            call = newCall(req, method);
        } catch (Throwable e) {
            deliver(callback, Response.<BaseResp<T>>error(null, null, e));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<BaseResp<T>>error(call, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                deliver(callback, parse(req, call, response));
            }
        });
    }

    private static <T> void deliver(final TaoCallback<BaseResp<T>> callback, final Response<BaseResp<T>> response) {
        if (callback == null) {
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(() -> {
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
        });
    }

    private static <T> Response<BaseResp<T>> parse(BaseReq<T> req, Call call, okhttp3.Response raw) {
        try (okhttp3.Response response = raw) {
            if (!response.isSuccessful()) {
                return Response.error(call, response,
                        new HttpException(response.code(), response.message()));
            }
            ResponseBody body = response.body();
            BaseResp<T> resp = body == null ? null : JsonUtils.fromJson(new JsonReader(body.charStream()), req.bodyType());
            return Response.success(resp, call, response);
        } catch (Throwable e) {
            return Response.error(call, raw, e);
        }
    }

    private static Call newCall(BaseReq<?> req, String method) {
        OkHttpClient client = OKHttpHelper.getInstance().getOkHttp();
        if (req.timeoutPolicy() == HttpTimeoutPolicy.UPLOAD) {
            client = client.newBuilder()
                    .readTimeout(UPLOAD_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(UPLOAD_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return client.newCall(buildRequest(req, method));
    }

    /**
     * 与 OKHttpHelper.buildSecureFormRequest 同一协议：/api/ 形式的加密 URL，参数只有加密后的 arg
     * （GET 放在 query，其余放在表单；有文件时用 multipart），请求头 ark/time/x-to/tsi。
     */
    static Request buildRequest(BaseReq<?> req, String method) {
        String path = req.path();
        RequestSecurityUtils.SecureUrl secureUrl = RequestSecurityUtils.buildSecureUrl(getBaseUrl(), path);
        RequestSecurityUtils.SecureRequest secureRequest = RequestSecurityUtils.build(
                req.params(),
                getAppKeyOrThrow(),
                path,
                secureUrl.tpin
        );
        ApiRoute route = ApiRouteProviders.resolveRoute(secureUrl.url);

        Request.Builder builder = new Request.Builder()
                .header("p_is_android", "1")
                .header("accept-lang", getAcceptLang())
                .tag(req.cancelTag)
                .tag(ApiRoute.class, route);
        if (route.hasHostHeader()) {
            builder.header("Host", route.getHostHeader());
        }
        RequestSecurityUtils.addSecureHeaders(builder, secureRequest);

        if (METHOD_GET.equals(method)) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(route.getConnectUrl()).newBuilder();
            for (Map.Entry<String, String> entry : secureRequest.params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            return builder.url(urlBuilder.build()).get().build();
        }

        builder.url(route.getConnectUrl());
        TioMap<String, File> files = req.files();
        if (files == null || files.isEmpty()) {
            return builder.post(RequestSecurityUtils.buildSecureFormBody(secureRequest)).build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : secureRequest.params.entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, FILE_TYPE));
        }
        return builder.post(multipart.build()).build();
    }
}
