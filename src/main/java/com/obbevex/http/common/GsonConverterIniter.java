package com.obbevex.http.common;

import android.content.Context;

import app.http.BaseHttpClient;
import app.http.RetrofitInitializer;

import l.u;
import l.z.a.a;

/**
 * Adds the factory from a.f() to the Retrofit-side builder.
 */
public final class GsonConverterIniter implements RetrofitInitializer {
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
        u.b_2 addConverterFactory = retrofitBuilder.a(a.f());
        return addConverterFactory;
    }
}
