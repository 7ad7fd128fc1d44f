/*
 * Provides one OkHttpClient per process, built lazily with header, logging, route-tracking and
 * response-decrypt interceptors and optional trust-all TLS, and two uses of it. reqServer sends a
 * request asynchronously, parses the body as a JSON envelope, and passes either the re-serialized
 * data field or an error to the callback on OkHttp's background thread. buildSecureFormRequest
 * derives a secure URL and payload through RequestSecurityUtils, resolves a route for that URL,
 * and sets the connect URL, headers and method. The HttpSslConfig switch must be set before the
 * first getOkHttp call.
 */
package com.nortanex.httpclient.http;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.lanrafen.languagelib.R;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.interceptor.HeaderInterceptor;
import com.nortanex.httpclient.interceptor.LoggingInterceptor;
import com.nortanex.httpclient.interceptor.ResponseDecryptInterceptor;
import com.nortanex.httpclient.route.ApiRoute;
import com.nortanex.httpclient.route.ApiRouteProviders;
import com.nortanex.httpclient.route.ApiRouteTrackingInterceptor;
import com.nortanex.httpclient.security.RequestSecurityUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OKHttpHelper {

    //连接超时
    public final int CONNECT_TIME = 30;
    //其他设置超时
    public final int DEFAULT_TIME = CONNECT_TIME + 45;

    //client对象整个应用只有一个，复用连接池
    private OkHttpClient client = null;

    /**
     * Holder class: the JVM initializes INSTANCE once, on the first getInstance call, without
     * explicit locking.
     */
    private static class SingleTon {
        private static final OKHttpHelper INSTANCE = new OKHttpHelper();
    }

    public static OKHttpHelper getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * callback may be null, in which case results are dropped. Both callback methods run on
     * OkHttp's dispatcher thread, not the main thread.
     */
    public void reqServer(final Request request, final ReqServerCallback callback) {
        getOkHttp()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        if (callback != null) {
                            callback.onFailure(call, e);
                        }
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, Response response) throws IOException {
                        try {
                            // The body can be read only once, so it is kept in this string for
                            // both parsing and logging.
                            String msgResponse = response.body() != null ? response.body().string() : "";

                            // 手动解析返回结果
                            if (!TextUtils.isEmpty(msgResponse)) {
                                // A body of JSON null makes data null, and the
                                // NullPointerException at data.ok is caught below and reported
                                // through onFailure.
                                ReqServerBaseData data = GsonUtils.fromJson(msgResponse, ReqServerBaseData.class);
                                if (data.ok) {
                                    // Re-serializes only the data field, so
                                    // {"ok":true,"data":{"id":1}} gives {"id":1}, and a missing
                                    // data field gives null as text.
                                    String dataString = GsonUtils.toJson(data.data);
                                    Log.i("TAG", "OKHttpUtils.reqServer.onResponse().msgResponse: " + msgResponse);
                                    if (callback != null) {
                                        callback.onResponse(dataString);
                                    }
                                } else {
                                    // Routes an ok=false envelope through this anonymous
                                    // callback's own onFailure, so the caller sees an IOException
                                    // with a localized message.
                                    onFailure(call, new IOException(StringUtils.getString(R.string.j721)));
                                }
                            } else {
                                if (callback != null) {
                                    // An empty or missing body counts as success and delivers an
                                    // empty string.
                                    callback.onResponse("");
                                }
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailure(call, e);
                            }
                            Log.e("TAG", "OKHttpUtils.reqServer.onResponse().Exception: ", e);
                        }

                    }
                });
    }

    /**
     * method must be PUT, PATCH or POST in any letter case; anything else throws
     * IllegalArgumentException only after all the security work is done.
     */
    public Request buildSecureFormRequest(String baseUrl,
                                          String apiPath,
                                          String method,
                                          Map<String, String> params) {
        // The tpin produced while building the URL feeds the security payload, so the URL has to
        // be built first.
        RequestSecurityUtils.SecureUrl secureUrl = RequestSecurityUtils.buildSecureUrl(baseUrl, apiPath);
        RequestSecurityUtils.SecureRequest secureRequest = RequestSecurityUtils.build(
                params,
                TioHttpClient.getAppKeyOrThrow(),
                apiPath,
                secureUrl.tpin
        );
        // The request is sent to the route's connect URL rather than secureUrl.url itself.
        ApiRoute route = ApiRouteProviders.resolveRoute(secureUrl.url);
        FormBody formBody = RequestSecurityUtils.buildSecureFormBody(secureRequest);

        // The route is attached as a typed tag, so code holding the request, such as interceptors,
        // can fetch it with tag(ApiRoute.class).
        Request.Builder builder = new Request.Builder()
                .url(route.getConnectUrl())
                .header("p_is_android", "1")
                .header("accept-lang", TioHttpClient.getAcceptLang())
                .tag(ApiRoute.class, route);

        if (route.hasHostHeader()) {
            // An explicit Host header replaces the one OkHttp would derive from the connect URL.
            builder.header("Host", route.getHostHeader());
        }

        // Adds the headers computed along with the payload to this same builder before the body
        // and method are set.
        RequestSecurityUtils.addSecureHeaders(builder, secureRequest);

        if ("PUT".equalsIgnoreCase(method)) {
            return builder.put(formBody).build();
        }
        if ("PATCH".equalsIgnoreCase(method)) {
            return builder.patch(formBody).build();
        }
        if ("POST".equalsIgnoreCase(method)) {
            return builder.post(formBody).build();
        }

        throw new IllegalArgumentException("Unsupported secure form method: " + method);
    }

    /**
     * synchronized makes the null check and the build run once even when several threads arrive
     * first, and every caller gets the same client. Requests pass through the interceptors in the
     * order they are added, and responses pass back in reverse, so ResponseDecryptInterceptor sees
     * the response first.
     */
    public synchronized OkHttpClient getOkHttp() {
        if (client == null) {
            //日志拦截器
            LoggingInterceptor interceptor = new LoggingInterceptor("OkHttp请求信息");
            interceptor.setPrintLevel(LoggingInterceptor.Level.BODY);
            interceptor.setColorLevel(Level.INFO);
            //header拦截器
            HeaderInterceptor mHeaderInterceptor = new HeaderInterceptor(Utils.getApp());

            //初始化
            final OkHttpClient.Builder builder = new OkHttpClient()
                    .newBuilder() //建造者
                    .connectTimeout(CONNECT_TIME, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIME, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIME, TimeUnit.SECONDS)
                    .addInterceptor(mHeaderInterceptor)//header拦截器
                    .addInterceptor(interceptor)//日志拦截器
                    .addInterceptor(new ApiRouteTrackingInterceptor())
                    .addInterceptor(new ResponseDecryptInterceptor());
            //按配置信任所有证书
            HttpSslConfig.trustSSL(builder);
            client = builder.build();
        }
        return client;
    }

    /**
     * onResponse gets the re-serialized data field or an empty string. onFailure gets transport
     * errors, ok=false envelopes, and parse or callback exceptions.
     */
    public interface ReqServerCallback {
        void onFailure(okhttp3.Call call, Exception e);

        void onResponse(String msg);
    }
}
