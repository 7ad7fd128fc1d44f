/*
 * Holds a process-wide switch. When the switch is on, trustSSL gives an OkHttp builder a TLS
 * context whose trust manager accepts every certificate chain, plus a hostname verifier that
 * accepts every host. The switch must be set before the builder is configured, since trustSSL
 * reads it once and a client already built keeps its settings.
 */
package com.nortanex.httpclient.http;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class HttpSslConfig {

    /**
     * volatile, so a value set on one thread is seen by the thread that builds the client.
     */
    private static volatile boolean trustAllSslEnabled;
    private static final X509TrustManager UNSAFE_TRUST_MANAGER = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Empty array, so no issuer is offered for client-certificate selection.
            return new X509Certificate[0];
        }
    };

    private HttpSslConfig() {
    }

    public static void setTrustAllSslEnabled(boolean enable) {
        trustAllSslEnabled = enable;
    }

    public static boolean isTrustAllSslEnabled() {
        return trustAllSslEnabled;
    }

    public static void trustSSL(OkHttpClient.Builder builder) {
        if (!trustAllSslEnabled) {
            return;
        }
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null random source let the installed providers' defaults
            // apply.
            sslContext.init(null, new TrustManager[]{UNSAFE_TRUST_MANAGER}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), UNSAFE_TRUST_MANAGER);
            builder.hostnameVerifier((s, sslSession) -> true);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // Wrapped as unchecked so callers need no throws clause; a failure here aborts
            // building the client.
            throw new IllegalStateException("trustSSL", e);
        }
    }
}
