/*
 * OkHttp interceptor that runs the request, reads the body through ResponseUtils and parses it
 * with Gson as a CommonResponse. When a context is present and the parsed code is the auth-invalid
 * code, it fails the call with an IOException. Any other response is passed on unchanged.
 */
package com.obbevex.http.common;

import android.content.Context;

import com.google.gson.Gson;

import app.http.BaseHttpClient;
import app.core.http.ResponseUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class TokenVerifier implements Interceptor {
    private final BaseHttpClient apiServer;
    private final Context context;
    private final boolean isUpdateDefaultConfig;

    public TokenVerifier(BaseHttpClient apiServer, boolean isUpdateDefaultConfig, Context context) {
        this.apiServer = apiServer;
        this.isUpdateDefaultConfig = isUpdateDefaultConfig;
        this.context = context;
    }

    public TokenVerifier(BaseHttpClient apiServer, boolean isUpdateDefaultConfig, Context context, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(apiServer, (mask & 2) != 0 ? false : isUpdateDefaultConfig, context);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String body = ResponseUtils.INSTANCE.readBodyString(response);
        Integer code;
        Context context;
        try {
            // Any parse failure, including a body that is not JSON, closes the response and is
            // rethrown as an IOException with the original message. An empty body makes fromJson
            // return null, so the resulting NullPointerException takes this path too.
            code = new Gson().fromJson(body, CommonResponse.class).getCode();
            context = this.context;
        } catch (Throwable error) {
            response.close();
            throw new IOException(error.getMessage());
        }
        // Without a context the code check is skipped.
        if (context == null) {
            return response;
        }
        // Response code 9999 means the login has expired
        if (code != null && CommonDataResponse.ApiException.CODE_AUTH_INVALID == code.intValue()) {
            response.close();
            throw new IOException("登录已过期");
        }
        return response;
    }
}
