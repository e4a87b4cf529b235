package app.http;

import okhttp3.OkHttpClient;

/**
 * Description   : OkHttp的接口
 */
public interface OkHttpInitializer extends Initializer<OkHttpClient.Builder> {
}
