package com.nortanex.httpclient.route;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在 OkHttp 请求链路中把响应结果和 IO 异常通知路由 Provider。
 */
public class ApiRouteTrackingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 请求的 Host 头，回调时一并传给 Provider
        String hostHeader = request.header("Host");

        // Reports the full request URL and the Host value, which may be null. Only IOException is
        // reported; it is rethrown so the caller still sees it.
        try {
            Response response = chain.proceed(request);
            ApiRouteProviders.onRouteResponse(request.url().toString(), hostHeader, response.code());
            return response;
        } catch (IOException e) {
            ApiRouteProviders.onRouteFailure(request.url().toString(), hostHeader, e);
            throw e;
        }
    }
}
