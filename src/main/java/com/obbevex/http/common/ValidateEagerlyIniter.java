package com.obbevex.http.common;

import android.content.Context;

import app.http.BaseHttpClient;
import app.http.RetrofitInitializer;

import l.u;

/**
 * Calls g(true) on the Retrofit-side builder.
 */
public final class ValidateEagerlyIniter implements RetrofitInitializer {
    /**
     * A null builder is replaced by a new one so this can start the chain.
     */
    @Override
    public u.b_2 initialize(u.b_2 builder, BaseHttpClient baseHttpClient, Context context) {
        u.b_2 retrofitBuilder;
        if (builder == null) {
            retrofitBuilder = new u.b_2();
        } else {
            retrofitBuilder = builder;
        }
        u.b_2 validateEagerly = retrofitBuilder.g(true);
        return validateEagerly;
    }
}
