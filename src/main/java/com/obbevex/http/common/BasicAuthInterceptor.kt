/*
 * Sets an Authorization header on every outgoing request. It uses the preset credentials when they
 * are given, or Basic credentials built from two configuration keys otherwise.
 */
package com.obbevex.http.common

import app.http.BaseHttpClient
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class BasicAuthInterceptor(var credentials: String?, val userNameKey: String?, val passwordKey: String?) : Interceptor {

    // Uses the given credentials, or builds Basic credentials from the configured user name and password
    private fun genCredentials(): String{
        // When credentials is null, getConfig is read again on each intercepted request.
        return credentials ?: with(BaseHttpClient.Companion) {
            Credentials.basic(this.getConfig(userNameKey), this.getConfig(passwordKey))
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any existing Authorization value instead of adding a second one.
        val newRequest = chain.request().newBuilder()
                .header("Authorization", genCredentials())
                .build()
        return chain.proceed(newRequest)
    }

}
