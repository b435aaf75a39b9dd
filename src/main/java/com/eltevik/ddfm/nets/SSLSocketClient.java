/*
 * Creates the TLS pieces that HttpClientUtils plugs into OkHttp: a socket factory from a new TLS
 * context and the platform's default host name verifier. Each call builds a new context.
 */
package com.eltevik.ddfm.nets;

import java.security.GeneralSecurityException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * TLS settings of the app's HTTP clients: sockets that check server certificates with
 * HttpClientUtils' trust manager, and the platform's host name check.
 */
public class SSLSocketClient {

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers, so no client certificate is offered; a null SecureRandom lets the
            // provider pick its default source.
            context.init(null, new TrustManager[]{HttpClientUtils.getX509TrustManager()}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Checked security exceptions are rethrown unchecked, so callers that build a client
            // need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
