/*
 * OkHttp initializer that adds a TokenVerifier built from the stored flag, the calling
 * BaseHttpClient and the context. It works on the given builder, or on a new one when the argument
 * is null.
 */
package com.obbevex.http.common;

import android.content.Context;

import app.http.BaseHttpClient;
import app.http.OkHttpInitializer;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.OkHttpClient;

public final class TokenVerifierIniter implements OkHttpInitializer {
    private boolean isUpdateDefaultTokenConfig;

    public TokenVerifierIniter(boolean isUpdateDefaultTokenConfig) {
        this.isUpdateDefaultTokenConfig = isUpdateDefaultTokenConfig;
    }

    @Override
    public OkHttpClient.Builder initialize(OkHttpClient.Builder builder, BaseHttpClient baseHttpClient, Context context) {
        OkHttpClient.Builder clientBuilder;
        if (builder == null) {
            clientBuilder = new OkHttpClient.Builder();
        } else {
            clientBuilder = builder;
        }
        return clientBuilder.addInterceptor(new TokenVerifier(baseHttpClient, this.isUpdateDefaultTokenConfig, context));
    }

    public TokenVerifierIniter(boolean isUpdateDefaultTokenConfig, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 of the mask forces the flag to false; the marker is not read.
        this((mask & 1) != 0 ? false : isUpdateDefaultTokenConfig);
    }

    public TokenVerifierIniter() {
        // Passes mask 1, so the no-argument form always gives a flag of false.
        this(false, 1, null);
    }
}
