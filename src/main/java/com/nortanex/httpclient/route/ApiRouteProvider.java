package com.nortanex.httpclient.route;

/**
 * API 路由解析器。
 * <p>
 * 用于为 baseUrl 决策直连或加速路由。
 */
public interface ApiRouteProvider {

    /**
     * 解析本次 API 请求的访问路由。
     *
     * @param originBaseUrl 原始 baseUrl，例如 https://api.example/yes/
     * @return 返回 null 或空连接地址时，使用 originBaseUrl 直连。
     */
    ApiRoute resolveRoute(String originBaseUrl);

    /**
     * 成功响应回调。
     */
    void onRouteResponse(String originBaseUrl, String connectBaseUrl, int code);

    /**
     * 失败回调。
     */
    void onRouteFailure(String originBaseUrl, String connectBaseUrl, Throwable error);
}
