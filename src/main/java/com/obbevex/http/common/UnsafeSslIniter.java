/*
 * OkHttp initializer that builds an SSL socket factory around the first X509TrustManager from the
 * default TrustManagerFactory. It sets that factory, the trust manager and the default hostname
 * verifier on the builder.
 */
package com.obbevex.http.common;

import android.content.Context;

import app.http.BaseHttpClient;
import app.http.OkHttpInitializer;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Configures the client to verify certificates and host names with the platform defaults.
 */
public final class UnsafeSslIniter implements OkHttpInitializer {
    private final HostnameVerifier getUnsafeHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    private final SSLSocketFactory getUnsafeSslSocketFactory() {
        try {
            // Any failure, including an IllegalStateException from getUnsafeX509TrustManager, is
            // printed and turned into a null return instead of being thrown.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            TrustManager[] trustManagers = {getUnsafeX509TrustManager()};
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private final X509TrustManager getUnsafeX509TrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // Reached only when the factory offers no X509TrustManager. Algorithm or init failures are
        // wrapped above.
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Override
    public OkHttpClient.Builder initialize(OkHttpClient.Builder builder, BaseHttpClient baseHttpClient, Context context) {
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        // If no factory can be built, initialize returns null instead of a builder. Otherwise the
        // factory is built a second time on the next line, which creates a new SSLContext.
        if (getUnsafeSslSocketFactory() == null) {
            return null;
        }
        SSLSocketFactory unsafeSslSocketFactory = getUnsafeSslSocketFactory();
        // The trust manager is fetched again here from the same default source. OkHttp uses it
        // together with the factory to clean certificate chains.
        return builder.sslSocketFactory(unsafeSslSocketFactory, getUnsafeX509TrustManager()).hostnameVerifier(getUnsafeHostnameVerifier());
    }
}
