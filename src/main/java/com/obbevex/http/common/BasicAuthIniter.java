/*
 * OkHttp initializer that appends a BasicAuthInterceptor to the given builder, or to a new builder
 * when the argument is null. The credentials are computed once per initialize call, and the two
 * key names are always passed along unchanged.
 */
package com.obbevex.http.common;

import android.content.Context;

import app.http.BaseHttpClient;
import app.http.OkHttpInitializer;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

/**
 * Adds a BasicAuthInterceptor with Basic credentials of the user name and password, or, when either
 * is null, with the two keys.
 */
public final class BasicAuthIniter implements OkHttpInitializer {

    private final String password;
    private final String passwordKey;
    private final String userName;
    private final String userNameKey;

    public BasicAuthIniter(String userName, String password, String userNameKey, String passwordKey) {
        this.userName = userName;
        this.password = password;
        this.userNameKey = userNameKey;
        this.passwordKey = passwordKey;
    }

    /**
     * Fills defaults from the mask. Bit 4 replaces userNameKey with null and bit 8 replaces
     * passwordKey with null; the marker is not read. For example, mask 12 keeps the user name and
     * password and sets both keys to null.
     */
    public BasicAuthIniter(String userName, String password, String userNameKey, String passwordKey, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(userName, password, (mask & 4) != 0 ? null : userNameKey, (mask & 8) != 0 ? null : passwordKey);
    }

    @Override
    public OkHttpClient.Builder initialize(OkHttpClient.Builder builder, BaseHttpClient baseHttpClient, Context context) {
        OkHttpClient.Builder clientBuilder;
        if (builder == null) {
            clientBuilder = new OkHttpClient.Builder();
        } else {
            clientBuilder = builder;
        }
        // Credentials.basic yields "Basic " followed by Base64 of user:password. If either part is
        // null, the interceptor gets null credentials together with the keys.
        String credentials = this.userName == null || this.password == null ? null : Credentials.basic(this.userName, this.password);
        return clientBuilder.addInterceptor(new BasicAuthInterceptor(credentials, this.userNameKey, this.passwordKey));
    }
}
