/*
 * Retrofit initializer that registers a Gson converter, so service bodies are read and written as
 * JSON. It returns the builder for chaining.
 */
package com.obbevex.http.common;

import android.content.Context;

import app.http.BaseHttpClient;
import app.http.RetrofitInitializer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Adds the factory from GsonConverterFactory.create() to the Retrofit-side builder.
 */
public final class GsonConverterIniter implements RetrofitInitializer {
    @Override
    public Retrofit.Builder initialize(Retrofit.Builder builder, BaseHttpClient baseHttpClient, Context context) {
        Retrofit.Builder retrofitBuilder;
        // A null builder is replaced by a fresh Retrofit.Builder, so the result is never null.
        if (builder == null) {
            retrofitBuilder = new Retrofit.Builder();
        } else {
            retrofitBuilder = builder;
        }
        return retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
    }
}
