/*
 * Retrofit initializer that turns on eager validation, so Retrofit checks every service method
 * when create() builds the service rather than on first use. A null builder becomes a new one.
 */
package com.obbevex.http.common;

import android.content.Context;

import app.http.BaseHttpClient;
import app.http.RetrofitInitializer;

import retrofit2.Retrofit;

/**
 * Calls validateEagerly(true) on the Retrofit-side builder.
 */
public final class ValidateEagerlyIniter implements RetrofitInitializer {
    @Override
    public Retrofit.Builder initialize(Retrofit.Builder builder, BaseHttpClient baseHttpClient, Context context) {
        Retrofit.Builder retrofitBuilder;
        if (builder == null) {
            retrofitBuilder = new Retrofit.Builder();
        } else {
            retrofitBuilder = builder;
        }
        return retrofitBuilder.validateEagerly(true);
    }
}
