/*
 * Turns a plain parameter map into an encrypted request. build sorts and filters the parameters,
 * AES-encrypts their JSON under a per-request key from SecureNativeBridge, RSA-encrypts that key
 * into ark, and takes time and tsi from SecureNativeBridge.buildRequestMeta using a nonce that can
 * end with a cached device-id MD5. The resulting SecureRequest is applied to an OkHttp request
 * through addSecureHeaders and buildSecureFormBody. buildSecureUrl separately asks the same bridge
 * for the rewritten URL and its tpin. Algorithm names and the public key are read from the bridge
 * once, at class initialization, and ResponseSecurityUtils shares them.
 */
package com.nortanex.httpclient.security;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.utils.DeviceIdManager;
import com.nortanex.httpclient.utils.MD5Utils;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 请求加密工具类。
 * <p>
 * 集中处理请求参数 arg 的加密、请求头 ark/time/x-to/tsi 的生成，以及 URL path 的路径加密。
 * </p>
 */
public class RequestSecurityUtils {

    /**
     * Logging in buildSecureUrl is limited to these two paths, matched by exact string equality,
     * so a path with a query string or another prefix does not match.
     */
    private static final String DEBUG_TAG = "RequestSecurityUtils";
    private static final String DEBUG_LOGIN_PATH = "/mytio/login.tio_x";
    private static final String DEBUG_CONFIG2_PATH = "/mytio/tioConf/list.tio_x";

    /**
     * 旧协议请求参数字段名。
     */
    public static final String PARAM_ARG = "arg";
    /**
     * 旧协议 AES 密钥加密字段名。
     */
    public static final String HEADER_ARK = "ark";
    /**
     * 请求发送时间。
     */
    public static final String HEADER_TIME = "time";
    /**
     * 请求随机串。
     */
    public static final String HEADER_NONCE = "x-to";
    /**
     * 请求签名。
     */
    public static final String HEADER_TSI = "tsi";

    static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * These are read once when the class initializes. If the bridge throws here, the class fails
     * to load, and every later use fails, including the reads ResponseSecurityUtils makes of these
     * fields.
     */
    static final String AES_ALGORITHM = SecureNativeBridge.aesAlgorithm();
    static final String AES_TRANSFORMATION = SecureNativeBridge.aesTransformation();
    static final String RSA_TRANSFORMATION = SecureNativeBridge.rsaTransformation();
    static final String RSA_PUBLIC_KEY = SecureNativeBridge.rsaPublicKey();
    /**
     * buildSecureUrl strips either prefix before Base64 and reports /api/ as the directory. For
     * example, /mytio/login.tio_x gives the source path login.tio_x.
     */
    private static final String URL_SOURCE_PREFIX = "/mytio/";
    private static final String URL_REQUEST_PREFIX = "/api/";
    /**
     * The suffix stays empty until initialization succeeds, so a nonce built earlier is only the
     * UUID. Because the field is volatile, build can read it without taking the class lock that
     * initDeviceIdMd5Suffix holds.
     */
    private static volatile String deviceIdMd5Suffix = "";
    private static volatile boolean deviceIdMd5Initialized = false;

    private RequestSecurityUtils() {
    }

    /**
     * 加密后的 URL 和路径 token。
     */
    public static class SecureUrl {
        /**
         * 加密后的请求 URL。
         */
        public final String url;
        /**
         * 服务器解密 path 时用于截取原始 token 的长度。
         */
        public final String tpin;

        private SecureUrl(String url, String tpin) {
            this.url = url;
            this.tpin = tpin;
        }
    }

    /**
     * 请求加密后的结果。
     */
    public static class SecureRequest {
        /**
         * 加密后的请求参数。
         */
        public final TioMap<String, String> params;
        /**
         * 旧协议 AES 密钥加密值。
         */
        public final String ark;
        /**
         * 请求发送时间。
         */
        public final String time;
        /**
         * 请求随机串。
         */
        public final String nonce;
        /**
         * 请求签名。
         */
        public final String tsi;

        private SecureRequest(TioMap<String, String> params, String ark, String time, String nonce, String tsi) {
            this.params = params;
            this.ark = ark;
            this.time = time;
            this.nonce = nonce;
            this.tsi = tsi;
        }
    }

    /**
     * 初始化 deviceId 的 md5 后缀。
     * <p>
     * 该后缀用于拼接到 x-to（随机串）尾部。
     * 缓存：成功获取后在进程内固定，不在每次请求中查询。
     * </p>
     *
     * @param context 应用上下文
     */
    public static synchronized void initDeviceIdMd5Suffix(Context context) {
        // Once set, the suffix is fixed for the process. A failed attempt leaves the flag false,
        // so a later call tries again.
        if (deviceIdMd5Initialized) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            String deviceId = DeviceIdManager.getStableDeviceId(context);
            // A missing device id, an empty MD5 or any exception leaves the state untouched.
            // Callers never see an initialization error.
            if (deviceId == null || deviceId.length() == 0) {
                return;
            }
            String md5 = MD5Utils.getMd5(deviceId);
            if (md5 != null && md5.length() > 0) {
                deviceIdMd5Suffix = md5;
                deviceIdMd5Initialized = true;
            }
        } catch (Exception ignored) {
            // ignore
        }
    }

    /**
     * 确保 deviceId 的 md5 后缀已初始化。
     * <p>
     * 说明：
     * 当前进程内初始化成功后不再重复查询。
     * Application 中也应尽早执行一次 initDeviceIdMd5Suffix(context)。
     * </p>
     */
    private static void ensureDeviceIdMd5Suffix() {
        // This unsynchronized fast path skips the lock on every request once the flag is set.
        // initDeviceIdMd5Suffix checks the flag again under the lock.
        if (deviceIdMd5Initialized) {
            return;
        }
        try {
            // The application context comes from Utils.getApp(). If that fails, the nonce goes out
            // without a suffix.
            initDeviceIdMd5Suffix(Utils.getApp());
        } catch (Exception ignored) {
            // ignore
        }
    }

    /**
     * 构建加密请求，不使用旧协议 ark 扩展参数。
     *
     * @param originalParams 原始请求参数
     * @param loginToken     用户登录token，登录前为空串
     * @return 加密请求
     */
    public static SecureRequest build(Map<String, String> originalParams, String loginToken) {
        // A null path means debug matching never applies. The null extArg added next means ark
        // carries only the AES key.
        return build(originalParams, loginToken, null);
    }

    /**
     * 构建加密请求，可指定当前 path 用于调试日志匹配。
     *
     * @param originalParams 原始请求参数
     * @param loginToken     用户登录token，登录前为空串
     * @param path           当前请求 path
     * @return 加密请求
     */
    public static SecureRequest build(Map<String, String> originalParams, String loginToken, String path) {
        return build(originalParams, loginToken, path, null);
    }

    /**
     * 构建加密请求，可指定当前 path 用于调试日志匹配，并可追加协议扩展参数。
     *
     * @param originalParams 原始请求参数
     * @param loginToken     用户登录token，登录前为空串
     * @param path           当前请求 path
     * @param extArg         旧协议 ark 扩展参数，追加在 AES 密钥后面
     * @return 加密请求
     */
    public static SecureRequest build(Map<String, String> originalParams, String loginToken, String path, String extArg) {
        // Any failure from JSON, a cipher or the bridge is wrapped in IllegalStateException, so
        // callers never receive a partial SecureRequest.
        try {
            boolean showDebugLog = isSecurityDebugLogEnabled(path);
            if (showDebugLog) {
                Log.e(DEBUG_TAG, "【请求参数加密开始】path=" + path);
                Log.e(DEBUG_TAG, "【原始参数Map】" + GsonUtils.toJson(originalParams));
                Log.e(DEBUG_TAG, "【AK】" + loginToken);
            }

            // 请求参数先按 key 排序后再 JSON 化。
            TreeMap<String, String> sortedParams = new TreeMap<>();
            // TreeMap orders keys in natural String order, so {b=2, a=1} always serializes as
            // {"a":"1","b":"2"} whatever the input order. A null map yields "{}".
            if (originalParams != null) {
                for (Map.Entry<String, String> entry : originalParams.entrySet()) {
                    // 空 key 或空 value 不参与加密，本地提前过滤。
                    if (entry.getKey() == null || entry.getValue() == null) {
                        if (showDebugLog) {
                            Log.e(DEBUG_TAG, "【参数过滤】发现空key或空value，key=" + entry.getKey() + ", value=" + entry.getValue());
                        }
                        continue;
                    }
                    // Filtering comes first because TreeMap.put throws on a null key.
                    sortedParams.put(entry.getKey(), entry.getValue());
                }
            }

            // arg 是业务参数加密结果，aesKey 只用于本次请求。
            String paramsJson = GsonUtils.toJson(sortedParams);
            // A fresh key is made on each call. Its UTF-8 bytes become the AES key in aesEncrypt,
            // and the same string goes inside ark, so its byte length must suit AES_ALGORITHM.
            String aesKey = SecureNativeBridge.generateAesTempKey();
            String encryptedArg = aesEncrypt(paramsJson, aesKey);
            // With extArg "x" the RSA plaintext is the key followed by ".x". With null it is the
            // key alone. RSA limits the plaintext size, so a long extArg makes rsaEncrypt fail and
            // build throw.
            String arkPlainText = extArg == null
                    ? aesKey
                    : aesKey + "." + extArg;
            // ark：AES 密钥（及扩展参数）用 RSA 公钥加密后放在请求头。
            String rsaPublicKey = RSA_PUBLIC_KEY;
            String ark = rsaEncrypt(arkPlainText, rsaPublicKey);

            // This must run before the nonce is built so that the suffix, once available, is
            // appended to the 36-character UUID.
            ensureDeviceIdMd5Suffix();
            String nonce = UUID.randomUUID().toString() + deviceIdMd5Suffix;
            // so 负责生成 time 与 tsi 等协议元信息
            NativeRequestMeta requestMeta = SecureNativeBridge.buildRequestMeta("", "", loginToken, encryptedArg, nonce);
            // time and tsi come from the same bridge result, which received the token, the
            // encrypted arg and the nonce. The time header therefore matches the value that tsi
            // was produced with.
            String time = requestMeta.time;
            // tsi 签名原文，仅用于调试日志。
            String tokenBase64 = loginToken;
            if (tokenBase64 == null) {
                tokenBase64 = "";
            }
            // For example, token "t" and time "1" give "t&saf1@" followed by the arg and the
            // nonce. A null token appears as empty.
            String tsiSourceText = tokenBase64
                    + "&saf"
                    + time
                    + "@"
                    + encryptedArg
                    + nonce;
            String tsi = requestMeta.tsi;

            if (showDebugLog) {
                Log.e(DEBUG_TAG, "【rsa公钥】" + rsaPublicKey);
                Log.e(DEBUG_TAG, "【参数排序后Map】" + GsonUtils.toJson(sortedParams));
                Log.e(DEBUG_TAG, "【arg加密前paramsJson】" + paramsJson);
                Log.e(DEBUG_TAG, "【AES临时密钥aesTempKey】" + aesKey);
                Log.e(DEBUG_TAG, "【AES算法】" + AES_TRANSFORMATION);
                Log.e(DEBUG_TAG, "【arg加密后】" + encryptedArg);
                Log.e(DEBUG_TAG, "【RSA算法】" + RSA_TRANSFORMATION);
                Log.e(DEBUG_TAG, "【ark加密前】" + arkPlainText);
                Log.e(DEBUG_TAG, "【ark=AES密钥RSA加密后】" + ark);
                Log.e(DEBUG_TAG, "【time】" + time);
                Log.e(DEBUG_TAG, "【x-to随机串长度】" + nonce.length());
                Log.e(DEBUG_TAG, "【x-to随机串】" + nonce);
                Log.e(DEBUG_TAG, "【tsi签名原文】" + tsiSourceText);
                Log.e(DEBUG_TAG, "【tsi=SO MD5后】" + tsi);
                Log.e(DEBUG_TAG, "【最终请求参数】arg=" + encryptedArg);
                Log.e(DEBUG_TAG, "【请求参数加密结束】");
            }

            // 请求参数字段名为 arg。
            TioMap<String, String> params = TioMap.getEmptyParamMap()
                    .append(PARAM_ARG, encryptedArg);
            // params carries a single entry, arg, so no original parameter is sent in plain form.
            return new SecureRequest(params, ark, time, nonce, tsi);
        } catch (Exception e) {
            throw new IllegalStateException("Build secure request failed", e);
        }
    }

    /**
     * 给请求写入协议头。
     *
     * @param builder 请求构造器
     * @param request 加密后的请求
     * @return 写入协议头后的请求构造器
     */
    public static Request.Builder addSecureHeaders(Request.Builder builder, SecureRequest request) {
        // header() replaces any existing value for each name. Applying this twice to one builder
        // keeps only the last request's values.
        return builder
                // ark：AES 会话密钥的 RSA 加密结果。
                .header(HEADER_ARK, request.ark)
                // time：生成 tsi 的发送时间。
                .header(HEADER_TIME, request.time)
                // x-to：本地随机串，参与签名。
                .header(HEADER_NONCE, request.nonce)
                // tsi：请求签名。
                .header(HEADER_TSI, request.tsi);
    }

    /**
     * 生成加密后的请求 URL。
     *
     * @param baseUrl 基础地址
     * @param path    请求 path
     * @return 加密后的请求 URL
     */
    public static SecureUrl buildSecureUrl(String baseUrl, String path) {
        // Nulls become empty strings so that neither the bridge nor the concatenation sees null.
        String safeBaseUrl = baseUrl == null ? "" : baseUrl;
        String safePath = path == null ? "" : path;
        // Only url and tpin from this result are returned. The parsing below serves the debug log,
        // yet it runs on every call.
        NativeRequestMeta urlMeta = SecureNativeBridge.buildRequestMeta(safeBaseUrl, safePath, "", "");
        String originalUrl = safeBaseUrl + safePath;
        String urlSourcePath;
        String directoryPrefix = "";
        if (safePath.startsWith(URL_SOURCE_PREFIX)) {
            directoryPrefix = URL_REQUEST_PREFIX;
            urlSourcePath = safePath.substring(URL_SOURCE_PREFIX.length());
        } else if (safePath.startsWith(URL_REQUEST_PREFIX)) {
            directoryPrefix = URL_REQUEST_PREFIX;
            urlSourcePath = safePath.substring(URL_REQUEST_PREFIX.length());
        } else {
            urlSourcePath = safePath;
        }
        String urlSecondBase64 = Base64.encodeToString(urlSourcePath.getBytes(UTF8), Base64.NO_WRAP);
        // A non-numeric tpin throws NumberFormatException here. A last URL segment that is not
        // valid Base64 makes Base64.decode throw, so buildSecureUrl can fail even when logging is
        // off.
        int fixedRandStrLength = Integer.parseInt(urlMeta.tpin);
        String urlSecondEncoded = urlMeta.url.substring(urlMeta.url.lastIndexOf('/') + 1);
        String decodedSpanUrl = new String(Base64.decode(urlSecondEncoded, Base64.NO_WRAP), UTF8);
        // Math.min clamps the cut. With tpin 8 and a 5-character decoded segment, all 5 characters
        // are taken instead of throwing.
        String urlRandStr = decodedSpanUrl.substring(0, Math.min(fixedRandStrLength, decodedSpanUrl.length()));

        // The raw path is passed, so a null path never turns logging on.
        if (isConfig2Debug(path)) {
            Log.e(DEBUG_TAG, "【URL加密开始】");
            Log.e(DEBUG_TAG, "【URL由SO生成】true");
            Log.e(DEBUG_TAG, "【baseUrl】" + safeBaseUrl);
            Log.e(DEBUG_TAG, "【原始path】" + safePath);
            Log.e(DEBUG_TAG, "【原始完整URL】" + originalUrl);
            Log.e(DEBUG_TAG, "【不参与Base64的目录】" + directoryPrefix);
            Log.e(DEBUG_TAG, "【参与Base64的path】" + urlSourcePath);
            Log.e(DEBUG_TAG, "【参与部分第一次Base64后】" + urlSecondBase64);
            Log.e(DEBUG_TAG, "【随机字符串】" + urlRandStr);
            Log.e(DEBUG_TAG, "【tpin=随机字符串长度】" + urlMeta.tpin);
            Log.e(DEBUG_TAG, "【拼接随机字符串后spanUrl】" + decodedSpanUrl);
            Log.e(DEBUG_TAG, "【spanUrl再次Base64后encodedPath】" + urlSecondEncoded);
            Log.e(DEBUG_TAG, "【最终请求URL】" + urlMeta.url);
            Log.e(DEBUG_TAG, "【URL加密结束】");
        }
        return new SecureUrl(urlMeta.url, urlMeta.tpin);
    }

    /**
     * 构建加密后的表单请求体，保持已加密参数原样进入表单。
     */
    public static FormBody buildSecureFormBody(SecureRequest request) {
        FormBody.Builder builder = new FormBody.Builder();
        // build fills params with arg only. FormBody form-encodes the value, so the Base64
        // characters +, / and = are escaped in the body.
        for (Map.Entry<String, String> entry : request.params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * The key bytes are the UTF-8 encoding of the key string, and the cipher mode comes from
     * AES_TRANSFORMATION. The output is single-line Base64, the encoding
     * ResponseSecurityUtils.decryptData decodes.
     */
    private static String aesEncrypt(String plainValue, String aesKey) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(aesKey.getBytes(UTF8), AES_ALGORITHM);
        Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        byte[] bytes = cipher.doFinal(plainValue.getBytes(UTF8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * The key is Base64 X.509 encoded. KeyFactory is fixed to RSA, while the padding comes from
     * RSA_TRANSFORMATION. The result is single-line Base64 for the ark header.
     */
    private static String rsaEncrypt(String plainValue, String publicKeyBase64) throws Exception {
        byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(keySpec));
        byte[] bytes = cipher.doFinal(plainValue.getBytes(UTF8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Only exact matches count. A null path returns false.
     */
    private static boolean isConfig2Debug(String path) {
        return DEBUG_CONFIG2_PATH.equals(path)
                || DEBUG_LOGIN_PATH.equals(path);
    }

    private static boolean isSecurityDebugLogEnabled(String path) {
        return false;
    }
}
