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
        // The route the request was built with; a request built without one counts as direct.
        ApiRoute route = request.tag(ApiRoute.class);
        if (route == null) {
            route = ApiRoute.direct(request.url().toString());
        }

        // Reports the origin and connect URLs of the route. Only IOException is reported; it is
        // rethrown so the caller still sees it.
        try {
            Response response = chain.proceed(request);
            ApiRouteProviders.onRouteResponse(route.getOriginUrl(), route.getConnectUrl(), response.code());
            return response;
        } catch (IOException e) {
            ApiRouteProviders.onRouteFailure(route.getOriginUrl(), route.getConnectUrl(), e);
            throw e;
        }
    }
}
