package com.nortanex.httpclient.security;

/**
 * 封装 request_security SO 提供的能力：加密算法、公钥等配置以及请求元信息生成。
 */
public class SecureNativeBridge {

    private SecureNativeBridge() {
    }

    /**
     * 生成本次请求使用的一次性 AES 临时密钥。
     *
     * @return AES 临时密钥
     */
    public static String generateAesTempKey() {
        return nativeGenerateAesTempKey();
    }

    /**
     * 获取 AES 算法名称。
     *
     * @return AES 算法名
     */
    public static String aesAlgorithm() {
        return a();
    }

    /**
     * 获取 AES 加密算法名。
     *
     * @return AES 加密算法名
     */
    public static String aesTransformation() {
        return b();
    }

    /**
     * 获取 RSA 加密算法名（完整 Transformation），供 RequestSecurityUtils / ResponseSecurityUtils 初始化 Cipher。
     *
     * @return RSA Transformation 字符串
     */
    public static String rsaTransformation() {
        return c();
    }

    /**
     * 获取请求协议公钥。
     *
     * @return Base64 编码的 X.509 公钥
     */
    public static String rsaPublicKey() {
        return d();
    }

    /**
     * 获取 nertc SDK 初始化用 appKey 数据。
     *
     * @return so 返回的 appKey 数据
     */
    public static String nertcAppKey() {
        return e();
    }

    /**
     * 生成 tsi 和请求元信息，随机串为空串。
     *
     * @param baseUrl        基础地址
     * @param path           请求路径
     * @param signBaseUrl    签名使用的基础 URL
     * @param encryptedParam 加密后的参数
     * @return so 生成的元信息
     */
    public static NativeRequestMeta buildRequestMeta(String baseUrl, String path, String signBaseUrl, String encryptedParam) {
        return buildRequestMeta(baseUrl, path, signBaseUrl, encryptedParam, "");
    }

    /**
     * 生成 tsi 和请求 URL 加密信息。
     *
     * @param baseUrl        基础地址
     * @param path           请求路径
     * @param signBaseUrl    签名使用的基础 URL
     * @param encryptedParam 加密后的参数
     * @param nonce          随机串
     * @return so 生成的元信息
     */
    public static NativeRequestMeta buildRequestMeta(String baseUrl, String path, String signBaseUrl, String encryptedParam, String nonce) {
        NativeRequestMeta requestMeta = nativeBuildRequestMeta(baseUrl, path, signBaseUrl, encryptedParam, nonce);
        if (requestMeta == null) {
            throw new IllegalStateException("Native request meta is null");
        }
        return requestMeta;
    }

    private static String a() { return RequestSecurityLib.a(); }

    private static String b() { return RequestSecurityLib.b(); }

    private static String c() { return RequestSecurityLib.c(); }

    private static String d() { return RequestSecurityLib.d(); }

    private static String e() { return RequestSecurityLib.e(); }

    private static NativeRequestMeta nativeBuildRequestMeta(String baseUrl, String path, String signBaseUrl, String encryptedParam, String nonce) { return RequestSecurityLib.nativeBuildRequestMeta(baseUrl, path, signBaseUrl, encryptedParam, nonce); }

    private static String nativeGenerateAesTempKey() { return RequestSecurityLib.nativeGenerateAesTempKey(); }
}
