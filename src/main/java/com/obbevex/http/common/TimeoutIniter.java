/*
 * OkHttp initializer that applies one timeout value and unit to the connect, read and write
 * timeouts, on the given builder or on a new one.
 */
package com.obbevex.http.common;

import android.content.Context;

import app.http.BaseHttpClient;
import app.http.OkHttpInitializer;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class TimeoutIniter implements OkHttpInitializer {
    private long timeout;
    private TimeUnit timeUnit;

    public TimeoutIniter(long timeout, TimeUnit timeUnit) {
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public OkHttpClient.Builder initialize(OkHttpClient.Builder builder, BaseHttpClient baseHttpClient, Context context) {
        OkHttpClient.Builder clientBuilder;
        if (builder == null) {
            clientBuilder = new OkHttpClient.Builder();
        } else {
            clientBuilder = builder;
        }
        return clientBuilder.connectTimeout(this.timeout, this.timeUnit).readTimeout(this.timeout, this.timeUnit).writeTimeout(this.timeout, this.timeUnit);
    }

    /**
     * Bit 1 of the mask replaces the timeout with 60 and bit 2 replaces the unit with seconds; the
     * marker is not read.
     */
    public TimeoutIniter(long timeout, TimeUnit timeUnit, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 60L : timeout, (mask & 2) != 0 ? TimeUnit.SECONDS : timeUnit);
    }

    public TimeoutIniter() {
        // Mask 3 sets both bits, so the 0 and null arguments are discarded. The no-argument form
        // gives 60 seconds for each of the three timeouts.
        this(0L, null, 3, null);
    }
}
