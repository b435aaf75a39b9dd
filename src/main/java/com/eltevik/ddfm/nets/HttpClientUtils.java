/*
 * Supplies OkHttp builders preset with 30-second connect, read and write timeouts and TLS built on
 * the platform's default trust store. SSLSocketClient also uses getX509TrustManager, so the socket
 * factory and the trust manager handed to OkHttp come from the same default source.
 */
package com.eltevik.ddfm.nets;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Builds the HTTP clients of the app's Retrofit instances.
 */
public class HttpClientUtils {

    /**
     * A client builder with the app's timeouts and TLS settings. ServiceGenerator adds its signing
     * interceptor before building it.
     */
    public static OkHttpClient.Builder getHttpClient() {
        // Returns a builder rather than a client, so callers can still add interceptors, a cache
        // or other settings before build().
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), getX509TrustManager())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier());
    }

    /** The platform's default trust manager (the system's trusted certificates). */
    public static X509TrustManager getX509TrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default certificate authorities.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            // Both failure paths throw an unchecked IllegalStateException, so getHttpClient throws
            // rather than returning a builder without TLS settings.
            throw new IllegalStateException("no X509TrustManager");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
