/*
 * OkHttp initializer that adds an HttpLoggingInterceptor to the given builder, or to a new one
 * when the argument is null.
 */
package com.obbevex.http.common;

import android.content.Context;

import app.http.BaseHttpClient;
import app.http.OkHttpInitializer;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingIniter implements OkHttpInitializer {
    @Override
    public OkHttpClient.Builder initialize(OkHttpClient.Builder builder, BaseHttpClient baseHttpClient, Context context) {
        OkHttpClient.Builder clientBuilder;
        if (builder == null) {
            clientBuilder = new OkHttpClient.Builder();
        } else {
            clientBuilder = builder;
        }
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY is the most detailed level: the request line, headers and full bodies are logged
        // for every call.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return clientBuilder.addInterceptor(httpLoggingInterceptor);
    }
}
