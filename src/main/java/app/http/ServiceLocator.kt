/*
 * Builder.init() constructs the locator and stores it as the process-wide instance that
 * getInstance() returns, which throws until init() has run. The constructor builds an
 * AppHttpClient, then one Retrofit from that client's Retrofit and OkHttp builders. getService()
 * creates each API interface from that Retrofit once and caches it. The token header is read from
 * BaseHttpClient's shared config on every request, so logging in or out changes it without
 * rebuilding anything.
 */
package app.http

import android.content.Context
import com.obbevex.foods.R
import com.obbevex.http.common.GsonConverterIniter
import com.obbevex.http.common.LoggingIniter
import com.obbevex.http.common.ScalarsConverterIniter
import com.obbevex.http.common.TimeoutIniter
import com.obbevex.http.common.TokenVerifierIniter
import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap

/**
 * Makes the app's Retrofit services. Set up once by App with builder()...init(); the base URL is the
 * system property "foods.base.url", else the string resource base_url.
 */
class ServiceLocator private constructor(context: Context, debug: Boolean) {

    /**
     * One Retrofit proxy per interface class. Under a race getOrPut may create a proxy twice, but
     * the map keeps a single one.
     */
    private val services = ConcurrentHashMap<Class<*>, Any>()
    private val retrofit: Retrofit

    init {
        val client = AppHttpClient(
            System.getProperty("foods.base.url") ?: context.getString(R.string.base_url), debug
        )
        // getBaseUrls() holds one URL, so index 0 is the one in use.
        retrofit = client.createRetrofitBuilder(context)
            .baseUrl(client.getBaseUrls()[0])
            .client(client.createOkHttpBuilder(context).build())
            .build()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(service: Class<T>): T? {
        return services.getOrPut(service) { retrofit.create(service) as Any } as T
    }

    /**
     * The client of the app's backend: timeouts, the stored token on every request, the expired-login
     * check, logging when debugging, and the scalars and Gson converters.
     */
    private class AppHttpClient(private val baseUrl: String, private val debug: Boolean) : BaseHttpClient() {

        override fun getBaseUrls(): List<String> = listOf(baseUrl)

        override fun getInitializers(): List<Initializer<*>> {
            val initializers = mutableListOf<Initializer<*>>(
                TimeoutIniter(),
                OkHttpInitializer { builder, _, _ ->
                    builder.addInterceptor { chain ->
                        val token = BaseHttpClient.getSharedConfig()["token"]
                        val request = chain.request()
                        // Missing or empty token: the request goes out unchanged; otherwise a
                        // "token" header is set, replacing any existing one.
                        chain.proceed(
                            if (token.isNullOrEmpty()) request
                            else request.newBuilder().header("token", token).build()
                        )
                    }
                },
                TokenVerifierIniter(),
                ScalarsConverterIniter(),
                GsonConverterIniter()
            )
            // Logging is added last, and only in debug builds.
            if (debug) initializers.add(LoggingIniter())
            return initializers
        }
    }

    class Builder {
        private var context: Context? = null
        private var debug = false

        fun setContext(context: Context): Builder {
            // The application context is kept so that the long-lived locator does not hold an
            // activity; if it is null, the given context is used.
            this.context = context.applicationContext ?: context
            return this
        }

        fun setDebug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun init(): ServiceLocator {
            // Throws IllegalStateException when setContext() was not called.
            val locator = ServiceLocator(checkNotNull(context) { "setContext() first" }, debug)
            // Each init() replaces the stored instance, and getInstance() returns the newest one.
            instance = locator
            return locator
        }
    }

    companion object {
        /**
         * Volatile so that a locator stored on one thread is visible to getInstance() on others.
         */
        @Volatile
        private var instance: ServiceLocator? = null

        fun builder(): Builder = Builder()

        fun getInstance(): ServiceLocator =
            checkNotNull(instance) { "ServiceLocator.builder()...init() has not run" }
    }
}
