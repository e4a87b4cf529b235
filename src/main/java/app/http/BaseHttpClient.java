/*
 * Base for HTTP clients that build OkHttp and Retrofit builders by running a subclass-supplied
 * initializer list over fresh builders. Each create method keeps only initializers of the matching
 * type and applies them in list order, each receiving the builder returned by the previous one. A
 * static map, reached through Companion, holds configuration shared by all instances, while
 * headers belongs to each instance.
 */
package app.http;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

/**
 * Description   : http网络请求相关
 */
public abstract class BaseHttpClient {
    public final Map<String, String> headers = new HashMap<>();

    public static final Map<String, String> sharedConfig = new HashMap<>();

    public static final Map<String, String> getSharedConfig() {
        return sharedConfig;
    }

    public abstract List<String> getBaseUrls();
    public abstract List<Initializer<?>> getInitializers();

    public BaseHttpClient() {
    }

    // 依次交给所有OkHttpInitializer配置OkHttpClient.Builder
    public final OkHttpClient.Builder createOkHttpBuilder(Context context) {
        // reduce seeds a new builder and hands each OkHttpInitializer the running builder plus
        // this client and context; blockingGet returns the last result synchronously, or the
        // untouched seed when no initializer matches.
        return io.reactivex.Observable.fromIterable(getInitializers())
                .filter(initer -> initer instanceof OkHttpInitializer)
                .cast(OkHttpInitializer.class)
                .reduce(new OkHttpClient.Builder(), (builder, initer) -> initer.initialize(builder, this, context))
                .blockingGet();
    }

    // 依次交给所有RetrofitInitializer配置Retrofit的Builder
    public final Retrofit.Builder createRetrofitBuilder(Context context) {
        // Same chain as the OkHttp path; if an initializer returns a different builder, later
        // initializers receive that one.
        return io.reactivex.Observable.fromIterable(getInitializers())
                .filter(initer -> initer instanceof RetrofitInitializer)
                .cast(RetrofitInitializer.class)
                .reduce(new Retrofit.Builder(), (builder, initer) -> initer.initialize(builder, this, context))
                .blockingGet();
    }

    // 默认不做额外配置，原样返回
    public final OkHttpClient.Builder configOkHttpBuilder(OkHttpClient.Builder builder, Context context) {
        return builder;
    }

    // 默认不做额外配置，原样返回
    public final Retrofit.Builder configRetrofitBuilder(Retrofit.Builder builder, Context context) {
        return builder;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final String getConfig(String key) {
            String value = getSharedConfig().get(key);
            // A missing key yields an empty string instead of null.
            return value != null ? value : "";
        }

        public final void putConfig(String key, String value) {
            getSharedConfig().put(key, value);
        }

        public Companion() {
        }
    }
}
