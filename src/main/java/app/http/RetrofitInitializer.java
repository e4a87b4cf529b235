package app.http;

import retrofit2.Retrofit;

/**
 * Description   : Retrofit接口
 */
public interface RetrofitInitializer extends Initializer<Retrofit.Builder> {
}
